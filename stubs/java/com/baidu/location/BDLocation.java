/* Stand-in for the Baidu location SDK (not served by any registry): only the members this app calls. */
package com.baidu.location;

import android.location.Location;

/** A fix, made from an Android Location. */
public class BDLocation {
	private Location mLocation;

	BDLocation(Location location) {
		mLocation = location;
	}

	public double getLatitude() { return mLocation.getLatitude(); }
	public double getLongitude() { return mLocation.getLongitude(); }
	public float getRadius() { return mLocation.getAccuracy(); }
	public float getDerect() { return mLocation.getBearing(); }
}
