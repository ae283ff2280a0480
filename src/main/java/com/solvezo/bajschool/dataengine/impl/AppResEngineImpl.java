/*
 * Fetches the app resource items of one type from the server and turns the JSON reply into an
 * AppResVO. The request is a single form field, params, which holds a JSON object with the token
 * and the type code. The reply's error object and results array are each parsed with fastjson, but
 * only when they are not null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.AppResEngine;
import com.solvezo.bajschool.entity.AppRes;
import com.solvezo.bajschool.entity.AppResVO;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppResEngineImpl implements AppResEngine {
	private HttpClientUtil httpClientUtil;

	@Override
	public AppResVO qureyAll(String...typeCode) {
		AppResVO vo;
		Map<String, String> params = new HashMap<>();// 封装请求参数
		Map<String, String> map = new HashMap<>();// 封装请求map
		JSONObject jsonString;
		String url;
		String resJson = "";
		params.put("token", GlobalParams.getUserPassword());
		// Only the first type code is sent. Calling with no codes throws here, outside the try,
		// before any request is made.
		params.put("typeCode", typeCode[0]);
		jsonString = new JSONObject(params);
		map.put("params", jsonString.toString());

		httpClientUtil = new HttpClientUtil();
		url = "http://203.0.113.10:20008/magus/appapi/baoxiu/queryAppResNoPagination";
		resJson = httpClientUtil.post(url, map);
		System.out.println("根据物品类型code查询物品数据："+resJson);
		try {
			vo = new AppResVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			obj.getString("result");
			String resultsString = obj.getString("results");

			if (!("null".equals(errorString))) {
				vo.setError(JSON.parseObject(errorString,
						com.solvezo.bajschool.entity.Error.class));
			}
			if (!("null".equals(resultsString))) {
				vo.setAppresList(JSON.parseArray(resultsString, AppRes.class));
			}

		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

}
