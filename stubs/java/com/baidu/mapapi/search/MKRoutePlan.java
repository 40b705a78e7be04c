/* Stand-in for the Baidu map SDK v2 (not served by any registry): only the members this app calls. */
package com.baidu.mapapi.search;

public class MKRoutePlan {
	private int mDistance;

	MKRoutePlan(int distance) {
		mDistance = distance;
	}

	/** metres */
	public int getDistance() { return mDistance; }
}
