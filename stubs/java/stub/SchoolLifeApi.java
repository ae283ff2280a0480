package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in endpoints for school life (not the real server): dormitory repairs, activities with
 * phone-credit claims (one per student), votes (one a day per student and activity), wishes with
 * likes (one per student), and the checked sunshine letters of the excellent selection. Data from
 * seed/schoollife.json; what is submitted is kept until the next reset.
 */
public class SchoolLifeApi {

	private final JSONObject seed = StubServer.seed("schoollife");
	/** ID-card number -> that student's repair requests */
	public final JSONObject repairs = seed.getJSONObject("repairs");
	public final JSONArray candidates = seed.getJSONArray("candidates");
	public final JSONArray wants = seed.getJSONArray("wants");
	/** "card|instId" of every claim made */
	public final Set<String> claims = new HashSet<String>();
	/** "card|instId" -> day of that student's last vote in that activity */
	public final Map<String, String> votes = new HashMap<String, String>();
	/** "card|info_id" of every like */
	public final Set<String> likes = new HashSet<String>();
	private int nextId = 100;

	SchoolLifeApi(StubServer server) {
		// ---- repairs ----
		server.on("appapi/baoxiu/queryApplyRepairsByStudent", r -> {
			if (r.student == null) {
				return full(StubServer.loginFailure());
			}
			return StubServer.page(mine(r), r.getInt("page", 1), r.getInt("length", 10));
		});
		server.on("appapi/baoxiu/queryAppResTypeNoPagination", r -> {
			if (r.student == null) {
				return full(StubServer.loginFailure());
			}
			return list(seed.getJSONArray("resTypes"));
		});
		server.on("appapi/baoxiu/queryAppResNoPagination", r -> {
			if (r.student == null) {
				return full(StubServer.loginFailure());
			}
			return list(where(seed.getJSONArray("res"), "typeCode", r.get("typeCode")));
		});
		server.on("appapi/baoxiu/addApplyRepair", r -> {
			if (r.student == null) {
				return full(StubServer.loginFailure());
			}
			JSONArray res = where(seed.getJSONArray("res"), "resID", r.get("resID"));
			if (res.isEmpty() || blank(r.get("address")) || blank(r.get("appRaisal"))) {
				return full(StubServer.error("app.repair.invalid", "请选择物品并填写地点和理由"));
			}
			JSONObject repair = new JSONObject(true);
			repair.put("applyId", String.valueOf(nextId++));
			repair.put("resID", r.get("resID"));
			repair.put("resName", res.getJSONObject(0).getString("resName"));
			repair.put("address", r.get("address"));
			repair.put("appRaisal", r.get("appRaisal"));
			repair.put("status", "0");
			repair.put("appTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
			repair.put("processDept", null);
			repair.put("processTime", null);
			mine(r).add(0, repair);
			return full(StubServer.ok(repair));
		});

		// ---- activities and claims ----
		server.on("activity/queryActInstes", r -> activities(r, true));
		server.on("activity/queryHistoryActInstes", r -> activities(r, false));
		server.on("activity/validateJoin", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			String refusal = refusal(r);
			JSONObject result = new JSONObject(true);
			result.put("success", String.valueOf(refusal == null));
			result.put("message", refusal);
			return StubServer.ok(result);
		});
		server.on("activity/joinActivity", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			String refusal = refusal(r);
			if (refusal == null) {
				claims.add(key(r, r.get("instId")));
			}
			JSONObject result = new JSONObject(true);
			result.put("result", String.valueOf(refusal == null));
			result.put("message", refusal);
			return StubServer.ok(result);
		});

		// ---- votes ----
		server.on("voteactivity/queryALLVoteStudents", r -> {
			if (r.student == null) {
				return full(StubServer.loginFailure());
			}
			return list(where(candidates, "instId", r.get("instId")));
		});
		server.on("voteactivity/queryVoteStudentByInfoId", r -> candidate(r, null));
		server.on("voteactivity/upBorwse", r -> candidate(r, "browse"));
		server.on("voteactivity/vote", r -> {
			JSONObject reply = candidate(r, null);
			JSONObject candidate = (JSONObject) reply.get("result");
			if (candidate == null) {
				return reply;
			}
			String key = key(r, candidate.getString("instId"));
			String today = LocalDate.now().toString();
			boolean success = !today.equals(votes.get(key));
			if (success) {
				votes.put(key, today);
				candidate.put("vote", candidate.getIntValue("vote") + 1);
			}
			JSONObject result = new JSONObject(true);
			result.put("isSuccess", String.valueOf(success));
			return StubServer.ok(result);
		});

