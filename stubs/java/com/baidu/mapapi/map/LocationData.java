/* Stand-in for the Baidu map SDK v2 (not served by any registry): only the members this app calls. */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude, longitude;
	public float accuracy, direction;
}
