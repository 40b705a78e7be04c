/* Stand-in for the Baidu map SDK v2 (not served by any registry): only the members this app calls. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: a plain View (no map tiles are drawn) that keeps its overlays and its controller, and
 * turns a long click into onMapLongClick at the map's centre.
 */
public class MapView extends View {
	private MapController mController = new MapController();
	private List<Overlay> mOverlays = new ArrayList<Overlay>();
	private MKMapTouchListener mTouchListener;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mTouchListener == null) return false;
				mTouchListener.onMapLongClick(mController.getCenter());
				return true;
			}
		});
	}

	public MapController getController() { return mController; }
	public List<Overlay> getOverlays() { return mOverlays; }
	/**
	 * Only long clicks reach this listener; the SDK also reports clicks and double clicks.
	 */
	public void regMapTouchListner(MKMapTouchListener listener) { mTouchListener = listener; }
	public void setBuiltInZoomControls(boolean on) { }
	public void refresh() { invalidate(); }
	public void onResume() { }
	public void onPause() { }
	public void destroy() { mOverlays.clear(); }
}
