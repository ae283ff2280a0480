package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in endpoints for the sun services (not the real wlxysunedu service): departments, feedback
 * requests with reference numbers, states, replies and ratings, the echo wall, and the app server's
 * handled suggestions and praise. submitApprove stores a request that prolist and proDetail then
 * show, with the reference number checkNo accepts; submitDiscuss rates a request once its number
 * has been checked.
 */
public class SunServiceApi {

	/** Rows a page of prolist and hyblist holds (the app sends only the page number). */
	static final int ROWS = 5;
	static final String[] TYPES = { null, "咨询", "投诉", "建议", "表扬" };
	static final String[] LEVELS = { "非常满意", "满意", "不满意" };

	private final Random random = new Random();
	public final JSONArray depts;
	/** newest first */
	public final JSONArray requests;
	public final JSONArray hyb;
	public final JSONArray approves;
	/** "card/requestid" once that student typed the request's right number */
	private final Set<String> checked = new HashSet<String>();
	private int nextId = 2001;

	SunServiceApi(final StubServer server) {
		JSONObject seed = StubServer.seed("sunservice");
		depts = seed.getJSONArray("depts");
		requests = seed.getJSONArray("requests");
		hyb = seed.getJSONArray("hyb");
		approves = seed.getJSONArray("approves");

		server.on("wlxysuneduapi/queryDept", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			JSONObject reply = StubServer.ok(null);
			reply.put("results", depts);
			return reply;
		});
		server.on("wlxysuneduapi/prolist", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			JSONArray rows = new JSONArray();
			for (int i = 0; i < requests.size(); i++) {
				JSONObject q = requests.getJSONObject(i);
				if (matches(r.get("deptno"), q.getString("deptno")) && matches(r.get("requestType"), q.getString("requestType"))
						&& (empty(r.get("title")) || q.getString("title").contains(r.get("title")))) {
					JSONObject row = new JSONObject(true);
					for (String key : new String[] { "requestid", "title", "type", "time", "dept", "state" }) {
						row.put(key, q.get(key));
					}
					rows.add(row);
				}
			}
			return StubServer.page(rows, r.getInt("pageView.currentpage", 1), ROWS);
		});
		server.on("wlxysuneduapi/proDetail", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			JSONObject q = request(r.get("requestid"));
			if (q == null) {
				return StubServer.error("sunservice.request", "该事项不存在");
			}
			JSONObject detail = new JSONObject(true);
			for (String key : new String[] { "title", "type", "time", "dept", "rank", "processTime", "content", "reply", "state", "discuss" }) {
				detail.put(key, q.get(key));
			}
			return StubServer.ok(detail);
		});
		server.on("wlxysuneduapi/submitApprove", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			JSONObject dept = dept(r.get("deptno"));
			int type = r.getInt("requestType", 0);
			if (dept == null) {
				return StubServer.error("sunservice.dept", "请选择受理部门");
			}
			if (type < 1 || type >= TYPES.length) {
				return StubServer.error("sunservice.type", "请选择反馈类别");
			}
			if (empty(r.get("title")) || empty(r.get("content"))) {
				return StubServer.error("sunservice.content", "主题和内容不能为空");
			}
			JSONObject q = new JSONObject(true);
			q.put("requestid", String.valueOf(nextId++));
			q.put("approveNo", String.format("%08d", random.nextInt(100000000)));
			q.put("card", r.student.getString("card"));
			q.put("title", r.get("title"));
			q.put("requestType", String.valueOf(type));
			q.put("type", TYPES[type]);
			q.put("deptno", dept.getString("id"));
			q.put("dept", dept.getString("name"));
			q.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			q.put("rank", "一般");
			q.put("processTime", r.get("forwardoktime"));
			q.put("content", r.get("content"));
			q.put("reply", null);
			q.put("state", "待处理");
			q.put("discuss", null);
			for (String key : new String[] { "username", "email", "tel", "isopencontent", "isopenselfinfo" }) {
				q.put(key, r.get(key));
			}
			requests.add(0, q);
			JSONObject result = new JSONObject(true);
			result.put("isSuccess", "true");
			result.put("approveNo", q.getString("approveNo"));
			return StubServer.ok(result);
		});
		server.on("wlxysuneduapi/checkNo", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			JSONObject q = request(r.get("requestid"));
			boolean right = q != null && q.getString("approveNo").equals(r.get("acceptNo"));
			if (right) {
				checked.add(r.student.getString("card") + "/" + q.getString("requestid"));
			}
			JSONObject result = new JSONObject(true);
			result.put("isSuccess", String.valueOf(right));
			return StubServer.ok(result);
		});
		server.on("wlxysuneduapi/submitDiscuss", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			JSONObject q = request(r.get("requestid"));
			int level = r.getInt("ladlevel", -1);
			boolean ok = q != null && checked.contains(r.student.getString("card") + "/" + q.getString("requestid"))
					&& level >= 0 && level < LEVELS.length;
			if (ok) {
				String chat = r.get("gladchat");
				q.put("discuss", empty(chat) ? LEVELS[level] : LEVELS[level] + "：" + chat.trim());
			}
			JSONObject result = new JSONObject(true);
			result.put("isSuccess", String.valueOf(ok));
			return StubServer.ok(result);
		});
		server.on("wlxysuneduapi/hyblist", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			return StubServer.page(hyb, r.getInt("pageView.currentpage", 1), ROWS);
		});
		server.on("appapi/queryAlreadyDealApprove", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			JSONArray rows = new JSONArray();
			for (int i = 0; i < approves.size(); i++) {
				JSONObject a = approves.getJSONObject(i);
				if (a.getString("type").equals(r.get("type")) && "1".equals(a.getString("haveReply"))) {
					rows.add(a);
				}
			}
			return StubServer.page(rows, r.getInt("page", 1), r.getInt("length", 10));
		});
	}

	private JSONObject request(String requestid) {
		for (int i = 0; i < requests.size(); i++) {
			if (requests.getJSONObject(i).getString("requestid").equals(requestid)) {
				return requests.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject dept(String id) {
		for (int i = 0; i < depts.size(); i++) {
			if (depts.getJSONObject(i).getString("id").equals(id)) {
				return depts.getJSONObject(i);
			}
		}
		return null;
	}

	private static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	/** An empty filter matches every value. */
	private static boolean matches(String filter, String value) {
		return empty(filter) || filter.equals(value);
	}
}
