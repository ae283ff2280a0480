/*
 * Holds one copy-level book record as plain strings, read and written only through its getters and
 * setters; BooksInfoBarList keeps a list of these. It is Serializable and has only String fields,
 * so Java serialization can write it as is.
 */
package com.solvezo.bajschool.entity;

import java.io.Serializable;

public class BooksBarInfo implements Serializable {
	/**
	 * 书籍条目
	 */
	private String barcode;//条形码
	private String local;//所在馆藏
	private String returndate;//应还日期
	private String loandate;//出借日期
	private String status;//状态
	/**
	 * The field name starts with a capital letter, but its accessors are getCirType and
	 * setCirType, so bean tools see the property as cirType.
	 */
	private String CirType;//流通类型

	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public String getReturndate() {
		return returndate;
	}
	public void setReturndate(String returndate) {
		this.returndate = returndate;
	}
	public String getLoandate() {
		return loandate;
	}
	public void setLoandate(String loandate) {
		this.loandate = loandate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCirType() {
		return CirType;
	}

	public void setCirType(String cirType) {
		CirType = cirType;
	}
}
