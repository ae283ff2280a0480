/*
 * Wraps four vote-activity HTTP endpoints and returns each reply as a StudentVoteVO. Each method
 * puts the token from GlobalParams and its own arguments into a map and serialises that map as
 * JSON text under the single form field "params". It then posts the field with a new
 * HttpClientUtil and reads the reply as a JSON object. The "error" member and either the "results"
 * array or the "result" object are parsed with fastjson into the VO. A JSON null in a member
 * leaves that VO field unset, while a missing member or an unparsable reply makes the method
 * return null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.VoteEngine;
import com.solvezo.bajschool.entity.vote.StudentVote;
import com.solvezo.bajschool.entity.vote.StudentVoteVO;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VoteEngineImpl implements VoteEngine {
    /**
     * Each request method overwrites this with a fresh HttpClientUtil just before posting; no
     * method reads a value left by an earlier call.
     */
    private HttpClientUtil httpClientUtil;

    /**
     * Sends instId and page with the token, and fills the VO's student list from the reply's
     * "results" array.
     */
    @Override
    public StudentVoteVO queryAllVoteStudents(String page, String instId) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", GlobalParams.getUserPassword());
        params.put("instId", instId);
        params.put("page", page);
        params.put("length", instId);
        JSONObject jsonString = new JSONObject(params);

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        httpClientUtil = new HttpClientUtil();

        String resJson = httpClientUtil.post("http://203.0.113.10:20008/magus/voteactivity/queryALLVoteStudents", map);
        LogUtil.info(NewsInfoEngineImple.class, resJson);
        StudentVoteVO vo = null;
        try {
            vo = new StudentVoteVO();
            JSONObject obj = new JSONObject(resJson);
            // Android's org.json getString throws when the key is absent, which sends control to
            // the catch and yields null; a JSON null comes back as the text "null", which the
            // checks below treat as absent.
            String errorString = obj.getString("error");
            String resultsString = obj.getString("results");
            // Example: a reply {"error":null,"results":[{...},{...}]} skips the error, parses a
            // two-element StudentVote list and returns a VO with no error set.
            if (!"null".equals(errorString)) {
                vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
            }
            if (!"null".equals(resultsString)) {
                vo.setmStudentVoteList(JSON.parseArray(resultsString, StudentVote.class));
            }
        } catch (Exception e) {
            // Any parse or format failure discards the partly filled VO, so callers test only for
            // null rather than for a VO with missing parts.
            e.printStackTrace();
            vo = null;
        }
        return vo;
    }

    /**
     * Posts the token and infoId and parses a single StudentVote from the reply's "result" object
     * rather than a list.
     */
    @Override
    public StudentVoteVO vote(String infoId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", GlobalParams.getUserPassword());
        params.put("infoId", infoId);
        JSONObject jsonString = new JSONObject(params);

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        httpClientUtil = new HttpClientUtil();

        String resJson = httpClientUtil.post("http://203.0.113.10:20008/magus/voteactivity/vote", map);
        StudentVoteVO vo = null;
        try {
            vo = new StudentVoteVO();
            JSONObject obj = new JSONObject(resJson);
            String errorString = obj.getString("error");
            // Unlike queryAllVoteStudents this reads the singular "result" key, so a reply that
            // only carries "results" throws here and the method returns null.
            String resultString = obj.getString("result");
            if (!"null".equals(errorString)) {
                vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
            }
            if (!"null".equals(resultString)) {
                vo.setmStudentVote(JSON.parseObject(resultString, StudentVote.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        return vo;
    }

    /**
     * Same request shape as vote, posted to the upBorwse endpoint, with the same single-record
     * parsing of "result".
     */
    @Override
    public StudentVoteVO upBorwse(String infoId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", GlobalParams.getUserPassword());
        params.put("infoId", infoId);
        JSONObject jsonString = new JSONObject(params);

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        httpClientUtil = new HttpClientUtil();

        String resJson = httpClientUtil.post("http://203.0.113.10:20008/magus/voteactivity/upBorwse", map);
        StudentVoteVO vo = null;
        try {
            vo = new StudentVoteVO();
            JSONObject obj = new JSONObject(resJson);
            String errorString = obj.getString("error");
            String resultString = obj.getString("result");
            if (!"null".equals(errorString)) {
                vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
            }
            if (!"null".equals(resultString)) {
                vo.setmStudentVote(JSON.parseObject(resultString, StudentVote.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        return vo;
    }

    /**
     * Fetches one StudentVote by infoId; its parsing matches vote and upBorwse, so a change in
     * reply format has to be applied to all three.
     */
    @Override
    public StudentVoteVO queryVoteStudentByInfoId(String infoId) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", GlobalParams.getUserPassword());
        params.put("infoId", infoId);
        JSONObject jsonString = new JSONObject(params);

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        httpClientUtil = new HttpClientUtil();

        String resJson = httpClientUtil.post("http://203.0.113.10:20008/magus/voteactivity/queryVoteStudentByInfoId", map);
        StudentVoteVO vo = null;
        try {
            vo = new StudentVoteVO();
            JSONObject obj = new JSONObject(resJson);
            String errorString = obj.getString("error");
            String resultString = obj.getString("result");
            if (!"null".equals(errorString)) {
                vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
            }
            if (!"null".equals(resultString)) {
                vo.setmStudentVote(JSON.parseObject(resultString, StudentVote.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        return vo;
    }

}
