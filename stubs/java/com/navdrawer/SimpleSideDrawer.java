/* Stand-in for the SimpleSideDrawer library (not served by any registry): only the members this app calls. */
package com.navdrawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** A side menu behind the activity's view: toggling shows it and slides the view left by its width. */
public class SimpleSideDrawer {
	private Activity mActivity;
	private View mAbove, mRightMenu;

	public SimpleSideDrawer(Activity activity) {
		mActivity = activity;
	}

	public void setRightBehindContentView(int layout) {
		ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
		mAbove = content.getChildAt(0);
		mRightMenu = mActivity.getLayoutInflater().inflate(layout, content, false);
		mRightMenu.setVisibility(View.GONE);
		content.addView(mRightMenu, 0);
	}

	public void toggleRightDrawer() {
		boolean bOpen = mRightMenu.getVisibility() != View.VISIBLE;
		mRightMenu.setVisibility(bOpen ? View.VISIBLE : View.GONE);
		mAbove.setTranslationX(bOpen ? -mRightMenu.getLayoutParams().width : 0);
	}
}
