/*
 * Fetches every app resource type from the server and turns the JSON reply into an AppRestTypeVO.
 * The token is the only parameter, wrapped as JSON in the params form field. The error and results
 * values are parsed with fastjson only when they are not null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.AppResTypeEngine;
import com.solvezo.bajschool.entity.AppResType;
import com.solvezo.bajschool.entity.AppRestTypeVO;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppResTypeEngineImpl implements AppResTypeEngine {
	private HttpClientUtil httpClientUtil;

	@Override
	public AppRestTypeVO querAllAppResType() {
		AppRestTypeVO vo;
		Map<String, String> params = new HashMap<>();// 封装请求参数
		Map<String, String> map = new HashMap<>();// 封装请求map
		JSONObject jsonString;
		String url;
		String resJson = "";
		params.put("token", GlobalParams.getUserPassword());
		jsonString = new JSONObject(params);
		map.put("params", jsonString.toString());

		httpClientUtil = new HttpClientUtil();
		url = "http://203.0.113.10:20008/magus/appapi/baoxiu/queryAppResTypeNoPagination";
		resJson = httpClientUtil.post(url, map);
		System.out.println("查询物品类型数据:"+resJson);
		// getString returns a JSON null value as the text "null", and that text is what the checks
		// below test for. A missing key or an unparseable reply throws instead, and the method
		// then returns null.
		try {
			vo = new AppRestTypeVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			obj.getString("result");
			String resultsString = obj.getString("results");

			if (!("null".equals(errorString))) {
				vo.setError(JSON.parseObject(errorString,
						com.solvezo.bajschool.entity.Error.class));
			}
			if (!("null".equals(resultsString))) {
				vo.setAppresList(JSON.parseArray(resultsString,
						AppResType.class));
			}

		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

}
