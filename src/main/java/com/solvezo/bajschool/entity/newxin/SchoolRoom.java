/*
 * Describes one bed offered to new students, walking down a hierarchy of campus, building, floor,
 * room and bed, plus the room's bed count and fee standard.
 */
package com.solvezo.bajschool.entity.newxin;

/**
 * 新生宿舍床位信息
 */
public class SchoolRoom {
	private String campusName; // 校区名称
	private String campusCode; // 校区编码
	private String buildName; // 楼栋名称
	private String floorCode; // 楼层
	private String roomCode; // 房间号
	/**
	 * Total beds in the room, as text, separate from which bed this one is.
	 */
	private String bedNum; // 床位数
	private String bedCode; // 床位号
	/**
	 * bedCode is the label within a room, while bedId is a separate identifier field; both are
	 * strings.
	 */
	private String bedId; // 床位id
	/**
	 * Fee standard as text; no currency or number parsing happens here.
	 */
	private String chargeNorm; // 收费标准

	public String getCampusName() {
		return campusName;
	}

	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}

	public String getCampusCode() {
		return campusCode;
	}

	public void setCampusCode(String campusCode) {
		this.campusCode = campusCode;
	}

	public String getBuildName() {
		return buildName;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public String getFloorCode() {
		return floorCode;
	}

	public void setFloorCode(String floorCode) {
		this.floorCode = floorCode;
	}

	public String getRoomCode() {
		return roomCode;
	}

	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}

	public String getBedNum() {
		return bedNum;
	}

	public void setBedNum(String bedNum) {
		this.bedNum = bedNum;
	}

	public String getBedCode() {
		return bedCode;
	}

	public void setBedCode(String bedCode) {
		this.bedCode = bedCode;
	}

	public String getBedId() {
		return bedId;
	}

	public void setBedId(String bedId) {
		this.bedId = bedId;
	}

	public String getChargeNorm() {
		return chargeNorm;
	}

	public void setChargeNorm(String chargeNorm) {
		this.chargeNorm = chargeNorm;
	}
}
