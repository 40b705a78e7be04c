/*
 * One order history row that holds every value as a String starting empty, including the
 * coordinates and the amount. Type is a public int that tells an order row from the next-page row.
 * area1, area2, edarea1, edarea2, the four coordinates, wkPhone, wkMapX and wkMapY have setters
 * but no getters, so they can be filled but not read through this class.
 */
package garbevex.dto;

/**
 * 주문내역 한 줄 (Type 0: 주문, 2: 다음 페이지)
 */
public class Order {
	public int Type = 0;
	/**
	 * Start-side area fields; unlike OrderDetail, this class has no area4.
	 */
	private String confSlip = "", sIndate = "", status = "", area1 = "", area2 = "", area3 = "", area5 = "";
	/**
	 * Destination area fields, then four coordinate strings that must be parsed before any
	 * arithmetic.
	 */
	private String edarea1 = "", edarea2 = "", edarea3 = "", edarea5 = "", confx = "", confy = "", destx = "", desty = "";
	private String money = "", wkName = "", wkPhone = "", wkMapX = "", wkMapY = "", wkSabun = "";

	public String getConfSlip() { return confSlip; }
	public void setConfSlip(String confSlip) { this.confSlip = confSlip; }
	public String getsIndate() { return sIndate; }
	public void setsIndate(String sIndate) { this.sIndate = sIndate; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public void setArea1(String area1) { this.area1 = area1; }
	public void setArea2(String area2) { this.area2 = area2; }
	public String getArea3() { return area3; }
	public void setArea3(String area3) { this.area3 = area3; }
	public String getArea5() { return area5; }
	public void setArea5(String area5) { this.area5 = area5; }
	public void setEdarea1(String edarea1) { this.edarea1 = edarea1; }
	public void setEdarea2(String edarea2) { this.edarea2 = edarea2; }
	public String getEdarea3() { return edarea3; }
	public void setEdarea3(String edarea3) { this.edarea3 = edarea3; }
	public String getEdarea5() { return edarea5; }
	public void setEdarea5(String edarea5) { this.edarea5 = edarea5; }
	public void setConfx(String confx) { this.confx = confx; }
	public void setConfy(String confy) { this.confy = confy; }
	public void setDestx(String destx) { this.destx = destx; }
	public void setDesty(String desty) { this.desty = desty; }
	public String getMoney() { return money; }
	public void setMoney(String money) { this.money = money; }
	public String getWkName() { return wkName; }
	public void setWkName(String wkName) { this.wkName = wkName; }
	public void setWkPhone(String wkPhone) { this.wkPhone = wkPhone; }
	public void setWkMapX(String wkMapX) { this.wkMapX = wkMapX; }
	public void setWkMapY(String wkMapY) { this.wkMapY = wkMapY; }
	public String getWkSabun() { return wkSabun; }
	public void setWkSabun(String wkSabun) { this.wkSabun = wkSabun; }
}
