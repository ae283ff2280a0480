package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.Approve;
import com.solvezo.bajschool.entity.ApproveVO;

/**
 * Complaint queries and submission. In the implementation, page and length are forwarded unchanged
 * as strings, and every method returns null when the reply cannot be parsed.
 */
public interface ApproveEngine {
	/**
	 * 已回复阳光投诉
	 * 
	 * @param page
	 * @param length
	 * @return
	 */
	public ApproveVO queryAlreadyCheckedDealApprove(String page, String length);

	/**
	 * 阳光投诉
	 * @param type
	 * @param page
	 * @param length
	 * @return
	 */
	public ApproveVO queryAlreadyDealApprove(String type, String page, String length);
	
	/**
	 * 通过投诉id或者投诉平台受理编号获取投诉详情
	 * @param receptNum
	 * @param id
	 * @param password
	 * @return
	 */
	public ApproveVO getApproveByIDRecNumPwd(String receptNum, String id, String password);
	
	/**
	 * 添加一条投诉信息
	 * @param approve
	 * @return
	 */
	public ApproveVO addApprove(Approve approve);
	
	/**
	 * 查询所有局直属单位
	 * @return
	 */
	public ApproveVO querySunlighteduDept();
}
