/*
 * Bundles a StudentInfo, a list of HandleInfo steps and one CollectInfo with the inherited ErrorVO
 * fields. The handle list keeps the order it had when passed to the setter.
 */
package com.solvezo.bajschool.entity.leaveschool;

import com.solvezo.bajschool.entity.ErrorVO;

import java.util.List;

public class ExamineInfo extends ErrorVO {

	//审核
	
	//学生信息
	private StudentInfo mStudentInfo;
	//审核流程
	private List<HandleInfo> mHandleInfo;
	//办公室接受信息
	private CollectInfo mCollectInfo;
	public StudentInfo getmStudentInfo() {
		return mStudentInfo;
	}
	public void setmStudentInfo(StudentInfo mStudentInfo) {
		this.mStudentInfo = mStudentInfo;
	}
	public List<HandleInfo> getmHandleInfo() {
		return mHandleInfo;
	}
	public void setmHandleInfo(List<HandleInfo> mHandleInfo) {
		this.mHandleInfo = mHandleInfo;
	}
	public CollectInfo getmCollectInfo() {
		return mCollectInfo;
	}
	public void setmCollectInfo(CollectInfo mCollectInfo) {
		this.mCollectInfo = mCollectInfo;
	}
	
	
	
}
