/*
 * Wraps the library endpoints: account overview, borrowed books, reservations, renewal, catalogue
 * search and library login. Each method follows the same steps. It puts the token from
 * GlobalParams.getUserPassword() and its own arguments into a JSON object, posts that as the
 * single form field params, and reads error, result and/or results from the reply into a BookVO.
 * Only the fields that method reads are set on the VO. Any parse failure makes the method return
 * null, while a server-side error comes back as a non-null VO with only its error set.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.BookManageEngine;
import com.solvezo.bajschool.entity.BookAccount;
import com.solvezo.bajschool.entity.BookRecord;
import com.solvezo.bajschool.entity.BookVO;
import com.solvezo.bajschool.entity.BooksInfo;
import com.solvezo.bajschool.entity.BooksInfoBarList;
import com.solvezo.bajschool.entity.BooksMessage;
import com.solvezo.bajschool.entity.BooksReseInfo;
import com.solvezo.bajschool.entity.Page;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookManageEngineImpl implements BookManageEngine {

	/**
	 * Reassigned to a new HttpClientUtil inside each method, so calls made on one engine instance
	 * overwrite each other's client.
	 */
	private HttpClientUtil httpClientUtil;

	/**
	 * 图书信息界面
	 * @return
	 */
	@Override
	public BookVO getBookManageInfoList() {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());

		JSONObject paramsJson = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", paramsJson.toString());

		httpClientUtil = new HttpClientUtil();

		String url = "http://203.0.113.10:20008/magus/appapi/booksManage";
		// The call sits before the try, so an exception thrown by post propagates to the caller;
		// only failures while reading the reply are turned into null.
		String resJson = httpClientUtil.post(url, map);

		BookVO vo = null;
		try {
			vo = new BookVO();
			JSONObject object = new JSONObject(resJson);
			// getString throws when a key is absent, so a reply missing any one of error, result
			// or results makes the whole method return null.
			String errorString = object.getString("error");
			String resultString = object.getString("result");
			String resultsString = object.getString("results");
			//获取error
			if (!("null").equals(errorString)) {
				// A field whose text is the word null is skipped, leaving that part of the VO
				// unset rather than empty.
				vo.setError(com.alibaba.fastjson.JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			//获取results
			if (!("null").equals(resultsString)) {
				// On this endpoint results are read as BookRecord entries, while getBorrowBooks
				// reads the same field as BooksInfo.
				vo.setBookRecourdList(com.alibaba.fastjson.JSON.parseArray(resultsString, BookRecord.class));
			}
			//获取result
			if (!("null").equals(resultString)) {
				vo.setBookAccount(com.alibaba.fastjson.JSON.parseObject(resultString, BookAccount.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Null here means the reply could not be read; callers tell it apart from a server
			// error by checking getError on a non-null VO.
			vo = null;
		}

		return vo;
	}

	/**
	 * 所借阅的图书的信息
	 * @return
	 */
	@Override
	public BookVO getBorrowBooks() {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());

		JSONObject paramsJson = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", paramsJson.toString());

		httpClientUtil = new HttpClientUtil();

		String url = "http://203.0.113.10:20008/magus/appapibooks/books";
		String resJson = httpClientUtil.post(url, map);

		BookVO vo = null;
		try {
			vo = new BookVO();
			JSONObject object = new JSONObject(resJson);
			String errorString = object.getString("error");
			String resultString = object.getString("result");
			String resultsString = object.getString("results");
			//获取error
			if (!("null").equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			//获取results
			if (!("null").equals(resultsString)) {
				// The same results key is mapped to a different list setter here, so callers of
				// this method read getBooksInfoList rather than getBookRecourdList.
				vo.setBooksInfoList(JSON.parseArray(resultsString, BooksInfo.class));
			}
			//获取result
			if (!("null").equals(resultString)) {
				vo.setBookAccount(JSON.parseObject(resultString, BookAccount.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}

		return vo;
	}

	/**
	 * 
	 *获取图书预约信息
	 * @return
	 */
	@Override
	public BookVO getRdrRese() {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());

		JSONObject paramsJson = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", paramsJson.toString());

		httpClientUtil = new HttpClientUtil();

		String url = "http://203.0.113.10:20008/magus/appapibooks/getRdrRese";
		String resJson = httpClientUtil.post(url, map);

		BookVO vo = null;
		try {
			vo = new BookVO();
			JSONObject object = new JSONObject(resJson);
			String errorString = object.getString("error");
			// Only error and results are read, so this endpoint's reply does not need a result key
			// and the BookAccount is never filled.
			String resultsString = object.getString("results");
			//获取error
			if (!("null").equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			//获取results
			if (!("null".equals(resultsString))) {
				vo.setBooksReseInfoList(JSON.parseArray(resultsString, BooksReseInfo.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}

		return vo;
	}

	/**
	 * 续借所选图书
	 * @param strBarno
	 * @return
	 */
	@Override
	public BookVO booksRenew(String strBarno) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		// The barcode is passed through unchecked; a null value is still put into the map before
		// the JSON object is built from it.
		params.put("strBarno", strBarno);

		JSONObject paramsJson = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", paramsJson.toString());

		httpClientUtil = new HttpClientUtil();

		String url = "http://203.0.113.10:20008/magus/appapibooks/booksRenew";
		String resJson = httpClientUtil.post(url, map);

		BookVO vo = null;
		try {
			vo = new BookVO();
			JSONObject object = new JSONObject(resJson);
			String errorString = object.getString("error");
			// Only error and result are read, and the renewal outcome is parsed into a
			// BooksMessage.
			String resultString = object.getString("result");
			//获取error
			if (!("null".equals(errorString))) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			//获取result
			if (!("null".equals(resultString))) {
				vo.setMessage(JSON.parseObject(resultString, BooksMessage.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}

		return vo;
	}

	/**
	 * 查询图书
	 * 
	 * @param nSrchWay
	 *            , 查询范围
	 * @param strKey
	 *            ,查询关键字
	 * @param page
	 *            当前页码
	 * @param length
	 *            请求的长度，即图书数量
	 * @return
	 */
	// queryBarCode
	@Override
	public BookVO queryBarCode(String nSrchWay, String strKey, String page, String length) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());

		// The search arguments go out under the server's key names: page becomes currentPage and
		// length becomes pageSize. For example, page "2" and length "20" are sent as text values,
		// not numbers, because the map holds only strings.
		params.put("nSrchWay", nSrchWay);
		params.put("strKey", strKey);
		params.put("currentPage", page);
		params.put("pageSize", length);

		JSONObject paramsJson = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", paramsJson.toString());

		httpClientUtil = new HttpClientUtil();

		String url = "http://203.0.113.10:20008/magus/appapibooks/queryBarCode";
		String resJson = httpClientUtil.post(url, map);

		BookVO vo = null;
		try {
			vo = new BookVO();
			JSONObject object = new JSONObject(resJson);
			String errorString = object.getString("error");
			String resultString = object.getString("result");
			String resultsString = object.getString("results");
			if (!("null").equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			// 分页信息
			if (!("null").equals(resultString)) {
				// For a search, result holds the paging details as a Page, and results holds the
				// matching books.
				vo.setPageInfo(JSON.parseObject(resultString, Page.class));
			}
			// 存入图书的信息
			if (!("null").equals(resultsString)) {
				vo.setBooksInfoBarList(JSON.parseArray(resultsString, BooksInfoBarList.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}

		return vo;
	}
	

	/**
	 * 图书管理首页登录
	 * @param strCardno 学号
	 */
	//bookLogin
	@Override
	public BookVO bookLogin(String strCardno) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		// The card number is sent alongside the token; this method is called with the student
		// number per its Javadoc.
		params.put("strCardno", strCardno);
		JSONObject paramsJson = new JSONObject(params);
		
		Map<String, String> map = new HashMap<>();
		map.put("params", paramsJson.toString());
		httpClientUtil = new HttpClientUtil();
		
		String url = "http://203.0.113.10:20008/magus/appapibooks/bookLogin";
		String resJson = httpClientUtil.post(url, map);
		
		BookVO vo = null;
		try {
			vo = new BookVO();
			JSONObject object = new JSONObject(resJson);
			String errorString = object.getString("error");
			// As in booksRenew, only error and result are required, and the login outcome is read
			// into a BooksMessage.
			String resultString = object.getString("result");
			//获取error里面的值
			if (!("null").equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));		
			}
			//获取result里面的值
			if (!("null").equals(resultString)) {
				vo.setMessage(JSON.parseObject(resultString, BooksMessage.class));		
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returning null discards any error already parsed before the exception.
			vo = null;
		}
		
		return vo;
	}
	
}
