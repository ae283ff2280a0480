package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.card.ScoreVO;

/**
 * A term is identified by start year, end year and term, all passed as strings.
 */
public interface ScoreEngine {
	/**
	 * 根据用户及科目获取用户成绩信息
	 * startYear 学年开始的年份
	 * endYear 学年结束的年份
	 * term 	学期
	 * @return
	 */
	public ScoreVO getScoreList(String startYear, String endYear, String term);
}
