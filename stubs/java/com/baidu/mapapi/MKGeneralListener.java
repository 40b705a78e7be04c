/* Stand-in for the Baidu map SDK v2 (not served by any registry): only the members this app calls. */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);
	void onGetPermissionState(int iError);
}
