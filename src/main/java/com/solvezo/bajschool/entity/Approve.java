/*
 * Plain data holder for one record, with fields named after JSON keys, as its own comment says,
 * and a getter and setter for each. Every field is a String, times and identifiers included, so
 * callers parse or compare them as text. No accessor checks or converts its input. toString joins
 * many of the fields into one bracketed line.
 */
package com.solvezo.bajschool.entity;

public class Approve {
	// json 字段
	private String approveID; // 信件id
	private String addTime; // 提交时间
	private String receptNum; // 受理号码
	private String deptName; // 受理单位
	private String topic; // 信件标题
	private String content; // 信件内容
	/**
	 * The field name starts with a capital letter, but its accessors are getApproveName and
	 * setApproveName, so setter-based binding sees the property as approveName.
	 */
	private String ApproveName; // 信件分类
	private String email; // 电子邮件地址;
	private String phone; // 电话号码
	private String zip; // 邮政编码
	private String address; // 联系地址
	private String password; // 密码
	private String approveIP; // 信件提交 ip
	private String haveReply; // 是否有回复
	private String replyTime; // 回复时间
	private String replyContent; // 回复内容
	private String checked; // 是否审核
	private String expectTime; // 期望时间
	/**
	 * The fields from type to wxt are stored and returned exactly as given; nothing in this class
	 * reads or interprets them.
	 */
	private String type;
	private String isPublic;
	private String replysfsp;
	private String replysp;
	private String status;
	private String filename;
	private String dealTime;
	private String deptFullName;
	private String checkTime;
	private String deptID;
	private String dengji;
	private String hyb;
	private String qwsx;
	private String sfashf;
	private String reddeng;
	private String wxt;
	
	
	
	
	// bean方法
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getApproveID() {
		return approveID;
	}

	public void setApproveID(String approveID) {
		this.approveID = approveID;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getReceptNum() {
		return receptNum;
	}

	public void setReceptNum(String receptNum) {
		this.receptNum = receptNum;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Getter and setter names, not the capitalised field name, define this property for any
	 * name-based binding.
	 */
	public String getApproveName() {
		return ApproveName;
	}

	public void setApproveName(String approveName) {
		// The capitalised field is not shadowed by the lowercase parameter, so the assignment
		// needs no this prefix.
		ApproveName = approveName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getApproveIP() {
		return approveIP;
	}

	public void setApproveIP(String approveIP) {
		this.approveIP = approveIP;
	}

	public String getHaveReply() {
		return haveReply;
	}

	public void setHaveReply(String haveReply) {
		this.haveReply = haveReply;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getExpectTime() {
		return expectTime;
	}

	public void setExpectTime(String expectTime) {
		this.expectTime = expectTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}

	public String getDengji() {
		return dengji;
	}

	public void setDengji(String dengji) {
		this.dengji = dengji;
	}

	public String getReplysfsp() {
		return replysfsp;
	}

	public void setReplysfsp(String replysfsp) {
		this.replysfsp = replysfsp;
	}

	public String getReplysp() {
		return replysp;
	}

	public void setReplysp(String replysp) {
		this.replysp = replysp;
	}

	public String getHyb() {
		return hyb;
	}

	public void setHyb(String hyb) {
		this.hyb = hyb;
	}

	public String getQwsx() {
		return qwsx;
	}

	public void setQwsx(String qwsx) {
		this.qwsx = qwsx;
	}

	public String getSfashf() {
		return sfashf;
	}

	public void setSfashf(String sfashf) {
		this.sfashf = sfashf;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * timeLimit is declared further down, after the accessors; Java lets methods use a field
	 * declared later in the class body.
	 */
	public String getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	public String getReddeng() {
		return reddeng;
	}

	public void setReddeng(String reddeng) {
		this.reddeng = reddeng;
	}

	public String getDeptFullName() {
		return deptFullName;
	}

	public void setDeptFullName(String deptFullName) {
		this.deptFullName = deptFullName;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getWxt() {
		return wxt;
	}

	public void setWxt(String wxt) {
		this.wxt = wxt;
	}

	public String getDeptID() {
		return deptID;
	}

	public void setDeptID(String deptID) {
		this.deptID = deptID;
	}

	/**
	 * An ordinary instance field despite its position, starting as null like the others until its
	 * setter is called.
	 */
	private String timeLimit;

	
	
	
	@Override
	public String toString() {
		// Built by plain concatenation, so an unset field prints as the text null and commas or
		// brackets inside values are not escaped.
		return "Approve [approveID=" + approveID + ", addTime=" + addTime + ", receptNum=" + receptNum + ", deptName="
				+ deptName + ", topic=" + topic + ", content=" + content + ", ApproveName=" + ApproveName + ", email="
				+ email + ", phone=" + phone + ", zip=" + zip + ", address=" + address + ", password=" + password
				+ ", approveIP=" + approveIP + ", haveReply=" + haveReply + ", replyTime=" + replyTime
				+ ", replyContent=" + replyContent + ", checked=" + checked + ", expectTime=" + expectTime + ", type="
				+ type + ", isPublic=" + isPublic + ", replysfsp=" + replysfsp + ", replysp=" + replysp + ", filename="
				+ filename + ", dealTime=" + dealTime + ", deptFullName=" + deptFullName + ", checkTime=" + checkTime
				+ ", deptID=" + deptID + "]";
	}

}
