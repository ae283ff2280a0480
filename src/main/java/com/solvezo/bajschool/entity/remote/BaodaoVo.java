/*
 * Pairs a SuccessCode result with a list of BaodaoInfo entries and the inherited ErrorVO fields.
 * Because BaodaoInfo declares no fields, the list conveys only how many entries there are.
 */
package com.solvezo.bajschool.entity.remote;

import com.solvezo.bajschool.entity.ErrorVO;
import com.solvezo.bajschool.entity.sunservice.SuccessCode;

import java.util.List;

public class BaodaoVo extends ErrorVO {

	private SuccessCode baodaoinforesult;

	private List<BaodaoInfo> mbaodaoinfoList;

	public SuccessCode getBaodaoinforesult() {
		return baodaoinforesult;
	}

	public void setBaodaoinforesult(SuccessCode baodaoinforesult) {
		this.baodaoinforesult = baodaoinforesult;
	}

	public List<BaodaoInfo> getMbaodaoinfoList() {
		return mbaodaoinfoList;
	}

	public void setMbaodaoinfoList(List<BaodaoInfo> mbaodaoinfoList) {
		this.mbaodaoinfoList = mbaodaoinfoList;
	}

}
