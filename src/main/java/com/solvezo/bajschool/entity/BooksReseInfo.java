/*
 * Describes one reservation record as a set of text fields, read and written through plain
 * accessors. Like the book classes, it is Serializable and holds only strings.
 */
package com.solvezo.bajschool.entity;

import java.io.Serializable;

/**
 * 图书预约
 */
public class BooksReseInfo  implements Serializable
{
		/**
		 * 图书预约信息
		 */
		private String reseType;	//记录类型
		private String notice;	//预约提示
		private String returndate; //到期日期
		/**
		 * These reuse the loandate and returndate names from the book classes, but here they hold
		 * the dates named in the comments beside them.
		 */
		private String loandate;   //下次日期
		private String callNo;	//索书号
		private String booksNO;	//条形码
		private String reseStatus;//预约状态
		private String booksName;
		public String getReseType() {
			return reseType;
		}
		public void setReseType(String reseType) {
			this.reseType = reseType;
		}
		public String getNotice() {
			return notice;
		}
		public void setNotice(String notice) {
			this.notice = notice;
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
		public String getCallNo() {
			return callNo;
		}
		public void setCallNo(String callNo) {
			this.callNo = callNo;
		}
		public String getBooksNO() {
			return booksNO;
		}
		/**
		 * The parameter is spelled booksNo but sets booksNO, and the bean property seen through
		 * the accessors is booksNO.
		 */
		public void setBooksNO(String booksNo) {
			this.booksNO = booksNo;
		}
		public String getReseStatus() {
			return reseStatus;
		}
		public void setReseStatus(String reseStatus) {
			this.reseStatus = reseStatus;
		}
		public String getBooksName() {
			return booksName;
		}
		public void setBooksName(String booksName) {
			this.booksName = booksName;
		}
		
		

}
