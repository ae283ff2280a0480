/*
 * Fetches scores for a year range and term from a remote service and maps the JSON reply into a
 * ScoreVO. The token and the filters travel as one JSON text in the form field "params". The
 * reply's "error" object and "results" array fill the VO, and any parse failure returns null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.ScoreEngine;
import com.solvezo.bajschool.entity.Score;
import com.solvezo.bajschool.entity.card.ScoreVO;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScoreEngineImpl implements ScoreEngine {

	private HttpClientUtil httpClientUtil;

	@Override
	public ScoreVO getScoreList(String startYear, String endYear, String Term) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("startTime", startYear);
		params.put("endTime", endYear);
		params.put("term", Term);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/appapi/queryScore";
		String resJson = httpClientUtil.post(url, map);
		LogUtil.info(ScoreEngineImpl.class, resJson);
		ScoreVO vo = null;
		try {
			vo = new ScoreVO();
			JSONObject obj = new JSONObject(resJson);
			// getString throws if either key is missing, so such a reply ends in the catch and
			// returns null.
			String errorString = obj.getString("error");
			String resultsString = obj.getString("results");
			// The literal text "null" marks an absent field and leaves that part of the VO unset.
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultsString)) {
				vo.setScoreList(JSON.parseArray(resultsString, Score.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

}
