/*
 * Contract that returns the current user's class schedule as a MyClassVO.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.MyClassVO;

public interface MyClassEngine {
	/** 获取用户课表 */
	public MyClassVO getMyClassList();
}
