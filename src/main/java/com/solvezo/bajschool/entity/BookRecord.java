/*
 * Data holder with five String fields and a plain getter and setter for each, storing values
 * unchanged as text.
 */
package com.solvezo.bajschool.entity;

public class BookRecord {

	private String operTime;
	private String returnTime;
	private String opType;
	private String booksNO;
	private String booksName;
	
	public String getBooksName() {
		return booksName;
	}

	public void setBooksName(String booksName) {
		this.booksName = booksName;
	}

	public String getReturnTime() {
		return returnTime;
	}

	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}

	public String getOperTime() {
		return operTime;
	}

	public void setOperTime(String operTime) {
		this.operTime = operTime;
	}

	public String getOpType() {
		return opType;
	}

	public void setOpType(String opType) {
		this.opType = opType;
	}

	/**
	 * The accessors keep the uppercase NO suffix, so name-based binding sees the property as
	 * booksNO.
	 */
	public String getBooksNO() {
		return booksNO;
	}

	public void setBooksNO(String booksNO) {
		this.booksNO = booksNO;
	}
	
}
