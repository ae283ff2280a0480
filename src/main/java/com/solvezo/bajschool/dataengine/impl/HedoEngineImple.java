/*
 * Wraps five activity endpoints of a remote server and maps each JSON reply into a HedoTypeVO or
 * HedoVO. Each method puts its arguments, plus a token read from GlobalParams.getUserPassword(),
 * into a JSON object and posts that text as the single form entry "params" through a newly created
 * HttpClientUtil. The reply's "error", "result" and, for list queries, "results" keys are each
 * parsed with fastjson only when their text is not "null". No state is shared between calls except
 * the httpClientUtil field, which every call overwrites, so the methods can be called in any
 * order.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.HedoEngine;
import com.solvezo.bajschool.entity.Hedo;
import com.solvezo.bajschool.entity.HedoType;
import com.solvezo.bajschool.entity.HedoTypeVO;
import com.solvezo.bajschool.entity.HedoVO;
import com.solvezo.bajschool.entity.Page;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HedoEngineImple implements HedoEngine {

	/**
	 * Replaced by a new HttpClientUtil at the start of every request; nothing stored in it carries
	 * over from one call to the next.
	 */
	private HttpClientUtil httpClientUtil;

	@Override
	public HedoTypeVO queryActTypes(String page, String length) {
		// page and length are forwarded as given; no check, default or conversion to a number
		// happens here.
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("page", page);
		params.put("length", length);
		// Turns the map into JSON text such as {"token":"…","page":"1","length":"10"}; key order
		// follows the HashMap and is not fixed.
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		// The request map holds exactly one entry, params, whose value is the whole JSON text
		// rather than one entry per argument.
		map.put("params", jsonString.toString());
		// 设置HttpClientUtil对象
		httpClientUtil = new HttpClientUtil();
		// 请求接口连接地址
		String url = "http://203.0.113.10:20008/magus/activity/queryActTypes";
		String resJson = httpClientUtil.post(url, map);
		HedoTypeVO vo;
		try {
			vo = new HedoTypeVO();
			// getString throws when a key is absent, and the catch turns that into a null return;
			// with org.json a JSON null reads back as the text "null", which is why the checks
			// below compare against that string.
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			String resultsString = obj.getString("results");
			// The three checks are independent, so one returned object can carry an error together
			// with page info and a list.
			if (!errorString.equals("null")) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!resultString.equals("null")) {
				vo.setPageInfo(JSON.parseObject(resultString, Page.class));
			}
			if (!resultsString.equals("null")) {
				// results is a JSON array that fastjson maps element by element into HedoType
				// objects.
				vo.setHedoTypeList(JSON.parseArray(resultsString, HedoType.class));
			}
		} catch (Exception e) {
			// The failure is only printed; callers get null, which differs from a non-null object
			// that holds a server error.
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	@Override
	public HedoVO queryActInstes(String page, String length, String typecode) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("page", page);
		params.put("length", length);
		params.put("typecode", typecode);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		// 请求接口连接地址
		String url = "http://203.0.113.10:20008/magus/activity/queryActInstes";
		String resJson = httpClientUtil.post(url, map);
		HedoVO vo;
		try {
			vo = new HedoVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			String resultsString = obj.getString("results");
			if (!errorString.equals("null")) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!resultString.equals("null")) {
				// 分页的数目
				vo.setPageInfo(JSON.parseObject(resultString, Page.class));
			}
			if (!resultsString.equals("null")) {
				vo.setHedoList(JSON.parseArray(resultsString, Hedo.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	@Override
	public HedoVO joinActivity(String instId, String currentSerial) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("instId", instId);
		params.put("currentSerial", currentSerial);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		// 设置HttpClientUtil对象
		httpClientUtil = new HttpClientUtil();
		// 请求接口连接地址
		String url = "http://203.0.113.10:20008/magus/activity/joinActivity";
		String resJson = httpClientUtil.post(url, map);
		HedoVO vo;
		try {
			vo = new HedoVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			if (!errorString.equals("null")) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!resultString.equals("null")) {
				vo.setHedo(JSON.parseObject(resultString, Hedo.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	@Override
	public HedoVO validateJoin(String instId) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("instId", instId);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		// 设置HttpClientUtil对象
		httpClientUtil = new HttpClientUtil();
		// 请求接口连接地址
		String url = "http://203.0.113.10:20008/magus/activity/validateJoin";
		String resJson = httpClientUtil.post(url, map);
		// The raw reply is logged before parsing, so it appears in the log even when parsing then
		// fails.
		LogUtil.info(HedoEngineImple.class, resJson);
		HedoVO vo;
		try {
			vo = new HedoVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			if (!errorString.equals("null")) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!resultString.equals("null")) {
				vo.setHedo(JSON.parseObject(resultString, Hedo.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	@Override
	public HedoVO queryHistoryActInstes(String page, String length, String typecode) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("page", page);
		params.put("length", length);
		params.put("typecode", typecode);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		// 请求接口连接地址
		String url = "http://203.0.113.10:20008/magus/activity/queryHistoryActInstes";
		String resJson = httpClientUtil.post(url, map);
		HedoVO vo;
		try {
			vo = new HedoVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			String resultsString = obj.getString("results");
			if (!errorString.equals("null")) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!resultString.equals("null")) {
				// 分页的数目
				vo.setPageInfo(JSON.parseObject(resultString, Page.class));
			}
			if (!resultsString.equals("null")) {
				vo.setHedoList(JSON.parseArray(resultsString, Hedo.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

}
