/*
 * Carries the details of one book as flat strings, from title and author to holding location, loan
 * and return dates, status and call number. Each accessor stores or returns its field directly
 * with no checks, so null or any text is accepted. It differs from BooksInfoBarList only in
 * holding the copy details as a single string rather than a list of BooksBarInfo.
 */
package com.solvezo.bajschool.entity;

import java.io.Serializable;

public class BooksInfo implements Serializable {
	/**
	 * 书籍
	 */
	private String booksName;//书名
	private String author;//作者
	private String booksNO;//编号
	private String bookprice;//价格
	private String local;//所在馆藏
	/**
	 * Dates are kept as text, so their format is whatever the caller sets; nothing here parses or
	 * compares them.
	 */
	private String returndate;//应还日期
	private String loandate;//出借日期
	private String press;    //出版社
	private String status;//状态
	private String  bookBM;	//isbn
	private String  callNo;	//分类号
	/**
	 * This is one string, unlike the List<BooksBarInfo> of the same name in BooksInfoBarList, and
	 * nothing here converts between the two forms.
	 */
	private String barInfo;//书籍条目
	public String getBooksName() {
		return booksName;
	}
	public void setBooksName(String booksName) {
		this.booksName = booksName;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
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
	public String getBookprice() {
		return bookprice;
	}
	public void setBookprice(String bookprice) {
		this.bookprice = bookprice;
	}
	public String getBooksNO() {
		return booksNO;
	}
	public void setBooksNO(String booksNO) {
		this.booksNO = booksNO;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBarInfo() {
		return barInfo;
	}
	public void setBarInfo(String barInfo) {
		this.barInfo = barInfo;
	}
	public String getPress() {
		return press;
	}
	public void setPress(String press) {
		this.press = press;
	}
	public String getBookBM() {
		return bookBM;
	}
	public void setBookBM(String bookBM) {
		this.bookBM = bookBM;
	}
	public String getCallNo() {
		return callNo;
	}
	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}
	
}
