/*
 * One candidate in a student vote: identity, award type, department, summary, pictures and
 * counters, plus the outcome flag returned after casting a vote.
 */
package com.solvezo.bajschool.entity.vote;

/**
 * 投票候选人
 */
public class StudentVote {
	private String infoId; // 候选人id
	private String name; // 姓名
	private String typeName; // 标兵类型
	private String dept; // 院系
	private String summary; // 简介
	/**
	 * Several paths share one string; splitting on commas turns "a.jpg,b.jpg" into two entries.
	 */
	private String picturePath; // 图片路径，逗号分隔
	/**
	 * Vote and view counts are text; parse them before comparing, since "9" sorts after "10" as
	 * strings.
	 */
	private String vote; // 票数
	private String browse; // 浏览数
	private String isSuccess; // "true"表示投票成功

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	public String getVote() {
		return vote;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}

	public String getBrowse() {
		return browse;
	}

	public void setBrowse(String browse) {
		this.browse = browse;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
}
