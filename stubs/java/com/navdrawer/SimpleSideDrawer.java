/* Stand-in for the SimpleSideDrawer library (not served by any registry): only the members this app calls. */
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A side menu: the menu layout is put into the activity's content at the right, hidden, and toggled. */
public class SimpleSideDrawer {
	private Activity mActivity;
	private View mRightMenu;

	public SimpleSideDrawer(Activity activity) {
		mActivity = activity;
	}

	public void setRightBehindContentView(int layout) {
		mRightMenu = mActivity.getLayoutInflater().inflate(layout, null);
		mRightMenu.setVisibility(View.GONE);
		mActivity.addContentView(mRightMenu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
	}

	public void toggleRightDrawer() {
		mRightMenu.setVisibility(mRightMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
