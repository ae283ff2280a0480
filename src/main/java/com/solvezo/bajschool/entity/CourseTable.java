/*
 * One lesson slot in a timetable, keyed by weekday and a period range, with course, teacher and
 * room as text and no checks on any of them.
 */
package com.solvezo.bajschool.entity;

/**
 * 课表中的一节课
 */
public class CourseTable {
	/**
	 * Kept as text; no conversion to a number or weekday type happens here.
	 */
	private String week; // 星期
	private String node; // 节次，如"3-4"
	private String subjectName; // 课程名称
	private String teacher; // 任课教师
	private String address; // 上课地点

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
