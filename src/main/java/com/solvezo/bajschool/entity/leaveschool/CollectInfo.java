/*
 * Serializable holder for the dolicence and reason strings used on the list page; it declares no
 * serialVersionUID, so Java derives one from the class's shape.
 */
package com.solvezo.bajschool.entity.leaveschool;

import java.io.Serializable;

public class CollectInfo  implements Serializable{

	//用列表页面获取数据
    //主要包括学生离校状态显示,列表页面需要查看的选线
	//去学校称号  dolicence
	private String dolicence;
	//去学校原因 reason
	private String reason;
	
	public String getDolicence() {
		return dolicence;
	}
	public void setDolicence(String dolicence) {
		this.dolicence = dolicence;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	
	
	
	
}
