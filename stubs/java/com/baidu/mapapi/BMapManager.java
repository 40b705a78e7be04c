/* Stand-in for the Baidu map SDK v2 (not served by any registry): only the members this app calls. */
package com.baidu.mapapi;

import android.content.Context;

/** The SDK's engine: nothing to start here; it keeps the context that the searches need. */
public class BMapManager {
	private Context mContext;

	public BMapManager(Context context) {
		mContext = context;
	}

	/**
	 * Always true; the listener gets no network or permission callback.
	 */
	public boolean init(MKGeneralListener listener) {
		return true;
	}

	public Context getContext() { return mContext; }
}
