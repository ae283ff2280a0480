/*
 * Data holder for one account record, with thirteen String fields and a getter and setter for
 * each. The accessors do no conversion or checks. Values stay as received until a caller reads
 * them.
 */
package com.solvezo.bajschool.entity;

public class BookAccount {

	/**
	 * Every value, including the count- and amount-named ones, is kept as text, so any arithmetic
	 * needs the caller to handle null and parse it first.
	 */
	private String rdTotalOrderCount;
	private String isReturn;
	private String outOfCredit;
	private String outOfMoney;
	private String rdDeposit;
	private String rdPrepay;
	private String rdScore;
	private String rdcfstate;
	private String rdTotalLoanCount;
	private String rdTotalPeccancy;
	private String rdTotalRenewCount;
	private String rdid;
	/**
	 * Capitalised field whose accessors are getSubsist and setSubsist, so setter-based binding
	 * sees the property as subsist.
	 */
	private String Subsist;

	public String getIsReturn() {
		return isReturn;
	}

	public void setIsReturn(String isReturn) {
		this.isReturn = isReturn;
	}

	public String getOutOfCredit() {
		return outOfCredit;
	}

	public void setOutOfCredit(String outOfCredit) {
		this.outOfCredit = outOfCredit;
	}

	public String getOutOfMoney() {
		return outOfMoney;
	}

	public void setOutOfMoney(String outOfMoney) {
		this.outOfMoney = outOfMoney;
	}

	public String getRdDeposit() {
		return rdDeposit;
	}

	public void setRdDeposit(String rdDeposit) {
		this.rdDeposit = rdDeposit;
	}

	public String getRdPrepay() {
		return rdPrepay;
	}

	public void setRdPrepay(String rdPrepay) {
		this.rdPrepay = rdPrepay;
	}

	public String getRdScore() {
		return rdScore;
	}

	public void setRdScore(String rdScore) {
		this.rdScore = rdScore;
	}

	public String getRdcfstate() {
		return rdcfstate;
	}

	public void setRdcfstate(String rdcfstate) {
		this.rdcfstate = rdcfstate;
	}

	public String getRdTotalLoanCount() {
		return rdTotalLoanCount;
	}

	public void setRdTotalLoanCount(String rdTotalLoanCount) {
		this.rdTotalLoanCount = rdTotalLoanCount;
	}

	/**
	 * Accessors do not follow field order; rdTotalOrderCount is declared first, but its getter and
	 * setter sit here.
	 */
	public String getRdTotalOrderCount() {
		return rdTotalOrderCount;
	}

	public void setRdTotalOrderCount(String rdTotalOrderCount) {
		this.rdTotalOrderCount = rdTotalOrderCount;
	}

	public String getRdTotalPeccancy() {
		return rdTotalPeccancy;
	}

	public void setRdTotalPeccancy(String rdTotalPeccancy) {
		this.rdTotalPeccancy = rdTotalPeccancy;
	}

	public String getRdTotalRenewCount() {
		return rdTotalRenewCount;
	}

	public void setRdTotalRenewCount(String rdTotalRenewCount) {
		this.rdTotalRenewCount = rdTotalRenewCount;
	}

	public String getRdid() {
		return rdid;
	}

	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	public String getSubsist() {
		return Subsist;
	}

	public void setSubsist(String subsist) {
		Subsist = subsist;
	}

}
