/*
 * Submits repair requests and pages through the current student's repair records on the service.
 * addRepairCount sends the token, resID, address and appRaisal and discards the reply.
 * querAllRepair posts the token, page and length and parses "error", "result" and "results" into a
 * RepairInfoVO. Both wrap their parameter map as JSON text under the single form key "params".
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.RepairEngine;
import com.solvezo.bajschool.entity.Page;
import com.solvezo.bajschool.entity.Repair;
import com.solvezo.bajschool.entity.RepairInfoVO;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RepairEngineImpl implements RepairEngine {

	/**
	 * Each method assigns a new HttpClientUtil here just before posting.
	 */
	private HttpClientUtil httpClientUtil;
	/**
	 * Returns nothing and ignores the reply text, so the caller cannot tell from this method
	 * whether the server accepted the request.
	 */
	@Override
	public void addRepairCount(Repair repair) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("resID", repair.getResID());
		params.put("address", repair.getAddress());
		params.put("appRaisal", repair.getAppRaisal());
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/appapi/baoxiu/addApplyRepair";
		httpClientUtil.post(url, map);
	}
	@Override
	public RepairInfoVO querAllRepair(String page, String length) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("page", page);
		params.put("length", length);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/appapi/baoxiu/queryApplyRepairsByStudent";
		String resJson = httpClientUtil.post(url, map);
		RepairInfoVO vo;
		try {
			vo = new RepairInfoVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			// A reply lacking any of the three keys throws here and the method returns null; a
			// "null" value only leaves the matching field unset.
			String resultsString=obj.getString("results");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				// Result carries the paging info, and results carries the list of Repair entries
				// for the requested page.
				vo.setPageInfo(JSON.parseObject(resultString, Page.class));
			}
			if (!"null".equals(resultsString)) {
				vo.setRepairInfoList(JSON.parseArray(resultsString, Repair.class));
			}	
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}
}
