/*
 * Shows a map of the device's position with a marker and plots nearby workers fetched from a
 * server, and offers buttons and a right-side drawer that lead to other screens or place an order.
 * Location fixes from LocationClient update locData and the UserData singleton, post the
 * coordinates to the worker-list endpoint, and at most once every 30 seconds reverse-geocode the
 * point to fill the address fields and the label. Server replies come back on the main thread
 * through Handler callbacks: handler2 for login, handler3 for the worker list, which rebuilds
 * vWorkerList and calls updateMapView, and handler4 for order replies. All requests share the one
 * map field of parameters. The order button reads the address fields, which hold values only after
 * a reverse-geocode result has arrived.
 */
package garbevex.skygo.b1007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.navdrawer.SimpleSideDrawer;

import garbevex.data.UserData;
import garbevex.dto.Worker;
import garbevex.qiaoe.b1067.R;
import garbevex.util.BMapUtil;
import garbevex.util.Indicator;
import garbevex.util.Util;
import garbevex.util.YYHUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * HandlerLeak is suppressed because each Handler field is built from an inner callback class that
 * keeps a reference to this activity.
 */
@SuppressLint({ "NewApi", "HandlerLeak" }) 
public class MainActivity extends Activity implements View.OnClickListener{
	
	
	// onCreate assigns this by casting the layout's map view to MyLocationMapView, so that layout
	// entry must be of that type.
	MyLocationMapView mMapView=null;
	BMapManager mBMapManager=null;
	private MapController mMapController=null;
	private MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;
	// Order endpoint posted to by the call-out button; its replies go to handler4.
	private String new_Insert="http://203.0.113.10:8081/DriverWebServer/Customer/New_Insert.jsp";
	locationOverlay myLocationOverlay=null;
	public LocationData locData=null;
	private TextView location_;
	// Set by requestLocClick and cleared by the next fix, which then moves the map to the fix.
	boolean isRequest = false;
	// True until the first fix arrives, so the map is centred once on start-up.
	boolean isFirstLoc = true;
	private String url8001="http://203.0.113.10:8081/DriverWebServer/Customer/Login.jsp";
	// Request parameters shared by the login, worker-list and order requests. Each request clears
	// or overwrites keys in it before sending.
	private Map<String, String> map;
	// Set by loginChk on success; HandlerCallback2 reads it and then resets it to false.
	private boolean isSuc=false;
	private Indicator mDialog;
	private MainActivity context;
	// Passed to the byte-array splitters in loginChk and MyHandler3.
	private static final byte GB = 3;
	// getOnlineType returns one of these three values, and callers compare its result only with
	// NETWORK_NOT_AVAILABLE.
	private int NETWORK_WIFI=1;
	private int NETWORK_MOBILE=2;
	private int NETWORK_NOT_AVAILABLE=0;
	int netstate=0;
	private SimpleSideDrawer slideMenu;
	private MKSearch mkSearch;
	// Point and marker of the most recent location or long-press marker, replaced on each redraw.
	private GeoPoint mygp; 
	private Drawable mymark;
	private OverlayItem my;

	// Worker-list endpoint; every reply is handled by handler3 and MyHandler3.
	private String url8070="http://203.0.113.10:8081/DriverWebServer/Customer/New_WorkerList.jsp";

	
	// 地图监听事件
	MKMapTouchListener mapTouchListener = new MKMapTouchListener() {
		@Override
		public void onMapClick(GeoPoint arg0) {
			
			
		}
		@Override
		public void onMapDoubleClick(GeoPoint arg0) {
			
			Log.e("onMapDoubleClick", "들어왔음");
		}
		@Override
		public void onMapLongClick(GeoPoint pt) {
			// A long press moves the search point: it requests workers around the pressed point
			// and puts the marker there instead of at the device's position.
			Log.e("longtech", "들어왔음");
		    // GeoPoint stores degrees times one million, so 31230400 becomes "31.2304" in the
		    // request.
		    int x = pt.getLatitudeE6();// 纬度
			int y = pt.getLongitudeE6();// 经度
			// The map is not cleared here, so any keys left from an earlier request go out with
			// these three.
			map.put("sX", x/1000000.0+"");
			map.put("sY", y/1000000.0+"");
			map.put("sHdNo", UserData.getInstance().HD_NO);
			// Removes every overlay, including the location overlay, before the new marker is
			// added; worker markers come back when the reply reaches updateMapView.
			mMapView.getOverlays().clear();
			try {
				// Sends the request asynchronously; the reply arrives at handler3.
				YYHUtil.downLoadAllString1(handler3, map,
						url8070);
			} catch (Exception e) {

				// HandlerCallback1 ignores msg.what, so this failure path only reconfigures and
				// restarts location updates.
				handler.sendEmptyMessage(-1);
			}
			
			
			
			mygp = pt;
			if (mkSearch != null) // 첫 위치 전에는 검색기가 없음
				mkSearch.reverseGeocode(mygp);
			mMapView.getController().animateTo(mygp);
			// The marker is redrawn at once without waiting for the worker reply, so it appears
			// even if that request fails.
			mymark = getResources().getDrawable(R.drawable.icon_gcoding);
			my = new OverlayItem(mygp, "", "");
			my.setMarker(mymark);
			OverlayTest myov = new OverlayTest(mymark, mMapView);
			mMapView.getOverlays().add(myov);// 覆盖物集合，表示系统允许多个覆盖物
			myov.addItem(my);
			mMapView.refresh();
	}
};
	// Receives worker-list replies from the long-press handler and from each location fix.
	Handler handler3 = new Handler(new MyHandler3());
	private GeoPoint geoPoint;
	// Time of the last reverse-geocode in milliseconds; 0 means none has run yet.
	private long time1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_activity);

		// 设定BMapManager 百度地图管理类
		if (mBMapManager == null) {
			// Uses the application context; the manager is needed later by MKSearch.init.
			mBMapManager = new BMapManager(getApplicationContext());
			
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			mBMapManager.init(new MyGeneralListener());
		}

		
		// 获取地图控件引用
		mMapView = (MyLocationMapView) findViewById(R.id.mainmapView);

		mMapController = mMapView.getController();

		mMapView.getController().setZoom(13);
		mMapView.getController().enableClick(true);
		 mMapView.setBuiltInZoomControls(true);
		 
		 location_=(TextView)findViewById(R.id.textView1);

		// 定位初始化
		mLocClient = new LocationClient(this);
		// A single LocationData object is shared by the overlay and the listener, which changes
		// its fields in place on each fix.
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		
		// Updates may start before the option set in HandlerCallback1 is applied; that callback
		// starts the client again with the option.
		mLocClient.start();
		
		// The overlay reads locData, and the listener refreshes it after each fix.
		myLocationOverlay = new locationOverlay(mMapView);