		// ---- wishes ----
		server.on("appapi/queryWantInfo", r -> {
			if (r.student == null) {
				return full(StubServer.loginFailure());
			}
			JSONObject reply = StubServer.page(where(wants, "checked", true), r.getInt("page", 1), r.getInt("length", 10));
			JSONObject pages = new JSONObject(true);
			pages.put("total", reply.getJSONObject("result").get("totalSize"));
			pages.put("length", reply.getJSONObject("result").get("length"));
			reply.put("result", pages);
			return reply;
		});
		server.on("appapi/queryWantInfoContent", r -> want(r));
		server.on("appapi/updateWantInfo", r -> {
			JSONObject reply = want(r);
			JSONObject want = (JSONObject) reply.get("result");
			if (want == null) {
				return reply;
			}
			boolean success = likes.add(key(r, want.getString("info_id")));
			if (success) {
				want.put("approve", want.getIntValue("approve") + 1);
			}
			JSONObject result = new JSONObject(true);
			result.put("isSuccess", String.valueOf(success));
			return StubServer.ok(result);
		});
		server.on("appapi/submitWantInfo", r -> {
			if (r.student == null) {
				return full(StubServer.loginFailure());
			}
			boolean success = !blank(r.get("title")) && !blank(r.get("content"));
			if (success) {
				JSONObject want = new JSONObject(true);
				want.put("info_id", String.valueOf(nextId++));
				want.put("title", r.get("title"));
				want.put("content", r.get("content"));
				want.put("approve", 0);
				want.put("user_name", r.student.getString("zhName"));
				want.put("submit_time", LocalDate.now().toString());
				want.put("instId", r.get("instId"));
				want.put("checked", false);
				wants.add(want);
			}
			JSONObject result = new JSONObject(true);
			result.put("isSuccess", String.valueOf(success));
			return full(StubServer.ok(result));
		});

		// ---- excellent selection ----
		server.on("appapi/queryAlreadyCheckedDealApprove", r -> {
			if (r.student == null) {
				return full(StubServer.loginFailure());
			}
			return StubServer.page(where(seed.getJSONArray("approves"), "checked", "1"), r.getInt("page", 1), r.getInt("length", 10));
		});
	}

	/** The requesting student's repairs, created empty on the first request. */
	private JSONArray mine(StubServer.Request r) {
		String card = r.student.getString("card");
		if (!repairs.containsKey(card)) {
			repairs.put(card, new JSONArray());
		}
		return repairs.getJSONArray(card);
	}

	/** Activities of the type asked for: running ones (ending today or later) or past ones. */
	private JSONObject activities(StubServer.Request r, boolean running) {
		if (r.student == null) {
			return full(StubServer.loginFailure());
		}
		JSONArray found = new JSONArray();
		for (Object o : where(seed.getJSONArray("activities"), "typecode", r.get("typecode"))) {
			JSONObject activity = (JSONObject) o;
			if (running == !LocalDate.parse(activity.getString("endTime")).isBefore(LocalDate.now())) {
				found.add(activity);
			}
		}
		return StubServer.page(found, r.getInt("page", 1), r.getInt("length", 10));
	}

	/** Why the student may not claim the activity, or null when the claim may go ahead. */
	private String refusal(StubServer.Request r) {
		JSONArray found = where(seed.getJSONArray("activities"), "instId", r.get("instId"));
		if (found.isEmpty()) {
			return "活动不存在";
		}
		if (LocalDate.parse(found.getJSONObject(0).getString("endTime")).isBefore(LocalDate.now())) {
			return "活动已结束";
		}
		if (claims.contains(key(r, r.get("instId")))) {
			return "您已领取过本次活动的话费";
		}
		return null;
	}

	/** The candidate named by infoId, counting a view first when field is "browse". */
	private JSONObject candidate(StubServer.Request r, String field) {
		if (r.student == null) {
			return StubServer.loginFailure();
		}
		JSONArray found = where(candidates, "infoId", r.get("infoId"));
		if (found.isEmpty()) {
			return StubServer.error("app.vote.unknown", "候选人不存在");
		}
		JSONObject candidate = found.getJSONObject(0);
		if (field != null) {
			candidate.put(field, candidate.getIntValue(field) + 1);
		}
		return StubServer.ok(candidate);
	}

	private JSONObject want(StubServer.Request r) {
		if (r.student == null) {
			return StubServer.loginFailure();
		}
		JSONArray found = where(wants, "info_id", r.get("infoId"));
		if (found.isEmpty()) {
			return StubServer.error("app.want.unknown", "该心愿不存在");
		}
		return StubServer.ok(found.getJSONObject(0));
	}

	private static String key(StubServer.Request r, String id) {
		return r.student.getString("card") + "|" + id;
	}

	private static JSONArray where(JSONArray all, String field, Object value) {
		JSONArray found = new JSONArray();
		for (Object o : all) {
			if (value != null && value.equals(((JSONObject) o).get(field))) {
				found.add(o);
			}
		}
		return found;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** A whole list without paging: "results", and "result" null. */
	private static JSONObject list(JSONArray all) {
		JSONObject reply = StubServer.ok(null);
		reply.put("results", all);
		return reply;
	}

	/** Adds the "results" key (null) for the callers that read it. */
	private static JSONObject full(JSONObject reply) {
		reply.put("results", null);
		return reply;
	}
}
