/*
 * Fetches paged lists of news, dynamic items and proclamations for the current token and returns
 * them as NewsInfoVO objects. Each of the three methods builds the same token, page and length
 * parameters and posts them as one JSON string under the form key "params". Each logs the raw
 * reply through LogUtil, then uses fastjson to parse "error", "result" and "results" into the
 * error, the page info and a list of News. They differ only in endpoint, and any parse failure
 * yields null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.NewsInfoEngine;
import com.solvezo.bajschool.entity.News;
import com.solvezo.bajschool.entity.NewsInfoVO;
import com.solvezo.bajschool.entity.Page;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewsInfoEngineImple implements NewsInfoEngine {
	/**
	 * Replaced with a fresh HttpClientUtil at the start of every request, so each call uses its
	 * own client.
	 */
	private HttpClientUtil httpClientUtil;

	/**
	 * Page and length go to the server exactly as given; for page "1" and length "10" the params
	 * text carries those two strings alongside the token.
	 */
	@Override
	public NewsInfoVO getNewsInfoList(String page, String length) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("page", page);
		params.put("length", length);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/appapi/queryNewsInfo";
		String resJson = httpClientUtil.post(url, map);
		// The raw reply is logged before parsing, so a malformed reply that makes the method
		// return null still shows up in the log.
		LogUtil.info(NewsInfoEngineImple.class, resJson);
		NewsInfoVO vo;
		try {
			vo = new NewsInfoVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			// All three keys are required; if any is missing, getString throws and the catch block
			// returns null instead of a partly filled VO.
			String resultsString=obj.getString("results");
			// A part whose text is "null" is skipped, leaving the matching VO field unset.
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setPageInfo(JSON.parseObject(resultString, Page.class));
			}
			if (!"null".equals(resultsString)) {
				vo.setNewsInfoList(JSON.parseArray(resultsString,News.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	/**
	 * Same flow as getNewsInfoList against queryDynamicInfo; items are still parsed as News and
	 * stored through setNewsInfoList.
	 */
	@Override
	public NewsInfoVO getDynamicInfoList(String page, String length) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("page", page);
		params.put("length", length);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/appapi/queryDynamicInfo";
		String resJson = httpClientUtil.post(url, map);
		LogUtil.info(NewsInfoEngineImple.class, resJson);
		NewsInfoVO vo;
		try {
			vo = new NewsInfoVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			String resultsString=obj.getString("results");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setPageInfo(JSON.parseObject(resultString, Page.class));
			}
			if (!"null".equals(resultsString)) {
				vo.setNewsInfoList(JSON.parseArray(resultsString,News.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	
	}

	/**
	 * Same flow against queryProclamationInfo. Proclamations share the News type and the list
	 * field with the other two calls, so callers tell them apart only by which method they called.
	 */
	@Override
	public NewsInfoVO getProcInfoList(String page, String length) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("page", page);
		params.put("length", length);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/appapi/queryProclamationInfo";
		String resJson = httpClientUtil.post(url, map);
		LogUtil.info(NewsInfoEngineImple.class, resJson);
		NewsInfoVO vo;
		try {
			vo = new NewsInfoVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			String resultsString=obj.getString("results");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setPageInfo(JSON.parseObject(resultString, Page.class));
			}
			if (!"null".equals(resultsString)) {
				vo.setNewsInfoList(JSON.parseArray(resultsString,News.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}



}
