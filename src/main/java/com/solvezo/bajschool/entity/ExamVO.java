/*
 * Carries a list of Exam results alongside ErrorVO's members; the list starts empty rather than
 * null.
 */
package com.solvezo.bajschool.entity;

import java.util.ArrayList;
import java.util.List;

public class ExamVO extends ErrorVO {
	private List<Exam> results = new ArrayList<Exam>();

	public List<Exam> getResults() {
		return results;
	}

	public void setResults(List<Exam> results) {
		this.results = results;
	}
}
