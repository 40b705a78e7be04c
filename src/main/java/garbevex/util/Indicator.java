/*
 * A dialog without a title that shows the indicator layout; callers use Dialog's own show and hide
 * methods directly.
 */
package garbevex.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import garbevex.qiaoe.b1067.R;

/**
 * 로딩 표시 다이얼로그 (show / hide / isShowing)
 */
public class Indicator extends Dialog {

	public Indicator(Context context) {
		super(context);
		// This must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.indicator);
	}
}
