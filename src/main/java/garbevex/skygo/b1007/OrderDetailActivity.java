/*
 * Shows one order's start and destination addresses, its amount and three timestamps. onCreate
 * reads the slip number from UserData.CONFSLIP and runs Parse, which shows the indicator and calls
 * ConnManeger.C8021_A01_Detail on a background thread. A nonzero result or an exception cancels
 * the task. Otherwise the task reads UserData.orderDetail and fills the text views on the UI
 * thread. A cancelled task hides the indicator and shows an alert with UserData.MESSAGE instead.
 */
package garbevex.skygo.b1007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import garbevex.conn.ConnManeger;
import garbevex.data.UserData;
import garbevex.dto.OrderDetail;
import garbevex.qiaoe.b1067.R;
import garbevex.util.Indicator;
import garbevex.util.SimpleAlertDialog;

@SuppressLint("NewApi")
public class OrderDetailActivity extends Activity{
	
	/**********************
	 *  콘텍스트
	 *********************/
	private OrderDetailActivity context;
	
	/**********************
	 *  주문 전표 번호
	 *********************/
	private String sConfSlip;
	
	/**********************
	 *  텍스트 뷰
	 *********************/
	private TextView txt_orderdetail_start;
	private TextView txt_orderdetail_dest;
	private TextView txt_orderdetail_money;
	private TextView txt_orderdetail_in_date;
	private TextView txt_orderdetail_baecha_date;
	private TextView txt_orderdetail_finish_date;
	
	/**********************
	 *  인디케이터 
	 *********************/
	private Indicator mDialog;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.order_detail);
		
		context = this;
		mDialog = new Indicator(this);
		
		// Views are bound before Parse starts, because its result callback writes to them.
		initViews();
		
		// The slip number must already be stored in UserData when this screen opens.
		sConfSlip = UserData.getInstance().CONFSLIP;
		
		Parse xParser = new Parse();
		xParser.execute();
		
	}
	
	private void initViews(){
		txt_orderdetail_start = (TextView) findViewById(R.id.txt_orderdetail_start);
		txt_orderdetail_dest = (TextView) findViewById(R.id.txt_orderdetail_dest);
		txt_orderdetail_money = (TextView) findViewById(R.id.txt_orderdetail_money);
		txt_orderdetail_in_date = (TextView) findViewById(R.id.txt_orderdetail_in_date);
		txt_orderdetail_baecha_date = (TextView) findViewById(R.id.txt_orderdetail_baecha_date);
		txt_orderdetail_finish_date = (TextView) findViewById(R.id.txt_orderdetail_finish_date);
		
		findViewById(R.id.orderd_title).setOnClickListener(new View.OnClickListener(){
			

			@Override
			public void onClick(View view){
				
				finish();
			}
			
		});
	}
	
	private class Parse extends AsyncTask<Void,Void,Void>{
		
		
		@Override
		protected void onPreExecute() {
		
			if(!isCancelled())
				mDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try{
				// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute once
				// this method returns.
				if(ConnManeger.getInstance().C8021_A01_Detail(sConfSlip) != 0){
					cancel(true);
				}
			}catch(Exception e){
				cancel(true);
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if(mDialog != null && mDialog.isShowing()){
				mDialog.hide();
			}
			
			if(!isCancelled()){
				
				OrderDetail orderDetail = UserData.getInstance().orderDetail;
				
				// The start address joins five parts with single spaces, so parts A, B, C, D and E
				// give "A B C D E"; the destination joins the Edarea parts the same way.
				String sTmp = orderDetail.getArea1() + " " + orderDetail.getArea2() + " " + orderDetail.getArea3() + " " + orderDetail.getArea4() + " " + orderDetail.getArea5();
				txt_orderdetail_start.setText(sTmp);
				
				sTmp =  orderDetail.getEdarea1() + " " + orderDetail.getEdarea2() + " " + orderDetail.getEdarea3() + " " + orderDetail.getEdarea4() + " " + orderDetail.getEdarea5();
				txt_orderdetail_dest.setText(sTmp);
				
				txt_orderdetail_money.setText(orderDetail.getMoney());
				txt_orderdetail_in_date.setText(orderDetail.getIn_date());
				txt_orderdetail_baecha_date.setText(orderDetail.getBaecha_date());
				txt_orderdetail_finish_date.setText(orderDetail.getFinish_date());
				
			}else{
				SimpleAlertDialog.show(context, R.string.txt_basic_08, UserData.MESSAGE, false);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			// The alert appears only when the indicator was still showing, and it is hidden in the
			// same step.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.hide();
				SimpleAlertDialog.show(context, R.string.txt_basic_08, UserData.MESSAGE, false);
			}
		}

	}

}
