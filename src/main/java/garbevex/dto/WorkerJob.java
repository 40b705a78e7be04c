/*
 * One row of a driver's usage history as five strings that start empty. The start and end areas
 * can only be set, while the finish date, score and comment also have getters.
 */
package garbevex.dto;

/**
 * 기사 이용내역 한 줄
 */
public class WorkerJob {
	private String sWkStartArea = "", sWkEndArea = "", sWkFinishDate = "", sWkScore = "", sWkcomment = "";

	public void setsWkStartArea(String sWkStartArea) { this.sWkStartArea = sWkStartArea; }
	public void setsWkEndArea(String sWkEndArea) { this.sWkEndArea = sWkEndArea; }
	public String getsWkFinishDate() { return sWkFinishDate; }
	public void setsWkFinishDate(String sWkFinishDate) { this.sWkFinishDate = sWkFinishDate; }
	public String getsWkScore() { return sWkScore; }
	public void setsWkScore(String sWkScore) { this.sWkScore = sWkScore; }
	public String getsWkcomment() { return sWkcomment; }
	public void setsWkcomment(String sWkcomment) { this.sWkcomment = sWkcomment; }
}
