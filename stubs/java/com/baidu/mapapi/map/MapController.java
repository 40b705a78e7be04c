/* Stand-in for the Baidu map SDK v2 (not served by any registry): only the members this app calls. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** The centre of a MapView (zoom is not kept: nothing is drawn). */
public class MapController {
	private GeoPoint mCenter = new GeoPoint(0, 0);

	public void setZoom(float zoom) { }
	public void enableClick(boolean enable) { }
	public void setCenter(GeoPoint center) { mCenter = center; }
	public void animateTo(GeoPoint center) { mCenter = center; }
	public GeoPoint getCenter() { return mCenter; }
}
