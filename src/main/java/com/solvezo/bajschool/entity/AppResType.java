/*
 * Holds one category of repairable item as a code and a name; both are plain strings that start
 * null until their setters run.
 */
package com.solvezo.bajschool.entity;

/**
 * 报修物品类型
 */
public class AppResType {
	private String typeCode; // 类型编码
	private String typeName; // 类型名称

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