//定位图层初始化
		myLocationOverlay.setData(locData);
//设置定位数据
		mMapView.getOverlays().add(myLocationOverlay);
		// Registers the touch listener whose long-press handler moves the search point.
		mMapView.regMapTouchListner(mapTouchListener);
// 添加定位图层
		myLocationOverlay.enableCompass();
		
// 修改定位数据后刷新图层生效
		mMapView.refresh();
		
		context=this;
		mDialog = new Indicator(this);
		// The map must exist before any location callback runs, because the listener clears and
		// fills it.
		map=new HashMap<String,String>();
		slideMenu = new SimpleSideDrawer(MainActivity.this);
		slideMenu.setRightBehindContentView(R.layout.setting);
		map.put("sPhone",UserData.PHONE_NUMBER);
		map.put("sBrNo", UserData.BR_NO);

		// The indicator stays visible until HandlerCallback2 hides it, or it is hidden here when
		// login already succeeded or the request could not be sent.
		mDialog.show();
		try {
			// Once any worker has been plotted, updateMapView sets login to true, so this activity
			// skips the login request when it is created again.
			if(!UserData.getInstance().login){
				YYHUtil.downLoadAllString1(handler2, map,
						url8001);
			}else{
				mDialog.hide();
			}
			
		} catch (Exception e) {
			// A send failure is routed to HandlerCallback2 as -1, which opens the connection-error
			// screen.
			mDialog.hide();
			handler2.sendEmptyMessage(-1);

		}
		
		
		

		findViewById(R.id.setting).setOnClickListener(
				this);

		findViewById(R.id.reservation).setOnClickListener(this);
		findViewById(R.id.workerpage).setOnClickListener(this); 
		findViewById(R.id.gift).setOnClickListener(this);
		findViewById(R.id.myinfo).setOnClickListener(this);
		findViewById(R.id.split).setOnClickListener(this);
		findViewById(R.id.suggestion).setOnClickListener(this);
		findViewById(R.id.introduction).setOnClickListener(this);
		findViewById(R.id.money).setOnClickListener(this);
		findViewById(R.id.call).setOnClickListener(this);
		findViewById(R.id.mylocation).setOnClickListener(this);
		findViewById(R.id.beacha).setOnClickListener(this);
		
		// Posts message 0 to handler, which runs HandlerCallback1 and applies the location
		// options.
		init();
	}

	
	/**
	 * 메인화면 위치 및 방향 설정
	 */
	public class MyLocationListenner implements BDLocationListener {
		/**
		 * Runs for each fix: it updates the overlay, may recentre the map, always requests the
		 * worker list, and re-geocodes and redraws the marker only when 30 seconds have passed.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			
			// Latitude and longitude are in degrees; conversion to GeoPoint units happens only
			// where a point is built.
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			
			Log.e("disp","locData.latitude:"+locData.latitude+" | "
			+"locData.longitude:"+locData.longitude);
			
			
			// 定位精度大小，半径
			locData.accuracy=location.getRadius();
			// 位置信息方向，范围为 0~360 ，顺时针
			locData.direction=location.getDerect();
			// The overlay needs setData and refresh to redraw with the changed fields.
			myLocationOverlay.setData(locData);
			mMapView.refresh();

				// Only a manual request or the first fix recentres the map; later fixes leave the
				// user's panning alone.
				if (isRequest || isFirstLoc) {
					// 手动定位请求或首次定位时，移动到定位点 
				Log.e("LocationOverlay", "receive location, animate to it"); 
				// Degrees are scaled by 1e6 and truncated, so 31.23045678 becomes 31230456.
				mMapController.animateTo(new GeoPoint(
						(int) (locData.latitude * 1e6),
						(int) (locData.longitude * 1e6)));
				isRequest = false;
				myLocationOverlay
						.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
		} 
			
				// Cleared on every fix, not only inside the branch above.
				isFirstLoc = false;

				// MYLOCATION_X holds latitude and MYLOCATION_Y longitude; the order button and the
				// info screen read them.
				UserData.getInstance().MYLOCATION_X=location.getLatitude();
				UserData.getInstance().MYLOCATION_Y=location.getLongitude();
				
				// Clearing drops the login keys, so the worker-list request carries only the three
				// keys below.
				map.clear();
				map.put("sX", locData.latitude+"");
				map.put("sY", locData.longitude+"");
				map.put("sHdNo", UserData.getInstance().HD_NO);

				try {
					
					// Unlike the marker and address below, the worker list is requested on every
					// fix.
					YYHUtil.downLoadAllString1(handler3, map,
							url8070);
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
				}
				// Example: time1 is 0 on the first fix, so the block runs. An elapsed time of
				// 29999 ms gives 0.99999 and is skipped; 30000 ms gives 1.0 and runs.
				long time2 = System.currentTimeMillis();

				Log.e("disp","***********"+(time2-time1));

				// 30초마다 한 번씩만 주소 검색과 마커 갱신
				if (time1 == 0 || (time2 - time1) / 30000.0 >= 1) {
					// Removes the location overlay and any worker overlay; workers return when the
					// pending reply is plotted.
					mMapView.getOverlays().clear();
					Log.e("disp",
							location.getLatitude() + " "
									+ location.getLongitude());
					// Reset before the search starts, so the next refresh is timed from this one.
					time1 = System.currentTimeMillis();

					// A new searcher is built each time, and from this point the long-press
					// handler can reverse-geocode with it.
					mkSearch = new MKSearch();
					mkSearch.init(mBMapManager, new MKSearchListener() {

						@Override
						public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
								int arg1) {
						}

						@Override
						public void onGetTransitRouteResult(MKTransitRouteResult arg0,
								int arg1) {

						}

						@Override
						public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
						}

						@Override
						public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
								int arg2) {
						}

						@Override
						public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
						}

						@Override
						public void onGetPoiDetailSearchResult(int arg0, int arg1) {

						}

						@Override
						public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
								int arg1) {
						}

						@Override
						public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
						}

					

						@Override
						public void onGetAddrResult(MKAddrInfo res, int arg1) { 
							// Only results whose type is 1 change the address fields; other
							// results leave the previous address in place.
							if (res != null && res.type == 1) {
								// 反地理编码：通过坐标点检索详细地址及周边poi
								if(res.poiList!=null && res.poiList.size() > 0){
								// The first nearby POI name, if any, is sent later as sArea5;
								// otherwise an empty string is used.
								UserData.getInstance().MAP_NAME=res.poiList.get(0).name;
								}else{
									UserData.getInstance().MAP_NAME="";
								}
								UserData.getInstance().MAP_SI=res.addressComponents.city;//시 
								UserData.getInstance().MAP_GU=res.addressComponents.district;//궁
								UserData.getInstance().MAP_DONG=res.addressComponents.street;//동
								UserData.getInstance().MAP_BUNJI=res.addressComponents.streetNumber;//번지
								
								// The four parts are joined with no separator to form the label
								// text.
								location_.setText(UserData.getInstance().MAP_SI+
										UserData.getInstance().MAP_GU+
										UserData.getInstance().MAP_DONG+
										UserData.getInstance().MAP_BUNJI);
								
								
							}
					}
						
					});// 设置反geo检索结果监听者

					// Built from the raw fix rather than locData, though both hold the same
					// coordinates here.
					mygp = new GeoPoint((int) (location.getLatitude() * 1000000),
							(int) (location.getLongitude() * 1000000));
					// The result arrives later in onGetAddrResult above.
					mkSearch.reverseGeocode(mygp); // 指定调用 MKSearch 反geo检索服务（这里不会触发地图移动
															// ）
					
					mMapView.getController().animateTo(mygp);
					
				
					
// 在图层上动态添加一个覆盖物 
					mymark = getResources().getDrawable(R.drawable.icon_gcoding);
					// 给创建一个覆盖物 
					my = new OverlayItem(mygp, "", "");
					// 给这个覆盖物设置样式
					my.setMarker(mymark);
					// Each refresh adds a new marker overlay, because the clear above removed the
					// earlier one.
					OverlayTest myov = new OverlayTest(mymark, mMapView);
					mMapView.getOverlays().add(myov);// 覆盖物集合，表示系统允许多个覆盖物
					myov.addItem(my);
					
			
					mMapView.refresh();
			}
		
			

		}// end to onReceiveLocation

			@Override
		public void onReceivePoi(BDLocation poiLocation) {
		} 

	}

    private View[] workerPop;
	private TextView[] workerPopText;
	// Maps a popup index to the worker at the same position in vWorkerList and opens its detail
	// screen.
	PopupClickListener popListener = new PopupClickListener() {
		@Override
		public void onClickedPopup(int index) {
			Intent intent = new Intent(MainActivity.this, WorkerDetailActivity.class);
			
			   // WorkerConf records the chosen index for the detail screen, which also gets the
			   // index as an extra.
			   UserData.getInstance().WorkerConf=index;
				Log.e("juli", UserData.getInstance().vWorkerList.get(index).getWorkerDis());
				intent.putExtra("juli", UserData.getInstance().vWorkerList.get(index).getWorkerDis());
				intent.putExtra("siji", UserData.getInstance().vWorkerList.get(index).getWorkerSabun());
				intent.putExtra("index", index);
				intent.putExtra("pageinfo", "main");
		
			startActivity(intent);
			
		}
	};
	// Plots one overlay with a marker for each worker in vWorkerList, in list order, so a tap
	// index equals a list index. Each marker is a bitmap snapshot of an inflated view showing
	// name, number and stars. It is drawn again when the worker's photo finishes loading.
	private void updateMapView() {
		// An empty list gives empty arrays and an overlay with no items, which is still added.
		size = UserData.getInstance().vWorkerList.size();
		OverlayTest_1 overlayTest = new OverlayTest_1(
				getResources().getDrawable(R.drawable.icon_gcoding), mMapView);

		drawable = new BitmapDrawable[size];
		View viewCache[] = new View[size];
		workerPop = new View[size]; 
		workerPopText = new TextView[size];
		ImageView image[] = new ImageView[size];
		TextView pingjia[] = new TextView[size];
		OverlayItem item[] = new OverlayItem[size];
		TextView number[]= new TextView[size];
         // Any worker in the reply counts as a successful login for onCreate's check.
         if(size>0){
        	 UserData.getInstance().login=true;
         }
         
		// The loop counter is the field i, so the callback below cannot read it; it captures n and
		// pop instead.
		for (i = 0; i < size; i++) {
			
			viewCache[i] = getLayoutInflater().inflate(
					R.layout.custom_text_view, null);
			workerPop[i] = viewCache[i].findViewById(R.id.popinfo);
			workerPopText[i] = ((TextView) viewCache[i]
					.findViewById(R.id.textcache));
			image[i] = (ImageView) viewCache[i]
					.findViewById(R.id.workerImg);
			pingjia[i] = (TextView) viewCache[i]
					.findViewById(R.id.pingjia);
			number[i] = (TextView) viewCache[i]
					.findViewById(R.id.sijinumber);
		
			workerPopText[i].setText(UserData.getInstance().vWorkerList.get(i).getWorkerName());
			number[i].setText(UserData.getInstance().vWorkerList.get(i).getWorkerSabun());
			// 사진은 백그라운드에서 받고, 들어오면 마커를 다시 그린다
			final int n = i;
			// The photo callback captures this view and index because i has moved on by the time
			// the image arrives.
			final View pop = workerPop[i];
			// On load, the popup view is snapshotted again with the photo and replaces the item's
			// marker.
			YYHUtil.loadImage(UserData.getInstance().vWorkerList.get(i).getWorkerImg(), image[i], new Runnable() {
				public void run() {
					item[n].setMarker(new BitmapDrawable(BMapUtil.getBitmapFromView(pop)));
					overlayTest.updateItem(item[n]);
					mMapView.refresh();
				}
			});
			 // Scores "1" to "5" map to that many filled stars out of five; any other value leaves
			 // the layout's default text.
			 if(UserData.getInstance().vWorkerList.get(i).getWorkerScore().equals("1")){
				 pingjia[i].setText("★☆☆☆☆");
	       }else if(UserData.getInstance().vWorkerList.get(i).getWorkerScore().equals("2")){
	    	   pingjia[i].setText("★★☆☆☆");
	       }else if(UserData.getInstance().vWorkerList.get(i).getWorkerScore().equals("3")){
	    	   pingjia[i].setText("★★★☆☆");
	       }else if(UserData.getInstance().vWorkerList.get(i).getWorkerScore().equals("4")){
	    	   pingjia[i].setText("★★★★☆");
	       }else if(UserData.getInstance().vWorkerList.get(i).getWorkerScore().equals("5")){
	    	   pingjia[i].setText("★★★★★");
	       }
			// This first snapshot is taken before the photo arrives, so the marker shows first
			// without it.
			bmps = BMapUtil.getBitmapFromView(workerPop[i]);
			drawable[i] = new BitmapDrawable(bmps);

			// WorkerX is latitude and WorkerY longitude; text that is not a number throws
			// NumberFormatException, which MyHandler3 catches.
			double x=new Double(UserData.getInstance().vWorkerList.get(i).getWorkerX());
    	    double y=new Double(UserData.getInstance().vWorkerList.get(i).getWorkerY());
			// Example: "31.2" becomes 31200000 GeoPoint units.
			workerLat = (int) (x * 1E6);
			workerLng = (int) (y * 1E6);
			geoPoint = new GeoPoint(workerLat,workerLng);
			item[i] = new OverlayItem(geoPoint, "", "");
			item[i].setMarker(drawable[i]);
			overlayTest.addItem(item[i]);
		}
		// The overlay is added once all items are in it, followed by a single refresh.
		mMapView.getOverlays().add(overlayTest);
		mMapView.refresh();
	}
	// These fields hold only the latest loop values and are not read outside updateMapView.
	private int workerLat;
	private int workerLng;
	private Bitmap bmps;
	private int size;
	private Drawable drawable[];
	private int i;
	
	// Checks Wi-Fi before mobile data and counts a network that is still connecting as online.
	private int getOnlineType(){
		  
		  try{ 
			   // getNetworkInfo returns null for a network type the device lacks, and the catch
			   // below turns that into NETWORK_NOT_AVAILABLE.
			   ConnectivityManager conMan = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);  
			   
		       //wifi
		       NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState(); 
		       
		       //if there is a network connection, retrieve data
		       if(wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING){
		        // Wi-Fi wins when both networks are up, though callers only test for
		        // NETWORK_NOT_AVAILABLE.
		        return NETWORK_WIFI; 
		       }
		       
			   //mobile 3G Data Network
		       NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		       
		       if(mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING){
		        return NETWORK_MOBILE; 
		       }
		       
			  }catch(NullPointerException e){
				  // Logs the numeric value 0 before returning.
				  Log.e("net", NETWORK_NOT_AVAILABLE+"");
				  return NETWORK_NOT_AVAILABLE; 
			  
			  }
		  Log.e("net", NETWORK_NOT_AVAILABLE+"");
		  return NETWORK_NOT_AVAILABLE; 

		 }
	

	// Applies the location options and starts the client; msg is ignored, so the start-up and
	// error messages act the same.
	class HandlerCallback1 implements Handler.Callback {

		@Override
		public boolean handleMessage(android.os.Message msg) {
			// 注册定位事件
			mLocClient.registerLocationListener(myListener);
			// The listener was already registered in onCreate, and registering it again here
			// happens on each message.
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02
			// Scan interval in milliseconds, so fixes, and the worker request each one sends, may
			// come about twice a second.
			option.setScanSpan(500);
			
			// Asks for an immediate fix as well as the periodic ones.
			mLocClient.requestLocation();
			mLocClient.setLocOption(option);
			mLocClient.start();

			

			// Resets the zoom each time this runs, including after a failed request.
			mMapView.getController().setZoom(13);

			// 修改定位数据后刷新图层生效
			mMapView.refresh();
			return true;
		}

	}

	// Overlay for the single position marker. Taps on the map pass through, and taps on the item
	// are consumed with no action.
	class OverlayTest extends ItemizedOverlay<OverlayItem> {

		public OverlayTest(Drawable mark, MapView mapView) {
			super(mark, mapView);
		}

		
		/**
		 * Returning false after the base call leaves the tap for other overlays and listeners.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			super.onTap(pt, mapView);
			
			return false;
		}
		
		
		/**
		 * Consumes the item tap without opening anything.
		 */
		@Override
		protected boolean onTap(int arg0) {   
			return true; 
		}
	}
	



	
	
	// Same tap handling as OverlayTest; it is not built anywhere in this activity.
	class OverlayTest_siji extends ItemizedOverlay<OverlayItem> {

		public OverlayTest_siji(Drawable mark, MapView mapView) {
			super(mark, mapView);
		}

		
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			super.onTap(pt, mapView);
			
			return false;
		}
		
		
		@Override
		protected boolean onTap(int arg0) {   
			return true; 
		}
	}
	
	
	// Worker overlay; item indices match vWorkerList positions because updateMapView adds items in
	// list order.
	class OverlayTest_1 extends ItemizedOverlay<OverlayItem> {
		public OverlayTest_1(Drawable mark, MapView mapView) {
			super(mark, mapView);
		}

		
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			super.onTap(pt, mapView);
			return false;
		}
		
		
		/**
		 * Opens the tapped worker's detail screen, or the connection-error screen when
		 * getOnlineType finds no network.
		 */
		@Override
		protected boolean onTap(int index) {    
			   
			   // Set before the network check, so it changes even when the error screen opens.
			   UserData.getInstance().WorkerPage=1;
			netstate=getOnlineType();
				  if(netstate==NETWORK_NOT_AVAILABLE){
					  Intent intent = new Intent(MainActivity.this,Err_Connection.class);
					  intent.putExtra("page", "main");
					  startActivity(intent);
				  }else{
					  
				   Intent intent = new Intent(MainActivity.this, WorkerDetailActivity.class);
				   
				   Log.e("index", index+"");
				   
				   // The detail screen receives the index through WorkerConf and the distance and
				   // number as extras.
				   UserData.getInstance().WorkerConf=index;
		     	   intent.putExtra("pageinfo", "main");
				   intent.putExtra("juli", UserData.getInstance().vWorkerList.get(index).getWorkerDis());
				   intent.putExtra("siji", UserData.getInstance().vWorkerList.get(index).getWorkerSabun());
		          startActivity(intent);
				  }
			
			return true; 
		}
	}
	// Handles the login reply started in onCreate and hides the indicator on every path.
	class HandlerCallback2 implements Handler.Callback {

		@Override
		public boolean handleMessage(android.os.Message msg) { 

			// 1 carries the reply text; -1 means the request could not be sent.
			if (msg.what == 1) {
				
				loginChk(((String) msg.obj).getBytes());
				
				// Failed login only hides the indicator; the screen stays and no retry is made.
				if (!isSuc) {
					mDialog.hide();
					return true;
				} else {
					isSuc = false;
				}

			} else if (msg.what == -1) {

				// Both -1 paths in onCreate lead here, so any send failure opens the error screen.
				Intent intent = new Intent(MainActivity.this,Err_Connection.class);
				intent.putExtra("page", "main");
				startActivity(intent);
			}
			mDialog.hide();
			return true;

		}

	}
	
	// Shows the order reply in a dialog, trimming a status prefix when the reply starts with "00".
	class HandlerCallback4 implements Handler.Callback {

		@Override
		public boolean handleMessage(android.os.Message msg) {
			
			
			// Concatenation turns a null obj into the text "null" instead of throwing.
			String m = msg.obj + "";
			// Example: a reply "00,OK" shows "OK", because substring(3) drops the two-digit code
			// and the character after it.
			if(m.substring(0, 2).equals("00")){
				 new AlertDialog.Builder(MainActivity.this)
	  			.setTitle("提示")
	  			.setMessage(m.substring(3)) 
	  			.setNegativeButton("确认", null)
	  			.show();

			}else{
				// Any other reply is shown in full.
				new AlertDialog.Builder(MainActivity.this)
				.setTitle("提示")
				.setMessage(m) 
				.setNegativeButton("确认", null)
				.show();

			}
			
			return false;

		}

	}
	
	// Parses a worker-list reply into vWorkerList and plots it. The first field is the count, and
	// each worker row has ten columns.
	class MyHandler3 implements Handler.Callback{


		@Override
		public boolean handleMessage(android.os.Message msg){

			try { 

			
			       if (msg.what == 1) { // getting data
			    	   Log.e("aaa", msg.obj.toString());
				// The reply is turned back into bytes and split using GB.
				String[] resultString = YYHUtil.byteArreyToStringArray(((String) msg.obj).getBytes(), 0, ((String) msg.obj).getBytes().length ,GB);
				// A count that is not a number throws NumberFormatException, and the catch below
				// returns false.
				int nCnt = Integer.parseInt(resultString[0]);
				// Rows start at index 2 of the split array; the loop below reads columns 0 to 9 of
				// each row.
				String sTmp[][] = YYHUtil.stringArrayToDoubleStringArray(resultString, 2, 10);
		
				// Cleared before the "0" check, so a reply of "0" empties the list and leaves the
				// old markers on the map.
				UserData.getInstance().vWorkerList.clear();
				if(!"0".equals(msg.obj)){
					String sUrl;
					Worker worker;
					// Bounded by both the stated count and the rows parsed, so a count larger than
					// the data does not read past the end.
					for (int i = 0; i < nCnt && i < sTmp.length; i++) {

						worker = new Worker();
						// Column 0 equal to "y" picks a photo URL built from column 1; any other
						// value uses the placeholder image.
						if (sTmp[i][0].equals("y")) {
					
							// The folder is the sixth character of column 1, so "ABCDE7XY" selects
							// "7".
							sUrl ="http://www.driver-service.example/img/"+sTmp[i][1].substring(5, 6)+"/"+sTmp[i][1]+"_S.JPG";
				
							worker.setWorkerImg(sUrl);

						} else {
							sUrl = "http://www.driver-service.example/img/no-image.PNG";
							worker.setWorkerImg(sUrl);

						}
						
						// Columns 1 to 9 are copied in this fixed order, so the server's column
						// layout must match.
						worker.setWorkerSabun(sTmp[i][1]);
						worker.setWorkerName(sTmp[i][2]);
						worker.setWorkerSum(sTmp[i][3]);
						worker.setWorkerScore(sTmp[i][4]);
						worker.setWorkerCun(sTmp[i][5]);
						worker.setWorkerX(sTmp[i][6]);
						worker.setWorkerY(sTmp[i][7]);
						worker.setWorkerDis(sTmp[i][8]);
						worker.setWorkerGB(sTmp[i][9]);

						UserData.getInstance().vWorkerList.add(worker);
						
					}
					
					
					// Runs only after the whole list is rebuilt, so marker indices match list
					// positions.
					updateMapView();

				}
				
			}

		} catch (NumberFormatException e) {

			// Only NumberFormatException is caught here; returning false reports the message as
			// not handled.
			Log.e("teg", e.getMessage(), e);

			return false;
		}

		return true;

		}
		
	};
	
	// The handler fields are set when the object is built, before onCreate runs, so handler
	// already exists here.
	private void init() {
		handler.sendEmptyMessage(0);
	}
	
	// Field initialisers run before onCreate, so every Handler exists before the first request is
	// sent.
	private Handler handler = new Handler(new HandlerCallback1());
	private Handler handler4= new Handler(new HandlerCallback4());
	private Handler handler2 = new Handler(new HandlerCallback2());
	
	// Parses the login reply. A leading space in the first field means failure; otherwise eleven
	// fields are copied into UserData in a fixed order.
	private void loginChk(byte[] data) {
		String[] resultString = Util.byteArreyToStringArray(data, 0,
				data.length, GB);
		// Only the first character of the first field is tested.
		if (!resultString[0].substring(0, 1).equals(" "))// 성공
		{		
			isSuc = true;
			int i = 0;
			// The order matters: HD_NO, the last field, is sent with every worker-list request,
			// and KEY_NUMBER is dialled by the call button.
			UserData.CU_SEQ = resultString[i++];
			UserData.getInstance().MILEAGE = resultString[i++];
			UserData.KEY_NUMBER=resultString[i++];
			UserData.getInstance().CMP_NO= resultString[i++];
			UserData.getInstance().CORP_NM = resultString[i++];
			UserData.getInstance().DEPT_NM = resultString[i++];
			UserData.getInstance().CU_NAME = resultString[i++];
			UserData.getInstance().CB_YN= resultString[i++];
			UserData.getInstance().CB_CODE = resultString[i++];
			UserData.getInstance().CB_MILEAGE= resultString[i++];
			UserData.getInstance().HD_NO = resultString[i++];
		} else {
			// Failure leaves every UserData field as it was before.
			isSuc = false;
		}
	}
	
	// The map view needs onResume and onPause forwarded to it for its rendering to follow the
	// activity's lifecycle.
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// Stops the location updates before the cache is cleared and the process is ended.
		if (mLocClient != null)

		mLocClient.stop();
		// null makes clearApplicationCache start from the app's cache directory.
		clearApplicationCache(null);
		// Ends this app's process from within onDestroy.
		android.os.Process.killProcess(android.os.Process.myPid());
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	// Static, so it keeps no reference to the activity; toasts use the application context.
	static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Shows a long toast only for codes 2 and 3; any other code does nothing.
			if (iError == 2) {
				Toast.makeText(CtmtVer3Application.getInstance()
						.getApplicationContext(),
						"您的网络出错啦！",
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(CtmtVer3Application.getInstance()
						.getApplicationContext(), "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
		}
	}
	

	/**
	 * APP정지、 끝내기 처리
	 */

	@Override
	public void onBackPressed() {
		

		// The dialog cannot be cancelled with back or an outside tap, so one of the two buttons
		// must be chosen.
		AlertDialog.Builder exit = new AlertDialog.Builder(this);
		exit.setMessage(R.string.exit).setCancelable(false)
		.setPositiveButton(R.string.txt_basic_01, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
				// Moves the task to the background and then finishes, which leads to onDestroy
				// ending the process.
				moveTaskToBack(true);
				finish();
			}

		   })
		.setNegativeButton(R.string.txt_basic_02, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alert = exit.create();
		alert.show();

	   }
	
       //캐쉬 청소
	/**
	 * Delete the files under a directory. 
	  * @param dir the destination: it must be a directory.
	  */
	 public void clearApplicationCache(File dir)
	 {
	  // A null argument means the app's cache directory, which is the only way onDestroy calls
	  // this.
	  if (dir == null) {
	   dir = getCacheDir();
	   
	  }
	  
	  // getCacheDir can return null, and then nothing is deleted.
	  if (dir == null) {
	   return;
	  } 
	  
	  // listFiles returns null for a path that is not a readable directory; the loop then throws
	  // inside the try, and the catch ignores it.
	  File[] children = dir.listFiles();
	  try 
	  {
	   
	   // Session cookies are removed again at each level of recursion.
	   CookieManager cookieManager = CookieManager.getInstance();
	   cookieManager.removeSessionCookie();
	  
	   
	   // Files are deleted depth-first; the directories themselves are kept.
	   for (int i = 0; i < children.length; i++) {
	    if(children[i].isDirectory()) {
		    clearApplicationCache(children[i]);
	    }else {
	     // A failed delete returns false and is not checked.
	     children[i].delete();
	    }
	    
	   }
	  }  
	  catch(Exception e){ }
	 }

	 
	 
	// Dispatches the menu and map buttons. Most open another screen; beacha builds and posts an
	// order.
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {

		case R.id.call:
			Intent intent_call ;
			// networkCheck is set before leaving for the dialer, split or web screens.
			UserData.getInstance().networkCheck=true;
			// Dials KEY_NUMBER from the login reply; ACTION_CALL places the call without the
			// dialer's confirmation and needs the call permission.
			intent_call = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+UserData.KEY_NUMBER));  
			startActivity(intent_call);	
			break; 
		// Opens or closes the right drawer that was set in onCreate.
		case R.id.setting:
			slideMenu.toggleRightDrawer();
			break;

		case R.id.workerpage:
			Intent intent = new Intent(this, WorkerActivity.class);

			startActivity(intent);
             
			break;
		// The next fix will recentre the map, as isFirstLoc did at start-up.
		case R.id.mylocation:
			requestLocClick();
			break;

		case R.id.reservation:
			Intent intent2 = new Intent(this, ReservationActivity.class);

			startActivity(intent2);

			break;
	
		// Builds an order from the current position, address and destination fields and posts it
		// to new_Insert; the reply goes to handler4.
		case R.id.beacha:
				// Clearing drops the worker-list keys so only order keys are sent.
				map.clear();
				// With no network this only opens the error screen and sends nothing.
				netstate=getOnlineType();
				  if(netstate==NETWORK_NOT_AVAILABLE){
				  Intent intent5 = new Intent(this,Err_Connection.class);
				  startActivity(intent5);
				
			   }else{
				   
					   //기사가 없거나 또는 거리가 3키로미터 넘으면 항상 프론트로 직접 콜하게 한다. 
					if((UserData.getInstance().vWorkerList.size()==0)||Double.valueOf(UserData.getInstance().vWorkerList.get(0).getWorkerDis())>3){	   
				   // Example: an empty list or a first worker at distance "3.1" take this branch
				   // with empty distance and worker number; "3.0" or "2.5" take the else branch
				   // with that worker.
				   map.put("sPhone",UserData.getInstance().PHONE_NUMBER);
				   map.put("sCuSeq",UserData.getInstance().CU_SEQ);
				   map.put("sBrNo", UserData.getInstance().BR_NO);
				   //주문 종류
				   map.put("sType", "1");
				    //출발지 x *
				   map.put("sX", UserData.getInstance().MYLOCATION_X+"");
				   //출방지 y*
				   map.put("sY", UserData.getInstance().MYLOCATION_Y+"");
				   
				   map.put("sArea1",  UserData.getInstance().MAP_SI);
				   map.put("sArea2",  UserData.getInstance().MAP_GU);
				   map.put("sArea3",  UserData.getInstance().MAP_DONG);
				   map.put("sArea4",  UserData.getInstance().MAP_BUNJI);
				   map.put("sArea5",  UserData.getInstance().MAP_NAME);
				   
				   map.put("sChargeType", "0");
				   
				   map.put("sCbCode", UserData.getInstance().CB_CODE);
				  
				   map.put("sCustType", UserData.getInstance().CU_TYPE+"");
				   
				  // Twelve digits at minute precision; the locale affects only digit formatting
				  // here.
				  SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmm", Locale.CHINA);
			     
					Date currentTime = new Date();
					 
					String dTime = formatter.format(currentTime);
				   map.put("sDate", dTime);
				   
				   map.put("sCallsu", "1");
				   
				   //목적지 area1*
				   map.put("sEDArea1",  UserData.getInstance().END_MAP_SI);
				   map.put("sEDArea2",  UserData.getInstance().END_MAP_GU);
				   map.put("sEDArea3",  UserData.getInstance().END_MAP_DONG);
				   map.put("sEDArea4",  UserData.getInstance().END_MAP_BUNJI);
				   map.put("sEDArea5",  UserData.getInstance().END_MAP_NAME);
				   //목적지 x*
				   map.put("sEDX", "" );
				   //목적지 y*
				   map.put("sEDY", "");
				    
				   map.put("sCharge", "0");
				   //거리
				   map.put("sDistance", "");
				   //기사번호
				   map.put("sWkSabun","");
				 
				   
					   
					   // Sends asynchronously; the result is shown by HandlerCallback4.
					   YYHUtil.downLoadAllString1(handler4, map,
								new_Insert);

				   
					} else {
						// Same keys as the branch above, except sDistance and sWkSabun come from
						// the first worker in the list.
						map.put("sPhone",UserData.getInstance().PHONE_NUMBER);
						   map.put("sCuSeq",UserData.getInstance().CU_SEQ);
						   map.put("sBrNo", UserData.getInstance().BR_NO);
						   //주문 종류
						   map.put("sType", "1");
						    //출발지 x *
						   map.put("sX", UserData.getInstance().MYLOCATION_X+"");
						   //출방지 y*
						   map.put("sY", UserData.getInstance().MYLOCATION_Y+"");
						   
						   map.put("sArea1",  UserData.getInstance().MAP_SI);
						   map.put("sArea2",  UserData.getInstance().MAP_GU);
						   map.put("sArea3",  UserData.getInstance().MAP_DONG);
						   map.put("sArea4",  UserData.getInstance().MAP_BUNJI);
						   map.put("sArea5",  UserData.getInstance().MAP_NAME);
						   
						   map.put("sChargeType", "0");
						   
						   map.put("sCbCode", UserData.getInstance().CB_CODE);
						  
						   map.put("sCustType", UserData.getInstance().CU_TYPE+"");
						   
						  SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmm", Locale.CHINA);
					     
							Date currentTime = new Date();
							 
							String dTime = formatter.format(currentTime);
						   map.put("sDate", dTime);
						   
						   map.put("sCallsu", "1");
						   
						   //목적지 area1*
						   map.put("sEDArea1",  UserData.getInstance().END_MAP_SI);
						   map.put("sEDArea2",  UserData.getInstance().END_MAP_GU);
						   map.put("sEDArea3",  UserData.getInstance().END_MAP_DONG);
						   map.put("sEDArea4",  UserData.getInstance().END_MAP_BUNJI);
						   map.put("sEDArea5",  UserData.getInstance().END_MAP_NAME);
						   //목적지 x*
						   map.put("sEDX", "" );
						   //목적지 y*
						   map.put("sEDY", "");
						   //기사가 있을때
						    
						   map.put("sCharge", "0");
						   //거리
						   map.put("sDistance", UserData.getInstance().vWorkerList.get(0).getWorkerDis());
						   //기사번호
						   map.put("sWkSabun",UserData.getInstance().vWorkerList.get(0).getWorkerSabun());
						 
						   
							   
							   // This send also replies to handler4.
							   YYHUtil.downLoadAllString1(handler4, map,
										new_Insert);

				}
			   
				
			  }
			
			break;
			
		case R.id.gift: 
			Intent intent4 = new Intent(this, Gift.class);
			startActivity(intent4);
			break;
			
		case R.id.myinfo:

			// The current latitude and longitude are passed as double extras.
			Intent intent3 = new Intent(this, MyinfoActivity.class);
			intent3.putExtra("lat", UserData.getInstance().MYLOCATION_X);
			intent3.putExtra("lng", UserData.getInstance().MYLOCATION_Y);
			
			startActivity(intent3);

			break;

		case R.id.split:
			UserData.getInstance().networkCheck=true;
			// SplitActivity opens with no extras; networkCheck is set first, as for the call and
			// web screens.
			Intent intent21 = new Intent(this, SplitActivity.class);
			startActivity(intent21);
			break;
		
		case R.id.suggestion:
			startActivity(new Intent(this, ProposalActivity.class));
			break;
	
		case R.id.introduction:
			String url="http://web.driver-service.example/mobile/branchB1067.html";
			Log.e("introduction", url);
			UserData.getInstance().networkCheck=true;
			// Both web pages use the same screen, which takes the page and its title as extras.
			Intent intent23= new Intent(this, WebActivity.class);
			intent23.putExtra("url", url);
			intent23.putExtra("title", "公司介绍");
			startActivity(intent23);
			
			break;
		case R.id.money:
			String url2="http://web.driver-service.example/mobile/branchB1067_money.html";
			Log.e("money", url2);
			UserData.getInstance().networkCheck=true;
			Intent intent24= new Intent(this, WebActivity.class);
			intent24.putExtra("url", url2);
			intent24.putExtra("title", "价格表");
			startActivity(intent24);
			
			
			break;
		default:
			break; 
		} 

	}
	
	/**
	 * 定位图层自定义
	 */
	public class locationOverlay extends MyLocationOverlay{

		/**
		 * A MyLocationOverlay bound to the main map; only its tap handling changes.
		 */
		public locationOverlay(MapView mapView) {
			
			super(mapView);
			
		}
		/**
		 * Returning true consumes taps on the position marker, so no popup is shown.
		 */
		@Override 
		protected boolean dispatchTap() {
			return true;
		}

	}
	
	/**
	 * 手动定位请求
	 */
	public void requestLocClick() {
		// The flag must be set before the request so the resulting fix recentres the map.
		isRequest = true;
		mLocClient.requestLocation();
	}
	
	
	
	
}
