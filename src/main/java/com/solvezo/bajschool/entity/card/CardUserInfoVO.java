/*
 * Carries one CardInfo and two lists of CardConsumeInfo, one for consumption records and one for
 * history records, on top of the fields inherited from ErrorVO.
 */
package com.solvezo.bajschool.entity.card;

import com.solvezo.bajschool.entity.ErrorVO;

import java.util.List;

public class CardUserInfoVO extends ErrorVO {
	private CardInfo cardInfo;
	/**
	 * Both lists are public, so they can be assigned directly as well as through the setters, and
	 * the getters hand back the stored list itself, not a copy.
	 */
	public List<CardConsumeInfo> mCardConsumeInfoList;
	public List<CardConsumeInfo> mCardHistoryInfoList;

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	public List<CardConsumeInfo> getmCardConsumeInfoList() {
		return mCardConsumeInfoList;
	}

	public void setmCardConsumeInfoList(
			List<CardConsumeInfo> mCardConsumeInfoList) {
		this.mCardConsumeInfoList = mCardConsumeInfoList;
	}

	public List<CardConsumeInfo> getmCardHistoryInfoList() {
		return mCardHistoryInfoList;
	}

	public void setmCardHistoryInfoList(
			List<CardConsumeInfo> mCardHistoryInfoList) {
		this.mCardHistoryInfoList = mCardHistoryInfoList;
	}
}
