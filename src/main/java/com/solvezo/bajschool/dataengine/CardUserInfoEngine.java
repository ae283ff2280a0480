package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.card.CardUserInfoVO;

/**
 * No method here takes a user id, even though the docs say 根据用户id. History paging uses int page
 * and rows, while times are strings.
 */
public interface CardUserInfoEngine {
   /**用户账号下的所有卡片信息*/
	public CardUserInfoVO getCardInfoByUser();
	
	/**根据用户id获取补助消费信息和余额信息
	 * @return */
	public CardUserInfoVO getAllowWanceByUser(String type);
	
	/**根据用户id获取所有卡片的消费历史记录
	 * @param endTime 
	 * @param startTime 
	 * @return */
	public CardUserInfoVO getCardHistorySpentRecord(String startTime, String endTime, String account,int page,int rows);
	/**根据用户id指定卡片的消费历史记录
	 * @param cardno 
	 * @param endTime 
	 * @param startTime 
	 * @return */
	public CardUserInfoVO getAllowHistorySpentRecord(String type, String startTime, String endTime, String cardno,int page,int rows);
}
