/*
 * Value for one channel: its number, display name, 1-based position within its group and group
 * flag. It has no setters, so ChannelManage builds new instances when it saves new positions.
 */
package com.solvezo.bajschool.ui.activity.channel.bean;

/**
 * 首页频道（栏目）：编号、名称、顺序、是否选中
 */
public class ChannelItem {
	private int id;
	private String name;
	private int orderId;
	private int selected; // 1：我的频道 0：其他频道

	public ChannelItem(int id, String name, int orderId, int selected) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getOrderId() {
		return orderId;
	}

	public int getSelected() {
		return selected;
	}
}
