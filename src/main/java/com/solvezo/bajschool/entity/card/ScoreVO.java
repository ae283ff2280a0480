/*
 * Transcript response in the card package: the inherited error slot plus a list of Score rows,
 * null until set.
 */
package com.solvezo.bajschool.entity.card;

import com.solvezo.bajschool.entity.ErrorVO;
import com.solvezo.bajschool.entity.Score;

import java.util.List;

/**
 * 成绩返回结果
 */
public class ScoreVO extends ErrorVO {
	private List<Score> scoreList;

	public List<Score> getScoreList() {
		return scoreList;
	}

	public void setScoreList(List<Score> scoreList) {
		this.scoreList = scoreList;
	}
}
