/*
 * Contract for new student services: a paged bed listing, check-in to a bed by id, bed counts,
 * greeting and care information, finance guide details, and recording or querying whether the
 * guides were viewed.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.newxin.NewStudentVO;

public interface NewXinEngine {
	
	/**
	 * 检索某个宿舍中的床位信息
	 */
	
	public NewStudentVO scopeBedList(String page,String length);
	/**新生报到接口*/
	public NewStudentVO checkin(String bedId);
	
	/**查询目前已有的床位数量*/
	
	public NewStudentVO queryBedStudent();
	
	/**查询关怀信息*/
	
	public NewStudentVO queryGreet();
	
	/***
	 * 第一次进入应用 查询新入学信息
	 */
	
	public NewStudentVO queryGreetInfo();
	
	/**点击查看更新有无查过见面宝典和财务宝典*/
	
	public  NewStudentVO updateMeetYcbd();
	
	/**查询是否查阅过见面宝典和财务宝典*/
	
	public  NewStudentVO queryMeetBd();
	
	/**财务宝典详情*/
	
	public NewStudentVO queryFinances();
	
	
}
