/*
 * Profile returned after login, holding the display name, mobile number and user type, each as a
 * plain string with no checks.
 */
package com.solvezo.bajschool.entity;

/**
 * 登录成功后返回的用户信息
 */
public class UserInfo {
	private String zhName; // 中文姓名
	private String phone; // 手机号码
	private String userType; // 用户类型

	public String getZhName() {
		return zhName;
	}

	public void setZhName(String zhName) {
		this.zhName = zhName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
