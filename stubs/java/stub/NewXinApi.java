package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in endpoints for the new-student check-in flow, exam registration and the leave-school
 * summary (not the real server), computed from seed/newxin.json and what was submitted since.
 * Fee payment is billing: every student stays unpaid unless a test calls markPaid.
 */
public class NewXinApi {

	private static final String EXAM_TOKEN = "<EXAM_TOKEN>";
	private static final String ENROLL_TOKEN = "<ENROLL_TOKEN>";
	private static final String[] ENROLL_FIELDS = {"name", "city", "province", "examTime", "idcardAddress",
			"idcardno", "nation", "Phone", "polity", "projectName", "projectLevel"};

	private final JSONObject seed = StubServer.seed("newxin");
	/** ID-card numbers of the students a test marked paid */
	private final Set<String> paid = new HashSet<String>();
	/** ID-card number -> {reported, chooseBed, bedId} */
	private final JSONObject checkin = seed.getJSONObject("checkin");
	private final JSONArray beds = seed.getJSONArray("beds");
	private final JSONArray exams = seed.getJSONArray("exams");
	public final JSONArray enrolls = new JSONArray();

	NewXinApi(final StubServer server) {
		on(server, "welcomeapi/queryFinances", r -> {
			String card = r.student.getString("card");
			JSONObject reply = StubServer.ok(success(paid.contains(card)));
			reply.put("results", paid.contains(card) ? null : seed.getJSONObject("fees").getJSONArray(card));
			return reply;
		});
		on(server, "welcomeapi/queryMeetBd", r -> StubServer.ok(success(state(r).getBooleanValue("reported"))));
		on(server, "welcomeapi/updateMeetYcbd", r -> {
			if (!paid.contains(r.student.getString("card"))) {
				return StubServer.error("welcome.unpaid", "请先缴纳学杂费");
			}
			state(r).put("reported", true);
			return StubServer.ok(success(true));
		});
		on(server, "welcomeapi/queryGreet", r -> StubServer.ok(success(state(r).getBooleanValue("chooseBed"))));
		on(server, "welcomeapi/queryBedStudent", r -> StubServer.ok(success(state(r).getString("bedId") != null)));
		on(server, "welcomeapi/scopeBedList", r -> {
			JSONArray free = new JSONArray();
			for (int i = 0; i < beds.size(); i++) {
				if (!taken(beds.getJSONObject(i).getString("bedId"))) {
					free.add(beds.getJSONObject(i));
				}
			}
			return StubServer.page(free, r.getInt("page", 1), r.getInt("length", 10));
		});
		on(server, "welcomeapi/checkin", r -> {
			JSONObject bed = bed(r.get("bedId"));
			if (bed == null) {
				return StubServer.error("welcome.bed", "床位不存在");
			}
			if (taken(bed.getString("bedId"))) {
				return StubServer.error("welcome.bed.taken", "该床位已被选择");
			}
			if (state(r).getString("bedId") != null) {
				return StubServer.error("welcome.bed.has", "您已选择床位");
			}
			state(r).put("bedId", bed.getString("bedId"));
			return StubServer.ok(success(true));
		});
		on(server, "welcomeapi/queryGreetInfo", r -> StubServer.ok(bed(state(r).getString("bedId"))));
		server.on("real/phoneView", r -> {
			String card = r.form.get("card");
			if (card == null) {
				return page("实名认证", "<form method=\"post\" action=\"phoneView\">"
						+ "<p>姓名 <input name=\"zhName\"></p><p>身份证号 <input name=\"card\"></p>"
						+ "<p>手机号 <input name=\"phone\"></p><p><input type=\"submit\" value=\"认证\"></p></form>");
			}
			JSONObject student = server.studentByCard(card);
			if (student == null || !student.getString("zhName").equals(r.form.get("zhName"))
					|| !student.getString("phone").equals(r.form.get("phone"))) {
				return page("实名认证", "<p>信息不符，认证失败</p>");
			}
			return page("实名认证", "<p>" + student.getString("zhName") + "，实名认证成功</p>");
		});
		server.on("appshopui/product/view", r -> {
			JSONObject student = server.studentByToken(r.form.get("token"));
			if (student == null) {
				return page("学杂费", "<p>请先登录</p>");
			}
			String card = student.getString("card");
			StringBuilder body = new StringBuilder("<p>" + student.getString("zhName") + "</p><table>");
			int total = 0;
			JSONArray fees = seed.getJSONObject("fees").getJSONArray(card);
			for (int i = 0; !paid.contains(card) && i < fees.size(); i++) {
				body.append("<tr><td>").append(fees.getJSONObject(i).getString("itemName")).append("</td><td>")
						.append(fees.getJSONObject(i).getString("money")).append("元</td></tr>");
				total += fees.getJSONObject(i).getIntValue("money");
			}
			body.append("</table><p>合计：").append(total).append("元</p><p>")
					.append(paid.contains(card) ? "已缴费" : "未缴费").append("</p>");
			return page("学杂费", body.toString());
		});
		on(server, "appapi/zybk/queryProjectPlanListPojo", r -> {
			if (!EXAM_TOKEN.equals(r.get("token"))) {
				return StubServer.loginFailure();
			}
			JSONObject reply = StubServer.ok(null);
			reply.put("results", exams);
			return reply;
		});
		on(server, "appapi/zybk/addEnroll", r -> {
			if (!ENROLL_TOKEN.equals(r.get("token"))) {
				return StubServer.loginFailure();
			}
			JSONObject enroll = new JSONObject(true);
			for (String field : ENROLL_FIELDS) {
				if (r.get(field) == null || r.get(field).trim().isEmpty()) {
					return StubServer.error("zybk.enroll.incomplete", "报名信息不完整");
				}
				enroll.put(field, r.get(field));
			}
			if (exam(r.get("projectName"), r.get("projectLevel")) == null) {
				return StubServer.error("zybk.enroll.exam", "没有该考试");
			}
			for (int i = 0; i < enrolls.size(); i++) {
				JSONObject e = enrolls.getJSONObject(i);
				if (e.getString("idcardno").equals(r.get("idcardno")) && e.getString("projectName").equals(r.get("projectName"))
						&& e.getString("projectLevel").equals(r.get("projectLevel"))) {
					return StubServer.error("zybk.enroll.twice", "已报名该考试");
				}
			}
			enrolls.add(enroll);
			return StubServer.ok(success(true));
		});
		on(server, "lxxt/querySummarilyInfo", r -> {
			JSONObject record = seed.getJSONObject("leaveSchool").getJSONObject(r.student.getString("card"));
			JSONObject studentInfo = new JSONObject(true);
			studentInfo.put("name", r.student.getString("zhName"));
			studentInfo.put("studentNo", record.getString("studentNo"));
			studentInfo.put("className", r.student.getString("className"));
			JSONObject collectInfo = null;
			if (record.getString("reason") != null) {
				collectInfo = new JSONObject(true);
				collectInfo.put("dolicence", record.getString("dolicence"));
				collectInfo.put("reason", record.getString("reason"));
			}
			JSONObject result = new JSONObject(true);
			result.put("studentInfo", studentInfo);
			result.put("collectInfo", collectInfo);
			JSONObject reply = StubServer.ok(result);
			reply.put("results", record.getJSONArray("steps"));
			return reply;
		});
	}

