/*
 * Shows one worker's profile and job history and lets the customer book that worker. onCreate
 * picks the worker number from the intent or from the shared UserData lists. It then either asks
 * the server for the profile, answered by handler, which stores the worker and then asks for the
 * history, or goes straight to the history request, answered by handler2, which fills the shared
 * history list and refreshes the list view. InitPage must run before any history reply arrives,
 * because it creates the adapter that handler2 refreshes. The reservation button sends an order
 * whose reply handler3 shows in a dialog, and one shared map carries the parameters of every
 * request.
 */
package garbevex.skygo.b1007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import garbevex.data.UserData;
import garbevex.dto.OrderDetail;
import garbevex.dto.Worker;
import garbevex.dto.WorkerJob;
import garbevex.qiaoe.b1067.R;
import garbevex.util.Indicator;
import garbevex.util.Util;
import garbevex.util.YYHUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("NewApi")
public class WorkerDetailActivity extends Activity  {
	private TextView workerName, workerDis, workerExp, workerSum, workerCun;	// 기사 이름, 거리, 경력, 평점, 콜수
	/**
	 * Distance text shown for the worker: "X" when the page is opened from the order list,
	 * otherwise the "juli" extra, and the profile reply appends "Km".
	 */
	private String workerDdis = "X";							// 거리값 처리하기위한 변수
	private ImageView WorkerImg;						// 이미지 변수
	/**
	 * Request parameters shared by every call: WkSabun and sPhone for the profile and history
	 * requests, then cleared and refilled by the reservation button.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private ArrayList<Worker> worker;
	private boolean isError = false;
	private double lat, lng;
	private String wksabun;								// 기사사번
	private String sSeviceCode;
    private String url8071 = "http://203.0.113.10:8081/DriverWebServer_ios/Customer/WkDetail.jsp";
    private String url8080 = "http://203.0.113.10:8081/DriverWebServer_ios/Customer/New_WkJob.jsp";
    private String url8081 = "http://203.0.113.10:8081/DriverWebServer/Customer/New_Insert.jsp";
	private WorkerJobAdapter workerJobAdapter;			// 리스트 어댑터 선언 
	private ListView workerDList;	// 리스트 선언
	private Indicator mDialog;
	private OrderDetail orderDetail = UserData.getInstance().orderDetail;
	/**
	 * Position of the shown worker in UserData's worker list; the reservation button reads the
	 * distance and worker number from that entry.
	 */
	private int index;
	private String page_info;
	private ArrayList<WorkerJob> wokerJob;				// 기사이력 리스트 
	private int nSeviceRet;
	private WorkerDetailActivity context;
	private String score;
	
	// 네트워크 체크
	private int NETWORK_WIFI=1;
	private int NETWORK_MOBILE=2;
	private int NETWORK_NOT_AVAILABLE=0;
	
