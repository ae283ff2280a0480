/*
 * Carries a SuccessCode, a list of SchoolRoom entries with its Page information, and a single
 * SchoolRoom, along with the inherited ErrorVO fields. Each field is null until its setter is
 * called.
 */
package com.solvezo.bajschool.entity.newxin;

import com.solvezo.bajschool.entity.ErrorVO;
import com.solvezo.bajschool.entity.Page;
import com.solvezo.bajschool.entity.sunservice.SuccessCode;

import java.util.List;

public class NewStudentVO extends ErrorVO{
	
	private SuccessCode code;
	private List<SchoolRoom> rooms;
	/**
	 * Travels alongside rooms, but nothing here checks that it matches the size of that list.
	 */
	private Page pageInfo;
	private SchoolRoom room;
	
	public SuccessCode getCode() {
		return code;
	}
	public void setCode(SuccessCode code) {
		this.code = code;
	}
	
	public List<SchoolRoom> getRooms() {
		return rooms;
	}
	public void setRooms(List<SchoolRoom> rooms) {
		this.rooms = rooms;
	}
	public Page getPageInfo() {
		return pageInfo;
	}
	public void setPageInfo(Page pageInfo) {
		this.pageInfo = pageInfo;
	}
	public SchoolRoom getRoom() {
		return room;
	}
	public void setRoom(SchoolRoom room) {
		this.room = room;
	}
	
	
	
}
