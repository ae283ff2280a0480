/*
 * Covers the login flow: fetching a verification code, logging in, reporting a login problem and
 * registering a first app start. Each method puts its inputs into JSON, posts the text as the
 * single form entry "params" and reads the reply's "error" and, where needed, "result" keys,
 * skipping any whose text is "null". The login and first-open calls identify the device through
 * AndroidUtil.getNumberOrIMSI(context), sent as currentSerial. Only the login method writes to
 * SharedPreferences, storing the token and profile fields that other code reads back; every method
 * returns null when the reply cannot be parsed.
 */
package com.solvezo.bajschool.dataengine.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.LoginEngine;
import com.solvezo.bajschool.entity.LoginProblem;
import com.solvezo.bajschool.entity.LoginProblemVO;
import com.solvezo.bajschool.entity.User;
import com.solvezo.bajschool.entity.UserInfo;
import com.solvezo.bajschool.entity.UserVO;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.SharedPreferencesConfig;
import com.solvezo.bajschool.utils.AndroidUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 详情介绍：登录相关接口类
 *         这里对于不同的请求对应实现LoginEngine 的方法
 */

public class LoginEngineImpl implements LoginEngine {

    /**
     * Replaced by a new client on every request; no state is kept between calls.
     */
    private HttpClientUtil httpClientUtil;


    @Override
    public UserVO getUserLoginInfoFromList(User user, Context context) {
        // 参数（需要输入的用户名；密码）
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", user.getUserName());
        // The value of user.getPassword() is sent under the key verifyCode.
        params.put("verifyCode", user.getPassword());
        params.put("currentSerial", AndroidUtil.getNumberOrIMSI(context));
        // 将参数转换为json字符串
        JSONObject jsonString = new JSONObject(params);

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        // 设置HttpClientUtil对象
        httpClientUtil = new HttpClientUtil();
        // 登录接口地址
        String url = "http://203.0.113.10:20008/magus/appapi/login";
        // 请求得到的json数据
        String response = httpClientUtil.post(url, map);
        UserVO vo;
        try {
            vo = new UserVO();
            JSONObject object = new JSONObject(response);
            // 这里直接使用fastJson进行解析
            String errorString = object.getString("error");
            String resultString = object.getString("result");
            // Error and result are checked separately, so a reply carrying both still saves the
            // token and profile below.
            if (!errorString.equals("null")) {
                vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
                System.out.println("vo" + vo.toString());
            }
            if (!resultString.equals("null")) {
                // 对于用户个人信息的接收则需要行内序列化使用JSONobject 指定token
                JSONObject tokenString = new JSONObject(resultString);
                String token = tokenString.getString("token");
                // The token is stored only when present; if userinfo is then missing, the token
                // already saved stays in preferences even though the method returns null.
                if (!token.equals("null")) {
                    // 这里采用SharePrefrence保存
                    SharedPreferencesConfig.saveStringConfig(context, "username", user.getUserName());
                    SharedPreferencesConfig.saveStringConfig(context, "token", token);
                    // 用于记录登录历史记录
                    SharedPreferencesConfig.saveStringConfig(context, "history_username", user.getUserName());
                }

                String userinfo = tokenString.getString("userinfo");
                if (!userinfo.equals("null")) {
                    // Only zhName, phone and userType are persisted; the UserInfo object is not
                    // put on the vo, so on success the vo holds at most an error.
                    UserInfo info = JSON.parseObject(userinfo, UserInfo.class);

                    SharedPreferencesConfig.saveStringConfig(context, "zhName", info.getZhName());
                    SharedPreferencesConfig.saveStringConfig(context, "phone", info.getPhone());
                    SharedPreferencesConfig.saveStringConfig(context, "userType", info.getUserType());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }

        return vo;
    }

    /**
     * 通过用户名获得用户信息
     */
    @Override
    public UserVO getUserLoginFromServer(User user) {
        // 参数（需要输入的用户名）
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", user.getUserName());
        // 将参数转换为json字符串
        JSONObject jsonString = new JSONObject(params);

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        // 设置HttpClientUtil对象
        httpClientUtil = new HttpClientUtil();
        // 验证码接口地址
        String url = "http://203.0.113.10:20008/magus/appapi/captcha";
        // 请求得到的json数据
        String response = httpClientUtil.post(url, map);
        UserVO vo;
        try {
            vo = new UserVO();
            JSONObject object = new JSONObject(response);
            // 这里直接使用fastJson进行解析
            String errorString = object.getString("error");
            String resultString = object.getString("result");
            if (!errorString.equals("null")) {
                vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
            }
            // 此处字段对应的User数据为验证码请求对应的电子邮箱和手机
            if (!resultString.equals("null")) {
                // The User built here holds only the fields the reply supplies, not a password.
                vo.setUser(JSON.parseObject(resultString, User.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }

        return vo;
    }

    /**
     * 提交登陆问题
     */
    @Override
    public LoginProblemVO PostLoginProblem(LoginProblem problem) {
        // No token is sent; the device serial, card and problem text come straight from the
        // LoginProblem.
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentSerial", problem.getCurrentSerial());
        params.put("card", problem.getCard());
        params.put("problem", problem.getProblem());
        // 将参数转换为json字符串
        JSONObject jsonString = new JSONObject(params);

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        // 设置HttpClientUtil对象
        httpClientUtil = new HttpClientUtil();
        // 提交登录中遇到的问题
        String url = "http://203.0.113.10:20008/magus/appapi/submitResponse";
        // 请求得到的json数据
        String response = httpClientUtil.post(url, map);
        LoginProblemVO vo;
        try {
            vo = new LoginProblemVO();
            JSONObject object = new JSONObject(response);
            // 这里直接使用fastJson进行解析
            String errorString = object.getString("error");
            String resultString = object.getString("result");
            if (!errorString.equals("null")) {
                vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
            }
            if (!resultString.equals("null")) {
                // Kept as raw text with no further parsing, so its structure is left to the
                // caller.
                vo.setResult(resultString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }

        return vo;
    }

    @Override
    public UserVO getFirstTimeOpen(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        // The device serial is the only parameter; no user name or token is involved.
        params.put("currentSerial", AndroidUtil.getNumberOrIMSI(context));
        // 将参数转换为json字符串
        JSONObject jsonString = new JSONObject(params);
        Map<String, String> map = new HashMap<String, String>();
        map.put("params", jsonString.toString());
        // 设置HttpClientUtil对象
        httpClientUtil = new HttpClientUtil();
        // 首次打开时请求的Url地址
        String url = "http://203.0.113.10:20008/magus/appapi/fristTimeOpen";
        // 请求得到的json数据
        String response = httpClientUtil.post(url, map);
        UserVO vo;
        try {
            vo = new UserVO();
            JSONObject object = new JSONObject(response);
            // 这里直接使用fastJson进行解析
            String errorString = object.getString("error");
            if (!errorString.equals("null")) {
                vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
            }

        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }

        return vo;
    }


}
