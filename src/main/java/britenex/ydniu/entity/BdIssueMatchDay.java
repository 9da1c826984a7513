/*
 * Serializable record of one match day: a flag for whether it is the current day, its date and
 * weekday as strings, and the number of matches, each with a plain getter and setter.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

public class BdIssueMatchDay implements Serializable {
	/**
	 * 是否是当前天
	 */
	private boolean isCurrDay;
	/**
	 * 比赛的日期
	 */
	private String matchTime;
	/**
	 * 比赛的星期
	 */
	private String matchWeek;
	/**
	 * 比赛的场数
	 */
	private int matchCount;
	public boolean isCurrDay() {
		return isCurrDay;
	}
	public void setCurrDay(boolean isCurrDay) {
		this.isCurrDay = isCurrDay;
	}
	public String getMatchTime() {
		return matchTime;
	}
	public void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}
	public String getMatchWeek() {
		return matchWeek;
	}
	public void setMatchWeek(String matchWeek) {
		this.matchWeek = matchWeek;
	}
	public int getMatchCount() {
		return matchCount;
	}
	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}
}
