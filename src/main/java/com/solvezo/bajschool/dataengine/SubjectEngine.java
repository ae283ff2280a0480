/*
 * Contract that returns subjects for the given academic year range and term.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.SubjectVO;

public interface SubjectEngine {
	public SubjectVO getSubjectList(String startYear, String endYear,
			String term);
}
