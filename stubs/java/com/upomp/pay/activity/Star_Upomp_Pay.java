/* Stand-in for the UnionPay payment plug-in (billing; not served by any registry): only the members this app calls. */
package com.upomp.pay.activity;

import android.app.Activity;

/** Launches the plug-in: there is no plug-in here, so it only keeps the launch XML it was handed. */
public class Star_Upomp_Pay {
	public static String lanchPay = null;

	public void start_upomp_pay(Activity activity, String lanchPay) {
		Star_Upomp_Pay.lanchPay = lanchPay;
	}
}
