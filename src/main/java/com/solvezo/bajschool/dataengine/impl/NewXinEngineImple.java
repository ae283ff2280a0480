/*
 * Sends token-bearing POST requests to the welcome service endpoints and turns each JSON reply
 * into a NewStudentVO. Every method follows the same path: it builds a small parameter map and
 * serializes it with org.json into one string. That string is wrapped under the single form key
 * "params" and posted through a fresh HttpClientUtil, and fastjson then parses the reply's "error"
 * and "result" (plus "results" in the paged call) into the VO. The methods share only the
 * httpClientUtil field, and no call depends on another having run first. Any exception while
 * parsing turns the whole result into null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.NewXinEngine;
import com.solvezo.bajschool.entity.Page;
import com.solvezo.bajschool.entity.newxin.NewStudentVO;
import com.solvezo.bajschool.entity.newxin.SchoolRoom;
import com.solvezo.bajschool.entity.sunservice.SuccessCode;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewXinEngineImple implements NewXinEngine {
	/**
	 * Holds the client of the most recent call; each method assigns a new HttpClientUtil here
	 * before posting, so a client is never reused across calls.
	 */
	private HttpClientUtil httpClientUtil;
	/**
	 * Posts only the token and returns a VO whose error and code come from the reply. A reply with
	 * "error" set to null and a "result" object yields a VO with only the code set. An unparseable
	 * reply, or one missing either key, yields null rather than an empty VO.
	 */
	@Override
	public NewStudentVO queryFinances() {
		Map<String, String> params = new HashMap<String, String>();
		// The token is whatever GlobalParams.getUserPassword returns at call time, so a change
		// there affects the next request without recreating this engine.
		params.put("token", GlobalParams.getUserPassword());
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		// The server receives one form field, params, whose value is the JSON text of the whole
		// map, rather than one form field per entry.
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/welcomeapi/queryFinances";
		// The returned text goes straight to the JSON parser below; if it is not a JSON object,
		// parsing throws and the method returns null.
		String resJson = httpClientUtil.post(url, map);
		NewStudentVO vo;
		try {
			vo = new NewStudentVO();
			JSONObject obj = new JSONObject(resJson);
			// Both keys are read before either is parsed, so a reply lacking "result" returns null
			// even when "error" is present.
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			// The text "null" marks an absent part; only parts with other text are handed to
			// fastjson, so error and code may both stay unset on the returned VO.
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setCode(JSON.parseObject(resultString, SuccessCode.class));
			}
			
		} catch (Exception e) {
			// The stack trace is the only record of the failure; callers see just a null return
			// and must check for it.
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	/**
	 * Same request and parsing as queryFinances against the queryMeetBd endpoint; the reply's
	 * result becomes the VO's code.
	 */
	@Override
	public NewStudentVO queryMeetBd() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/welcomeapi/queryMeetBd";
		String resJson = httpClientUtil.post(url, map);
		NewStudentVO vo;
		try {
			vo = new NewStudentVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setCode(JSON.parseObject(resultString, SuccessCode.class));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	/**
	 * Same token-only request for queryGreet, with result parsed as a SuccessCode.
	 */
	@Override
	public NewStudentVO queryGreet() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/welcomeapi/queryGreet";
		String resJson = httpClientUtil.post(url, map);
		NewStudentVO vo;
		try {
			vo = new NewStudentVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setCode(JSON.parseObject(resultString, SuccessCode.class));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	/**
	 * Adds bedId next to the token in the JSON params, so with bedId "12" the posted text holds
	 * both a "token" and a "bedId" key; the reply is handled like queryFinances.
	 */
	@Override
	public NewStudentVO checkin(String bedId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("bedId",bedId);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/welcomeapi/checkin";
		String resJson = httpClientUtil.post(url, map);
		NewStudentVO vo;
		try {
			vo = new NewStudentVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setCode(JSON.parseObject(resultString, SuccessCode.class));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	/**
	 * Token-only request for queryBedStudent; result goes to the VO's code.
	 */
	@Override
	public NewStudentVO queryBedStudent() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/welcomeapi/queryBedStudent";
		String resJson = httpClientUtil.post(url, map);
		NewStudentVO vo;
		try {
			vo = new NewStudentVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setCode(JSON.parseObject(resultString, SuccessCode.class));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	/**
	 * Paged bed list: page and length are forwarded unchanged as strings, result is parsed as the
	 * Page metadata and results as a list of SchoolRoom.
	 */
	@Override
	public NewStudentVO scopeBedList(String page, String length) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("page", page);
		params.put("length", length);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/welcomeapi/scopeBedList";
		String resJson = httpClientUtil.post(url, map);
		NewStudentVO vo;
		try {
			vo = new NewStudentVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			// This reply must carry all three keys; a missing "results" makes the method return
			// null even when the other two are present.
			String resultsString=obj.getString("results");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				// Here result holds paging details rather than a SuccessCode, unlike the other
				// calls in this class.
				vo.setPageInfo(JSON.parseObject(resultString, Page.class));
			}
			if (!"null".equals(resultsString)) {
				vo.setRooms(JSON.parseArray(resultsString, SchoolRoom.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	/**
	 * Token-only request to updateMeetYcbd, parsed like queryFinances.
	 */
	@Override
	public NewStudentVO updateMeetYcbd() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/welcomeapi/updateMeetYcbd";
		String resJson = httpClientUtil.post(url, map);
		NewStudentVO vo;
		try {
			vo = new NewStudentVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setCode(JSON.parseObject(resultString, SuccessCode.class));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	/**
	 * Result here is a single SchoolRoom object stored through setRoom, not a SuccessCode; error
	 * is handled as in the other calls.
	 */
	@Override
	public NewStudentVO queryGreetInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/welcomeapi/queryGreetInfo";
		String resJson = httpClientUtil.post(url, map);
		NewStudentVO vo;
		try {
			vo = new NewStudentVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setRoom(JSON.parseObject(resultString, SchoolRoom.class));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

}
