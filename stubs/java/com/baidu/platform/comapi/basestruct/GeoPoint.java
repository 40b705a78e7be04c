/* Stand-in for the Baidu map SDK v2 (not served by any registry): only the members this app calls. */
package com.baidu.platform.comapi.basestruct;

/** A point in micro-degrees. */
public class GeoPoint {
	private int mLatitudeE6, mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() { return mLatitudeE6; }
	public int getLongitudeE6() { return mLongitudeE6; }
}
