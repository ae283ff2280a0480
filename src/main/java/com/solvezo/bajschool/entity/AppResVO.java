/*
 * Holds one AppRes, a list of AppRes, or both, plus the members inherited from ErrorVO, with plain
 * accessors.
 */
package com.solvezo.bajschool.entity;

import java.util.List;

public class AppResVO extends ErrorVO{
	private AppRes appres;
	private List<AppRes> appresList;
	public AppRes getAppres() {
		return appres;
	}
	public void setAppres(AppRes appres) {
		this.appres = appres;
	}
	public List<AppRes> getAppresList() {
		return appresList;
	}
	public void setAppresList(List<AppRes> appresList) {
		this.appresList = appresList;
	}
	
}
