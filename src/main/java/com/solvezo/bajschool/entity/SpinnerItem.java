/*
 * Built through its constructor with both values; toString returns value, so a list widget shows
 * the label while getKey supplies what is sent.
 */
package com.solvezo.bajschool.entity;

/**
 * 下拉列表选项：key为提交的值，value为显示的文字
 */
public class SpinnerItem {
	private String key;
	private String value;

	public SpinnerItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * ArrayAdapter用toString()显示选项
	 */
	@Override
	public String toString() {
		return value;
	}
}
