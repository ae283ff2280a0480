/*
 * Wraps the raw result text from submitting a login problem, alongside the inherited error slot.
 */
package com.solvezo.bajschool.entity;

/**
 * 提交登录问题的返回结果
 */
public class LoginProblemVO extends ErrorVO {
	private String result; // 返回的result原文

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
