/*
 * Lets the user pick a trip's end point by long-pressing a Baidu map centred on their stored
 * location. A long press starts a reverse-geocode through MKSearch and shows a loading indicator.
 * The address callback writes the coordinates, address parts and place name into the shared
 * UserData singleton, then asks for confirmation in a dialog. Confirming sets END_SETTING and
 * opens ReservationActivity with getChk 1. Back clears END_SETTING and returns to
 * ReservationActivity or MyinfoActivity, depending on the launching intent's destSetting extra.
 */
package garbevex.skygo.b1007;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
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

import garbevex.data.UserData;
import garbevex.qiaoe.b1067.R;
import garbevex.util.Indicator;

public class MyEndMapActivity extends Activity
{
	private MapController bMapCon;
	private Indicator indicator;
	/**
	 * Kept so onBackPressed can read the destSetting extra and choose where back leads.
	 */
	private Intent whats;
	private String selectLocation;	//	사용자가 지정한 위치 이름

	/**
	 * Only long presses act; single and double taps do nothing.
	 */
	MKMapTouchListener mapTouchListener = new MKMapTouchListener()
	{
		@Override
		public void onMapClick(GeoPoint point)
		{

		}

		@Override
		public void onMapDoubleClick(GeoPoint point)
		{

		}

		@Override
		public void onMapLongClick(GeoPoint pt)
		{
			// The result arrives later in onGetAddrResult, which hides the indicator shown next.
			mSearch.reverseGeocode(pt);	//	좌표를 통해 주소 추출
			indicator.show();					//	로딩 표시 시작
		}
	};

  /**
   * Start centre in integer microdegrees, built from the stored location in onCreate.
   */
  private	GeoPoint geoPt;
	private	MapView				mapView;
	private	MKSearch			mSearch;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        indicator = new Indicator(this);
        whats	=	getIntent();	//	호출한 인텐트 보관

        // Degrees are scaled by 1E6 and truncated to the integer microdegrees GeoPoint takes, with
        // MYLOCATION_X as latitude; for example, 37.5665 becomes 37566500.
        geoPt = new GeoPoint((int)(UserData.getInstance().MYLOCATION_X *  1E6),(int)(UserData.getInstance().MYLOCATION_Y  *  1E6));
        setContentView(R.layout.mapview_activity);

        mapView = ((MapView) findViewById(R.id.bmapsView));
        bMapCon = mapView.getController();

        mapView.setBuiltInZoomControls(true);	//	줌 컨트롤 표시
      	bMapCon.setZoom(15.0F);
     	bMapCon.setCenter(geoPt);
      mapView.regMapTouchListner(mapTouchListener);	//	맵 터치 리스너 등록

