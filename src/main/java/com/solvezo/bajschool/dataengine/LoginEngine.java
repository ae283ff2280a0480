/*
 * Contract for login: authenticate a User on the server, find a User in a locally kept list using
 * a Context, check whether a page is opened for the first time, and submit a login problem report.
 */
package com.solvezo.bajschool.dataengine;

import android.content.Context;

import com.solvezo.bajschool.entity.LoginProblem;
import com.solvezo.bajschool.entity.LoginProblemVO;
import com.solvezo.bajschool.entity.User;
import com.solvezo.bajschool.entity.UserVO;

public interface LoginEngine {

	/**
	 * 根据用户名及密码获取用户登陆信息
	 * @return
	 */
	public UserVO getUserLoginFromServer(User user);
	/**
	 * 从list中获取用户登陆信息
	 * @return
	 */
	public UserVO getUserLoginInfoFromList(User user,Context context);
	
	/**
	 * 判断是否是第一次进入消息推荐页面
	 * @param context
	 * @return
	 */
	public UserVO getFirstTimeOpen(Context context);
	
	/**
	 * 记录提交的信息
	 * @return
	 */
	public LoginProblemVO PostLoginProblem(LoginProblem loginProblem);
}
