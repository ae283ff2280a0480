package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.vote.StudentVoteVO;

/**
 * vote and upBorwse are both keyed on studentUserNo. queryAllVoteStudents pages with a page string
 * within one instId.
 */
public interface VoteEngine {
	/**
	 * 查询投票活动列表
	 * @return
	 */
	public StudentVoteVO queryAllVoteStudents(String page, String instId);
	
	/**
	 * 给投票人员点赞
	 * @param studentUserNo
	 * @return
	 */
	public StudentVoteVO vote(String studentUserNo);
	
	/**
	 * 更新投票人点击人数
	 * @param studentUserNo
	 * @return
	 */
	public StudentVoteVO upBorwse(String studentUserNo);
	
	/**
	 * 查询所有参与投票活动人员
	 * @param infoId
	 * @return
	 */
	public StudentVoteVO queryVoteStudentByInfoId(String infoId);
}
