/*
 * A MapView with only the XML inflation constructor, which passes the context and attributes
 * straight through.
 */
package garbevex.skygo.b1007;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapapi.map.MapView;

/**
 * 메인 화면 지도
 */
public class MyLocationMapView extends MapView {

	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
