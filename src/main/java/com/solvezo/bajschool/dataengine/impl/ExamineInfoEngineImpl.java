/*
 * Fetches a student's leave-school checklist in one request and builds an ExamineInfo from it. The
 * token from GlobalParams.getUserPassword() is posted as the params form field. A reported error
 * ends parsing at once and returns only that error. Otherwise the nested result object is split
 * into student and collection details, and results supplies the list of handling steps. A reply
 * without a usable result, or one that fails to parse, gives null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.ExamineInfoEngine;
import com.solvezo.bajschool.entity.leaveschool.CollectInfo;
import com.solvezo.bajschool.entity.leaveschool.ExamineInfo;
import com.solvezo.bajschool.entity.leaveschool.HandleInfo;
import com.solvezo.bajschool.entity.leaveschool.StudentInfo;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 离校审核信息界面
 */
public class ExamineInfoEngineImpl implements ExamineInfoEngine {

	private HttpClientUtil httpClientUtil;

	@Override
	public ExamineInfo qureAllData() {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());

		JSONObject jsonString = new JSONObject(params);

		Map<String, String> map = new HashMap<>();
		map.put("params", jsonString.toString());

		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/lxxt/querySummarilyInfo";
		String resJson = httpClientUtil.post(url, map);
		// The raw reply is logged under NewsInfoEngineImple's class before any parsing.
		LogUtil.info(NewsInfoEngineImple.class, resJson);

		try {
			ExamineInfo info = new ExamineInfo();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			String resultsString = obj.getString("results");

			if (!("null").equals(errorString)) {
				com.solvezo.bajschool.entity.Error Mderror = JSON.parseObject(errorString,
						com.solvezo.bajschool.entity.Error.class);
				info.setError(Mderror);
				// Returning early means a reply with an error never fills the student, collection
				// or handling parts, even if those fields are present.
				return info;
			}

			// If result is the word null, this branch is skipped and the method falls through to
			// return null, even when results holds data.
			if (!("null").equals(resultString)) {
				/*
				 * result中嵌套了多个对象，先用JSONObject取出各部分，再分别解析对象和list集合
				 */
				JSONObject obj2 = new JSONObject(resultString);
				// studentInfo and collectInfo must both exist as keys inside result; if either is
				// missing, getString throws and the method returns null.
				String studentInfo = obj2.getString("studentInfo");
				if (!("null").equals(studentInfo)) {
					StudentInfo mStudentInfo = JSON.parseObject(studentInfo, StudentInfo.class);
					info.setmStudentInfo(mStudentInfo);
				}
				String collectInfo = obj2.getString("collectInfo");
				if (!("null").equals(collectInfo)) {
					CollectInfo mCollectInfo = JSON.parseObject(collectInfo, CollectInfo.class);
					info.setmCollectInfo(mCollectInfo);
				}
				// results is read only inside the result branch, so the handling list depends on
				// result being present.
				if (!("null").equals(resultsString)) {
					List<HandleInfo> mHandleInfo = JSON.parseArray(resultsString, HandleInfo.class);
					info.setmHandleInfo(mHandleInfo);
				}

				return info;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		// Reached after any caught exception or when result was the word null; callers cannot tell
		// these two cases apart.
		return null;
	}

}
