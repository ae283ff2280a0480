/*
 * List row for opinion-gathering entries; from reuses the service items, keeping only topic as the
 * title and add time as the time.
 */
package com.solvezo.bajschool.entity.sunservice;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见征集
 */
public class Hyb {
	private String title; // 标题
	private String time; // 时间

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 已处理事项（entity.Approve）转为列表的行
	 */
	public static List<Hyb> from(List<com.solvezo.bajschool.entity.Approve> approves) {
		// Returns a fresh list in source order; an empty input gives an empty list and a null
		// input throws.
		List<Hyb> rows = new ArrayList<Hyb>();
		for (com.solvezo.bajschool.entity.Approve a : approves) {
			Hyb row = new Hyb();
			row.setTitle(a.getTopic());
			row.setTime(a.getAddTime());
			rows.add(row);
		}
		return rows;
	}
}
