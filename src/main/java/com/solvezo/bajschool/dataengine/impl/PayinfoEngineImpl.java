/*
 * Retrieves the current user's payment details by posting the token to the queryFinances endpoint
 * and mapping the reply into a PayinfoVo. The reply's "error", "result" and "results" become the
 * error, a SuccessCode summary and a list of Payinfo entries. A missing key or unparseable text
 * makes the method return null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.PayinfoEngine;
import com.solvezo.bajschool.entity.remote.Payinfo;
import com.solvezo.bajschool.entity.remote.PayinfoVo;
import com.solvezo.bajschool.entity.sunservice.SuccessCode;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayinfoEngineImpl implements PayinfoEngine {
private HttpClientUtil httpClientUtil;
	
	@Override
	public PayinfoVo QureyPayInfoVo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/welcomeapi/queryFinances";
		// Prints the target endpoint to standard output before the request is sent.
		System.out.println("取数据的："+"url"+url);
		String resJson = httpClientUtil.post(url, map);
		PayinfoVo vo;
		try {
			vo = new PayinfoVo();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			String resultString=obj.getString("result");
			// Unlike the NewStudentVO call to the same endpoint, this also reads "results", so a
			// reply without that key ends in null here.
			String resultsString=obj.getString("results");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setPayinforesult(JSON.parseObject(resultString,SuccessCode.class));
				
			}
			if (!"null".equals(resultsString)) {
				vo.setmPayinfoList(JSON.parseArray(resultsString, Payinfo.class));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}


}
