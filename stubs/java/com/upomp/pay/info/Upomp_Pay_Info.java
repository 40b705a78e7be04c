/* Stand-in for the UnionPay payment plug-in (billing; not served by any registry): only the members this app calls. */
package com.upomp.pay.info;

/** The merchant order that the plug-in is launched for. */
public class Upomp_Pay_Info {
	public static String merchantId = "";
	public static String merchantOrderId = "";
	public static String merchantOrderTime = "";
}
