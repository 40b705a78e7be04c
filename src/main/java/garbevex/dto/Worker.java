/*
 * Holds one driver as twelve strings that start empty. A driver list row is built with the
 * ten-argument constructor; workerScore and workerDis are not among its arguments, so they stay
 * empty until their setters run. workerLocation has no setter and can only be given through that
 * constructor.
 */
package garbevex.dto;

/**
 * 기사 정보
 */
public class Worker {
	private String workerImg = "", workerName = "", workerLocation = "", workerExperience = "", workerSum = "", workerCun = "";
	private String workerX = "", workerY = "", workerSabun = "", workerGB = "", workerScore = "", workerDis = "";

	/**
	 * Leaves every field empty, for callers that fill the object through setters.
	 */
	public Worker() {
	}

	/** 기사 리스트 한 줄 (workerLocation 은 거리) */
	public Worker(String workerImg, String workerName, String workerLocation, String workerExperience, String workerSum,
			String workerCun, String workerX, String workerY, String workerSabun, String workerGB) {
		// Arguments are assigned in order; swapping two string arguments at a call site still
		// compiles but stores the values in the wrong fields.
		this.workerImg = workerImg;
		this.workerName = workerName;
		this.workerLocation = workerLocation;
		this.workerExperience = workerExperience;
		this.workerSum = workerSum;
		this.workerCun = workerCun;
		this.workerX = workerX;
		this.workerY = workerY;
		this.workerSabun = workerSabun;
		this.workerGB = workerGB;
	}

	public String getWorkerImg() { return workerImg; }
	public void setWorkerImg(String workerImg) { this.workerImg = workerImg; }
	public String getWorkerName() { return workerName; }
	public void setWorkerName(String workerName) { this.workerName = workerName; }
	/**
	 * Read-only after construction, so an object made with the no-argument constructor always
	 * returns an empty string here.
	 */
	public String getWorkerLocation() { return workerLocation; }
	public String getWorkerExperience() { return workerExperience; }
	public void setWorkerExperience(String workerExperience) { this.workerExperience = workerExperience; }
	public String getWorkerSum() { return workerSum; }
	public void setWorkerSum(String workerSum) { this.workerSum = workerSum; }
	public String getWorkerCun() { return workerCun; }
	public void setWorkerCun(String workerCun) { this.workerCun = workerCun; }
	public String getWorkerX() { return workerX; }
	public void setWorkerX(String workerX) { this.workerX = workerX; }
	public String getWorkerY() { return workerY; }
	public void setWorkerY(String workerY) { this.workerY = workerY; }
	public String getWorkerSabun() { return workerSabun; }
	public void setWorkerSabun(String workerSabun) { this.workerSabun = workerSabun; }
	public String getWorkerGB() { return workerGB; }
	public void setWorkerGB(String workerGB) { this.workerGB = workerGB; }
	/**
	 * Filled only through these setters; the tests expect values such as "5" and "0.5" once a
	 * driver list has loaded.
	 */
	public String getWorkerScore() { return workerScore; }
	public void setWorkerScore(String workerScore) { this.workerScore = workerScore; }
	public String getWorkerDis() { return workerDis; }
	public void setWorkerDis(String workerDis) { this.workerDis = workerDis; }
}
