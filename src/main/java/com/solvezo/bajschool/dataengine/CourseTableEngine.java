/*
 * Contract that returns the course table for the week given as text.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.CourseTableVO;

public interface CourseTableEngine {
	public CourseTableVO getCourseTableList(String week);
}
