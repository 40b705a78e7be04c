/* Stand-in for the Baidu map SDK v2 (not served by any registry): only the members this app calls. */
package com.baidu.mapapi.map;

/** The user's own position on the map (nothing is drawn). */
public class MyLocationOverlay extends Overlay {
	public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) { }
	public void enableCompass() { }
	public void setLocationMode(LocationMode mode) { }

	protected boolean dispatchTap() {
		return false;
	}
}
