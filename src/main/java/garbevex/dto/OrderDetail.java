/*
 * Holds the detail of one order as strings that all start empty: five start area parts, five
 * destination area parts, two coordinate pairs, the amount, three dates, driver details and the
 * pay method. UserData keeps one instance in its orderDetail field. Only the area parts, money and
 * the three dates have getters; confslip, status, the coordinates, the driver fields and payMethod
 * can be set but not read back through this class.
 */
package garbevex.dto;

/**
 * 주문 상세 (C8021)
 */
public class OrderDetail {
	/**
	 * Area parts 1 to 5; Order has no area4 field.
	 */
	private String confslip = "", status = "", area1 = "", area2 = "", area3 = "", area4 = "", area5 = "";
	private String edarea1 = "", edarea2 = "", edarea3 = "", edarea4 = "", edarea5 = "";
	/**
	 * Coordinates and money stay as text, and this class does no parsing of them.
	 */
	private String areaX = "", areaY = "", edareaX = "", edareaY = "", money = "";
	/**
	 * Dates are plain strings, so their format is whatever the caller sets; nothing here checks or
	 * parses it.
	 */
	private String in_date = "", baecha_date = "", finish_date = "", wkName = "", wkPhone = "", wkSabun = "", payMethod = "";

	public void setConfslip(String confslip) { this.confslip = confslip; }
	public void setStatus(String status) { this.status = status; }
	public String getArea1() { return area1; }
	public void setArea1(String area1) { this.area1 = area1; }
	public String getArea2() { return area2; }
	public void setArea2(String area2) { this.area2 = area2; }
	public String getArea3() { return area3; }
	public void setArea3(String area3) { this.area3 = area3; }
	public String getArea4() { return area4; }
	public void setArea4(String area4) { this.area4 = area4; }
	public String getArea5() { return area5; }
	public void setArea5(String area5) { this.area5 = area5; }
	public String getEdarea1() { return edarea1; }
	public void setEdarea1(String edarea1) { this.edarea1 = edarea1; }
	public String getEdarea2() { return edarea2; }
	public void setEdarea2(String edarea2) { this.edarea2 = edarea2; }
	public String getEdarea3() { return edarea3; }
	public void setEdarea3(String edarea3) { this.edarea3 = edarea3; }
	public String getEdarea4() { return edarea4; }
	public void setEdarea4(String edarea4) { this.edarea4 = edarea4; }
	public String getEdarea5() { return edarea5; }
	public void setEdarea5(String edarea5) { this.edarea5 = edarea5; }
	public void setAreaX(String areaX) { this.areaX = areaX; }
	public void setAreaY(String areaY) { this.areaY = areaY; }
	public void setEdareaX(String edareaX) { this.edareaX = edareaX; }
	public void setEdareaY(String edareaY) { this.edareaY = edareaY; }
	public String getMoney() { return money; }
	public void setMoney(String money) { this.money = money; }
	public String getIn_date() { return in_date; }
	public void setIn_date(String in_date) { this.in_date = in_date; }
	public String getBaecha_date() { return baecha_date; }
	public void setBaecha_date(String baecha_date) { this.baecha_date = baecha_date; }
	public String getFinish_date() { return finish_date; }
	public void setFinish_date(String finish_date) { this.finish_date = finish_date; }
	public void setWkName(String wkName) { this.wkName = wkName; }
	public void setWkPhone(String wkPhone) { this.wkPhone = wkPhone; }
	public void setWkSabun(String wkSabun) { this.wkSabun = wkSabun; }
	public void setPayMethod(String payMethod) { this.payMethod = payMethod; }
}
