package com.solvezo.bajschool.entity.library;

import com.solvezo.bajschool.entity.ErrorVO;

import java.util.ArrayList;
import java.util.List;

/*
 * 图书信息数据实体
 */
public class LibraryBooksVO extends ErrorVO {

	/**
	 * This is the only list that starts out empty rather than null, but setBooks can still put
	 * null into it.
	 */
	public List<Books>  mBookLists = new ArrayList<Books>();//实体类Book的集合
	
	public void setBooks(List<Books> mbooks){
		mBookLists=mbooks;
	}
	
	public List<Books> getBooks(){
		return mBookLists;
	}
	
	
}
