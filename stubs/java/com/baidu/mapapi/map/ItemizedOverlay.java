/* Stand-in for the Baidu map SDK v2 (not served by any registry): only the members this app calls. */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/** Markers on the map; a tap at a point goes to the nearest item's onTap(index). */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private ArrayList<Item> mItems = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
	}

	public void addItem(Item item) {
		mItems.add(item);
	}

	public void updateItem(Item item) {
	}

	public boolean onTap(GeoPoint pt, MapView mapView) {
		int nIndex = -1;
		long nMin = Long.MAX_VALUE;
		for (int i = 0; i < mItems.size(); i++) {
			long dx = mItems.get(i).getPoint().getLatitudeE6() - pt.getLatitudeE6();
			long dy = mItems.get(i).getPoint().getLongitudeE6() - pt.getLongitudeE6();
			if (dx * dx + dy * dy < nMin) {
				nMin = dx * dx + dy * dy;
				nIndex = i;
			}
		}
		// Picks the nearest item at any distance; the SDK needs a tap on the item's marker.
		return nIndex != -1 && onTap(nIndex);
	}

	protected boolean onTap(int index) {
		return false;
	}
}
