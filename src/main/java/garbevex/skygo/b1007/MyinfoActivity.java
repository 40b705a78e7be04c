/*
 * Shows and edits the signed-in customer's profile: name, company and department, home address,
 * whether the destination is set automatically, and mileage, plus a mileage top-up payment. Values
 * are read from and written back to the shared UserData singleton. Name updates and mileage
 * queries go through YYHUtil.downLoadAllString1 and report back to h8041 and h8060, whose
 * callbacks update UserData and the screen. The top-up button sends a delayed message to mHandler.
 * mHandler starts a worker thread that exchanges requests with the payment gateway and then
 * launches the payment module on the UI thread. The indicator is shown before each request and
 * hidden by the matching handler or by payAlert.
 */
package garbevex.skygo.b1007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.upomp.pay.activity.Star_Upomp_Pay;
import com.upomp.pay.help.GetValue;
import com.upomp.pay.help.Xmlpar;
import com.upomp.pay.httpservice.XmlHttpConnection;
import com.upomp.pay.info.Upomp_Pay_Info;

import garbevex.conn.ConnManeger;
import garbevex.data.UserData;
import garbevex.qiaoe.b1067.R;
import garbevex.util.Indicator;
import garbevex.util.LangData;
import garbevex.util.LangText;
import garbevex.util.LocationIO;
import garbevex.util.ModelUtil;
import garbevex.util.Util;
import garbevex.util.YYHUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class MyinfoActivity extends Activity {
	
	// 7701 관련 복귀부분
	private GetValue values;
	/**
	 * Gateway connection and parser for the top-up, created anew on the worker thread for each
	 * payment attempt.
	 */
	private XmlHttpConnection httpConnection;
	private Xmlpar xmlpar;
	private InputStream recMes;
	
	private Star_Upomp_Pay star;	//결제호출모듈
	
	/**
	 * Home address text, rebuilt in onResume.
	 */
	private String Result;

	/**
	 * Endpoint for the name update; its reply goes to h8041.
	 */
	private String url8041 = "http://203.0.113.10:8081/DriverWebServer/Customer/MyUpdate.jsp";
	/**
	 * Endpoint for the mileage query; its reply goes to h8060 and is split into two values.
	 */
	private String url8060 = "http://203.0.113.10:8081/DriverWebServer/Customer/MyMoney.jsp";

	private MyinfoActivity context;
	private Indicator mDialog;
	private Button bn_setting_dest_yes, bn_setting_dest_no;

	private TextView ed_setting_cust_name;
	private TextView txt_setting_corp_nm, txt_setting_dept_nm, txt_bank_mileage,
			ed_bank_mileage;

	private String cu_name;
	public TextView txt_setting_address;
	private ImageButton bn_setting_map;
	/**
	 * Request parameters shared by both requests and cleared before each one. MH8041 reads the
	 * sent name back from this map, so it must still hold that name when the reply arrives.
	 */
	private Map<String, String> map = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_activity);

		context = this;

		mDialog = new Indicator(this);

		// The layout holds an EditText here, but the field is typed as TextView because only
		// getText and setText are used.
		ed_setting_cust_name = (EditText) findViewById(R.id.ed_setting_cust_name);
		txt_setting_corp_nm = (TextView) findViewById(R.id.txt_setting_corp_nm);
		txt_setting_dept_nm = (TextView) findViewById(R.id.txt_setting_dept_nm);
		txt_bank_mileage = (TextView) findViewById(R.id.txt_bank_mileage);
		ed_bank_mileage = (TextView) findViewById(R.id.ed_bank_mileage);
		txt_setting_address = (TextView) findViewById(R.id.txt_setting_address);
		bn_setting_map = (ImageButton) findViewById(R.id.bn_setting_map);
		bn_setting_map.setOnClickListener(mClickListener_setting);
		findViewById(R.id.txt_my_history_page).setOnClickListener(
				mClickListener_setting);

		bn_setting_dest_yes = (Button) findViewById(R.id.bn_setting_dest_yes);
		bn_setting_dest_no = (Button) findViewById(R.id.bn_setting_dest_no);
		findViewById(R.id.bn_setting_cust_name_edit).setOnClickListener(
				mClickListener_setting);
		findViewById(R.id.bn_bank_replay).setOnClickListener(
				mClickListener_setting);
		findViewById(R.id.bn_bank_ok).setOnClickListener(mClickListener_setting);
		findViewById(R.id.myinfo_title).setOnClickListener(
				mClickListener_setting);
		bn_setting_dest_yes.setOnClickListener(mClickListener_setting);
		bn_setting_dest_no.setOnClickListener(mClickListener_setting);

		// Fills the views from UserData once; the address is filled separately in onResume, so it
		// refreshes on every return.
		updateViews();

	}

	/**
	 * One listener serves every clickable view and dispatches on the view id.
	 */
	View.OnClickListener mClickListener_setting = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.myinfo_title:
				finish();
				break;

			case R.id.txt_my_history_page:
				//주문 내역 엑티비티로 이동
				Intent myOrder = new Intent(MyinfoActivity.this,MyOrderActivity.class);
				startActivity(myOrder);
				break;
			
			/*
			 * 정보관리
			 */

			// 고객명 변경
			case R.id.bn_setting_cust_name_edit:
			
				cu_name = ed_setting_cust_name.getText().toString();
				// Clearing first drops any keys left from a previous mileage query.
				map.clear();

				map.put("sPhone", UserData.PHONE_NUMBER);
				map.put("sCuSeq", UserData.CU_SEQ);
				map.put("sCuName", cu_name);

				// If the request cannot be started, the indicator is hidden and a -1 message opens
				// the connection-error screen through MH8041.
				try {

					mDialog.show();
					YYHUtil.downLoadAllString1(h8041, map, url8041);

				} catch (Exception e) {
					mDialog.hide();
					h8041.sendEmptyMessage(-1);
				}

				break;
			case R.id.bn_setting_map:
				Intent myhome = new Intent(MyinfoActivity.this,
						MyHomeActivity.class);
				startActivity(myhome);

				break;
			// 목적지 자동설정
			case R.id.bn_setting_dest_yes:

				// btn2 marks the chosen option and btn1 the other one, matching updateViews.
				bn_setting_dest_yes.setBackgroundResource(R.drawable.myinfo_btn2);
				bn_setting_dest_no.setBackgroundResource(R.drawable.myinfo_btn1);

				// Turning auto-destination on also clears END_SETTING. Both choices persist the
				// settings under the setup key through LocationIO.
				UserData.getInstance().HOME_MAP_YN = true;
				UserData.getInstance().END_SETTING = false;
				LocationIO.getInstance().DataSave(MyinfoActivity.this,"setup");
				break;

			case R.id.bn_setting_dest_no:

				bn_setting_dest_yes.setBackgroundResource(R.drawable.myinfo_btn1);
				bn_setting_dest_no.setBackgroundResource(R.drawable.myinfo_btn2);
				UserData.getInstance().HOME_MAP_YN = false;
				LocationIO.getInstance().DataSave(MyinfoActivity.this,"setup");

				break;

			/*
			 * 마일리지 조회
			 */
			case R.id.bn_bank_replay:

				// Only the customer sequence is sent for the mileage query.
				map.clear();
				map.put("sCuSeq", UserData.CU_SEQ);

				try {

					mDialog.show();
					YYHUtil.downLoadAllString1(h8060, map, url8060);

				} catch (Exception e) {
					mDialog.hide();
					h8060.sendEmptyMessage(-1);
				}

				break;

			case R.id.bn_bank_ok:

				// The payment flow runs in mHandler with what 0, 200 ms after the indicator is
				// shown.
				mDialog.show();
				mHandler.sendEmptyMessageDelayed(0, 200);

				break;
			}

		}
	};

	/**
	 * Handles the name-update reply: what 1 carries the response text in obj, and what -1 means
	 * the request failed. A reply starting with 00 counts as success and copies the sent name into
	 * UserData. Any other reply text is shown to the user as it is. The indicator is hidden after
	 * either branch.
	 */
	class MH8041 implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {

			if (msg.what == 1) {
				if (((String) msg.obj).substring(0, 2).equals("00")) {

					UserData.getInstance().CU_NAME = map.get("sCuName");
					YYHUtil.showToast(context, "\u4fee\u6539\u597d\u4e86(\u2229_\u2229)");
				} else {
					YYHUtil.showToast(context, ((String) msg.obj));
				}

			} else if (msg.what == -1) {

				Intent intent = new Intent(MyinfoActivity.this,
						Err_Connection.class);
				startActivity(intent);
			}
			mDialog.hide();

			return true;
		}
	}

	/**
	 * Handles the mileage reply by splitting the response bytes on the byte value 3. The first
	 * field becomes MILEAGE and the second becomes CB_MILEAGE; for example, fields 1200 and 300
	 * show 1200 for CU_TYPE 0 and 300 otherwise. The label is refreshed even after a failure, and
	 * it then shows the previously stored value.
	 */
	class MH8060 implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {

			if (msg.what == 1) {
				byte[] data = ((String) msg.obj).getBytes();
				byte GB = 3;
				String[] resultString = Util.byteArreyToStringArray(data, 0,
						data.length, GB);

				UserData.getInstance().MILEAGE = resultString[0];
				UserData.getInstance().CB_MILEAGE = resultString[1];

			} else if (msg.what == -1) {

				Intent intent = new Intent(MyinfoActivity.this,Err_Connection.class);
				startActivity(intent);
			}

			if (UserData.getInstance().CU_TYPE == 0)
				txt_bank_mileage.setText(UserData.getInstance().MILEAGE);

			else
				txt_bank_mileage.setText(UserData.getInstance().CB_MILEAGE);

			mDialog.hide();
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With no place name, the address parts are joined by spaces: si, gu, dong and bunji give
		// "si gu dong bunji", and the empty name adds nothing. A place name, when set, replaces
		// all the parts.
		if (UserData.getInstance().HOME_MAP_NAME.equals(""))
			Result = UserData.getInstance().HOME_MAP_SI + " "
					+ UserData.getInstance().HOME_MAP_GU + " "
					+ UserData.getInstance().HOME_MAP_DONG + " "
					+ UserData.getInstance().HOME_MAP_BUNJI
					+ UserData.getInstance().HOME_MAP_NAME;
		else
			Result = UserData.getInstance().HOME_MAP_NAME;

		txt_setting_address.setText(Result);
	}

	private void updateViews() {

		// CU_TYPE 0 hides the company and department rows; other types fill them from UserData.
		if (UserData.getInstance().CU_TYPE == 0) {
			findViewById(R.id.lin_setting_corp_nm).setVisibility(View.GONE);
			findViewById(R.id.lin_setting_dept_nm).setVisibility(View.GONE);
		} else {

			txt_setting_corp_nm.setText(UserData.getInstance().CORP_NM);
			txt_setting_dept_nm.setText(UserData.getInstance().DEPT_NM);
		}
		ed_setting_cust_name.setText(UserData.getInstance().CU_NAME);

		if (UserData.getInstance().CU_TYPE == 0)
			txt_bank_mileage.setText(UserData.getInstance().MILEAGE);
		else
			txt_bank_mileage.setText(UserData.getInstance().CB_MILEAGE);

		// Both buttons are reset before the current HOME_MAP_YN choice is marked with btn2.
		bn_setting_dest_yes.setBackgroundResource(R.drawable.myinfo_btn1);
		bn_setting_dest_no.setBackgroundResource(R.drawable.myinfo_btn1);
		if (UserData.getInstance().HOME_MAP_YN != true)
			bn_setting_dest_no.setBackgroundResource(R.drawable.myinfo_btn2);
		else
			bn_setting_dest_yes.setBackgroundResource(R.drawable.myinfo_btn2);

		
	}

	/*************************************************************
	 * 8041 / 8060 응답 핸들러 부분
	 *************************************************************/
	private Handler h8041 = new Handler(new MH8041());
	/**
	 * Like h8041, this handler is created while the activity is constructed on the main thread, so
	 * its callback runs there and may update views.
	 */
	private Handler h8060= new Handler(new MH8060());

	
	
	/*************************************************************
	 * 7701 결제
	 ************************************************************/
	public Handler mHandler = new Handler() {
		// Removing other queued messages with the same what lets several quick taps start only one
		// payment. An empty amount shows an alert and closes the indicator. Otherwise two zeros
		// are appended to the entered text, so 15 becomes 1500, and the gateway exchange runs on a
		// new thread.
		public void handleMessage(Message msg) {

			int screen = msg.what;
			mHandler.removeMessages(screen);
			/***********************************************
			 * 7701 결제 모듈
			 *********************************************/

			String sGold = ed_bank_mileage.getText().toString();

			
			if (Util.isNull(sGold)) {
				payAlert(getString(R.string.txt_bank_04));
			} else {

				sGold = sGold + "00"; // 100 곱해줌
				
				final String sAmount = sGold;

				// 통신은 백그라운드 스레드에서 하고, 알림과 로딩 닫기는 payAlert 로 UI 스레드에서
				new Thread() {
					public void run() {
						// A return of 0 lets the flow send UserData.MESSAGE to the gateway. Any
						// other return shows UserData.MESSAGE as an alert.
						if (ConnManeger.getInstance().C7701_card_info(sAmount, "7","","") == 0) {

							/**** 통신부분 ******/
							httpConnection = new XmlHttpConnection(
									"http://mobilepay.unionpaysecure.com/qzjy/MerOrderAction/deal.action",
									6000);
							httpConnection.sendMsg(UserData.MESSAGE);

							// 접속이 실패할시 알람띄우기
							if (httpConnection.getErrCode() != 0) {
								payAlert(httpConnection.getErrMsg());
								return;
							}

							// 접속 완료후 "복귀" 된 데이터 파싱 및 생성
							recMes = httpConnection.getRecvMsg();

							values = new GetValue();
							xmlpar = new Xmlpar();

							try {
								// Parsing can throw, and any exception shows a generic error text
								// picked by LangData.LANG_TYPE.
								values = xmlpar.XMLparser(recMes);

								// 정상응답 0000
								if (!values.getRespCode().equals("0000")) {

									payAlert(values.getRespDesc()
													+ "[" + values.getRespCode() + "]");

									return;
								}

								// 구매 주문 id Upomp_Pay_Info 저장
								Upomp_Pay_Info.merchantId = values.getMerchantId();
								Upomp_Pay_Info.merchantOrderId = values.getMerchantOrderId();
								Upomp_Pay_Info.merchantOrderTime = values
										.getMerchantOrderTime();
						
								// 통신부분 끝

								if (ConnManeger.getInstance().C7701_card_info(sAmount, "3",Upomp_Pay_Info.merchantOrderId,Upomp_Pay_Info.merchantOrderTime) == 0) {
									// UserData.MESSAGE is captured before switching threads and
									// handed to the payment module started on the UI thread.
									final String LanchPay = UserData.MESSAGE;

									runOnUiThread(new Runnable() {
										public void run() {
											star = new Star_Upomp_Pay();

											star.start_upomp_pay(MyinfoActivity.this, LanchPay);
										}
									});

								} else {
									payAlert(UserData.MESSAGE);
								}

							} catch (Exception e) {
								payAlert(LangText.txt_err[1][LangData.LANG_TYPE]);
							}
				
						} else {

							payAlert(UserData.MESSAGE);

						}
						// Closes the indicator without an alert. Paths that return early have
						// already closed it through payAlert with a message.
						payAlert(null);
					}
				}.start();
			}
		}
	};

	/** 7701 알림을 UI 스레드에서 띄우고 (msg 가 null 이면 생략) 로딩 표시를 닫는다 */
	private void payAlert(final String msg) {
		// Posting to the UI thread lets the worker thread call this method; the indicator is
		// hidden only while it is showing.
		runOnUiThread(new Runnable() {
			public void run() {
				if (msg != null)
					ModelUtil.toAlert(MyinfoActivity.this, msg);
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.hide();
				}
			}
		});
	}

}
