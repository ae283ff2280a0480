package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in endpoints for signing in (not the real sign-in service): captcha "sends" a fresh
 * code by printing it, login accepts only that code and answers a new token; fristTimeOpen and
 * submitResponse record what the app reports.
 */
public class LoginApi {

	private final Random random = new Random();
	/** ID-card number -> the code last sent */
	public final Map<String, String> codes = new HashMap<String, String>();
	public final JSONArray firstOpens = new JSONArray();
	public final JSONArray reports = new JSONArray();
	private int seq;

	LoginApi(final StubServer server) {
		server.on("appapi/captcha", r -> {
			JSONObject student = server.studentByCard(r.get("userName"));
			if (student == null) {
				return StubServer.error("app.captcha.failure", "该身份证号未登记");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(student.getString("card"), code);
			seq++;
			System.out.println("[stub] SMS code " + code + " (no. " + seq + ") sent to " + student.getString("phone"));
			JSONObject result = new JSONObject(true);
			result.put("seq", String.valueOf(seq));
			result.put("captcha", student.getString("phone"));
			return StubServer.ok(result);
		});
		server.on("appapi/login", r -> {
			JSONObject student = server.studentByCard(r.get("userName"));
			String code = student == null ? null : codes.get(student.getString("card"));
			if (code == null || !code.equals(r.get("verifyCode"))) {
				return StubServer.error("app.login.captcha", "验证码错误");
			}
			codes.remove(student.getString("card"));
			JSONObject userinfo = new JSONObject(true);
			userinfo.put("zhName", student.getString("zhName"));
			userinfo.put("phone", student.getString("phone"));
			userinfo.put("userType", student.getString("userType"));
			JSONObject result = new JSONObject(true);
			result.put("token", server.issueToken(student));
			result.put("userinfo", userinfo);
			return StubServer.ok(result);
		});
		server.on("appapi/fristTimeOpen", r -> {
			firstOpens.add(r.get("currentSerial"));
			return StubServer.ok(null);
		});
		server.on("appapi/submitResponse", r -> {
			JSONObject report = new JSONObject(true);
			report.put("card", r.get("card"));
			report.put("currentSerial", r.get("currentSerial"));
			report.put("problem", r.get("problem"));
			reports.add(report);
			return StubServer.ok("true");
		});
	}
}