        mSearch	=	new MKSearch();
        CtmtVer3Application app  = new CtmtVer3Application();
	      // A map manager is created and initialized only when the application object holds none;
	      // mSearch is then bound to it with a listener whose only working callback is the address
	      // result.
	      if (app.mBMapManager == null)
	      {
	          app.mBMapManager = new BMapManager(getApplicationContext());
	          app.mBMapManager.init(new CtmtVer3Application.MyGeneralListener());
	      }
	      mSearch.init(app.mBMapManager, new MKSearchListener()
	      {
					@Override
					public void onGetPoiDetailSearchResult(int result, int iError)
					{

					}

					@Override
					public void onGetAddrResult(MKAddrInfo res, int error)
					{
						String str = null;
						// On error the indicator is hidden and a toast reports the error number.
						if (error != 0)
						{
							indicator.hide();
							str	=  String.format("错误号：%d", error);	//	에러 번호를 반환함
							Toast.makeText(MyEndMapActivity.this, str, Toast.LENGTH_LONG).show();
						}

						else if(res != null && res.type == 1 && !UserData.getInstance().END_SETTING)
						{
							// Microdegrees back to degrees, for example 37566500 / 1E6 = 37.5665,
							// so END_MAP_X holds latitude and END_MAP_Y holds longitude.
							UserData.getInstance().END_MAP_X 			= res.geoPt.getLatitudeE6() / 1E6; 	//	위도 값
							UserData.getInstance().END_MAP_Y 			= res.geoPt.getLongitudeE6() / 1E6; 	//	경도 값
							UserData.getInstance().END_MAP_SI 		= res.addressComponents.city;				//	지역 값(시)
							UserData.getInstance().END_MAP_GU 		= res.addressComponents.district;		//	지역 값(구)
							UserData.getInstance().END_MAP_DONG		= res.addressComponents.street;			//	지역 값(동)
							UserData.getInstance().END_MAP_BUNJI	= res.addressComponents.streetNumber;	// 지역 값(번지)
							// END_MAP_NAME is cleared when there is no POI.
							if(res.poiList != null && res.poiList.size() > 0)
							{
								//	POI가 있으면 첫 번째 POI 이름 사용
								UserData.getInstance().END_MAP_NAME		= res.poiList.get(0).name;
								selectLocation = res.poiList.get(0).name;
							}
							else
							{
								UserData.getInstance().END_MAP_NAME		= "";
								// Without a POI, the dialog shows the full address string instead
								// of a place name.
								selectLocation = res.strAddr;
							}

							indicator.hide();	//	로딩 표시 종료

							// The dialog cannot be cancelled, and the choice is committed to
							// END_SETTING only by the positive button; the UserData fields above
							// are already overwritten either way.
							AlertDialog.Builder exit  = new AlertDialog.Builder(MyEndMapActivity.this);
          		exit.setTitle(R.string.txt_basic_00);
          		exit.setMessage(selectLocation).setCancelable(false).setPositiveButton(R.string.txt_basic_01, new  DialogInterface.OnClickListener()
          		{
          			public void onClick(DialogInterface dialog, int which)
          			{
          				// Marks the end point as confirmed, so later lookups no longer overwrite
          				// it, then returns to the reservation screen flagged with getChk 1.
          				UserData.getInstance().END_SETTING  =	true;
          				startActivity(new Intent(MyEndMapActivity.this, ReservationActivity.class).putExtra("getChk", 1));
          				finish();
          			}
          		}).setNegativeButton(R.string.txt_basic_02, new DialogInterface.OnClickListener()
          		{
          			// Declining only closes the dialog; the written values stay until another long
          			// press replaces them.
          			public void onClick(DialogInterface dialog, int which)
          			{

          			}
          		});

          		AlertDialog alert = exit.create();	alert.show();
						}
					}

					@Override
					public void onGetPoiResult(MKPoiResult res, int type, int iError)
					{

					}

					@Override
					public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error)
					{

					}

					@Override
					public void onGetTransitRouteResult(MKTransitRouteResult res, int error)
					{

					}

					@Override
					public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error)
					{

					}

					@Override
					public void onGetBusDetailResult(MKBusLineResult result, int iError)
					{

					}

					@Override
					public void onGetSuggestionResult(MKSuggestionResult res, int error)
					{

					}

					@Override
					public void onGetShareUrlResult(MKShareUrlResult result, int arg1,	int error)
					{

					}
	    });
    }

    /**
     * Back always clears END_SETTING, so a confirmed end point can be replaced on the next visit;
     * the destSetting extra, false when absent, picks the target screen.
     */
    @Override
    public void onBackPressed()
    {
    	if(whats.getBooleanExtra("destSetting", false))
    	{
    		UserData.getInstance().END_SETTING  =	false;
    		Intent intent	=	new Intent(MyEndMapActivity.this, ReservationActivity.class);
    		intent.putExtra("getChk", 1);
    		startActivity(intent);
    		finish();
    	}
    	else
    	{
    		UserData.getInstance().END_SETTING  =	false;
    		Intent myinfoIntent	=	new Intent(MyEndMapActivity.this, MyinfoActivity.class);
    		startActivity(myinfoIntent);
    		finish();
    	}
    }

		@Override
		protected void onResume()
		{
			super.onResume();
			// The MapView follows the activity lifecycle, resumed here and destroyed in onDestroy
			// before the superclass call.
			mapView.onResume();
		}

		@Override
		protected void onDestroy()
		{
			mapView.destroy();
			super.onDestroy();
		}
}
