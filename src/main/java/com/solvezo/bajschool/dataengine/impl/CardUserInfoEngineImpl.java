/*
 * Reads campus card and meal allowance data from the remote server: the current card and account,
 * the card's spending history, the allowance accounts for a given type, and the allowance history.
 * Every method posts one form field, params, holding a JSON object with the token from
 * GlobalParams.getUserPassword() plus its own query values. It then parses the reply's results,
 * error and, where present, result into a CardUserInfoVO. A reply that cannot be read, or that
 * lacks a required key, makes the method return null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.CardUserInfoEngine;
import com.solvezo.bajschool.entity.card.CardConsumeInfo;
import com.solvezo.bajschool.entity.card.CardInfo;
import com.solvezo.bajschool.entity.card.CardUserInfoVO;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CardUserInfoEngineImpl implements CardUserInfoEngine {

	/**
	 * Overwritten with a new client on every call.
	 */
	private HttpClientUtil httpClientUtil;

	/*
	 * 获取校园卡信息(non-Javadoc)
	 * 
	 * @see
	 * com.solvezo.bajschool.dataengine.CardUserInfoEngine#getCardInfoByUser()
	 */

	/*
	 * (non-Javadoc)校园卡信息列表
	 * 
	 * @see
	 * com.solvezo.bajschool.dataengine.CardUserInfoEngine#getCardInfoByUser()
	 */
	@Override
	public CardUserInfoVO getCardInfoByUser() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		JSONObject jsonString = new JSONObject(params);

		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());

		CardUserInfoVO vo = null;
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/appapi/queryAccount";

		String resJson = httpClientUtil.post(url, map);
		try {
			vo = new CardUserInfoVO();
			// A null or non-JSON reply throws here and is turned into a null return by the catch
			// below.
			JSONObject object = new JSONObject(resJson);
			String errorString = object.getString("error");
			String resultString = object.getString("result");
			String resultsString = object.getString("results");
			// 获取results
			if (!("null").equals(resultsString)) {
				// The results list is parsed before error, but the order does not matter, since
				// each field fills a separate setter and none of them stops the others.
				vo.setmCardConsumeInfoList(JSON.parseArray(resultsString, CardConsumeInfo.class));
			}

			// 获取error
			if (!("null").equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			// 获取result
			if (!("null").equals(resultString)) {
				// result carries the card's own details, while results carries the list of consume
				// records.
				vo.setCardInfo(JSON.parseObject(resultString, CardInfo.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}

		return vo;
	}

	/*
	 * (non-Javadoc) 查询校园卡，消费历史记录
	 * 
	 * @see
	 * com.solvezo.bajschool.dataengine.CardUserInfoEngine#getCardHistorySpentRecord
	 * ()
	 */

	@Override
	public CardUserInfoVO getCardHistorySpentRecord(String startTime, String endTime, String account, int page,
			int length) {
		// The map holds Object values so page and length go out as JSON numbers. For example, page
		// 1 and length 10 become "page":1 and "length":10, while the two times and the account
		// stay strings.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("page", page);
		params.put("length", length);
		params.put("account", account);

		JSONObject jsonString = new JSONObject(params);

		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());

		CardUserInfoVO vo = null;
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/appapi/queryHistoryAccount";

		String resJson = httpClientUtil.post(url, map);
		try {
			vo = new CardUserInfoVO();
			JSONObject object = new JSONObject(resJson);
			String errorString = object.getString("error");
			// History replies need only error and results; no result key is read here.
			String resultsString = object.getString("results");
			// 获取results
			if (!("null".equals(resultsString))) {
				// Records of the same CardConsumeInfo type go into the history list here, not the
				// consume list used by getCardInfoByUser.
				vo.setmCardHistoryInfoList(JSON.parseArray(resultsString, CardConsumeInfo.class));
			}
			// 获取error
			if (!("null".equals(errorString))) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}

		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}

		return vo;
	}

	/*
	 * (non-Javadoc) 查询饭卡账户列表
	 * 
	 * @see
	 * com.solvezo.bajschool.dataengine.CardUserInfoEngine#getAllowWanceByUser()
	 */

	@Override
	public CardUserInfoVO getAllowWanceByUser(String type) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		// type selects which allowance accounts are queried; it is sent as text beside the token.
		params.put("type", type);

		JSONObject jsonString = new JSONObject(params);

		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());

		CardUserInfoVO vo = null;
		httpClientUtil = new HttpClientUtil();
		// This uses the allowance path, but the reply is read with the same layout as the card
		// query, filling the same consume list and CardInfo fields.
		String url = "http://203.0.113.10:20008/magus/allowance/queryAccount";

		String resJson = httpClientUtil.post(url, map);
		try {
			vo = new CardUserInfoVO();
			JSONObject object = new JSONObject(resJson);
			String errorString = object.getString("error");
			String resultString = object.getString("result");
			String resultsString = object.getString("results");
			// 获取results
			if (!("null").equals(resultsString)) {
				vo.setmCardConsumeInfoList(JSON.parseArray(resultsString, CardConsumeInfo.class));
			}

			// 获取error
			if (!("null").equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			// 获取result
			if (!("null").equals(resultString)) {
				vo.setCardInfo(JSON.parseObject(resultString, CardInfo.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}

		return vo;
	}

	/*
	 * 获取饭卡消费历史记录
	 * 
	 * @see com.solvezo.bajschool.dataengine.CardUserInfoEngine#
	 * getAllowHistorySpentRecord()
	 */
	@Override
	public CardUserInfoVO getAllowHistorySpentRecord(String type, String startTime, String endTime, String account,
			int page, int length) {
		// Same parameter layout as getCardHistorySpentRecord plus type, with page and length again
		// sent as numbers.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("page", page);
		params.put("length", length);
		params.put("account", account);
		params.put("type", type);

		JSONObject jsonString = new JSONObject(params);

		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());

		CardUserInfoVO vo = null;
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/allowance/queryHistoryAccount";

		String resJson = httpClientUtil.post(url, map);

		try {
			vo = new CardUserInfoVO();
			JSONObject object = new JSONObject(resJson);
			String errorString = object.getString("error");
			String resultsString = object.getString("results");
			// 获取results
			if (!("null".equals(resultsString))) {
				// Allowance history lands in the same history list setter as card history, so the
				// caller's choice of method decides what the list means.
				vo.setmCardHistoryInfoList(JSON.parseArray(resultsString, CardConsumeInfo.class));
			}
			// 获取error
			if (!("null".equals(errorString))) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}

		} catch (Exception e) {
			// Any error parsed before the failure is lost, because the whole VO is dropped.
			e.printStackTrace();
			vo = null;
		}

		return vo;
	}
}
