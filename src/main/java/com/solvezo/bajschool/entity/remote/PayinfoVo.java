package com.solvezo.bajschool.entity.remote;

import com.solvezo.bajschool.entity.ErrorVO;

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
	 * The field is declared after the list accessors, and that placement has no effect.
	 */
	private PayinfoResult payinforesult;

	public PayinfoResult getPayinforesult() {
		return payinforesult;
	}

	public void setPayinforesult(PayinfoResult payinforesult) {
		this.payinforesult = payinforesult;
	}
}
