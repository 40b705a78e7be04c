/* Stand-in for the Baidu location SDK (not served by any registry): only the members this app calls. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * The device's position: start() and requestLocation() deliver Android's last known location
 * (GPS, else network) to the listener on the main thread.
 */
public class LocationClient {
	private Context mContext;
	private BDLocationListener mListener;
	private boolean mStarted = false;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
		mContext = context;
	}

	public void registerLocationListener(BDLocationListener listener) { mListener = listener; }
	public void setLocOption(LocationClientOption option) { }

	/**
	 * Only the last known fix, delivered once; the Baidu client locates afresh and repeats at the
	 * scan span.
	 */
	public void start() {
		if (!mStarted) {
			mStarted = true;
			requestLocation();
		}
	}

	public void stop() {
		mStarted = false;
	}

	public int requestLocation() {
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null)
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null || !mStarted || mListener == null)
			return 1;
		final BDLocation bdLocation = new BDLocation(location);
		mHandler.post(new Runnable() {
			public void run() {
				if (mStarted) mListener.onReceiveLocation(bdLocation);
			}
		});
		return 0;
	}
}
