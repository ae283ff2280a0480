/*
 * Wraps one GreetInfo with the inherited ErrorVO fields; the reference stays null until
 * setmGreetInfo is called.
 */
package com.solvezo.bajschool.entity.remote;

import com.solvezo.bajschool.entity.ErrorVO;

public class GreetInfoVo extends ErrorVO{

	
	private GreetInfo mGreetInfo;

	public GreetInfo getmGreetInfo() {
		return mGreetInfo;
	}

	public void setmGreetInfo(GreetInfo mGreetInfo) {
		this.mGreetInfo = mGreetInfo;
	}
	
	
	
}
