/*
 * Contract for library book operations: list books, log in by card number, list renewable and
 * reserved books, renew a book by barcode, and run a paged search.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.BookVO;

public interface BookManageEngine {
	/**
	 * 获取图书管理信息列表
	 * @return
	 */
	public BookVO getBookManageInfoList();

	/**
	 * 登录
	 * @return
	 */
	public BookVO bookLogin(String cardNo);
	
	///**获取能续借的详细书籍列表*/
   public BookVO getBorrowBooks();
///**续借一本书*/
   public BookVO booksRenew(String barCode);
///**获取预约书籍列表*/
   public BookVO getRdrRese();
  
   ///**条码号或ISBN或条码号获取图书详情*/
 public BookVO queryBarCode(String nSrchWay, String strKey,String page,String length);
}
