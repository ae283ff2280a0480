/*
 * One campus card transaction with its time, place and amount; the amount is text, so totals
 * require parsing each entry first.
 */
package com.solvezo.bajschool.entity.card;

/**
 * 校园卡消费记录
 */
public class CardConsumeInfo {
	private String time; // 消费时间
	private String place; // 消费地点
	private String money; // 消费金额

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
