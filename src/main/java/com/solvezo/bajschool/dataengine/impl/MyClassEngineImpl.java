/*
 * Fetches a list of users by posting the token from GlobalParams inside a JSON "params" entry,
 * logs the raw reply, and maps its "error" and "results" keys into a MyClassVO, skipping any whose
 * text is "null". Returns null when the reply cannot be parsed or lacks either key.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.MyClassEngine;
import com.solvezo.bajschool.entity.MyClass;
import com.solvezo.bajschool.entity.MyClassVO;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyClassEngineImpl implements MyClassEngine {

	private HttpClientUtil httpClientUtil;

	@Override
	public MyClassVO getMyClassList() {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		// 请求接口连接地址
		String url = "http://203.0.113.10:20008/magus/appapi/queryUsers";
		String resJson = httpClientUtil.post(url, map);
		// The raw reply is logged before parsing, so it is recorded even when parsing then fails.
		LogUtil.info(NewsInfoEngineImple.class, resJson);
		MyClassVO vo;
		try {
			vo = new MyClassVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultsString = obj.getString("results");
			if (!errorString.equals("null")) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			// results is a JSON array mapped into MyClass objects; the list and an error can both
			// be set on the same vo.
			if (!resultsString.equals("null")) {
				vo.setMyClassList(JSON.parseArray(resultsString, MyClass.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}
}
