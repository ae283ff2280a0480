/*
 * A receiving department as an id and a display name, both plain strings.
 */
package com.solvezo.bajschool.entity.sunservice;

/**
 * 受理部门
 */
public class Dept {
	private String id; // 部门id
	private String name; // 部门名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
