/*
 * Contract for change-suggestion items: a paged listing, an update by item id and type, and a
 * content lookup by id.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.want.WantInfoVo;

public interface WandInfoEngine {
	/**
	 * 查询所有我想变化信息
	 */
	public WantInfoVo qurreyAll(String page,String length);

	/**
	 * 点击有用按钮时用户上送的信息
	 */
	public WantInfoVo updateWantInfo(String wantId,String type);
	/**
	 * 根据主键id查询我想改变的信息内容
	 * @return
	 */
	public WantInfoVo queryWantInfoContent(String wantId);
}
