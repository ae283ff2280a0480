/*
 * Holds a student vote response: one StudentVote, a list of them and their paging data, alongside
 * the error state inherited from ErrorVO.
 */
package com.solvezo.bajschool.entity.vote;

import com.solvezo.bajschool.entity.ErrorVO;
import com.solvezo.bajschool.entity.Page;

import java.util.List;

public class StudentVoteVO extends ErrorVO{
	
	private StudentVote mStudentVote;
	
	private List<StudentVote> mStudentVoteList;
	
	/**
	 * Paging for mStudentVoteList; this type uses Page, while the want response uses Pages.
	 */
	private Page page;
	

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public List<StudentVote> getmStudentVoteList() {
		return mStudentVoteList;
	}
	
	public void setmStudentVoteList(List<StudentVote> mStudentVoteList) {
		this.mStudentVoteList = mStudentVoteList;
	}

	public StudentVote getmStudentVote() {
		return mStudentVote;
	}

	public void setmStudentVote(StudentVote mStudentVote) {
		this.mStudentVote = mStudentVote;
	}

}
