/*
 * Login response: the inherited error slot plus the returned User.
 */
package com.solvezo.bajschool.entity;

/**
 * 登录相关请求的返回结果
 */
public class UserVO extends ErrorVO {
	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
