/*
 * Classmate list response: the inherited error slot plus the member list, which stays null until
 * set.
 */
package com.solvezo.bajschool.entity;

import java.util.List;

/**
 * 班级成员返回结果
 */
public class MyClassVO extends ErrorVO {
	private List<MyClass> myClassList;

	public List<MyClass> getMyClassList() {
		return myClassList;
	}

	public void setMyClassList(List<MyClass> myClassList) {
		this.myClassList = myClassList;
	}
}
