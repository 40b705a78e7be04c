/*
 * Shows two paged history lists on one screen, orders and cash entries, switched by two tab
 * buttons and filtered by a period picker. Each page is requested through
 * YYHUtil.downLoadAllString1 with one shared parameter map. The reply arrives on a Handler whose
 * callback parses it into UserData's shared vOrderList, and a merge method then appends those rows
 * to the list behind the visible adapter. A page of exactly ten rows gets a trailing footer row
 * whose button requests the next page. Selecting an order row enables the worker-info and detail
 * buttons, which pass the chosen order to other activities through UserData and intent extras.
 */
package garbevex.skygo.b1007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import garbevex.data.UserData;
import garbevex.dto.Cash;
import garbevex.dto.Order;
import garbevex.qiaoe.b1067.R;
import garbevex.util.DateUtil;
import garbevex.util.Indicator;
import garbevex.util.LangData;
import garbevex.util.LangText;
import garbevex.util.SimpleAlertDialog;
import garbevex.util.Util;
import garbevex.util.YYHUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class MyOrderActivity extends Activity {

	private Button bn_history_a01, 	 				bn_history_mileage;
	private LinearLayout li_history_a01, 			li_history_mileage;
	private LinearLayout li_history_down_btn;

	private Button bn_history_a01_wk_info, 	 		bn_history_a01_down_detail; // 작업자정보, 상세조회


	private TextView txt_history_date;
	/**
	 * The adapters keep a reference to these two lists, so the lists are changed in place and are
	 * never replaced after onCreate.
	 */
	private HistoryMultiAdapter1 mHistoryAdapter1;
	private HistoryMultiAdapter2 mHistoryAdapter2;
	private ArrayList<Order> mHistoryData_content1; 			// 주문내역 리스트
	private ArrayList<Cash> mHistoryData_content2; 			// 미서리내역 리스트
	private ListView mHistoryListView1, 	mHistoryListView2;

	/**
	 * A value of -1 means no order row is selected; the worker-info and detail buttons refuse to
	 * act in that state.
	 */
	private int nHistoryPosition1; 							// 포지션 달라질 때 해당 이전 바를 없애기 위해
	private View vHistoryListPrevBar; 						// 이전 바 뷰

	/**
	 * These are the values of nHistoryType, and they are also passed as the screen argument of
	 * setHistoryDate.
	 */
	private final int HISTORY_A01_LIST = 0,   HISTORY_MILEAGE_LIST = 1;
	private int nHistoryType; 								// 0 or 1
	/**
	 * This holds the last requested page for each list; the merge methods treat page 1 as a fresh
	 * list and clear the old rows.
	 */
	private int nHistoryPage1,	 				nHistoryPage2; 		// 무한라우드
	/**
	 * This is the index of the chosen period option for each list, so switching tabs restores each
	 * list's own period.
	 */
	private int nHistoryDestPos1, 	 			nHistoryDestPos2; 	// 무한라우드
	private String sHistoryStartDate1, 	 		sHistoryEndDate1; 	// 콤보박스 시작일~종료일
	private String sHistoryStartDate2, 	 		sHistoryEndDate2; 	// 콤보박스 시작일~종료일

	/**
	 * The busy indicator is shown while a page request is in flight, and it is hidden by the reply
	 * handlers or when sending fails.
	 */
	private Indicator   mDialog;
	private MyOrderActivity context;
	/**
	 * The request parameters are reused for every request, and the map is cleared before each fill
	 * so keys from the other list do not carry over.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private  int nPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_history); 		// 주문내역 화면
		context = this;
		mDialog  = new Indicator(this);
		//history
		nHistoryType = HISTORY_A01_LIST;

		// Both pages start at 1 because the first requests below ask for page 1.
		nHistoryPage1 =  nHistoryPage2  =1;
		nHistoryDestPos1 =nHistoryDestPos2  =0;
		nHistoryPosition1 = -1;

		li_history_a01 				= (LinearLayout) 	findViewById(R.id.li_history_a01);    // 주문내역 리스트 화면
		li_history_mileage 			= (LinearLayout) 	findViewById(R.id.li_history_mileage); // 미서리내역 리스트 화면
		li_history_down_btn 		= (LinearLayout) 	findViewById(R.id.li_history_down_btn);// 하단 버튼


		bn_history_a01_wk_info 		= (Button) 			findViewById(R.id.bn_history_a01_wk_info); 		// 작업자 정보
		bn_history_a01_down_detail  = (Button) 			findViewById(R.id.bn_history_a01_down_detail); 	// 상세조회
		

		bn_history_a01 				= (Button) 			findViewById(R.id.bn_history_a01); 				// A01 리스트 버튼
		bn_history_mileage 			= (Button) 			findViewById(R.id.bn_history_mileage); 			// 미서리내역 버튼


		txt_history_date 			= (TextView) 		findViewById(R.id.txt_history_date); 			// 기간 콤보박스

		// Both date ranges are filled with period option 0 before the first requests below read
		// them.
		setHistoryDate(HISTORY_A01_LIST, 	0); 										// 기간 설정 콤보박스 초기값(화면/위치(0이 이번주~ 1~3개월))
		setHistoryDate(HISTORY_MILEAGE_LIST, 0);

		LinearLayout li_history_date 	= (LinearLayout) 	findViewById(R.id.li_history_date); 			// 기간 콤보박스 선택 레이아웃


		li_history_date.setOnClickListener(			mClickListener_history);						// 기간 콤보박스 선택 레이아웃(클릭)
		//리스트뷰
		mHistoryData_content1 	= new ArrayList<Order>();									// a01
		mHistoryAdapter1 		= new HistoryMultiAdapter1(context,mHistoryData_content1);
		mHistoryListView1 		= (ListView) findViewById(R.id.list_history_a01);
		mHistoryListView1.setAdapter(mHistoryAdapter1);
		// Both lists share one item listener, and it only acts while the order tab is active.
		mHistoryListView1.setOnItemClickListener(mClickListener_History_List);
		mHistoryData_content2 	= new ArrayList<Cash>();									// mileage
		mHistoryAdapter2 		= new HistoryMultiAdapter2(context,mHistoryData_content2);
		mHistoryListView2 		= (ListView) findViewById(R.id.list_history_mileage);
		mHistoryListView2.setAdapter(mHistoryAdapter2);
		mHistoryListView2.setOnItemClickListener(mClickListener_History_List);



		// One map carries the keys of both requests, so the same map serves the cash request and
		// the order request. The dates come from the cash range, which was set with the same
		// option 0 as the order range.
		map.clear();
		map.put("sPhone", UserData.PHONE_NUMBER);
		map.put("sCuSeq", UserData.CU_SEQ);
		map.put("sBrNo", UserData.BR_NO);
		map.put("sInDate", sHistoryStartDate2);
		map.put("sEndDate", sHistoryEndDate2);
		map.put("sPage", "1");
		map.put("sPageCnt", "10");
		
		// Any exception while sending is ignored here, so no error is shown at start-up.
		try {
			YYHUtil.downLoadAllString1(h8030, map, url8030);
			YYHUtil.downLoadAllString1(h8020, map, url8020);
		} catch (Exception e) {
		}

		bn_history_a01_wk_info.setOnClickListener(mClickListener_history);
		bn_history_a01_down_detail.setOnClickListener(mClickListener_history);
		findViewById(R.id.history_title).setOnClickListener(mClickListener_history);
		bn_history_a01.setOnClickListener(mClickListener_history);
		bn_history_mileage.setOnClickListener(mClickListener_history);

		nHistoryPage1++;
		nHistoryPage2++;
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();
	}

	/**
	 * Sets the active list's page to 0 so the next getHistoryPageAddParser call asks for page 1.
	 * For the order list it also clears the highlight of the selected row, which must still be the
	 * view stored in vHistoryListPrevBar.
	 */
	private void initHistoryList() { 
		if(nHistoryType==HISTORY_A01_LIST){
			nHistoryPage1 = 0;
			if(nHistoryPosition1!=-1){
				vHistoryListPrevBar.setBackgroundResource(R.color.select_Transparent);
				nHistoryPosition1 = -1;
			}
		}
		else if(nHistoryType==HISTORY_MILEAGE_LIST){
			nHistoryPage2 = 0;
		}
	}

	/**
	 * Turns a period option into a yyyyMMdd start and end date for one list. The end is today, and
	 * the start is today moved back by the option: 0 means no change, 1 means seven days, 2 one
	 * month and 3 three months. For example, HISTORY_MILEAGE_LIST with datePos 2 stores a start
	 * one calendar month before today, resets page 2 to 0 and shows the third mileage label. Any
	 * other datePos leaves the start at today but still uses datePos to index the label table.
	 */
	private void setHistoryDate(int screen, int datePos) { 
		Calendar cal = Calendar.getInstance();
		// endDt=yyyyMMdd
		String endDate = DateUtil.toDateFormat(cal.getTime(), "yyyyMMdd");
		if (screen == HISTORY_A01_LIST) {
			// Resetting the page here means a caller that only changes tabs must restore the page
			// afterwards.
			nHistoryPage1 = 0; // page init
			if (datePos == 0) { // this week
				// does nothing...
			} else if (datePos == 1) { // 1 week before

				cal.add(Calendar.DATE, -7);
			} else if (datePos == 2) { // 1 month before

				cal.add(Calendar.MONTH, -1);
			} else if (datePos == 3) { // 3 month before

				cal.add(Calendar.MONTH, -3);
			}
			// sertDt=yyyyMMdd
			String startDate = DateUtil.toDateFormat(cal.getTime(), "yyyyMMdd");

			nHistoryDestPos1 = datePos;
			sHistoryStartDate1 = startDate;
			sHistoryEndDate1 = endDate;
			// The label table is indexed by datePos for the row and by the current language for
			// the column.
			txt_history_date.setText(LangText.txt_a01_date[datePos][LangData.LANG_TYPE]);
		} else if (screen == HISTORY_MILEAGE_LIST) {
			nHistoryPage2 = 0; // page init
			if (datePos == 0) { // this week
				// does nothing...
			} else if (datePos == 1) { // 1 week before

				cal.add(Calendar.DATE, -7);
			} else if (datePos == 2) { // 1 month before

				cal.add(Calendar.MONTH, -1);
			} else if (datePos == 3) { // 3 month before

				cal.add(Calendar.MONTH, -3);
			}
			// sertDt=yyyyMMdd
			String startDate = DateUtil.toDateFormat(cal.getTime(), "yyyyMMdd");

			nHistoryDestPos2 = datePos;
			sHistoryStartDate2 = startDate;
			sHistoryEndDate2 = endDate;
			txt_history_date.setText(LangText.txt_mileage_date[datePos][LangData.LANG_TYPE]);
		}
	}

	/**
	 * Requests the next page of the active list. It raises that list's page counter, rebuilds the
	 * parameter map with that list's own keys and date range, shows the busy indicator and sends
	 * the request. The merge method then replaces or appends rows depending on whether the page is
	 * 1. The position argument is only stored.
	 */
	private void getHistoryPageAddParser(int position) { 
		nPosition = position;
		if (nHistoryType == HISTORY_A01_LIST) {
			nHistoryPage1++;
			
			map.clear();
			map.put("sPhone", UserData.PHONE_NUMBER);
			map.put("sBrNo", UserData.BR_NO);
			map.put("sInDate", sHistoryStartDate1);
			map.put("sEndDate", sHistoryEndDate1);
			map.put("sPage", String.valueOf(nHistoryPage1));
			map.put("sPageCnt", "10");
			
			try {
				mDialog.show();
				YYHUtil.downLoadAllString1(h8020, map, url8020);
			} catch (Exception e) {
				// When sending fails, the indicator is hidden and the raised page number is kept.
				mDialog.hide();
			}			
		} else if (nHistoryType == HISTORY_MILEAGE_LIST) {
			nHistoryPage2++;

			map.clear();
			map.put("sPhone", UserData.PHONE_NUMBER);
			map.put("sCuSeq", UserData.CU_SEQ);
			map.put("sInDate", sHistoryStartDate2);
			map.put("sEndDate", sHistoryEndDate2);
			map.put("sPage", String.valueOf(nHistoryPage2));
			map.put("sPageCnt", "10");
			
			try {
				mDialog.show();
				YYHUtil.downLoadAllString1(h8030, map, url8030);
			} catch (Exception e) {
				mDialog.hide();
			}
		}
	} 
	private String url8020 = "http://203.0.113.10:8081/DriverWebServer/Customer/HistoryM.jsp";
	private String url8030 = "http://203.0.113.10:8081/DriverWebServer/Customer/Mileage.jsp";
	/**
	 * Replies for the order list are delivered to this handler's callback on the thread that
	 * created the activity.
	 */
	private  Handler h8020 = new Handler(new MH8020());
	
	/**
	 * Merges the page just parsed into UserData's vOrderList into the order list. Page 1 starts
	 * the list over; otherwise an existing footer (Type 2) is dropped first. The new rows are then
	 * appended as Type 0, and a new footer is added only when exactly 10 rows came back, matching
	 * sPageCnt. For example, with 10 rows and a footer shown and a next page of 4 rows, the footer
	 * is removed, 14 rows remain and no footer follows.
	 */
	private void mHAdapter(){
		int len = UserData.getInstance().vOrderList.size();
		int nNowLen;

		if (nHistoryPage1 == 1) mHistoryData_content1.clear(); // 첫 페이지면 새 목록
		nNowLen = mHistoryData_content1.size();
		if (nNowLen > 0) {
			Order orderLast = mHistoryData_content1.get(nNowLen-1);
			if (orderLast.Type == 2) {
				mHistoryData_content1.remove(nNowLen-1);
			}
		}
		for (int i = 0; i < len; i++) {
			Order orderItem = (Order) UserData.getInstance().vOrderList.get(i);
			// Type 0 selects the data-row layout in the adapter.
			orderItem.Type = 0;
			mHistoryData_content1.add(orderItem);
		}

		if (len == 10) {
			Order orderItem = new Order();
			orderItem.Type = 2;
			mHistoryData_content1.add(orderItem);
		}

		mHistoryAdapter1.notifyDataSetChanged();
		mDialog.hide();
	}
	//MH8020  무한리스트
	class MH8020 implements Handler.Callback{
		/**
		 * Parses an order reply, where what 1 is a reply and what -1 opens the connection error
		 * screen. A reply text starting with "91" is shown as a toast without its first two
		 * characters. Any other reply is split, its first entry is read as the row count, and each
		 * row is read as 21 fields in the order of the setters below.
		 */
		@Override
		public boolean handleMessage(Message msg) {
			byte[] data = ((String) msg.obj).getBytes();
			byte GB = 3;
			if(msg.what == 1){
				if(!( (String) msg.obj).substring(0, 2).equals("91") ){

					String[] resultString = Util.byteArreyToStringArray(data, 0, data.length,GB);
					int nCnt = Integer.parseInt(resultString[0]);
					String[][] sTmp = YYHUtil.stringArrayToDoubleStringArray(resultString, 2, 21);
					// The count is capped at the number of rows actually parsed, and a null result
					// means zero rows, so the loop never reads past sTmp.
					if (sTmp == null) {
						nCnt = 0;
					} else if (nCnt > sTmp.length) {
						nCnt = sTmp.length;
					}

					// vOrderList is a hand-off buffer shared by both reply handlers; it is
					// refilled here and read right away by mHAdapter.
					UserData.getInstance().vOrderList.clear();
					for (int i = 0; i < nCnt; i++) {

						Order item = new Order();

						int pos = 0;
						item.setConfSlip(sTmp[i][pos++]);
						item.setsIndate(sTmp[i][pos++]);
						item.setStatus(sTmp[i][pos++]);
						item.setArea1(sTmp[i][pos++]);
						item.setArea2(sTmp[i][pos++]);
						item.setArea3(sTmp[i][pos++]);
						item.setArea5(sTmp[i][pos++]);
						item.setEdarea1(sTmp[i][pos++]);
						item.setEdarea2(sTmp[i][pos++]);
						item.setEdarea3(sTmp[i][pos++]);
						item.setEdarea5(sTmp[i][pos++]);
						item.setConfx(sTmp[i][pos++]);
						item.setConfy(sTmp[i][pos++]);
						item.setDestx(sTmp[i][pos++]);
						item.setDesty(sTmp[i][pos++]);
						item.setMoney(sTmp[i][pos++]);
						item.setWkName(sTmp[i][pos++]);
						item.setWkPhone(sTmp[i][pos++]);
						item.setWkMapX(sTmp[i][pos++]);
						item.setWkMapY(sTmp[i][pos++]);
						item.setWkSabun(sTmp[i][pos++]);
						
						UserData.getInstance().vOrderList.add(item); // list add

					}
					mHAdapter();
				}
				else {
					YYHUtil.showToast(context, ((String) msg.obj).substring(2, ((String) msg.obj).length()));
					mDialog.hide();
				}
				
			}
			else if(msg.what == -1) {
				Intent intent_err = new Intent(MyOrderActivity.this, Err_Connection.class);
				intent_err.putExtra("page", "mypage");
				startActivity(intent_err);
			}
			// The indicator is hidden on every path, including the error-screen path.
			mDialog.hide();
			return true;
		}
		
	}
	private  Handler h8030 = new Handler(new MH8030());
	
	/**
	 * Does the same merge as mHAdapter for cash rows: page 1 starts over, an old footer is
	 * removed, rows are appended as Type 0, and a footer follows a full page of 10.
	 */
	private void mMAdapter(){
		int len = UserData.getInstance().vOrderList.size();
		int nNowLen;

		if (nHistoryPage2 == 1) mHistoryData_content2.clear(); // 첫 페이지면 새 목록
		nNowLen = mHistoryData_content2.size();
		if (nNowLen > 0) {
			Cash cashLast = mHistoryData_content2.get(nNowLen-1);
			if (cashLast.Type == 2) {
				mHistoryData_content2.remove(nNowLen-1);
			}
		}
		for (int i = 0; i < len; i++) {
			// The cast to Cash holds because MH8030 filled vOrderList with Cash items just before
			// calling this method.
			Cash cashItem = (Cash) UserData.getInstance().vOrderList.get(i);
			cashItem.Type = 0;
			mHistoryData_content2.add(cashItem);
		}
		if (len == 10) {
			Cash cashItem = new Cash();
			cashItem.Type = 2;
			mHistoryData_content2.add(cashItem);
		}

		mHistoryAdapter2.notifyDataSetChanged();

		mDialog.hide();

	}
	//FOR MH8030
	class MH8030 implements Handler.Callback{
		/**
		 * Parses a cash reply the same way as MH8020, but reads rows of 8 fields, of which the
		 * first five fill a Cash item.
		 */
		@Override
		public boolean handleMessage(Message msg) {
			byte[] data = ((String) msg.obj).getBytes();
			byte GB = 3; 
			Log.e("disp",(String) msg.obj);
			if(msg.what == 1){
				if( !((String) msg.obj).substring(0, 2).equals("91") ){
					String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);
					int nCnt = Integer.parseInt(resultString[0]);
					String[][] sTmp = YYHUtil.stringArrayToDoubleStringArray(resultString, 2, 8);
					if (sTmp == null) {
						nCnt = 0;
					} else if (nCnt > sTmp.length) {
						nCnt = sTmp.length;
					}

					UserData.getInstance().vOrderList.clear();
					for (int i = 0; i < nCnt; i++) {

						Cash item = new Cash();

						int pos = 0;
						item.setStatus(sTmp[i][pos++]);
						item.setInCharge(sTmp[i][pos++]);
						item.setCharge(sTmp[i][pos++]);
						item.setInDate(sTmp[i][pos++]);
						item.setMemo(sTmp[i][pos++]);

						UserData.getInstance().vOrderList.add(item);

					}

					// Empties the shared parameter map after a successful cash reply; the next
					// request refills it.
					map.clear();
					mMAdapter();
				}
				else {
					YYHUtil.showToast(context, ((String) msg.obj).substring(2, ((String) msg.obj).length()));
					mDialog.hide();
				}
				
			}
			else if(msg.what == -1) {
				Intent intent_err = new Intent(MyOrderActivity.this, Err_Connection.class);
				intent_err.putExtra("page", "mypage");
				startActivity(intent_err);
				 
			}
			mDialog.hide();
			return true;
			
		}
		
	}
	/**
	 * One listener handles the title, both tabs, the period picker and the two order-action
	 * buttons.
	 */
	View.OnClickListener mClickListener_history = new View.OnClickListener() { 
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.history_title:
				// 메인화면으로
				Intent intent1 = new Intent(MyOrderActivity.this, MainActivity.class);
				startActivity(intent1);
				// Finishing after starting MainActivity closes this screen instead of leaving it
				// on the back stack.
				finish();

				break;
			// The case falls through, so both tabs first hide every panel and reset both tab
			// styles, and then the inner switch turns on the chosen one.
			case R.id.bn_history_a01:
				// ******************** 주문내역 열기 ********************

			case R.id.bn_history_mileage:
				// ******************** 미서리내역 열기 ********************/

				li_history_a01.setVisibility(View.GONE); // 주문내역 리스트 화면
				li_history_mileage.setVisibility(View.GONE); // 미서리내역 리스트 화면
				li_history_down_btn.setVisibility(View.GONE); // 하단 버튼

				bn_history_a01.setBackgroundResource(R.drawable.myorder_a01u);
				bn_history_mileage.setBackgroundResource(R.drawable.myorder_milu);

				bn_history_a01.setTextColor(Color.rgb(102, 102, 102));
				bn_history_mileage.setTextColor(Color.rgb(102, 102, 102));

				// setHistoryDate resets the page counter to 0, so the counters are saved here and
				// put back below. Without that, the next footer request would ask for page 1 and
				// wipe the rows already loaded.
				int nPage1 = nHistoryPage1, nPage2 = nHistoryPage2; // 탭 전환은 불러온 페이지를 유지
				switch (v.getId()) {
				case R.id.bn_history_a01:
					// ******************** 주문내역 열기 ********************

					nHistoryType = HISTORY_A01_LIST;
					setHistoryDate(HISTORY_A01_LIST, nHistoryDestPos1);

					bn_history_a01.setBackgroundResource(R.drawable.myorder_a01d);
					bn_history_a01.setTextColor(Color.rgb(255, 255, 255));

					li_history_a01.setVisibility(View.VISIBLE); // 주문 내역 화면
					li_history_down_btn.setVisibility(View.VISIBLE); // 하단 버튼

					break;
				case R.id.bn_history_mileage:
					// ******************** 미서리내역으로 열기 ********************

					nHistoryType = HISTORY_MILEAGE_LIST;
					setHistoryDate(HISTORY_MILEAGE_LIST, nHistoryDestPos2);

					bn_history_mileage.setBackgroundResource(R.drawable.myorder_mild);
					bn_history_mileage.setTextColor(Color.rgb(255, 255, 255));

					// The bottom action buttons stay hidden on the cash tab because they act only
					// on order rows.
					li_history_mileage.setVisibility(View.VISIBLE); // 미서리 내역 화면
					break;
				default:
					break;
				}
				nHistoryPage1 = nPage1;
				nHistoryPage2 = nPage2;

				break;
			case R.id.li_history_date: // 기간 설정 콤보박스
				// The options come from the label table of the active list, one per row, in the
				// current language.
				String[] menu_date = null;
				if (nHistoryType == HISTORY_A01_LIST) {
					menu_date = new String[LangText.txt_a01_date.length];
					for (int i = 0; i < menu_date.length; i++) {
						menu_date[i] = LangText.txt_a01_date[i][LangData.LANG_TYPE];
					}
				} else if (nHistoryType == HISTORY_MILEAGE_LIST) {
					menu_date = new String[LangText.txt_mileage_date.length];
					for (int i = 0; i < menu_date.length; i++) {
						menu_date[i] = LangText.txt_mileage_date[i][LangData.LANG_TYPE];
					}
				}
				// Alert 팝업 생성
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.txt_history_02);
				// Alert에 보여줄 옵션 메뉴 설정
				builder.setItems(menu_date, new DialogInterface.OnClickListener() {
							// A pick resets that list's period and paging, which sets the page to
							// 0. getHistoryPageAddParser then raises it to 1, so the reply
							// replaces the whole list.
							public void onClick(DialogInterface dialog,int which) {
								setHistoryDate(nHistoryType, which);
								initHistoryList();
								getHistoryPageAddParser(0);
							}
						});
				// Alert 다이얼로그 생성
				AlertDialog alertDialog = builder.create();

				// Alert 다이얼로그 보여주기
				alertDialog.show();
				break;
			case R.id.bn_history_a01_wk_info: // 작업자 정보
				// A selected order row is required; otherwise a notice is shown.
				if (nHistoryPosition1 == -1) {
					SimpleAlertDialog.show(MyOrderActivity.this,
							R.string.txt_basic_08, R.string.txt_history_12, false);
					break;
				}
				Order order = mHistoryData_content1.get(nHistoryPosition1);
				// Only an order with a worker id opens the worker screen; the id is stored in
				// UserData and also passed as the siji extra.
				if (!order.getWkSabun().equals("") && !order.getWkSabun().equals(null)  ) {
					UserData.getInstance().WKSABUN = order.getWkSabun();
					Intent intent_detail = new Intent(MyOrderActivity.this, WorkerDetailActivity.class);
					intent_detail.putExtra("siji", order.getWkSabun());
					intent_detail.putExtra("pageinfo", "orderList");
					startActivity(intent_detail);
				}
	
				break;

			case R.id.bn_history_a01_down_detail: // 상세조회
				if (nHistoryPosition1 == -1) {
					SimpleAlertDialog.show(MyOrderActivity.this,
							R.string.txt_basic_08, R.string.txt_history_12, false);
				} else {
					Order order1 = mHistoryData_content1.get(nHistoryPosition1);
					Intent intent = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
					intent.putExtra("juli", "X");
					intent.putExtra("pageinfo", "orderList");
					// The detail screen receives the order through UserData.CONFSLIP rather than
					// through an extra.
					UserData.getInstance().CONFSLIP = order1.getConfSlip();

					startActivity(intent);
				}

				break;
			default:
				break;
			}
		}
	};

	// 주문내역 리스트 아이템 선택 기능만  (콜백)
	AdapterView.OnItemClickListener mClickListener_History_List = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) { 
			// Tapping a row highlights it and removes the highlight from the previously stored
			// row. Tapping the selected row again first sets the index to -1 so its own view is
			// not cleared, then selects it again, so it stays selected. For example, after
			// selecting row 3, tapping row 5 turns row 3 transparent and stores 5.
			if (nHistoryType == HISTORY_A01_LIST) {
				view.setBackgroundResource(R.color.select_Check);

				if (nHistoryPosition1 == position) {
					nHistoryPosition1 = -1; // 이전 바 위치가 현재 바와 겹치면

				}
				if (nHistoryPosition1 != -1) {
					vHistoryListPrevBar.setBackgroundResource(R.color.select_Transparent); // 이전 바 투명으로 
				}

				nHistoryPosition1 = position; // 바 위치 변경
				vHistoryListPrevBar = view; // 이전 바 포지션 view에 대하여...
			}

		}

	};

	// 주문내역 리스트 어댑터
	class HistoryMultiAdapter1 extends BaseAdapter { 
		/**
		 * This is the same list object the activity fills, so changes to it appear after
		 * notifyDataSetChanged.
		 */
		ArrayList<Order> arrSrc; 
		LayoutInflater mInflater; 

		public HistoryMultiAdapter1(Context context, ArrayList<Order> _arrSrc) {
			super();
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.arrSrc = _arrSrc;
		}

		@Override
		public int getCount() {
			return arrSrc.size();
		}

		@Override
		public Order getItem(int position) {
			return arrSrc.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The Type field also serves as the view type: 0 for an order row and 2 for the next-page
		 * footer.
		 */
		public int getItemViewType(int position) {
			return arrSrc.get(position).Type;
		}

		/**
		 * The count must exceed the largest view type, 2, so 3 is returned even though type 1 is
		 * not set anywhere in this class.
		 */
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			// A recycled view comes only from the same view type, so a layout is inflated only
			// when convertView is null.
			if (convertView == null) {
				int res = 0;
				switch (type) {
				case 0:
					res = R.layout.list_a01_history_row1;
					break;
				case 2:
					res = R.layout.list_row_nextpage;
					break;
				}
				convertView = mInflater.inflate(res, parent, false);
			}
			Order order = arrSrc.get(position);
			// Because rows are recycled, the background is set on every bind: the selected row
			// gets the check colour and any other row the transparent one.
			if (arrSrc.get(position).Type != 2) {
				if (nHistoryPosition1 == position) {
					convertView.setBackgroundResource(R.color.select_Check);
				} else {
					convertView.setBackgroundResource(R.color.select_Transparent);
				}
			}


			switch (order.Type) {
			case 0:
				TextView txt_row_date = (TextView) convertView.findViewById(R.id.txt_row_date);
				TextView txt_row_start = (TextView) convertView.findViewById(R.id.txt_row_start);
				TextView txt_row_money = (TextView) convertView.findViewById(R.id.txt_row_money);
				TextView txt_row_worker = (TextView) convertView.findViewById(R.id.txt_row_worker);		

				ImageView txt_row_status = (ImageView) convertView.findViewById(R.id.txt_row_status);

				if (order.getStatus().equals("O")) {
					txt_row_status.setBackgroundResource(R.drawable.myorder_y);
				} else {
					txt_row_status.setBackgroundResource(R.drawable.myorder_x);
				}

				// The in-date is split after its fifth character so that it shows on two lines.
				String yinDate  = order.getsIndate().substring(0, 5);  // in date
				String hinDate = order.getsIndate().substring(5, order.getsIndate().length());  // in date

				txt_row_date.setText(yinDate+"\n"+hinDate); // in date

				txt_row_start.setText(order.getArea3() + " " + order.getArea5() + "\n" + order.getEdarea3() + " " + order.getEdarea5()); 
				// 출도지	
				
				txt_row_money.setTextColor(Color.rgb(255, 109, 109));
				// An empty or zero amount is left blank instead of showing 0元.
				if (order.getMoney().equals("") || order.getMoney().equals("0")) {
					txt_row_money.setText("");
				} else {
					txt_row_money.setText(order.getMoney() + "元"); 
				}
				
				txt_row_worker.setText(order.getWkName());	// 기사명

				break;
			case 2:
				Button bn_nextpage = (Button) convertView.findViewById(R.id.bn_row_nextpage);
				// The footer button loads the next page of whichever list is active, through
				// getHistoryPageAddParser.
				bn_nextpage.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						getHistoryPageAddParser(position);
					}
				});
				break;
			}
			return convertView;
		}
	}

	// 미서리내역 리스트 어댑터
	class HistoryMultiAdapter2 extends BaseAdapter { 
		/**
		 * This adapter has the same structure as the order adapter but works over Cash rows and
		 * has no selection highlight.
		 */
		ArrayList<Cash> arrSrc;
		LayoutInflater mInflater;

		public HistoryMultiAdapter2(Context context, ArrayList<Cash> _arrSrc) {
			super();
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.arrSrc = _arrSrc;
		}

		@Override
		public int getCount() {
			return arrSrc.size();
		}

		@Override
		public Cash getItem(int position) {
			return arrSrc.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public int getItemViewType(int position) {
			return arrSrc.get(position).Type;
		}

		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			if (convertView == null) {
				int res = 0;
				switch (type) {
				case 0:
					res = R.layout.list_cash_history_row1;
					break;
				case 2:
					res = R.layout.list_row_nextpage;
					break;
				}
				convertView = mInflater.inflate(res, parent, false);
			}
			Cash cash = arrSrc.get(position);

			switch (cash.Type) {
			case 0:

				TextView txt_row_date1 = (TextView) convertView.findViewById(R.id.txt_row_date1);
				TextView txt_row_start1 = (TextView) convertView.findViewById(R.id.txt_row_start1);
				TextView txt_row_money1 = (TextView) convertView.findViewById(R.id.txt_row_money1);		// 충전
				TextView txt_row_money2 = (TextView) convertView.findViewById(R.id.txt_row_money2);		// 미서리 금액

				String yinDate1  = cash.getInDate().substring(0, 5);  
				// The second line leaves out the last three characters of the in-date.
				String hinDate1 = cash.getInDate().substring(5, cash.getInDate().length()-3);  

				txt_row_date1.setText(yinDate1+"\n"+hinDate1); // in date

				txt_row_start1.setText(cash.getStatus() + "\n" + cash.getMemo());
				// An in-charge amount starting with a minus sign is drawn in rgb 255,109,109, and
				// any other amount in rgb 0,185,212.
				if (!cash.getInCharge().equals("") && !cash.getInCharge().equals(null)
						&& cash.getInCharge().substring(0, 1).equals("-")) {
					txt_row_money1.setTextColor(Color.rgb(255, 109, 109));
				} else {
					txt_row_money1.setTextColor(Color.rgb(0, 185, 212));
				}
				txt_row_money1.setText(cash.getInCharge() + "元");
				txt_row_money2.setText(cash.getCharge() + "元");

				break;
			case 2:
				Button bn_nextpage = (Button) convertView.findViewById(R.id.bn_row_nextpage);
				bn_nextpage.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						getHistoryPageAddParser(position);
					}
				});
				break;
			}
			return convertView;
		}
	}

}
