/* Stand-in for the UnionPay payment plug-in (billing; not served by any registry): only the members this app calls. */
package com.upomp.pay.httpservice;

import com.upomp.pay.help.GetValue;
import com.upomp.pay.help.Xmlpar;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The merchant server of the payment service: it is not reached. The answer names the order that
 * was sent and is unpaid (respCode not 0000); only a test's own call sets paid.
 */
public class XmlHttpConnection {
	public static boolean paid = false;

	private int mErrCode = 0;
	private String mErrMsg = "";
	private byte[] mRecv = new byte[0];

	/**
	 * The url and timeout are ignored here; mErrCode becomes nonzero only when the sent XML fails
	 * to parse.
	 */
	public XmlHttpConnection(String url, int timeout) {
	}

	public void sendMsg(String msg) {
		try {
			GetValue order = new Xmlpar().XMLparser(new ByteArrayInputStream(msg.getBytes("UTF-8")));
			mRecv = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp>"
					+ (paid ? "<respCode>0000</respCode><respDesc>OK</respDesc>"
							: "<respCode>9999</respCode><respDesc>\u672a\u652f\u4ed8</respDesc>")
					+ "<merchantId>" + order.getMerchantId() + "</merchantId>"
					+ "<merchantOrderId>" + order.getMerchantOrderId() + "</merchantOrderId>"
					+ "<merchantOrderTime>" + order.getMerchantOrderTime() + "</merchantOrderTime></upomp>").getBytes("UTF-8");
		} catch (Exception e) {
			mErrCode = 1;
			mErrMsg = e.toString();
		}
	}

	public int getErrCode() { return mErrCode; }
	public String getErrMsg() { return mErrMsg; }
	public InputStream getRecvMsg() { return new ByteArrayInputStream(mRecv); }
}
