/*
 * Fetches one list-style record set for the current user from a remote HTTP endpoint and turns the
 * JSON reply into a BaodaoVo. The request body is a single form field, params, holding a JSON
 * object whose token comes from GlobalParams.getUserPassword(). The reply's error, result and
 * results fields are each parsed into their own part of the VO.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.BaodaoInfoEngine;
import com.solvezo.bajschool.entity.remote.BaodaoInfo;
import com.solvezo.bajschool.entity.remote.BaodaoVo;
import com.solvezo.bajschool.entity.sunservice.SuccessCode;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaodaoInfoEngineImpl implements BaodaoInfoEngine {

	/**
	 * Replaced by a fresh HttpClientUtil on every call, so it only ever holds the client from the
	 * latest request.
	 */
	private HttpClientUtil httpClientUtil;

	@Override
	public BaodaoVo QureyBaodaoVo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		JSONObject jsonString = new JSONObject(params);

		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());



		BaodaoVo vo = null;
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/welcomeapi/queryFinances";
		System.out.println("取数据的："+"url"+url);
		// post runs outside the try block, so anything it throws reaches the caller instead of
		// turning into a null return.
		String resJson = httpClientUtil.post(url, map);
		try {
			vo = new BaodaoVo();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			String resultsString = obj.getString("results");

			// The three checks are independent: a reply carrying an error can still fill the
			// result and the list as well.
			if (!("null".equals(errorString))) {
				com.solvezo.bajschool.entity.Error Mderror = JSON.parseObject(errorString,
						com.solvezo.bajschool.entity.Error.class);
				vo.setError(Mderror);
			}

			if (!("null".equals(resultString))) {

				SuccessCode mbaodao_result = JSON.parseObject(resultString, SuccessCode.class);
				vo.setBaodaoinforesult(mbaodao_result);
			}

			if (!("null".equals(resultsString))) {
				List<BaodaoInfo> mbaodao_results = JSON.parseArray(resultsString, BaodaoInfo.class);
				vo.setMbaodaoinfoList(mbaodao_results);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A missing key, a null reply or bad JSON all end here, so callers must treat null as
			// a failed read rather than as an empty reply.
			vo = null;

		}

		return vo;
	}

}
