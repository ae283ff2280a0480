/*
 * Fetches the current user's book records by posting the token from GlobalParams inside a JSON
 * "params" entry, then building a LibraryBooksVO from the reply's "error" and "results" keys. A
 * null or empty reply, or one that fails to parse, ends in a null return.
 */
package com.solvezo.bajschool.dataengine.impl;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.LibraryEngine;
import com.solvezo.bajschool.entity.BookRecord;
import com.solvezo.bajschool.entity.library.LibraryBooksVO;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *   直接使用自己的HttpClient框架请求数据
 */
public class LibraryEngineImpl implements LibraryEngine {
    private static final String TAG = "LibraryEngineImpl";
    /**
     * Kept as an instance field, so the last parsed error stays on the object after the call
     * returns.
     */
    private com.solvezo.bajschool.entity.Error error;
    private HttpClientUtil httpClientUtil;


    @Override
    public LibraryBooksVO getBooksInfo() {
        // token
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", GlobalParams.getUserPassword());
        // 将参数转换为json字符串
        JSONObject jsonString = new JSONObject(params);

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        // 设置HttpClientUtil对象
        httpClientUtil = new HttpClientUtil();
        // 请求图书借阅的Url地址
        String url = "http://203.0.113.10:20008/magus/appapi/booksManage";
        // 请求得到的json数据
        String response = httpClientUtil.post(url, map);
        Log.i(TAG, "response:" + response);
        // A null or empty reply skips parsing and falls through to the final return null.
        if (response != null) {
            if (response.length() > 0) {
                if (!"".equals(response)) {

                    try {
                        LibraryBooksVO vo = new LibraryBooksVO();
                        JSONObject object = new JSONObject(response);
                        // 这里直接使用fastJson进行解析
                        String errorString = object.getString("error");
                        // Unlike the sibling engines, error is parsed without a "null" text check;
                        // the null test further down decides whether it is attached.
                        error = JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class);
                        String resultsString = object.getString("results");

                        Log.i(TAG, resultsString);

                        if (!"null".equals(resultsString)) {
                            if (!"".equals(resultsString)) {
                                // Records are appended straight into the vo's mBookLists rather
                                // than set through a setter.
                                vo.mBookLists.addAll(JSON.parseArray(resultsString, BookRecord.class));
                                Log.i(TAG, "" + vo.getBooks());
                            }
                        }
                        if (error != null) {
                            vo.setError(error);
                        }
                        Log.i(TAG, "" + vo);
                        return vo;
                    } catch (Exception e) {
                        // Only printed; control then reaches the return null below.
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
