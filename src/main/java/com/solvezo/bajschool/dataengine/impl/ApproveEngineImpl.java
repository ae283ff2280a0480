/*
 * Runs the complaint queries against the server with HTTP POST. Each method builds a parameter map
 * that includes the token from GlobalParams, serialises it as JSON into the single form field
 * params, and posts it to its own endpoint. Depending on the endpoint, the reply's error object is
 * read along with result (a Page or one Approve), results (an Approve list), or both. Each value
 * is decoded with fastjson only when it is not the text "null". Any exception while parsing
 * returns null instead of a partial ApproveVO.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.ApproveEngine;
import com.solvezo.bajschool.entity.Approve;
import com.solvezo.bajschool.entity.ApproveVO;
import com.solvezo.bajschool.entity.Page;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.utils.DataUtil;
import com.solvezo.bajschool.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApproveEngineImpl implements ApproveEngine {

	/**
	 * Each request overwrites this with a new HttpClientUtil, so no client object is reused across
	 * calls.
	 */
	private HttpClientUtil httpClientUtil;

	/**
	 * Fetches one page of already checked complaints. page and length are sent as given, and the
	 * reply supplies the error, the page info from result, and the Approve list from results.
	 */
	@Override
	public ApproveVO queryAlreadyCheckedDealApprove(String page, String length) {
		ApproveVO vo;
		Map<String, String> params = new HashMap<String, String>();// 封装请求参数
		Map<String, String> map = new HashMap<String, String>();// 封装请求map
		JSONObject jsonString;
		String url;
		String resJson = "";
		params.put("token", GlobalParams.getUserPassword());
		params.put("page", page);
		params.put("length", length);

		jsonString = new JSONObject(params);
		System.out.println("page" + page);
		map.put("params", jsonString.toString());

		httpClientUtil = new HttpClientUtil();
		url = "http://203.0.113.10:20008/magus/appapi/queryAlreadyCheckedDealApprove";
		System.out.println("取数据的：url" + url);
		resJson = httpClientUtil.post(url, map);
		// Example: the reply {"error":null,"result":{...},"results":[...]} gives an ApproveVO with
		// no error, a Page and a list. If the results key is missing, getString throws before
		// anything is set and null is returned.
		try {
			vo = new ApproveVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			String resultsString = obj.getString("results");

			if (!("null".equals(errorString))) {

				vo.setError(JSON.parseObject(errorString,
						com.solvezo.bajschool.entity.Error.class));
			}
			// Here result is a paging descriptor, so it is decoded into Page rather than Approve.
			if (!("null".equals(resultString))) {
				vo.setPageInfo(JSON.parseObject(resultString, Page.class));
			}
			if (!("null".equals(resultsString))) {
				vo.setApproveList(JSON.parseArray(resultsString, Approve.class));
			}

		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;

	}

	/**
	 * Same flow as the checked query, but it also sends the type filter and logs the raw reply
	 * before parsing.
	 */
	@Override
	public ApproveVO queryAlreadyDealApprove(String type, String page,
			String length) {
		ApproveVO vo;
		Map<String, String> params = new HashMap<String, String>();// 封装请求参数
		Map<String, String> map = new HashMap<String, String>();// 封装请求map
		JSONObject jsonString;
		String url;
		String resJson;
		params.put("token", GlobalParams.getUserPassword());
		params.put("type", type);
		params.put("page", page);
		params.put("length", length);

		jsonString = new JSONObject(params);
		System.out.println("suggest: page: " + page);
		map.put("params", jsonString.toString());

		httpClientUtil = new HttpClientUtil();
		url = "http://203.0.113.10:20008/magus/appapi/queryAlreadyDealApprove";
		resJson = httpClientUtil.post(url, map);
		LogUtil.info(NewsInfoEngineImple.class, resJson);
		try {
			vo = new ApproveVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			String resultsString = obj.getString("results");
			if (!("null".equals(errorString))) {

				vo.setError(JSON.parseObject(errorString,
						com.solvezo.bajschool.entity.Error.class));
			}
			if (!("null".equals(resultString))) {
				vo.setPageInfo(JSON.parseObject(resultString, Page.class));
			}
			if (!("null".equals(resultsString))) {
				vo.setApproveList(JSON.parseArray(resultsString, Approve.class));
			}

		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;

	}

	/**
	 * Looks up one complaint by acceptance number, id and query password. Only error and result
	 * are read, and result is decoded as a single Approve rather than a list.
	 */
	@Override
	public ApproveVO getApproveByIDRecNumPwd(String receptNum, String id,
			String password) {
		ApproveVO vo;
		Map<String, String> params = new HashMap<String, String>();// 封装请求参数
		Map<String, String> map = new HashMap<String, String>();// 封装请求map
		JSONObject jsonString;
		String url;
		String resJson;
		params.put("token", GlobalParams.getUserPassword());
		params.put("receptNum", receptNum);
		params.put("id", id);
		params.put("password", password);

		jsonString = new JSONObject(params);
		map.put("params", jsonString.toString());

		httpClientUtil = new HttpClientUtil();
		url = "http://203.0.113.10:20008/magus/appapi/getApproveByIDRecNumPwd";
		resJson = httpClientUtil.post(url, map);
		LogUtil.info(NewsInfoEngineImple.class, resJson);
		try {
			vo = new ApproveVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			if (!("null".equals(errorString))) {

				vo.setError(JSON.parseObject(errorString,
						com.solvezo.bajschool.entity.Error.class));
			}
			if (!("null".equals(resultString))) {
				vo.setApprove(JSON.parseObject(resultString, Approve.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;

	}

	/**
	 * Submits a new complaint built from the Approve's fields, with the server's copy of it
	 * returned in result. Some null fields are filled in before sending, as shown below.
	 */
	@Override
	public ApproveVO addApprove(Approve approve) {
		ApproveVO vo;
		Map<String, String> params = new HashMap<String, String>();// 封装请求参数
		Map<String, String> map = new HashMap<String, String>();// 封装请求map
		JSONObject jsonString;
		String url;
		String resJson;
		params.put("token", GlobalParams.getUserPassword());
		// If the caller gives no add time, the current time from DataUtil.getCalendarTime is sent.
		if (approve.getAddTime() == null) {
			params.put("addTime", new DataUtil().getCalendarTime());
		} else {
			params.put("addTime", approve.getAddTime());
		}
		params.put("deptName", approve.getDeptName());// 所属科室
		params.put("topic", approve.getTopic());// 投诉主题
		params.put("content", approve.getContent());// 投诉内容
		params.put("ApproveName", approve.getApproveName());// 登记人
		params.put("email", approve.getEmail());// 邮箱
		params.put("phone", approve.getPhone());// 电话
		params.put("zip", approve.getZip());// 邮编
		params.put("address", approve.getAddress());// 地址
		params.put("password", approve.getPassword());// 查询密码
		// A null remark is sent as the empty string instead of being left out.
		if (approve.getChecked() == null) {
			params.put("checked", "");// 备注
		} else {
			params.put("checked", approve.getChecked());// 备注
		}
		params.put("expectTime", approve.getExpectTime());// 预约时间
		params.put("type", approve.getType());// 类型
		params.put("isPublic", approve.getIsPublic());// 是否公开信息
		// A null file name likewise becomes the empty string.
		if (approve.getFilename() == null) {
			params.put("filename", "");// 文件名
		} else {
			params.put("filename", approve.getFilename());// 文件名
		}

		// With no full department name, the short name is reused, so department "X" with no full
		// name is sent as deptFullName "X".
		if (approve.getDeptFullName() == null) {
			params.put("deptFullName", approve.getDeptName());// 部门名字全称
		} else {
			params.put("deptFullName", approve.getDeptFullName());// 部门名字全称
		}

		// Serialised only after all the defaults are applied, so the posted JSON includes the
		// substitutions above.
		jsonString = new JSONObject(params);
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		url = "http://203.0.113.10:20008/magus/appapi/addApprove";
		resJson = httpClientUtil.post(url, map);
		LogUtil.info(NewsInfoEngineImple.class, resJson);
		try {
			vo = new ApproveVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			if (!("null".equals(errorString))) {
				vo.setError(JSON.parseObject(errorString,
						com.solvezo.bajschool.entity.Error.class));
			}
			if (!("null".equals(resultString))) {
				vo.setApprove(JSON.parseObject(resultString, Approve.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	/**
	 * Lists all directly affiliated units as Approve records. The token is the only parameter, and
	 * only error and results are read.
	 */
	@Override
	public ApproveVO querySunlighteduDept() {
		ApproveVO vo;
		Map<String, String> params = new HashMap<String, String>();// 封装请求参数
		Map<String, String> map = new HashMap<String, String>();// 封装请求map
		JSONObject jsonString;
		String url;
		String resJson;
		params.put("token", GlobalParams.getUserPassword());
		jsonString = new JSONObject(params);
		map.put("params", jsonString.toString());

		httpClientUtil = new HttpClientUtil();
		url = "http://203.0.113.10:20008/magus/appapi/querySunlighteduDept";
		resJson = httpClientUtil.post(url, map);
		LogUtil.info(NewsInfoEngineImple.class, resJson);
		try {
			vo = new ApproveVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultsString = obj.getString("results");
			if (!("null".equals(errorString))) {

				vo.setError(JSON.parseObject(errorString,
						com.solvezo.bajschool.entity.Error.class));
			}
			if (!("null".equals(resultsString))) {
				vo.setApproveList(JSON.parseArray(resultsString, Approve.class));
			}

		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;

	}

}
