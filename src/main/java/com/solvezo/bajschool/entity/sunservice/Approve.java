/*
 * Row model for the service item list; from copies each source item's id, topic, name, add time,
 * department and status into a new row, keeping the list order.
 */
package com.solvezo.bajschool.entity.sunservice;

import java.util.ArrayList;
import java.util.List;

/**
 * 阳光服务事项
 */
public class Approve {
	private String requestid; // 编号
	private String title; // 标题
	private String type; // 类型
	private String time; // 提交时间
	private String dept; // 受理部门
	private String state; // 状态

	public String getRequestid() {
		return requestid;
	}

	public void setRequestid(String requestid) {
		this.requestid = requestid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * 已处理事项（entity.Approve）转为列表的行
	 */
	public static List<Approve> from(List<com.solvezo.bajschool.entity.Approve> approves) {
		// Builds a new list on each call, so changing the rows never changes the source items; an
		// empty input returns an empty list and a null input throws NullPointerException.
		List<Approve> rows = new ArrayList<Approve>();
		for (com.solvezo.bajschool.entity.Approve a : approves) {
			Approve row = new Approve();
			row.setRequestid(a.getApproveID());
			row.setTitle(a.getTopic());
			// The source's approve name becomes the row's type.
			row.setType(a.getApproveName());
			row.setTime(a.getAddTime());
			row.setDept(a.getDeptName());
			row.setState(a.getStatus());
			rows.add(row);
		}
		return rows;
	}
}
