/*
 * Carries the values exchanged during login by SMS code, kept together so one object travels in
 * both directions inside UserVO.
 */
package com.solvezo.bajschool.entity;

/**
 * 登录用户
 */
public class User {
	private String userName; // 用户名
	private String password; // 密码（登录时为短信验证码）
	/**
	 * Pairs the entered code with the particular code that was issued.
	 */
	private String seq; // 验证码编号
	private String captcha; // 验证码发送到的号码

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
