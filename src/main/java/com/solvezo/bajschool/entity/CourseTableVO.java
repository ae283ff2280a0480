/*
 * Wraps a list of CourseTable entries together with one CourseWeek, on top of what ErrorVO
 * carries, so both travel in a single object.
 */
package com.solvezo.bajschool.entity;

import java.util.List;

public class CourseTableVO extends ErrorVO {
	private List<CourseTable> courseTabList;
	private CourseWeek courseWeek;

	public CourseWeek getCourseWeek() {
		return courseWeek;
	}

	public void setCourseWeek(CourseWeek courseWeek) {
		this.courseWeek = courseWeek;
	}

	public List<CourseTable> getCourseTabList() {
		return courseTabList;
	}

	public void setCourseTabList(List<CourseTable> courseTabList) {
		this.courseTabList = courseTabList;
	}

}
