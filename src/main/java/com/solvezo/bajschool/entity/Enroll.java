/*
 * Exam registration form: the candidate's identity, contact and political details plus the chosen
 * subject, level and exam time, all held as unvalidated strings with plain getters and setters.
 */
package com.solvezo.bajschool.entity;

/**
 * 报名表
 */
public class Enroll {
	private String name; // 姓名
	private String city; // 城市
	private String province; // 省份
	private String examTime; // 考试时间
	private String idcardAddress; // 身份证地址
	/**
	 * Stored as given; no length or checksum check on the number happens here.
	 */
	private String idcardno; // 身份证号
	private String nation; // 民族
	/**
	 * Free text with no format check.
	 */
	private String phone; // 电话
	private String polity; // 政治面貌
	/**
	 * Subject, level and exam time share their names with the same three fields in Exam, so an
	 * Exam's values can be copied field by field.
	 */
	private String projectName; // 报考科目
	private String projectLevel; // 报考级别

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getExamTime() {
		return examTime;
	}

	public void setExamTime(String examTime) {
		this.examTime = examTime;
	}

	public String getIdcardAddress() {
		return idcardAddress;
	}

	public void setIdcardAddress(String idcardAddress) {
		this.idcardAddress = idcardAddress;
	}

	public String getIdcardno() {
		return idcardno;
	}

	public void setIdcardno(String idcardno) {
		this.idcardno = idcardno;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPolity() {
		return polity;
	}

	public void setPolity(String polity) {
		this.polity = polity;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectLevel() {
		return projectLevel;
	}

	public void setProjectLevel(String projectLevel) {
		this.projectLevel = projectLevel;
	}
}