	/** Billing stand-in: only a test's own call marks a student paid. */
	public void markPaid(String card) {
		paid.add(card);
	}

	/** The student's check-in state. */
	public JSONObject state(String card) {
		return checkin.getJSONObject(card);
	}

	/**
	 * Registers an endpoint: the welcome and leave-school ones need a signed-in student (the zybk
	 * ones check their fixed tokens themselves), and every reply carries "results".
	 */
	private static void on(StubServer server, String path, StubServer.Endpoint endpoint) {
		server.on(path, r -> {
			JSONObject reply = r.student == null && !path.startsWith("appapi/zybk/")
					? StubServer.loginFailure() : (JSONObject) endpoint.handle(r);
			if (!reply.containsKey("results")) {
				reply.put("results", null);
			}
			return reply;
		});
	}

	private JSONObject state(StubServer.Request r) {
		return state(r.student.getString("card"));
	}

	private static JSONObject success(boolean yes) {
		JSONObject code = new JSONObject(true);
		code.put("isSuccess", String.valueOf(yes));
		return code;
	}

	private JSONObject bed(String bedId) {
		for (int i = 0; i < beds.size(); i++) {
			if (beds.getJSONObject(i).getString("bedId").equals(bedId)) {
				return beds.getJSONObject(i);
			}
		}
		return null;
	}

	/** Whether a student holds the bed. */
	private boolean taken(String bedId) {
		for (String card : checkin.keySet()) {
			if (bedId.equals(checkin.getJSONObject(card).getString("bedId"))) {
				return true;
			}
		}
		return false;
	}

	private JSONObject exam(String name, String level) {
		for (int i = 0; i < exams.size(); i++) {
			if (exams.getJSONObject(i).getString("projectName").equals(name)
					&& exams.getJSONObject(i).getString("projectLevel").equals(level)) {
				return exams.getJSONObject(i);
			}
		}
		return null;
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
	}
}
