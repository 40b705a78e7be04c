/*
 * Renders a view into a bitmap for use as a map marker.
 */
package garbevex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

/**
 * 지도 마커용 유틸
 */
public class BMapUtil {

	/**
	 * 뷰를 그 크기대로 그려 Bitmap 으로 반환
	 */
	public static Bitmap getBitmapFromView(View view) {
		// UNSPECIFIED lets the view choose its own size; if it measures 0 wide or high,
		// createBitmap throws IllegalArgumentException.
		int nSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(nSpec, nSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
