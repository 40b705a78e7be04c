/* Stand-in for the UnionPay payment plug-in (billing; not served by any registry): only the members this app calls. */
package com.upomp.pay.help;

/** The fields of a reply of the merchant server. */
public class GetValue {
	String respCode = "", respDesc = "", merchantId = "", merchantOrderId = "", merchantOrderTime = "";

	public String getRespCode() { return respCode; }
	public String getRespDesc() { return respDesc; }
	public String getMerchantId() { return merchantId; }
	public String getMerchantOrderId() { return merchantOrderId; }
	public String getMerchantOrderTime() { return merchantOrderTime; }
}
