/* Stand-in for the Baidu map SDK v2 (not served by any registry): only the members this app calls. */
package com.baidu.mapapi.search;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches: reverseGeocode hands on to Android's Geocoder, drivingSearch answers one plan of the
 * straight-line distance. Results reach the listener on the main thread.
 */
public class MKSearch {
	private static final int ERROR_RESULT_NOT_FOUND = 100;

	private Context mContext;
	private MKSearchListener mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public boolean init(BMapManager manager, MKSearchListener listener) {
		mContext = manager.getContext();
		mListener = listener;
		return true;
	}

	public int reverseGeocode(GeoPoint pt) {
		final MKAddrInfo info = new MKAddrInfo();
		int nError = ERROR_RESULT_NOT_FOUND;
		try {
			// The Geocoder lookup blocks the calling thread until it answers, unlike the SDK,
			// whose searches return at once. Here only the listener call waits for the main
			// thread, and any failure is swallowed into error 100.
			List<Address> list = new Geocoder(mContext).getFromLocation(pt.getLatitudeE6() / 1E6, pt.getLongitudeE6() / 1E6, 1);
			if (list != null && !list.isEmpty()) {
				Address address = list.get(0);
				info.type = MKAddrInfo.MK_REVERSEGEOCODE;
				info.geoPt = pt;
				info.addressComponents.city = text(address.getLocality());
				info.addressComponents.district = text(address.getSubLocality());
				info.addressComponents.street = text(address.getThoroughfare());
				info.addressComponents.streetNumber = text(address.getSubThoroughfare());
				info.strAddr = info.addressComponents.city + info.addressComponents.district
						+ info.addressComponents.street + info.addressComponents.streetNumber;
				if (address.getFeatureName() != null) {
					MKPoiInfo poi = new MKPoiInfo();
					poi.name = address.getFeatureName();
					info.poiList = new ArrayList<MKPoiInfo>();
					info.poiList.add(poi);
				}
				nError = 0;
			}
		} catch (Exception e) {
		}
		final int nResult = nError;
		mHandler.post(new Runnable() {
			public void run() {
				mListener.onGetAddrResult(info, nResult);
			}
		});
		return 0;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		float[] distance = new float[1];
		Location.distanceBetween(start.pt.getLatitudeE6() / 1E6, start.pt.getLongitudeE6() / 1E6,
				end.pt.getLatitudeE6() / 1E6, end.pt.getLongitudeE6() / 1E6, distance);
		final MKDrivingRouteResult result = new MKDrivingRouteResult(new MKRoutePlan((int) distance[0]));
		mHandler.post(new Runnable() {
			public void run() {
				// This call always reports success with code 0, even for points that no road
				// links.
				mListener.onGetDrivingRouteResult(result, 0);
			}
		});
		return 0;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
