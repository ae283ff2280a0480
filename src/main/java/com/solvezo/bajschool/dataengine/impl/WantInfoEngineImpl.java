/*
 * Calls three want-info HTTP endpoints and turns each JSON reply into a WantInfoVo. Every method
 * builds a map holding the token and its arguments, sends it as JSON text in the form field
 * "params" through a new HttpClientUtil, then reads "error" plus one or two payload members from
 * the reply. fastjson parses each member whose value is not JSON null into the matching VO field.
 * A missing member or a malformed reply makes the method return null.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.WandInfoEngine;
import com.solvezo.bajschool.entity.Pages;
import com.solvezo.bajschool.entity.want.WantInfo;
import com.solvezo.bajschool.entity.want.WantInfoVo;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WantInfoEngineImpl implements WandInfoEngine {

    /**
     * Reassigned to a new HttpClientUtil in each method before its post; no method relies on a
     * previous value.
     */
    private HttpClientUtil httpClientUtil;


    /**
     * Sends page and length; the reply must carry all three of "error", "result" and "results",
     * because each getString throws on an absent key and the catch turns that into a null return.
     */
    @Override
    public WantInfoVo qurreyAll(String page, String length) {
        Map<String, String> params = new HashMap<>();
        params.put("token", GlobalParams.getUserPassword());
        params.put("page", page);
        params.put("length", length);
        JSONObject jsonString = new JSONObject(params);

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        httpClientUtil = new HttpClientUtil();

        String resJson = httpClientUtil.post("http://203.0.113.10:20008/magus/appapi/queryWantInfo", map);
        WantInfoVo vo = null;
        try {
            vo = new WantInfoVo();
            JSONObject obj = new JSONObject(resJson);
            String errorString = obj.getString("error");
            String resultString = obj.getString("result");
            String resultsString = obj.getString("results");
            System.out.println("取数据的：resJson "+resJson);
            if (!"null".equals(errorString)) {
                vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
            }
            // Here "result" holds paging data parsed into Pages, while "results" holds the
            // WantInfo array; e.g. {"error":null,"result":{...},"results":[]} yields a VO with
            // Pages set, no error and an empty list.
            if (!"null".equals(resultString)) {
                vo.setPages(JSON.parseObject(resultString, Pages.class));
            }
            if (!"null".equals(resultsString)) {
                vo.setWantinfoList(JSON.parseArray(resultsString, WantInfo.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        return vo;
    }

    /**
     * The id argument is sent under the key "infoId"; only "error" and a single "result" object
     * are read, so no paging data or list is set.
     */
    @Override
    public WantInfoVo queryWantInfoContent(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", GlobalParams.getUserPassword());
        params.put("infoId", id);
        JSONObject jsonString = new JSONObject(params);
        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        httpClientUtil = new HttpClientUtil();

        String resJson = httpClientUtil.post("http://203.0.113.10:20008/magus/appapi/queryWantInfoContent", map);
        WantInfoVo vo = null;
        try {
            vo = new WantInfoVo();
            JSONObject obj = new JSONObject(resJson);
            String errorString = obj.getString("error");
            String resultString = obj.getString("result");
            if (!"null".equals(errorString)) {
                vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
            }
            if (!"null".equals(resultString)) {
                vo.setWantInfo(JSON.parseObject(resultString, WantInfo.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        return vo;
    }

    /**
     * Sends infoId and type with the token; the reply's "result" object, when not JSON null, is
     * parsed back into the VO's single WantInfo.
     */
    @Override
    public WantInfoVo updateWantInfo(String infoId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", GlobalParams.getUserPassword());
        params.put("infoId", infoId);
        params.put("type", type);
        JSONObject jsonString = new JSONObject(params);

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        httpClientUtil = new HttpClientUtil();

        String resJson = httpClientUtil.post("http://203.0.113.10:20008/magus/appapi/updateWantInfo", map);
        WantInfoVo vo = null;
        try {
            vo = new WantInfoVo();
            JSONObject obj = new JSONObject(resJson);
            String errorString = obj.getString("error");
            String resultString = obj.getString("result");
            if (!"null".equals(errorString)) {
                vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
            }
            if (!"null".equals(resultString)) {
                vo.setWantInfo(JSON.parseObject(resultString, WantInfo.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        return vo;
    }
}
