/*
 * Result holder for book data that extends ErrorVO and carries an account, a message, two separate
 * Page values and four lists. Any member a given response does not fill stays null, so callers
 * check each one before use.
 */
package com.solvezo.bajschool.entity;

import java.util.List;

public class BookVO extends ErrorVO {
	private BooksMessage message;
	/**
	 * page and pageInfo are independent fields of the same Page type, each with its own accessors,
	 * so setting one leaves the other unchanged.
	 */
	private Page page;
	private Page pageInfo;

	private BookAccount bookAccount;
	/**
	 * The field and its accessors keep the spelling bookRecourdList, and any binding by name
	 * depends on that exact spelling.
	 */
	private List<BookRecord> bookRecourdList;
	private List<BooksInfo> booksInfoList;
	private List<BooksInfoBarList> booksInfoBarList;
	private List<BooksReseInfo> booksReseInfoList;
	public BookAccount getBookAccount() {
		return bookAccount;
	}

	public void setBookAccount(BookAccount bookAccount) {
		this.bookAccount = bookAccount;
	}

	public List<BookRecord> getBookRecourdList() {
		return bookRecourdList;
	}

	public void setBookRecourdList(List<BookRecord> bookRecourdList) {
		this.bookRecourdList = bookRecourdList;
	}

	public List<BooksInfo> getBooksInfoList() {
		return booksInfoList;
	}

	public void setBooksInfoList(List<BooksInfo> booksInfoList) {
		this.booksInfoList = booksInfoList;
	}

	public List<BooksReseInfo> getBooksReseInfoList() {
		return booksReseInfoList;
	}

	public void setBooksReseInfoList(List<BooksReseInfo> booksReseInfoList) {
		this.booksReseInfoList = booksReseInfoList;
	}

	public BooksMessage getMessage() {
		return message;
	}

	public void setMessage(BooksMessage message) {
		this.message = message;
	}


	
	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public List<BooksInfoBarList> getBooksInfoBarList() {
		return booksInfoBarList;
	}

	public void setBooksInfoBarList(List<BooksInfoBarList> booksInfoBarList) {
		this.booksInfoBarList = booksInfoBarList;
	}

	public Page getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(Page pageInfo) {
		this.pageInfo = pageInfo;
	}


}
