/*
 * Holds one brand record as seven strings that start empty rather than null. The class has setters
 * only, so nothing can read the values back through it.
 */
package garbevex.dto;

/**
 * 브랜드(회사) 정보
 */
public class Branch {
	private String cuSeq = "", keyNumber = "", brno = "", brName = "", cuEndCnt = "", lastDate = "", mileage = "";

	public void setCuSeq(String cuSeq) { this.cuSeq = cuSeq; }
	public void setKeyNumber(String keyNumber) { this.keyNumber = keyNumber; }
	public void setBrno(String brno) { this.brno = brno; }
	public void setBrName(String brName) { this.brName = brName; }
	public void setCuEndCnt(String cuEndCnt) { this.cuEndCnt = cuEndCnt; }
	public void setLastDate(String lastDate) { this.lastDate = lastDate; }
	public void setMileage(String mileage) { this.mileage = mileage; }
}
