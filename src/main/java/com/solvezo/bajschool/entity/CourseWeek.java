/*
 * Holds the current week and total week count of the term as strings, so any arithmetic needs
 * parsing by the caller first.
 */
package com.solvezo.bajschool.entity;

/**
 * 课表周次信息
 */
public class CourseWeek {
	private String currentWeek; // 当前周
	private String totalWeek; // 总周数

	public String getCurrentWeek() {
		return currentWeek;
	}

	public void setCurrentWeek(String currentWeek) {
		this.currentWeek = currentWeek;
	}

	public String getTotalWeek() {
		return totalWeek;
	}

	public void setTotalWeek(String totalWeek) {
		this.totalWeek = totalWeek;
	}
}
