/* Stand-in for the UnionPay payment plug-in (billing; not served by any registry): only the members this app calls. */
package com.upomp.pay.help;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/** Parses a reply XML into GetValue, by element name. */
public class Xmlpar {

	public GetValue XMLparser(InputStream in) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		GetValue values = new GetValue();
		values.respCode = text(doc, "respCode");
		values.respDesc = text(doc, "respDesc");
		values.merchantId = text(doc, "merchantId");
		values.merchantOrderId = text(doc, "merchantOrderId");
		values.merchantOrderTime = text(doc, "merchantOrderTime");
		return values;
	}

	private static String text(Document doc, String name) {
		NodeList list = doc.getElementsByTagName(name);
		return list.getLength() == 0 ? "" : list.item(0).getTextContent();
	}
}
