package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.card.ScoreVO;

public interface ScoreEngine {
	/**
	 * 根据用户及科目获取用户成绩信息
	 * astuId 学生id 必填
	 * astrStudentTermCode 学生学年学期代码
	 * astrExamTermCode 	考试学年学期代码
	 * @return
	 */
	public ScoreVO getScoreList(String astuId, String astrStudentTermCode, String astrExamTermCode);
}
