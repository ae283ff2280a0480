package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.NewsInfoVO;

/**
 * Three paged news lists share one signature. page and length are strings, as in the other paged
 * engines.
 */
public interface NewsInfoEngine {
	/**
	 * 从网上获取服务信息
	 * 
	 * @param page
	 *            页数
	 * @param length
	 *            返回结果的数量
	 * @return 信息列表
	 */
	public NewsInfoVO getNewsInfoList(String page, String length);
	/**
	 * 从网上获取信息动态
	 * 
	 * @param page
	 *            页数
	 * @param length
	 *            返回结果的数量
	 * @return 信息列表
	 */
	public NewsInfoVO getDynamicInfoList(String page, String length);

	/**
	 * 从网上获取法规制度信息
	 * 
	 * @param page
	 *            页数
	 * @param length
	 *            返回结果的数量
	 * @return 信息列表
	 */
	public NewsInfoVO getProcInfoList(String page, String length);
}
