/*
 * Loads the timetable for one week from the remote server into a CourseTableVO. The week and the
 * token from GlobalParams.getUserPassword() are sent as a JSON object in the single form field
 * params. The reply's error becomes an Error, result becomes the CourseWeek details, and results
 * becomes the list of CourseTable entries. Any failure while reading the reply yields null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.CourseTableEngine;
import com.solvezo.bajschool.entity.CourseTable;
import com.solvezo.bajschool.entity.CourseTableVO;
import com.solvezo.bajschool.entity.CourseWeek;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CourseTableEngineImpl implements CourseTableEngine {

	private HttpClientUtil httpClientUtil;

	@Override
	public CourseTableVO getCourseTableList(String week) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", GlobalParams.getUserPassword());
		// week is sent as given, as text; it is not checked or converted here.
		params.put("week", week);
		JSONObject jsonString = new JSONObject(params);

		Map<String, String> map = new HashMap<String, String>();
		map.put("params", jsonString.toString());

		CourseTableVO vo = null;
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/appapi/queryCurriculum";
		
		String resJson = httpClientUtil.post(url, map);
		// The raw reply is logged before parsing, tagged with ScoreEngineImpl's class, so parse
		// failures can be matched to the text the server sent.
		LogUtil.info(ScoreEngineImpl.class, resJson);
		try {
			vo = new CourseTableVO();
			JSONObject  obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			String resultsString = obj.getString("results");

			if (!("null").equals(errorString)) {
				com.solvezo.bajschool.entity.Error Mderror = JSON.parseObject(errorString,
						com.solvezo.bajschool.entity.Error.class);
				vo.setError(Mderror);
			}

			if (!("null").equals(resultString)) {

				CourseWeek mCourseWeek = JSON.parseObject(resultString, CourseWeek.class);
				vo.setCourseWeek(mCourseWeek);
		
		}

			// An empty array is skipped as well as the word null. So a reply with "results":"[]"
			// leaves the course list unset instead of setting an empty list.
			if (!("null").equals(resultsString)&&!("[]").equals(resultsString)) {
				List<CourseTable> mCourResult_results = JSON.parseArray(resultsString, CourseTable.class);
				vo.setCourseTabList(mCourResult_results);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Null tells the caller the reply was unusable, even when the error field had already
			// been parsed.
			vo = null;

		}

		return vo;
	}

}
