/*
 * One classmate entry with name and phone, both unvalidated strings, listed through MyClassVO.
 */
package com.solvezo.bajschool.entity;

/**
 * 班级成员
 */
public class MyClass {
	private String name; // 姓名
	private String tel; // 电话

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
