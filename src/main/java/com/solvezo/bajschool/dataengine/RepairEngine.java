/*
 * Contract for dorm repairs: a paged listing of requests and submission of a new request, which
 * returns nothing.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.Repair;
import com.solvezo.bajschool.entity.RepairInfoVO;

public interface RepairEngine {
	/**
	 * 获取所有宿舍报修
	 * @return
	 */
	public RepairInfoVO querAllRepair(String page, String length);
	
	/**
	 * 提交宿舍报修
	 */
	public void addRepairCount(Repair repair);

}
