/*
 * Shares the charset name as an interface constant, written in lower case unlike the copy in
 * Constant.
 */
package com.solvezo.bajschool.properties;

public interface ConstantValue {
	/** 编码信息 */
	String ENCODING = "utf-8";
}