	int netstate=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workerdetailpage_activity);
		
		// With no network the error page is opened, but the setup below still runs.
		netstate = getOnlineType();
		if(netstate == NETWORK_NOT_AVAILABLE)
		{		
			Intent intent = new Intent(this, Err_Connection.class);
			intent.putExtra("page", "detail");
			startActivity(intent);
		}
		
		map.clear();
		context = this;
		mDialog = new Indicator(this);
		index = 0;
		lat = UserData.getInstance().MYLOCATION_X;
		lng = UserData.getInstance().MYLOCATION_X;
		
		// page_info is used without a null check, so the launching intent must supply "pageinfo".
		page_info = getIntent().getStringExtra("pageinfo");
		if( page_info.endsWith("orderList"))
			workerDdis = "X";
		else
		{
			workerDdis = getIntent().getStringExtra("juli");
		}
		Log.e("workerDdis", workerDdis);
		// Modes 1 to 3 already know the worker, so they bind the views and request only the
		// history; any other value fetches the profile first.
		if(getIntent().getIntExtra("WkDet", 0) == 1){
			// Mode 1 shows the first entry of the worker list, since index is still 0 here.
			wksabun = UserData.getInstance().vWorkerList.get(index).getWorkerSabun();
			map.put("WkSabun", wksabun);
			InitPage();
			map.put("sPhone", UserData.PHONE_NUMBER);
			YYHUtil.downLoadAllString1(handler2, map, url8080);
		}
		else if(getIntent().getIntExtra("WkDet", 0) == 2){
			// Mode 2 uses the position stored in WorkerConf.
			index = UserData.getInstance().WorkerConf;
			wksabun = UserData.getInstance().vWorkerList.get(index).getWorkerSabun();
			map.put("WkSabun", wksabun);
			InitPage();
			map.put("sPhone", UserData.PHONE_NUMBER);
			YYHUtil.downLoadAllString1(handler2, map, url8080);
		}
		else if(getIntent().getIntExtra("WkDet", 0) == 3){			
			index = UserData.getInstance().WorkerConf;
			// Mode 3 takes the worker number from the "siji" extra, while index still points at
			// WorkerConf for the reservation.
			wksabun = getIntent().getStringExtra("siji");
			map.put("WkSabun", wksabun);			
			InitPage();
			map.put("sPhone", UserData.PHONE_NUMBER);
			YYHUtil.downLoadAllString1(handler2, map, url8080);
		} else {
			try {
				// A missing "siji" extra gives null, so equals throws and the catch hides the
				// indicator; an empty one falls back to UserData's WKSABUN.
				if(getIntent().getStringExtra("siji").equals("")) {
					wksabun = UserData.getInstance().WKSABUN;
				}
				else
				{
					wksabun = getIntent().getStringExtra("siji");
				}
				map.put("WkSabun", wksabun);
				YYHUtil.downLoadAllString1(handler, map, url8071);
			} catch (Exception e) {
				mDialog.hide();
			}
		}
		// Shown for every mode, including after the catch above, and hidden only in handler2.
		mDialog.show();
		findViewById(R.id.wk_detail_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (page_info.equals("main")) {
					Intent intent = new Intent(WorkerDetailActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				} else 
					finish();
			}
		});
	}
	
	/**
	 * Returns NETWORK_WIFI when Wi-Fi is connected or connecting, else NETWORK_MOBILE for mobile
	 * data in those states, else NETWORK_NOT_AVAILABLE. getNetworkInfo yields null for a network
	 * type the device lacks, and the resulting NullPointerException is also mapped to
	 * NETWORK_NOT_AVAILABLE.
	 */
	private int getOnlineType() {
        try
        {
                   ConnectivityManager conMan = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
       
       
                   android.net.NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                   if (wifi == android.net.NetworkInfo.State.CONNECTED || wifi == android.net.NetworkInfo.State.CONNECTING) {
                         return NETWORK_WIFI;
                   }
                   android.net.NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                   if (mobile == android.net.NetworkInfo.State.CONNECTED || mobile == android.net.NetworkInfo.State.CONNECTING) {
                         return NETWORK_MOBILE;
                   }
        }
        catch(NullPointerException e)
        {
               Log.e("net",NETWORK_NOT_AVAILABLE+"");
               return NETWORK_NOT_AVAILABLE;
        }
        Log.e("net",NETWORK_NOT_AVAILABLE+"");
        return NETWORK_NOT_AVAILABLE;
         }
	
	/**
	 * Handles the profile reply. For what 1 the fields come as one string separated by byte 3: 0
	 * photo flag, 1 worker number, 2 name, 3 sum, 4 count, 5 and 6 coordinates, 7 experience, 8 GB
	 * flag. For what -1 it opens the error page.
	 */
	class MyHandler implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == 1) {
				// The list is replaced by this single worker, so index 0, set in onCreate, points
				// at it.
				UserData.getInstance().vWorkerList.clear();
				String[] resultString = Util.byteArreyToStringArray(((String) msg.obj).getBytes(),  0, ((String) msg.obj).getBytes().length, (byte)3);
				Worker worker = new Worker();
				String sUrl;
				if(resultString[0].equals("y")) {
					// The folder is the sixth character of the worker number; for a number
					// "AB12345" it is "4".
					sUrl = "http://img.example/img/" + resultString[1].substring(5, 6) + "/" + resultString[1] + "_S.JPG";
				} else {
					sUrl = "http://img.example/img/no-image.PNG";
				}
				worker.setWorkerSabun(resultString[1]);
				worker.setWorkerName(resultString[2]);
				worker.setWorkerSum(resultString[3]);
				worker.setWorkerCun(resultString[4]);
				worker.setWorkerX(resultString[5]);
				worker.setWorkerY(resultString[6]);
				// Profile replies carry no distance, so the stored worker, and later the
				// reservation's sDistance, get "X".
				worker.setWorkerDis("X");
				worker.setWorkerExperience(resultString[7]);
				worker.setWorkerGB(resultString[8]);
				UserData.getInstance().vWorkerList.add(worker);

				// InitPage has to run before the history request below, because handler2 uses the
				// adapter it creates.
				InitPage();
				// A leading dot gets a zero: ".5" becomes "0.5Km", "3.2" becomes "3.2Km" and "X"
				// becomes "XKm".
				if(workerDdis.subSequence(0, 1).equals(".")) {
					workerDdis = 0 + workerDdis +"Km";
				} else {
					workerDdis +="Km";
				}
				// The photo is downloaded in the background. Any failure is only printed, and the
				// photo is left unchanged.
				YYHUtil.loadImage(sUrl, WorkerImg, null);
				workerName.setText(worker.getWorkerName());
				workerDis.setText(workerDdis);
				workerExp.setText(worker.getWorkerExperience()+"年");
				workerSum.setText(worker.getWorkerSum());
				workerCun.setText(worker.getWorkerCun());
				Button btn = (Button) findViewById(R.id.workerReservation);
				// GB "N" blanks and disables the reservation button; other values leave it as laid
				// out.
				if(worker.getWorkerGB().equals("N")) {
					btn.setText("");
					btn.setEnabled(false);
				}
				try {
					// map still holds WkSabun from onCreate, so the history request names the same
					// worker.
					map.put("sPhone", UserData.PHONE_NUMBER);
					YYHUtil.downLoadAllString1(handler2, map, url8080);
				} catch (Exception e) {
					// A failed send is reported as what -1, so handler2 opens the error page and
					// hides the indicator.
					handler2.sendEmptyMessage(-1);
				}
			} else if (msg.what == -1) {
				Intent intent = new Intent(WorkerDetailActivity.this, Err_Connection.class);
				intent.putExtra("page", "detail");
				startActivity(intent);
			}
			return true;
		}
	}
	
	/**
	 * Built while the activity is constructed, so callbacks run on the main thread and may touch
	 * views.
	 */
	Handler handler = new Handler(new MyHandler());
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already finishes the activity; when the page was opened from "main",
		// MainActivity is also started.
		if (page_info.equals("main")) {
			Intent intent = new Intent(WorkerDetailActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		} else 
			finish();
	}
	
	/**
	 * Handles the history reply: field 0 is the row count, and each row has five columns: start
	 * area, end area, finish date, score and comment.
	 */
	class MyHandler2 implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == 1) {
				String[] resultString = Util.byteArreyToStringArray(((String) msg.obj).getBytes(),  0, ((String) msg.obj).getBytes().length, (byte)3);
				int nCnt = Integer.parseInt(resultString[0]);
				String[][] sTmp = YYHUtil.stringArrayToDoubleStringArray(resultString, 2, 5);
				// The list reached through UserData is emptied and refilled in place, so the
				// adapter given this list in InitPage sees the new rows after
				// notifyDataSetChanged.
				UserData.getInstance().sWorkerJob.clear();
				// nCnt rows are read, so the reply must carry that many complete rows or the sTmp
				// indexing throws.
				for(int i = 0; i < nCnt; i++) {
					WorkerJob job = new WorkerJob();
					job.setsWkStartArea(sTmp[i][0]);
					job.setsWkEndArea(sTmp[i][1]);
					job.setsWkFinishDate(sTmp[i][2]);
					job.setsWkScore(sTmp[i][3]);
					job.setsWkcomment(sTmp[i][4]);
					UserData.getInstance().sWorkerJob.add(job);
				}
			} else if (msg.what == -1) {
				Intent intent = new Intent(WorkerDetailActivity.this, Err_Connection.class);
				intent.putExtra("page", "detail");
				startActivity(intent);
			}
			// Runs for every message, errors included, so the list refreshes and the indicator
			// hides either way.
			workerJobAdapter.notifyDataSetChanged();
			mDialog.hide();
			return true;
		} 	
	}
	
	Handler handler2 = new Handler(new MyHandler2());
	
	/**
	 * Looks up the views, wraps UserData's history list in a new adapter and wires the reservation
	 * button; each call replaces the adapter and the listener.
	 */
	private void InitPage() {
		WorkerImg = (ImageView) findViewById(R.id.workerDImg);
		workerName = (TextView) findViewById(R.id.workerDName);
		workerDis = (TextView) findViewById(R.id.workerDLocation);
		workerExp = (TextView) findViewById(R.id.workerDExperience);
		workerSum = (TextView) findViewById(R.id.workerDSum);
		workerCun = (TextView) findViewById(R.id.workerDCun);
		wokerJob = UserData.getInstance().sWorkerJob;		// 이력부분 어레이리스트 설정
		workerJobAdapter = new WorkerJobAdapter(this, wokerJob);		// 커스덤 리스트 어댑터
		workerDList = (ListView) findViewById(R.id.workerDList);		// 리스트 선언 
		workerDList.setAdapter(workerJobAdapter);		// 리스트 어댑터 설정
		findViewById(R.id.workerReservation).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {      
				// The order request starts from an empty map, and the worker is named by sWkSabun
				// from the list entry at index, not by wksabun.
				map.clear();
				map.put("sPhone", UserData.getInstance().PHONE_NUMBER);
				map.put("sCuSeq", UserData.getInstance().CU_SEQ);
				map.put("sBrNo", UserData.getInstance().BR_NO);
				map.put("sType", "0");
				map.put("sX", String.valueOf(UserData.getInstance().MYLOCATION_X));
				map.put("sY", String.valueOf(UserData.getInstance().MYLOCATION_Y));
				map.put("sArea1", UserData.getInstance().MAP_SI);
				map.put("sArea2", UserData.getInstance().MAP_GU);
				map.put("sArea3", UserData.getInstance().MAP_DONG);
				map.put("sArea4", UserData.getInstance().MAP_BUNJI);
				map.put("sArea5", UserData.getInstance().MAP_NAME);
				map.put("sChargeType", "0");
				
				map.put("sCbCode", UserData.getInstance().CB_CODE);      // 콜센터 번호
				map.put("sCustType", String.valueOf(UserData.getInstance().CU_TYPE));

				// sDate is twelve digits of the current time (year, month, day, hour and minute)
				// with no separators.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
				Date currentTime = new Date();
				String dTime = formatter.format(currentTime);   

				map.put("sDate", dTime);        // 언제

				map.put("sCallsu", "1");

				map.put("sEDArea1", UserData.getInstance().END_MAP_SI);
				map.put("sEDArea2", UserData.getInstance().END_MAP_GU);
				map.put("sEDArea3", UserData.getInstance().END_MAP_DONG);
				map.put("sEDArea4", UserData.getInstance().END_MAP_BUNJI);
				map.put("sEDArea5", UserData.getInstance().END_MAP_NAME);
				map.put("sEDX", "");
				map.put("sEDY", "");

				map.put("sCharge", "0");  // 요금

				map.put("sDistance", UserData.getInstance().vWorkerList.get(index).getWorkerDis());     // 거리 정보
				map.put("sWkSabun", UserData.getInstance().vWorkerList.get(index).getWorkerSabun());

				// The reply goes to handler3, which may resend this same map.
				YYHUtil.downLoadAllString1(handler3, map, url8081);
			}
		});
	}
	private Handler handler3 = new Handler(new HandlerCallback1());
	



	/**
	 * Handles the reservation reply: its first two characters are a status code, and the text from
	 * offset 3 on is the message.
	 */
	class HandlerCallback1 implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {

			
			// The concatenation turns a null obj into "null" rather than throwing.
			String m = msg.obj+"";
			Log.e("etes", m.substring(0, 2));

			
			// Connectivity is checked again and takes priority over the reply.
			netstate = getOnlineType();
			if(netstate == NETWORK_NOT_AVAILABLE)
			{		
				Intent intent = new Intent(WorkerDetailActivity.this, Err_Connection.class);
				startActivity(intent);
			}

			else if(m.substring(0, 2).equals("99")) {
				// Code 99 asks for confirmation; confirming resends the same map with sType
				// changed from "0" to "1", and that reply comes back to this handler.
				new AlertDialog.Builder(WorkerDetailActivity.this)
				.setTitle("提示")
				.setMessage(m.substring(3))
				.setPositiveButton("确认", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								map.remove("sType");
								map.put("sType", "1");
								YYHUtil.downLoadAllString1(handler3, map, url8081);
							}
				}).setNegativeButton("取消", null).show();
			}
			else if(m.substring(0, 2).equals("00")) {
				// Code 00 only shows the message.
				new AlertDialog.Builder(WorkerDetailActivity.this)
				.setTitle("提示")
				.setMessage(m.substring(3))
				.setNegativeButton("确认", null).show();
			}
			else {
				// Any other code shows the whole reply unchanged.
				new AlertDialog.Builder(WorkerDetailActivity.this)
				.setTitle("提示")
				.setMessage(m)
				.setNegativeButton("确认", null).show();
			}

			return true;
		} 	
	}

	/**
	 * Presents the history rows; it reads the list passed in, so changes to that list appear after
	 * notifyDataSetChanged.
	 */
	class WorkerJobAdapter extends BaseAdapter{
		ArrayList<WorkerJob> arrSrc;
		public WorkerJobAdapter(Context context, ArrayList<WorkerJob> _arrSrc ){
			this.arrSrc = _arrSrc;
		}

		@Override
		public int getCount() {
			return arrSrc.size();
		}

		@Override
		public WorkerJob getItem(int position) {
			return arrSrc.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		/**
		 * Inflates a row only when no recycled view is given, then fills in the finish date and a
		 * line of stars followed by the comment.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int res=0;
			res = R.layout.list_worker_history_row1;
			if(convertView==null){
				LayoutInflater inflater = LayoutInflater.from(WorkerDetailActivity.this);
				convertView = inflater.inflate(res,parent,false);
			}
			final WorkerJob workerJob = arrSrc.get(position);

			final TextView txt_row_wkdate = (TextView)convertView.findViewById(R.id.txt_row_wkdate);
			final TextView txt_row_wkstart = (TextView) convertView.findViewById(R.id.txt_row_wkstart);
			
			// score is an activity field, used here as scratch space for each row.
			score = workerJob.getsWkScore();
			
			// Scores 1 to 5 become that many filled stars out of five, so "3" gives ★★★☆☆; an
			// empty score shows one star, and any other value is shown as received.
			if(!score.equals(null) && !score.equals(""))
			{
				if(score.equals("1")){
					score = "★☆☆☆☆";
				}
				else if(score.equals("2")){
					score = "★★☆☆☆";
				}
				else if(score.equals("3")){
					score = "★★★☆☆";
				}
				else if(score.equals("4")){
					score = "★★★★☆";
				}
				else if(score.equals("5")){
					score = "★★★★★";
				}
			}
			else
			{
				score = "★☆☆☆☆";
			}
			txt_row_wkdate.setText(workerJob.getsWkFinishDate());
			txt_row_wkstart.setText(score+"\n"+workerJob.getsWkcomment());

			return convertView;
		}

	}

}
