package com.solvezo.bajschool.entity.remote;

import com.solvezo.bajschool.entity.ErrorVO;

import java.util.List;

public class BaodaoVo extends ErrorVO {

	/**
	 * This result object is kept separately from the list, and either one may be null.
	 */
	private BaodaoInfoResult baodaoinforesult;

	private List<BaodaoInfo> mbaodaoinfoList;

	public BaodaoInfoResult getBaodaoinforesult() {
		return baodaoinforesult;
	}

	public void setBaodaoinforesult(BaodaoInfoResult baodaoinforesult) {
		this.baodaoinforesult = baodaoinforesult;
	}

	public List<BaodaoInfo> getMbaodaoinfoList() {
		return mbaodaoinfoList;
	}

	public void setMbaodaoinfoList(List<BaodaoInfo> mbaodaoinfoList) {
		this.mbaodaoinfoList = mbaodaoinfoList;
	}

}
