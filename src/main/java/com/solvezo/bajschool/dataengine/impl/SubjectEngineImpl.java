/*
 * Fetches the subject list for a year range and term from a remote service and maps the reply into
 * a SubjectVO. The token and filters are sent as JSON in the single form field "params". The
 * reply's "error" object and "results" array fill the VO, and a parse failure returns null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.SubjectEngine;
import com.solvezo.bajschool.entity.Subject;
import com.solvezo.bajschool.entity.SubjectVO;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubjectEngineImpl implements SubjectEngine{

	private HttpClientUtil httpClientUtil;

	@Override
	public SubjectVO getSubjectList(String startYear, String endYear, String Term) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("startTime", startYear);
		params.put("endTime", endYear);
		params.put("term", Term);
		// For example startYear "2016", endYear "2017" and term "2" yield
		// {"token":…,"startTime":"2016","endTime":"2017","term":"2"}, with key order left to the
		// map.
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/appapi/querySubject";
		String resJson = httpClientUtil.post(url, map);
		LogUtil.info(ScoreEngineImpl.class, resJson);
		SubjectVO vo;
		try {
			vo = new SubjectVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultsString = obj.getString("results");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultsString)) {
				vo.setSubList(JSON.parseArray(resultsString, Subject.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Callers get null, never a half-filled VO, when the reply cannot be parsed or lacks
			// "error" or "results".
			vo = null;
		}
		return vo;
	}
}
