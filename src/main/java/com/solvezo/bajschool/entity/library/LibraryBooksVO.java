/*
 * Holds a list of BookRecord entries with the inherited ErrorVO fields.
 */
package com.solvezo.bajschool.entity.library;

import com.solvezo.bajschool.entity.BookRecord;
import com.solvezo.bajschool.entity.ErrorVO;

import java.util.ArrayList;
import java.util.List;

/*
 * 图书信息数据实体
 */
public class LibraryBooksVO extends ErrorVO {

	/**
	 * Starts as an empty ArrayList, so getBooks returns null only if setBooks was given null;
	 * setBooks stores the caller's list rather than copying it.
	 */
	public List<BookRecord>  mBookLists = new ArrayList<BookRecord>();//实体类Book的集合
	
	public void setBooks(List<BookRecord> mbooks){
		mBookLists=mbooks;
	}
	
	public List<BookRecord> getBooks(){
		return mBookLists;
	}
	
	
}
