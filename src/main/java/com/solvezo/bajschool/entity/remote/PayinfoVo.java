/*
 * Returns a list of Payinfo items together with a SuccessCode result and the inherited ErrorVO
 * fields.
 */
package com.solvezo.bajschool.entity.remote;

import com.solvezo.bajschool.entity.ErrorVO;
import com.solvezo.bajschool.entity.sunservice.SuccessCode;

import java.util.List;

public class PayinfoVo extends ErrorVO {

	private List<Payinfo> mPayinfoList;

	public List<Payinfo> getmPayinfoList() {
		return mPayinfoList;
	}

	public void setmPayinfoList(List<Payinfo> mPayinfoList) {
		this.mPayinfoList = mPayinfoList;
	}

	/**
	 * Declared after the list accessors but independent of them, so the result code can be read
	 * even when the list was never set.
	 */
	private SuccessCode payinforesult;

	public SuccessCode getPayinforesult() {
		return payinforesult;
	}

	public void setPayinforesult(SuccessCode payinforesult) {
		this.payinforesult = payinforesult;
	}
}
