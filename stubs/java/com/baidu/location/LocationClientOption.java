/* Stand-in for the Baidu location SDK (not served by any registry): only the members this app calls. */
package com.baidu.location;

/** Options of the real locator; this stand-in reads none of them. */
public class LocationClientOption {
	public void setOpenGps(boolean openGps) { }
	public void setCoorType(String coorType) { }
	public void setScanSpan(int scanSpan) { }
}
