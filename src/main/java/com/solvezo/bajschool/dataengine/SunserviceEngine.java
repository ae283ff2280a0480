package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.sunservice.AproeVO;

/**
 * Complaint and opinion-collection calls. Every method returns an AproeVO.
 */
public interface SunserviceEngine {
	/**
	 * 查询所有局直属投诉单位列表
	 * @return
	 */
	public AproeVO queryDept();
	/**
	 * 根据投诉编号及查询码查询投诉
	 * @param sunNO
	 * @param Checkcode
	 * @return
	 */
	public AproeVO checkNo(String sunNO,String Checkcode);
	
	/**
	 * 根据用户身份证号查看意见征集
	 * @param currentpage 页码
	 * @return
	 */
	public AproeVO hyblist(String currentpage);
	
	//点击某一条意见征集
	
	/**
	 * 意见征集查看详情
	 * @param id 意见征集id
	 * @return
	 */
	public AproeVO proDetail(String id);
	
	//点击页面查看详情的审批流程和交办流程页面
	/**
	 * 意见征集详情(查看详情的审批流程和交办流程)
	 * @param id
	 * @return
	 */
	public AproeVO hybDetail(String id);
	
	/**
	 * Paged list. currentpage is a string, and the filter arguments are passed through as given.
	 */
	public AproeVO prolist(String deptno,String currentpage,String processcode,String requestType,String title);

	public AproeVO submitDiscuss(String gladchat, String ladlevel, String processid, String requestid);
	/**
	 * All ten fields are strings, including the flags isopencontent and isopenselfinfo.
	 */
	public AproeVO submitApprove (String content, String deptno, String title,
			  String email, String forwardoktime, String isopencontent, String isopenselfinfo,
			  String requestType, String tel, String username);
}
