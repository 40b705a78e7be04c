/*
 * Lets the user pick a home location by long-pressing a Baidu map centred on their stored
 * location. A long press starts a reverse-geocode through MKSearch. Its address callback pans the
 * map to the found point, writes its coordinates, address parts and place name into the UserData
 * singleton, and asks for confirmation. Confirming sets HOME_END_SETTING and closes the activity;
 * pressing back clears that flag and closes. Failed lookups show the error number in a toast.
 */
package garbevex.skygo.b1007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

@SuppressLint("DefaultLocale")
public class MyHomeActivity extends Activity
{
	private MapController bMapCon;
	private String selectLocation;	//	사용자가 지정한 위치 이름

	/**
	 * Only long presses are handled, and the lookup result arrives asynchronously in
	 * onGetAddrResult.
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
			mSearch.reverseGeocode(pt);	//	좌표를 통해 주소 추출
		}
	};

  private	GeoPoint geoPt;
	private	MapView				mapView;
	private	MKSearch			mSearch;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Degrees to integer microdegrees, latitude first; for example, 31.2304 becomes 31230400.
        geoPt = new GeoPoint((int)(UserData.getInstance().MYLOCATION_X *  1E6),(int)(UserData.getInstance().MYLOCATION_Y  *  1E6));

        setContentView(R.layout.mapview_activity);
        mapView = ((MapView) findViewById(R.id.bmapsView));
        bMapCon = mapView.getController();

        mapView.setBuiltInZoomControls(true);	//	줌 컨트롤 표시
        bMapCon.setZoom(15.0F);
      	bMapCon.setCenter(geoPt);
        mapView.regMapTouchListner(mapTouchListener);	//	맵 터치 리스너 등록

        mSearch	=	new MKSearch();
        // The search is bound to a new map manager; of the listener's callbacks, only the address
        // result does anything.
        mSearch.init(new BMapManager(getApplicationContext()), new MKSearchListener()
        {

  				@Override
  				public void onGetAddrResult(MKAddrInfo res, int error)
  				{
  					// A null result with error 0 also falls to the else branch and toasts error
  					// number 0.
  					if(error == 0 && res != null)
  					{
  						// The map pans to the found point for any successful result, before the
  						// type check.
  						MapController mMapController = mapView.getController();
  						mMapController.animateTo(res.geoPt);

  						// Only type 1 results are stored and confirmed; other types just move the
  						// map.
  						if(res.type == 1)
  						{
  							// Microdegrees back to degrees, for example 31230400 / 1E6 = 31.2304,
  							// so HOME_MAP_X holds latitude and HOME_MAP_Y holds longitude.
  							UserData.getInstance().HOME_MAP_X		= res.geoPt.getLatitudeE6() / 1E6; 				//	위도 값
  							UserData.getInstance().HOME_MAP_Y		= res.geoPt.getLongitudeE6() / 1E6; 			//	경도 값
  							UserData.getInstance().HOME_MAP_SI 		= res.addressComponents.city;							//	지역 값(시)
  							UserData.getInstance().HOME_MAP_GU 		= res.addressComponents.district;					//	지역 값(구)
  							UserData.getInstance().HOME_MAP_DONG	= res.addressComponents.street;						//	지역 값(동)
  							UserData.getInstance().HOME_MAP_BUNJI	= res.addressComponents.streetNumber;			// 	지역 값(번지)

  							// HOME_MAP_NAME is cleared when there is no POI.
  							if(res.poiList != null && res.poiList.size() > 0)
  							{
  								//	POI가 있으면 첫 번째 POI 이름 사용
  								UserData.getInstance().HOME_MAP_NAME		= res.poiList.get(0).name;
  								selectLocation = res.poiList.get(0).name;
  							}
  							else
  							{
  								UserData.getInstance().HOME_MAP_NAME		= "";
  								// Without a POI, the dialog shows the full address string.
  								selectLocation = res.strAddr;
  							}

	          		// The choice is committed only by the positive button of this dialog, which
	          		// cannot be cancelled; the UserData fields are already overwritten either way.
	          		AlertDialog.Builder exit  = new AlertDialog.Builder(MyHomeActivity.this);
	          		exit.setTitle(R.string.txt_basic_00);
		        		exit.setMessage(selectLocation).setCancelable(false).setPositiveButton(R.string.txt_basic_01, new  DialogInterface.OnClickListener()
		        		{
		        			public void onClick(DialogInterface dialog, int which)
		        			{
		        				// Flags the home location as set, then returns to whichever
		        				// activity started this one.
		        				UserData.getInstance().HOME_END_SETTING  =	true;
		        				finish();
		        			}
		        		}).setNegativeButton(R.string.txt_basic_02, new DialogInterface.OnClickListener()
		        		{
		        			// Declining keeps the map open for another long press, which
		        			// overwrites the stored values again.
		        			public void onClick(DialogInterface dialog, int which)
		        			{

		        			}
		        		});

		        	AlertDialog alert = exit.create();	alert.show();
    				}
  					}
  					else
  					{
  						String str  =  String.format("错误号：%d", error);
  						Toast.makeText(MyHomeActivity.this, str, Toast.LENGTH_LONG).show();
  					}
  			}

				@Override
				public void onGetBusDetailResult(MKBusLineResult result, int iError)
				{

				}

  			@Override
  			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error)
  			{

  			}

				@Override
				public void onGetPoiDetailSearchResult(int type, int iError)
				{

				}

				@Override
				public void onGetPoiResult(MKPoiResult res, int type, int error)
				{

				}

				@Override
				public void onGetShareUrlResult(MKShareUrlResult result, int type, int error)
				{

				}

  			@Override
  			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error)
  			{

  			}

				@Override
				public void onGetSuggestionResult(MKSuggestionResult res, int arg1)
				{

				}

				@Override
				public void onGetTransitRouteResult(MKTransitRouteResult res, int error)
				{

				}

  		});
    }

    /**
     * Back always clears HOME_END_SETTING, even after values were written, then closes the
     * activity.
     */
    @Override
    public void onBackPressed()
    {
    	UserData.getInstance().HOME_END_SETTING  =	false;
    	finish();
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
    	// Keeps the MapView in step with the activity lifecycle; onDestroy releases it before the
    	// superclass call.
    	mapView.onResume();
    }

		@Override
		protected void onDestroy()
		{
			mapView.destroy();
			super.onDestroy();
		}
}
