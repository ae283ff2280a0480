/*
 * Wraps the approval-workflow endpoints of one remote service, one method per endpoint, and maps
 * each reply into a shared AproeVO. Every method posts the token plus its own filters as a JSON
 * text in the form field "params". A reply may carry an "error" object, a single "result" object
 * and a "results" array. Each method reads only the keys it needs, fills the matching VO fields,
 * and returns null if parsing fails. submitApprove also calls the static sendPost, which builds a
 * multipart/form-data body by hand from the boundary constants below.
 */
package com.solvezo.bajschool.dataengine.impl;

import com.alibaba.fastjson.JSON;
import com.solvezo.bajschool.dataengine.SunserviceEngine;
import com.solvezo.bajschool.entity.ApprovePage;
import com.solvezo.bajschool.entity.sunservice.Approve;
import com.solvezo.bajschool.entity.sunservice.ApproveDetail;
import com.solvezo.bajschool.entity.sunservice.AproeVO;
import com.solvezo.bajschool.entity.sunservice.Dept;
import com.solvezo.bajschool.entity.sunservice.Hyb;
import com.solvezo.bajschool.entity.sunservice.HybDetail;
import com.solvezo.bajschool.entity.sunservice.SuccessCode;
import com.solvezo.bajschool.net.HttpClientUtil;
import com.solvezo.bajschool.properties.GlobalParams;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SunserviceEngineImpl implements SunserviceEngine {

	/**
	 * Every instance method overwrites this with a new client before posting, so it holds only the
	 * latest call's client.
	 */
	private HttpClientUtil httpClientUtil;
	final static String TOWHYPHENS = "--";
	final static String END = "\r\n";
	/**
	 * Generated once when the class loads, so every multipart request from this class shares the
	 * same boundary; a random UUID is unlikely to occur inside uploaded file bytes.
	 */
	final static String BOUNDARY = UUID.randomUUID().toString();

	@Override
	public AproeVO prolist(String deptno, String currentpage, String processcode, String requestType, String title) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("deptno", deptno);
		// The key is the literal dotted name "pageView.currentpage" inside the flat JSON object,
		// not a nested object.
		params.put("pageView.currentpage", currentpage);
		params.put("processcode", processcode);
		params.put("requestType", requestType);
		params.put("title", title);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/wlxysuneduapi/prolist";
		String resJson = httpClientUtil.post(url, map);
		AproeVO vo;
		try {
			vo = new AproeVO();
			// getString throws when any of the three keys is absent, so this endpoint's reply must
			// contain "error", "result" and "results" even if they hold null.
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			String resultsString = obj.getString("results");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			// "result" carries the paging object and "results" the page of items; a field whose
			// text is "null" is skipped, leaving that VO part unset.
			if (!"null".equals(resultString)) {
				vo.setApprovePage(JSON.parseObject(resultString, ApprovePage.class));
			}
			if (!"null".equals(resultsString)) {
				vo.setApproveList(JSON.parseArray(resultsString, Approve.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	@Override
	public AproeVO proDetail(String requestid) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("requestid", requestid);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/wlxysuneduapi/proDetail";
		String resJson = httpClientUtil.post(url, map);
		AproeVO vo;
		try {
			vo = new AproeVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			// Only "error" and "result" are read, so a reply without "results" still parses here.
			String resultString = obj.getString("result");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				vo.setApproveDetail(JSON.parseObject(resultString, ApproveDetail.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;

	}

	@Override
	public AproeVO hybDetail(String requestadminid) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("requestadminid", requestadminid);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/wlxysuneduapi/hybDetail";
		String resJson = httpClientUtil.post(url, map);
		AproeVO vo;
		try {
			vo = new AproeVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				// The same VO type serves every endpoint; only the detail field for this request
				// is filled.
				vo.setHybDetail(JSON.parseObject(resultString, HybDetail.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	@Override
	public AproeVO hyblist(String currentpage) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("pageView.currentpage", currentpage);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/wlxysuneduapi/hyblist";
		String resJson = httpClientUtil.post(url, map);
		AproeVO vo;
		try {
			vo = new AproeVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			String resultsString = obj.getString("results");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				// Paging is read into the same ApprovePage type that prolist uses, while the rows
				// go to the hyb list instead of the approve list.
				vo.setApprovePage(JSON.parseObject(resultString, ApprovePage.class));
			}
			if (!"null".equals(resultsString)) {
				vo.setHybList(JSON.parseArray(resultsString, Hyb.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	@Override
	public AproeVO submitDiscuss(String gladchat, String ladlevel, String processid, String requestid) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("gladchat", gladchat);
		params.put("ladlevel", ladlevel);
		params.put("processid", processid);
		params.put("requestid", requestid);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/wlxysuneduapi/submitDiscuss";
		String resJson = httpClientUtil.post(url, map);
		AproeVO vo;
		try {
			vo = new AproeVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				// The outcome of the submission arrives as a SuccessCode object under "result".
				vo.setSuccessCode(JSON.parseObject(resultString, SuccessCode.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;

	}

	@Override
	public AproeVO queryDept() {
		Map<String, String> params = new HashMap<>();
		// No filters are sent, only the token.
		params.put("token", GlobalParams.getUserPassword());
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/wlxysuneduapi/queryDept";
		String resJson = httpClientUtil.post(url, map);
		AproeVO vo;
		try {
			vo = new AproeVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			// Departments arrive as the "results" array; "result" is not read, so its absence is
			// harmless here.
			String resultsString = obj.getString("results");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultsString)) {
				vo.setDeptList(JSON.parseArray(resultsString, Dept.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	@Override
	public AproeVO checkNo(String acceptNo, String requestid) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("acceptNo", acceptNo);
		params.put("requestid", requestid);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/wlxysuneduapi/checkNo";
		String resJson = httpClientUtil.post(url, map);
		AproeVO vo;
		try {
			vo = new AproeVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			}
			if (!"null".equals(resultString)) {
				// The check result is reported through the same SuccessCode field that
				// submitDiscuss uses.
				vo.setSuccessCode(JSON.parseObject(resultString, SuccessCode.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			vo = null;
		}
		return vo;
	}

	@Override
	public AproeVO submitApprove(String content, String deptno, String title, String email, String forwardoktime,
			String isopencontent, String isopenselfinfo, String requestType, String tel, String username) {
		Map<String, String> params = new HashMap<>();
		params.put("token", GlobalParams.getUserPassword());
		params.put("content", content);
		params.put("deptno", deptno);
		params.put("title", title);
		params.put("email", email);
		params.put("forwardoktime", forwardoktime);
		params.put("isopencontent", isopencontent);
		params.put("isopenselfinfo", isopenselfinfo);
		params.put("requestType", requestType);
		params.put("tel", tel);
		params.put("username", username);
		JSONObject jsonString = new JSONObject(params);
		Map<String, String> map = new HashMap<>();
		map.put("params", jsonString.toString());
		httpClientUtil = new HttpClientUtil();
		String url = "http://203.0.113.10:20008/magus/wlxysuneduapi/submitApprove";
		String resJson = httpClientUtil.post(url, map);
		try {
			AproeVO vo = new AproeVO();
			JSONObject obj = new JSONObject(resJson);
			String errorString = obj.getString("error");
			String resultString = obj.getString("result");
			// An error reply is mapped and nothing more is sent. Otherwise a multipart upload of a
			// fixed file entry follows to the same endpoint; its response is only printed and its
			// failures are caught here, so neither changes the returned VO.
			if (!"null".equals(errorString)) {
				vo.setError(JSON.parseObject(errorString, com.solvezo.bajschool.entity.Error.class));
			} else {
				List<String[]> fileParams = new ArrayList<>();
				fileParams.add(new String[] { "file", "34.png", "application/octet-stream", "D:\\tmp\\34.jpg" });
				try {
					String html = SunserviceEngineImpl.sendPost(url, fileParams);
					System.out.println(html);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The "result" field is still read after the upload, so the VO reflects the first
			// reply, not the upload's.
			if (!"null".equals(resultString)) {
				vo.setSuccessCode(JSON.parseObject(resultString, SuccessCode.class));
			}
			return vo;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Uploads the given files as multipart/form-data and returns the response body, or null on failure.
	 * Each entry holds field name, file name, content type and local path.
	 */
	public static String sendPost(String urlStr, List<String[]> fileParams) throws Exception {

		// Declared before the try so the catch can disconnect it after a failure.
		HttpURLConnection conn = null;
		int bosOpened = 0;
		ByteArrayOutputStream bos = null;
		InputStream is = null;

		// Mirrors the text parts of the body (part headers and closing delimiter, not file bytes)
		// for printing before the response is read.
		StringBuilder reqStr = new StringBuilder("");
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			conn.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8");
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/39.0.2171.95 Safari/537.36");
			// setDoOutput(true) must be set before getOutputStream; with POST it makes the
			// connection send a request body.
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// Getting the output stream connects, so all request properties must be set before
			// this line; HttpURLConnection rejects header changes once connected.
			OutputStream dout = conn.getOutputStream();
			StringBuffer resSB = new StringBuffer();
			// A null list skips the parts and sends only the closing delimiter.
			if (fileParams != null) {
				for (int i = 0, cnt = fileParams.size(); i < cnt; i++) {
					resSB = new StringBuffer();
					resSB.append(TOWHYPHENS + BOUNDARY + END);
					String[] tmpAry = fileParams.get(i);
					String fileField = tmpAry[0];
					String fileName = tmpAry[1];
					String fileType = tmpAry[2];
					String filePath = tmpAry[3];
					// For the entry {"file","a.png","image/png",path} the header text becomes
					// "--<boundary>\r\nContent-Disposition: form-data; name=\"file\";
					// filename=\"a.png\"\r\nContent-Type:image/png\r\n" before the blank line.
					resSB.append("Content-Disposition: form-data; name=\"").append(fileField).append("\"; filename=\"")
							.append(fileName).append("\"").append(END).append("Content-Type:").append(fileType)
							.append(END);
					// The blank line ends the part headers; without it the server would read the
					// file bytes as more headers.
					resSB.append(END);
					reqStr.append(resSB.toString());
					// Headers are encoded as UTF-8, so non-ASCII file names are sent as multi-byte
					// sequences.
					dout.write(resSB.toString().getBytes("UTF-8"));
					File file = new File(filePath);
					// A missing file throws FileNotFoundException here, which the outer catch
					// turns into a null return.
					DataInputStream in = new DataInputStream(new FileInputStream(file));
					// The file is copied in 5 KB chunks until read returns -1, and the finally
					// block closes the file even if a write fails.
					byte[] bufferOut = new byte[5 * 1024];
					int bytes = 0;
					try {
						while ((bytes = in.read(bufferOut)) != -1) {
							dout.write(bufferOut, 0, bytes);
						}
					} finally {
						in.close();
					}
				}
			}
			// The leading CRLF ends the last part's content and the trailing "--" marks the end of
			// the multipart body; for an empty list the body is just this text.
			String endData = END + "--" + BOUNDARY + "--";
			reqStr.append(endData);
			System.out.println(reqStr);
			dout.write(endData.getBytes("utf-8"));
			// Closing the output stream completes the request body; getInputStream then reads the
			// response and throws IOException for an error status, which also ends in a null
			// return.
			dout.close();
			is = conn.getInputStream();
			// The reply is decoded as UTF-8 whatever charset the server declares, and is collected
			// in 4096-char chunks until read returns -1.
			InputStreamReader sReader = new InputStreamReader(is, "UTF-8");
			StringWriter sr = new StringWriter();
			char[] b = new char[4096];
			for (int n; (n = sReader.read(b)) != -1;) {
				sr.write(b, 0, n);
			}
			String html = sr.toString();
			return html;
		} catch (Exception e) {
			// Every failure is printed, the connection is dropped, and control falls through to
			// the final return null rather than rethrowing.
			e.printStackTrace();
			if (conn != null)
				conn.disconnect();
		} finally {
			// This runs on both the success and failure paths to release the response stream;
			// errors while closing are printed, not thrown.
			try {
				if (bosOpened == 1)
					bos.close();
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
