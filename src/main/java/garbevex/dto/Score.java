/*
 * A driver rating: phone, memo and date strings that start empty and an int score starting at 0,
 * all of them write-only through setters.
 */
package garbevex.dto;

/**
 * 기사 평가
 */
public class Score {
	private String phone = "", memo = "", in_date = "";
	private int score = 0;

	public void setPhone(String phone) { this.phone = phone; }
	public void setScore(int score) { this.score = score; }
	public void setMemo(String memo) { this.memo = memo; }
	public void setIn_date(String in_date) { this.in_date = in_date; }
}
