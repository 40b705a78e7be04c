/*
 * Runs the screen where a customer places a call, either now or reserved for a picked time, with a
 * destination and a fare estimate. onCreate builds the date formats and calls init, which wires
 * the views, takes the start point from the current location and picks the destination from the
 * saved home address or an end point already stored in the shared UserData singleton.
 * setMoneyAndDis starts a Baidu driving-route search; its listener stores the distance, and
 * CalcMoney posts that distance and the hour to the fare page, whose reply handler3 writes into
 * the charge field. Confirming calls CallInsert, which posts the call to the insert page, and
 * handler2 handles the reply. Both requests fill the one shared map, and each reply handler clears
 * it.
 */
package garbevex.skygo.b1007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import garbevex.data.UserData;
import garbevex.qiaoe.b1067.R;
import garbevex.util.Indicator;
import garbevex.util.YYHUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class ReservationActivity extends Activity implements View.OnClickListener {

	private TextView reservationTime, departure, destination, charge, callsu;
	private CheckBox calling;
	// sdf gives the compact yyyyMMddHHmm form sent to the server, nSdf the form shown on screen,
	// and moneySdf only the two-digit hour of day used by the fare query, for example "09" for a
	// time of 09:40.
	private SimpleDateFormat sdf, nSdf, moneySdf;
	private Calendar calendar;
	// rDate is the moment the screen was created and is the base for every time pick; date stays
	// null until the user picks a time in the dialog.
	private Date rDate, date;
	// Message codes posted by the checkbox listener and handled by HandlerCallback.
	private final static int ISCHECKNO = 0;
	private final static int ISCHECKOK = 1;
	private Message msg;
	// sDate is "0" for an immediate call and otherwise the reservation time in sdf form; it is
	// sent as sDate by CallInsert. endAddr is the destination label, reused when the call count
	// returns to one.
	private String sDate = "0", endAddr;
	private boolean isCheckReservation = false;
	// Request parameters shared by CalcMoney and CallInsert; MHandler2 and MHandler3 clear it
	// after each reply so keys do not carry over.
	private Map<String, String> map = new HashMap<String, String>();
	private ReservationActivity context;
	// Progress indicator shown before each network request and hidden by the reply handlers or on
	// failure.
	private Indicator mDialog;
	// 주소 검색
	private MKSearch mMKSearch = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation);
		context = this;
		mDialog = new Indicator(context);
		// 1이면 예약 체크 상태로 시작
		getChk = getIntent().getIntExtra("getChk", 0);
		sdf = new SimpleDateFormat("yyyyMMddHHmm");
		nSdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		moneySdf = new SimpleDateFormat("HH");
		// Captured once; onTimeSet rebuilds the picked time from this day, and CalcMoney falls
		// back to its hour when no time was picked.
		rDate = new Date();
		calendar = Calendar.getInstance();
		// init must run after the formats and rDate above are set, because it formats rDate right
		// away.
		init();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the end point in the shared UserData so that a later screen does not treat this
		// destination as already set.
		UserData.getInstance().END_SETTING = false;

		UserData.getInstance().END_MAP_X = 0;
		UserData.getInstance().END_MAP_Y = 0;
		UserData.getInstance().END_MAP_SI = "";
		UserData.getInstance().END_MAP_GU = "";
		UserData.getInstance().END_MAP_DONG = "";
		UserData.getInstance().END_MAP_BUNJI = "";
		UserData.getInstance().END_MAP_NAME = "";
	}

	// 도착지를 검색하고 돌아오게될 경우 요금을 다시 불러오기 위해 만듬
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after the first onCreate, when init may already have copied the home
		// address into the END fields, so the fare search can start at once.
		setMoneyAndDis();

	}

	private LinearLayout destText, chargeText;
	private int getChk;

	private void init() {
		reservationTime = (TextView) findViewById(R.id.reservationTime);
		departure = (TextView) findViewById(R.id.Departure);
		destination = (TextView) findViewById(R.id.Destination);
		calling = (CheckBox) findViewById(R.id.calling);
		charge = (TextView) findViewById(R.id.Charge);
		callsu = (TextView) findViewById(R.id.callsu);
		// 요금을 검색할수 있기에 지금은 값을 비움
		charge.setText("0");

		destText = (LinearLayout) findViewById(R.id.destText);
		chargeText = (LinearLayout) findViewById(R.id.chargeText);

		// Formatted here, then set back to "0" by the unchecked branch below.
		sDate = sdf.format(rDate);
		reservationTime.setText(nSdf.format(rDate));
		departure.setText(UserData.getInstance().MAP_NAME);

		// The checked-change listener is attached only after this block, so these setChecked calls
		// post no message to the handler.
		if (getChk == 1) {
			calling.setChecked(true);
			calling.setButtonDrawable(R.drawable.reser_chk2);
		} else {
			calling.setChecked(false);
			calling.setButtonDrawable(R.drawable.reser_chk1);
			destText.setVisibility(View.GONE);
			chargeText.setVisibility(View.GONE);
			sDate = "0";
			isCheckReservation = false;
		}

		// State changes go through the handler as messages, so the UI update runs on the thread
		// that created the handler rather than inside the listener.
		calling.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					msg = handler.obtainMessage(ISCHECKOK);
					handler.sendMessage(msg);
				} else {
					msg = handler.obtainMessage(ISCHECKNO);
					handler.sendMessage(msg);
				}
			}
		});

		findViewById(R.id.reservationOk).setOnClickListener(this);
		findViewById(R.id.timeText).setOnClickListener(this);
		findViewById(R.id.reservationCancel).setOnClickListener(this);
		findViewById(R.id.destMap).setOnClickListener(this);
		findViewById(R.id.reser_title).setOnClickListener(this);
		// 맵검색 실행
		CtmtVer3Application app = (CtmtVer3Application) this.getApplication();
		mMKSearch = new MKSearch();
		mMKSearch.init(app.mBMapManager, mkSearchListener);

		//출발지 장소 설정하기
		UserData.getInstance().START_MAP_X = UserData.getInstance().MYLOCATION_X;
		UserData.getInstance().START_MAP_Y = UserData.getInstance().MYLOCATION_Y;

		// 도착지 설정(집경로 우선)
		if(UserData.getInstance().HOME_MAP_YN){
			
			// The place name is preferred; if it is empty the address parts are joined with single
			// spaces, for example A, B, C and 12 give "A B C 12".
			if (!UserData.getInstance().HOME_MAP_NAME.equals("")) {
				endAddr = UserData.getInstance().HOME_MAP_NAME;
			} else {
				endAddr = UserData.getInstance().HOME_MAP_SI + " "
						+ UserData.getInstance().HOME_MAP_GU + " "
						+ UserData.getInstance().HOME_MAP_DONG + " "
						+ UserData.getInstance().HOME_MAP_BUNJI;
			}
			
			UserData.getInstance().END_MAP_X = UserData.getInstance().HOME_MAP_X;
			UserData.getInstance().END_MAP_Y = UserData.getInstance().HOME_MAP_Y;
			UserData.getInstance().END_MAP_SI = UserData.getInstance().HOME_MAP_SI;
			UserData.getInstance().END_MAP_GU = UserData.getInstance().HOME_MAP_GU;
			UserData.getInstance().END_MAP_DONG = UserData.getInstance().HOME_MAP_DONG;
			UserData.getInstance().END_MAP_BUNJI = UserData.getInstance().HOME_MAP_BUNJI;
			UserData.getInstance().END_MAP_NAME = UserData.getInstance().HOME_MAP_NAME;
			UserData.getInstance().END_SETTING = true; // 집이 도착지로 정해짐
		}else{
			
			if (UserData.getInstance().END_SETTING) {
				if (!UserData.getInstance().END_MAP_NAME.equals("")) {
					endAddr = UserData.getInstance().END_MAP_NAME;
				} else {
					endAddr = UserData.getInstance().END_MAP_SI + " "
							+ UserData.getInstance().END_MAP_GU + " "
							+ UserData.getInstance().END_MAP_DONG + " "
							+ UserData.getInstance().END_MAP_BUNJI;
				}
			} else {
				// With neither a home address nor a chosen end point, the destination label stays
				// empty and no route search can start.
				endAddr = "";
			}
		}
	

		destination.setText(endAddr);

		// 콜수 확인용
		findViewById(R.id.callcheck).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(ReservationActivity.this)
								.setTitle("司机数确认").setItems(R.array.call,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												callsu.setText(""+(which + 1));
												// 콜이 1개가 아닐때 목적지와
												// 요금을 없게함
											if (!callsu.getText().toString()
														.equals("1")) {

													destination.setText("");
													charge.setText(""+0);

												}
												// 콜수가 1개일때 목적지와 요금을
												// 설정함
												else{
													destination.setText(endAddr);
													setMoneyAndDis();
												}
											}

										}).show();
					}

				});
	}
	
	/**
	 * 요금을 검색하기 위해 시작지와 종료지를 등록함
	 * 종료지를 설정했을 경우에만 경로를 검색함
	 */
	public void setMoneyAndDis() {

		// 출발과 도착지가 있는지 파악
		if (UserData.getInstance().START_MAP_X != 0
				&& UserData.getInstance().START_MAP_Y != 0
				&& UserData.getInstance().END_MAP_X != 0
				&& UserData.getInstance().END_MAP_Y != 0) {

			// A zero coordinate on either point counts as unset. With all four coordinates set but
			// no destination chosen, only the indicator is hidden and no search starts.
			if (!UserData.getInstance().END_SETTING) {

				mDialog.hide();

			} else {

				// 시작지와 종료지 등록
				MKPlanNode stNode = new MKPlanNode();
				// Each coordinate is multiplied by 1E6 and truncated to an int, so for example
				// 39.5 becomes 39500000.
				stNode.pt = new GeoPoint((int) (UserData.getInstance().START_MAP_X * 1E6),
						(int) (UserData.getInstance().START_MAP_Y * 1E6));

				MKPlanNode enNode = new MKPlanNode();
				enNode.pt = new GeoPoint((int) (UserData.getInstance().END_MAP_X * 1E6), (int) (UserData.getInstance().END_MAP_Y * 1E6));

				// The search answers asynchronously through onGetDrivingRouteResult; the city
				// arguments are null and only the two plan nodes are given.
				mMKSearch.drivingSearch(null, stNode, null,
						enNode);
			}
		} else {
			mDialog.hide();
		}
	}
	// 요금 검색하기 위해 사용하는 결과값
	MKSearchListener mkSearchListener = new MKSearchListener() {

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult walkingRoute,
				int iError) {

		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult transitResult,
				int errorCode) {
		}

		@Override
		public void onGetSuggestionResult(
				MKSuggestionResult suggestionResult, int iError) {

		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
				int arg2) {

		}

		@Override
		public void onGetPoiResult(MKPoiResult poiResult, int type,
				int errorCode) {

		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int iError) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result,
				int iError) {
			// 경로를 찾지 못하면 요금을 0으로 둠
			if (result == null) {
				charge.setText(""+0);
				return;
			}
			// The first plan's distance is multiplied by 0.001, turning metres into kilometres, so
			// 12345 becomes 12.345.
			UserData.getInstance().XYDISTANCE = (float)( result
					.getPlan(0).getDistance()*0.001 );

			// Only a non-negative distance leads to a fare query; otherwise the charge is shown as
			// "0".
			if (UserData.getInstance().XYDISTANCE >= 0.0f) {
				CalcMoney();
			} else {
				charge.setText(""+0);
			}
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int iError) {

		}

		@Override
		public void onGetAddrResult(MKAddrInfo res, int errorCode) {

		}

	};

	// 거리와 시간으로 요금 조회
	private void CalcMoney() {
		map.put("sPhone", UserData.PHONE_NUMBER);
		map.put("sCuSeq", UserData.CU_SEQ);
		map.put("sDis", UserData.getInstance().XYDISTANCE+"");
		// The hour comes from the picked time if there is one, else from the moment the screen
		// opened, because the fare can depend on the hour.
		if (date != null) {
			map.put("sHour", moneySdf.format(date)+"");
		} else {
			map.put("sHour", moneySdf.format(rDate)+"");
		}
		try {
			mDialog.show();
			// The reply arrives on handler3: what 1 carries the fare text and -1 signals failure.
			// A thrown exception sends -1 itself, so both failures end on the same error screen.
			YYHUtil.downLoadAllString1(handler3, map, url8050);
		} catch (Exception e) {
			mDialog.hide();
			handler3.sendEmptyMessage(-1);
		}
	}

	private Handler handler = new Handler(new HandlerCallback());

	class HandlerCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case ISCHECKOK:
				// Rechecking takes sDate from the picked time, or from rDate if none was picked,
				// so unchecking and checking again keeps the chosen time.
				sDate = sdf.format(date != null ? date : rDate); // 보이는 예약 시간
				calling.setButtonDrawable(R.drawable.reser_chk2);
				destText.setVisibility(View.VISIBLE);
				chargeText.setVisibility(View.VISIBLE);
				isCheckReservation = true;
				break;

			case ISCHECKNO:
				calling.setButtonDrawable(R.drawable.reser_chk1);
				destText.setVisibility(View.GONE);
				chargeText.setVisibility(View.GONE);
				// "0" tells the server the call is immediate rather than reserved.
				sDate = "0";
				isCheckReservation = false;
				break;
			}
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reser_title:

			finish();
			break;

		case R.id.timeText:
			// This local calendar only supplies the dialog's starting hour and minute; the picked
			// values go to the field calendar in onTimeSet.
			Calendar calendar = Calendar.getInstance();
			new TimePickerDialog(ReservationActivity.this, time,
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), false).show();
			break;

		case R.id.destMap:
			Intent intent = new Intent(ReservationActivity.this,
					MyEndMapActivity.class);
			// This screen finishes instead of waiting for a result, so the chosen destination has
			// to come back through the shared UserData fields.
			intent.putExtra("destSetting", true);
			startActivity(intent);

			finish();

			break;

		case R.id.reservationOk:

			// Type "0" is the first attempt; MHandler2 resends with "1" when the user confirms
			// after a "99" reply.
			CallInsert("0");
			break;

		case R.id.reservationCancel:
			finish();
			break;
		}
	}

	private void CallInsert(String sType) {

		String sCuType;
		// A CU_TYPE of 0 is sent as "n", and any other value as "y".
		if (UserData.getInstance().CU_TYPE == 0) {
			sCuType = "n";
		} else {
			sCuType = "y";
		}
		
	     
		// All three branches fill the same keys. The first two send the END fields only for a
		// single call, while the last sends no destination, a charge of "0" and an empty distance.
		if (UserData.getInstance().END_SETTING) {

			map.put("sPhone", UserData.PHONE_NUMBER);
			map.put("sCuSeq", UserData.CU_SEQ);
			map.put("sKeyNumber", UserData.KEY_NUMBER);
			map.put("sBrNo", UserData.BR_NO);
			map.put("sType", sType);
			map.put("sX", UserData.getInstance().START_MAP_X+"");
			map.put("sY", UserData.getInstance().START_MAP_Y+"");
			map.put("sArea1", UserData.getInstance().MAP_SI);
			map.put("sArea2", UserData.getInstance().MAP_GU);
			map.put("sArea3", UserData.getInstance().MAP_DONG);
			map.put("sArea4", UserData.getInstance().MAP_DONG
					+ UserData.getInstance().MAP_BUNJI);
			map.put("sArea5", UserData.getInstance().MAP_NAME);

			if (callsu.getText().toString().equals("1")) {
				map.put("sEDArea1", UserData.getInstance().END_MAP_SI);
				map.put("sEDArea2", UserData.getInstance().END_MAP_GU);
				map.put("sEDArea3", UserData.getInstance().END_MAP_DONG);
				map.put("sEDArea4", UserData.getInstance().END_MAP_DONG+ UserData.getInstance().END_MAP_BUNJI);
				map.put("sEDArea5", UserData.getInstance().END_MAP_NAME);
				map.put("sEDX", UserData.getInstance().END_MAP_X+"");
				map.put("sEDY", UserData.getInstance().END_MAP_Y+"");
			} else {
				map.put("sEDArea1", "");
				map.put("sEDArea2", "");
				map.put("sEDArea3", "");
				map.put("sEDArea4", "");
				map.put("sEDArea5", "");
				map.put("sEDX", "");
				map.put("sEDY", "");
			}
			// Sends whatever the charge field shows, which stays "0" if no fare reply has arrived.
			map.put("sCharge", charge.getText().toString());
			map.put("sChargeType", "0");
			map.put("sCbCode", UserData.getInstance().CB_CODE);
			map.put("sCustType", sCuType);
			map.put("sDate", sDate);
			map.put("sCallsu", callsu.getText().toString());
			map.put("sDistance", UserData.getInstance().XYDISTANCE+"");

			Log.e("disp", "1");
		} else {

			if (UserData.getInstance().HOME_MAP_YN) {
				map.put("sPhone", UserData.PHONE_NUMBER);
				map.put("sCuSeq", UserData.CU_SEQ);
				map.put("sKeyNumber", UserData.KEY_NUMBER);
				map.put("sBrNo", UserData.BR_NO);
				map.put("sType", sType);
				map.put("sX", UserData.getInstance().START_MAP_X+"");
				map.put("sY", UserData.getInstance().START_MAP_Y+"");
				map.put("sArea1", UserData.getInstance().MAP_SI);
				map.put("sArea2", UserData.getInstance().MAP_GU);
				map.put("sArea3", UserData.getInstance().MAP_DONG);
				map.put("sArea4", UserData.getInstance().MAP_DONG
						+ UserData.getInstance().MAP_BUNJI);
				map.put("sArea5", UserData.getInstance().MAP_NAME);
				
				
				if (callsu.getText().toString().equals("1")) {
					map.put("sEDArea1", UserData.getInstance().END_MAP_SI);
					map.put("sEDArea2", UserData.getInstance().END_MAP_GU);
					map.put("sEDArea3", UserData.getInstance().END_MAP_DONG);
					map.put("sEDArea4", UserData.getInstance().END_MAP_DONG+ UserData.getInstance().END_MAP_BUNJI);
					map.put("sEDArea5", UserData.getInstance().END_MAP_NAME);
					map.put("sEDX", UserData.getInstance().END_MAP_X+"");
					map.put("sEDY", UserData.getInstance().END_MAP_Y+"");
				} else {
					map.put("sEDArea1", "");
					map.put("sEDArea2", "");
					map.put("sEDArea3", "");
					map.put("sEDArea4", "");
					map.put("sEDArea5", "");
					map.put("sEDX", "");
					map.put("sEDY", "");
				}
				map.put("sCharge", charge.getText().toString());
				map.put("sChargeType", "0");
				map.put("sCbCode", UserData.getInstance().CB_CODE);
				map.put("sCustType", sCuType);
				map.put("sDate", sDate);
				map.put("sCallsu", callsu.getText().toString());
				map.put("sDistance", UserData.getInstance().XYDISTANCE+"");

				Log.e("disp", "2");
			
			} else {

				map.put("sPhone", UserData.PHONE_NUMBER);
				map.put("sCuSeq", UserData.CU_SEQ);
				map.put("sKeyNumber", UserData.KEY_NUMBER);
				map.put("sBrNo", UserData.BR_NO);
				map.put("sType", sType);
				map.put("sX", UserData.getInstance().START_MAP_X+"");
				map.put("sY", UserData.getInstance().START_MAP_Y+"");
				map.put("sArea1", UserData.getInstance().MAP_SI);
				map.put("sArea2", UserData.getInstance().MAP_GU);
				map.put("sArea3", UserData.getInstance().MAP_DONG);
				map.put("sArea4", UserData.getInstance().MAP_DONG
						+ UserData.getInstance().MAP_BUNJI);
				map.put("sArea5", UserData.getInstance().MAP_NAME);
				map.put("sEDArea1", "");
				map.put("sEDArea2", "");
				map.put("sEDArea3", "");
				map.put("sEDArea4", "");
				map.put("sEDArea5", "");
				map.put("sEDX", "");
				map.put("sEDY", "");
				map.put("sCharge", "0");
				map.put("sChargeType", "0");
				map.put("sCbCode", UserData.getInstance().CB_CODE);
				map.put("sCustType", sCuType);
				map.put("sDate", sDate);
				map.put("sCallsu", callsu.getText().toString());
				map.put("sDistance", "");

				Log.e("disp", "3");
			}
		}

		try {

			// The request is sent only when both start coordinates are non-zero; otherwise the
			// error screen opens and no request is made.
			if (!((UserData.getInstance().START_MAP_X == 0) || (UserData.getInstance().START_MAP_Y == 0))) {

				mDialog.show();
				YYHUtil.downLoadAllString1(handler2, map, url8010);
			} else {
				Intent intent = new Intent(ReservationActivity.this,
						Err_Connection.class);
				intent.putExtra("input", "MainActivity");
				startActivity(intent);
			}

		} catch (Exception e) {
			mDialog.hide();
			// An exception is turned into the same -1 message a failed download produces, so
			// MHandler2 opens the error screen.
			handler2.sendEmptyMessage(-1);
		}
	}

	// Fare page queried by CalcMoney.
	private String url8050 = "http://203.0.113.10:8081/DriverWebServer/Customer/Money.jsp";

	// 요금을 헨들러로 분할
	class MHandler3 implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			// what 1 carries the fare text and -1 opens the error screen; in every case the map is
			// cleared and the indicator hidden afterwards.
			if (msg.what == 1) {
				charge.setText((String) msg.obj);
			} else if (msg.what == -1) {
				Intent intent = new Intent(ReservationActivity.this, Err_Connection.class);
				intent.putExtra("input", "MainActivity");
				startActivity(intent);
			}

			map.clear();

			mDialog.hide();
			return true;
		}

	}

	Handler handler3 = new Handler(new MHandler3());

	private void updateTime() {
		// calendar already holds the picked hour and minute on rDate's day.
		date = calendar.getTime();

		// A picked time earlier than the opening moment is moved to the next day; opened at 22:00,
		// a pick of 07:30 becomes 07:30 the following day.
		if (rDate.after(date) && rDate != date) {
			calendar.add(Calendar.DATE, 1);
			date = calendar.getTime();
		}
		// sDate and the label are both updated, then the fare is fetched again because the hour
		// may have changed.
		sDate = sdf.format(date);
		reservationTime.setText(nSdf.format(date));
		setMoneyAndDis();
	}

	// Insert page posted by CallInsert.
	private String url8010 = "http://203.0.113.10:8081/DriverWebServer/Customer/New_Insert.jsp";

	class MHandler2 implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				// The first two characters of the reply are a status code and the rest is the
				// message shown. With "99" the user is asked to confirm, with "00" the screen
				// closes after the message, and any other reply is shown whole.
				if (((String) msg.obj).substring(0, 2).equals("99")) {
					new AlertDialog.Builder(context)
							.setTitle(R.string.txt_basic_00)
							.setMessage(
									((String) msg.obj).substring(2,
											((String) msg.obj).length()))
							.setPositiveButton(R.string.txt_basic_01,
									new DialogInterface.OnClickListener() {

										// The map is already cleared when this handler returns, so
										// the resend rebuilds every key in CallInsert.
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											// 확인선택시 강제 출발 실행
											CallInsert("1");
										}
									}).setNegativeButton(R.string.txt_basic_02, new DialogInterface.OnClickListener() {
										
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
									}
								}).show();
				} else if(((String) msg.obj).substring(0, 2).equals("00")){
					new AlertDialog.Builder(context)
					.setTitle(R.string.txt_basic_00)
					.setMessage(
							((String) msg.obj).substring(2,
									((String) msg.obj).length()))
					.setPositiveButton(R.string.txt_basic_01,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									//예약 전송후 화면 닫기
									finish();
								}
							}).show();
		}else {
			
			new AlertDialog.Builder(ReservationActivity.this).setTitle("提示")
			.setMessage("" + msg.obj).setNegativeButton("确认", null).show();
			}
			} else if (msg.what == -1) {
				Intent intent = new Intent(ReservationActivity.this,
						Err_Connection.class);
				intent.putExtra("input", "MainActivity");
				startActivity(intent);
			} else {
				Intent intent = new Intent(ReservationActivity.this,
						Err_Connection.class);
				intent.putExtra("input", "MainActivity");
				startActivity(intent);
			}
			mDialog.hide();
			// Clearing here means the next CalcMoney or CallInsert starts from an empty map.
			map.clear();
			return true;
		}

	}

	Handler handler2 = new Handler(new MHandler2());

	TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Starting again from rDate means each pick is measured from the opening day, not from
			// the previous pick, so picking twice never adds two days.
			calendar.setTime(rDate); // 오늘에서 다시 시작
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, minute);
			updateTime();
		}
	};
}
