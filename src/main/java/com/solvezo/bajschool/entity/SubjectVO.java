/*
 * Subject credit response: the inherited error slot plus a Subject list that stays null until set.
 */
package com.solvezo.bajschool.entity;

import java.util.List;

/**
 * 科目学分返回结果
 */
public class SubjectVO extends ErrorVO {
	private List<Subject> subList;

	public List<Subject> getSubList() {
		return subList;
	}

	public void setSubList(List<Subject> subList) {
		this.subList = subList;
	}
}
