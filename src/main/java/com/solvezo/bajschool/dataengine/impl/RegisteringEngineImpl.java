/*
 * Submits an enrollment form and loads the list of exam projects from an enrollment service,
 * keeping the last loaded exam list in a static field. getAllExam must succeed before
 * getExamFromNameLevel can find anything, because the lookup searches only that cached list. That
 * cache is shared by every instance of the class. Requests here carry a token written in the code
 * rather than the user token from GlobalParams.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.RegisteringEngine;
import com.solvezo.bajschool.entity.Enroll;
import com.solvezo.bajschool.entity.EnrollVO;
import com.solvezo.bajschool.entity.Exam;
import com.solvezo.bajschool.entity.ExamVO;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisteringEngineImpl implements RegisteringEngine {
	private HttpClientUtil httpClientUtil;
	/**
	 * Last ExamVO parsed by getAllExam, shared across instances; it is replaced on each successful
	 * load and left untouched when a load fails.
	 */
	private static ExamVO _lastResult;
	/**
	 * Copies each Enroll field into the params map under the server's key names, with "Phone"
	 * capitalized unlike the others, and posts them. The returned VO carries only an error, if
	 * any.
	 */
	@Override
	public EnrollVO AddEnroll(Enroll enroll) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", "<ENROLL_TOKEN>");
		params.put("city",enroll.getCity());
		params.put("examTime", enroll.getExamTime());
		params.put("idcardAddress", enroll.getIdcardAddress());
		params.put("idcardno", enroll.getIdcardno());
		params.put("name", enroll.getName());
		params.put("nation", enroll.getNation());
		params.put("Phone", enroll.getPhone());
		params.put("polity", enroll.getPolity());
		params.put("projectLevel", enroll.getProjectLevel());
		params.put("projectName", enroll.getProjectName());
		params.put("province", enroll.getProvince());
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://192.168.1.252:8086/magus/appapi/zybk/addEnroll";
		String resJson = httpClientUtil.post(url, map);
		LogUtil.info(RegisteringEngineImpl.class, resJson);
		EnrollVO vo = new EnrollVO();
		try {
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			// throws when the response has no "results" field
			obj.getString("results");
			// Comparing on errorString directly is fine because getString has already returned a
			// non-null string by this point.
			if (!errorString.equals("null")) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}
	@Override
	public ExamVO getAllExam() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", "<EXAM_TOKEN>");
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://192.168.1.252:8086/magus/appapi/zybk/queryProjectPlanListPojo";
		String resJson = httpClientUtil.post(url, map);
	ExamVO vo;
		try {
			vo = new ExamVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString=obj.getString("error");
			// throws when the response has no "result" field
			obj.getString("result");
			String resultsString=obj.getString("results");
			if (!"null".equals(errorString)) {
			vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultsString)) {
				
				vo.setResults(JSON.parseArray(resultsString, Exam.class));
			}
			// The cache is set only after all parsing has succeeded, so getExamFromNameLevel never
			// sees a half-built result.
			_lastResult = vo;
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;		
	}
	/**
	 * Scans the cached exams in order for an exact, case-sensitive match on both project name and
	 * level. It returns the first match, or null when nothing matches or no list has been loaded.
	 */
	@Override
	public Exam getExamFromNameLevel(String name, String level) {
		if (_lastResult != null) {
			for (Exam e : _lastResult.getResults()) {
				if(e.getProjectName().equals(name) && e.getProjectLevel().equals(level)) {
					return e;
				}
			}
		}
		return null;
	
	}
}
