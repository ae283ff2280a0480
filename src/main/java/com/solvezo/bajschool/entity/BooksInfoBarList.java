/*
 * Holds the same book fields as BooksInfo, but keeps its copy entries as a list of BooksBarInfo
 * objects, so one book can carry several copies, each with its own barcode, location, dates and
 * status. The book-level fields and the per-copy fields are set separately, and nothing keeps them
 * consistent with each other.
 */
package com.solvezo.bajschool.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍条目列表
 *
 */
public class BooksInfoBarList implements Serializable {
	/**
	 * 书籍
	 */
	private String booksName;//书名
	private String author;//作者
	private String booksNO;//编号
	private String bookprice;//价格
	private String local;//所在馆藏
	private String returndate;//应还日期
	private String loandate;//出借日期
	private String press;    //出版社
	private String status;//状态
	private String  bookBM;	//isbn
	private String  callNo;	//分类号
	/**
	 * The list is stored and returned by reference: setBarInfo keeps the caller's list and
	 * getBarInfo hands back that same list, so later changes to it show up here. It stays null
	 * until set. For Java serialization to succeed, the list object set here must itself be
	 * serializable; the BooksBarInfo elements already are.
	 */
	private List<BooksBarInfo> barInfo;//书籍条目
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
	public List<BooksBarInfo> getBarInfo() {
		return barInfo;
	}
	public void setBarInfo(List<BooksBarInfo> barInfo) {	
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
