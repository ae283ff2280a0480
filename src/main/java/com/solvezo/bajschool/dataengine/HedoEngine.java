package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.HedoTypeVO;
import com.solvezo.bajschool.entity.HedoVO;

/**
 * Activity queries. Page and row counts are strings. queryActInstes and queryHistoryActInstes take
 * the same arguments and differ only in which activities they return.
 */
public interface HedoEngine {
	/**
	 * 获取所有活动分类
	 * @param astrPage 当前页码
	 * @param astrRows 查询结果每页行数
	 * @return
	 */
	public HedoTypeVO queryActTypes(String astrPage, String astrRows);

	/**
	 * 通过活动分类获取所有活动
	 * @param astrPage 当前页码，
	 * @param astrRows 查询结果每页行数，
	 * @param strActiveTypeId 活动所属分类id
	 * @return
	 */
	public HedoVO queryActInstes(String astrPage, String astrRows, String strActiveTypeId);
	
	/**
	 * 查询历史活动
	 * @param astrPage
	 * @param astrRows
	 * @param strActiveTypeId
	 * @return
	 */
	public HedoVO queryHistoryActInstes(String astrPage, String astrRows, String strActiveTypeId);
	
	/**
	 * 
	 * @param instId 参加的活动id
	 * @param currentSerial 用户手机号码
	 * @return
	 */
	
	public HedoVO joinActivity(String instId, String currentSerial);
	
	/**
	 * 判断参与遇见活动
	 * @param activeId 参加的活动id
	 * @return
	 */
	public HedoVO validateJoin(String activeId);
}
