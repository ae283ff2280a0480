/*
 * Holds one AppResType and a list of them, plus what ErrorVO supplies; the list accessors are
 * named appresList though the elements are AppResType.
 */
package com.solvezo.bajschool.entity;

import java.util.List;

public class AppRestTypeVO extends ErrorVO{
	private AppResType appresType;
	private List<AppResType> appresList;
	public AppResType getAppresType() {
		return appresType;
	}
	public void setAppresType(AppResType appresType) {
		this.appresType = appresType;
	}
	public List<AppResType> getAppresList() {
		return appresList;
	}
	public void setAppresList(List<AppResType> appresList) {
		this.appresList = appresList;
	}

}
