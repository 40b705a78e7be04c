/*
 * One mileage history row: five strings that start empty, plus an int Type that list code reads to
 * tell an entry row from the next-page row.
 */
package garbevex.dto;

/**
 * 마일리지내역 한 줄 (Type 0: 내역, 2: 다음 페이지)
 */
public class Cash {
	/**
	 * Public and unchecked, so any value other than 0 or 2 is stored as given.
	 */
	public int Type = 0;
	private String status = "", inCharge = "", charge = "", inDate = "", memo = "";

	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getInCharge() { return inCharge; }
	public void setInCharge(String inCharge) { this.inCharge = inCharge; }
	public String getCharge() { return charge; }
	public void setCharge(String charge) { this.charge = charge; }
	public String getInDate() { return inDate; }
	public void setInDate(String inDate) { this.inDate = inDate; }
	public String getMemo() { return memo; }
	public void setMemo(String memo) { this.memo = memo; }
}
