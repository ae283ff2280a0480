/*
 * Holds one subject line as five strings (term, number, name and the two values already and not),
 * with plain accessors and no checks.
 */
package com.solvezo.bajschool.entity;

public class Subject {
	/**
	 * 科目成绩
	 */
	private String term;
	
	private String subjectNO;
	private String subjectName;
	private String already;
	/**
	 * Naming a field not is legal in Java because not is not a keyword; its accessors are getNot
	 * and setNot.
	 */
	private String not;

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}


	public String getSubjectNO() {
		return subjectNO;
	}

	public void setSubjectNO(String subjectNO) {
		this.subjectNO = subjectNO;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getAlready() {
		return already;
	}

	public void setAlready(String already) {
		this.already = already;
	}

	public String getNot() {
		return not;
	}

	public void setNot(String not) {
		this.not = not;
	}
}
