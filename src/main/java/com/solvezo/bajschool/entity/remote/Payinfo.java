/*
 * One outstanding payment item: its name and its amount, with the amount kept as a string that
 * must be parsed before any totalling.
 */
package com.solvezo.bajschool.entity.remote;

/**
 * 待缴费项目
 */
public class Payinfo {
	private String itemName; // 缴费项目
	private String money; // 金额

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
