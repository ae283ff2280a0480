package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;

/**
 * Stand-in endpoints for the academic screens (not the real campus server): campus card and
 * subsidy account with their records by month, scores and subjects by school year and term, the
 * timetable by week, the news/dynamics/notices lists by page, their detail pages and the school
 * calendar page (plain HTML built from seed/academic.json).
 */
public class AcademicApi {

	/** How many records the account reply lists as recent spending. */
	static final int RECENT = 5;

	private final JSONObject seed = StubServer.seed("academic");

	AcademicApi(final StubServer server) {
		server.on("appapi/queryAccount", r -> account(r, "cards", null));
		server.on("appapi/queryHistoryAccount", r -> history(r, "cards", null));
		server.on("allowance/queryAccount", r -> account(r, "allowances", r.get("type")));
		server.on("allowance/queryHistoryAccount", r -> history(r, "allowances", r.get("type")));
		server.on("appapi/queryScore", r -> term(r, "scores"));
		server.on("appapi/querySubject", r -> term(r, "subjects"));
		server.on("appapi/queryCurriculum", this::curriculum);
		server.on("appapi/queryNewsInfo", r -> list(r, "news"));
		server.on("appapi/queryDynamicInfo", r -> list(r, "dynamics"));
		server.on("appapi/queryProclamationInfo", r -> list(r, "proclamations"));
		server.on("appapi/queryNewsByID", r -> detail(r, "news"));
		server.on("appapi/queryDynamicByID", r -> detail(r, "dynamics"));
		server.on("appapi/queryProclamationByID", r -> detail(r, "proclamations"));
		server.on("appapi/querySchoolCalendar", r -> calendar());
	}

	/** The log-in failure with every key the engines read. */
	private static JSONObject failure() {
		JSONObject reply = StubServer.loginFailure();
		reply.put("results", null);
		return reply;
	}

	/** The student's card (or subsidy account of the type asked for), null when none. */
	private JSONObject cardOf(JSONObject student, String kind, String type) {
		JSONArray all = seed.getJSONArray(kind);
		for (int i = 0; i < all.size(); i++) {
			JSONObject card = all.getJSONObject(i);
			if (card.getString("card").equals(student.getString("card"))
					&& (type == null || type.equals(card.getString("type")))) {
				return card;
			}
		}
		return null;
	}

	/** Records newest first. */
	private static JSONArray newestFirst(JSONArray records) {
		JSONArray sorted = new JSONArray();
		sorted.addAll(records);
		sorted.sort(Comparator.comparing(o -> ((JSONObject) o).getString("time")).reversed());
		return sorted;
	}

	private Object account(StubServer.Request r, String kind, String type) {
		if (r.student == null) {
			return failure();
		}
		JSONObject card = cardOf(r.student, kind, type);
		JSONObject reply = StubServer.ok(null);
		reply.put("results", null);
		if (card != null) {
			JSONObject info = new JSONObject(true);
			info.put("account", card.getString("account"));
			info.put("cardBalance", card.getString("cardBalance"));
			info.put("ebagamt", card.getString("ebagamt"));
			reply.put("result", info);
			JSONArray records = newestFirst(card.getJSONArray("records"));
			reply.put("results", new JSONArray(records.subList(0, Math.min(RECENT, records.size()))));
		}
		return reply;
	}

	/** The account's records from startTime to endTime (yyyy-MM-dd, both days included; an empty bound is none), paged. */
	private Object history(StubServer.Request r, String kind, String type) {
		if (r.student == null) {
			return failure();
		}
		JSONObject card = cardOf(r.student, kind, type);
		JSONArray found = new JSONArray();
		if (card != null && card.getString("account").equals(r.get("account"))) {
			String from = r.get("startTime");
			String to = r.get("endTime");
			for (Object o : newestFirst(card.getJSONArray("records"))) {
				String day = ((JSONObject) o).getString("time").substring(0, 10);
				if ((from == null || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0)) {
					found.add(o);
				}
			}
		}
		return StubServer.page(found, r.getInt("page", 1), r.getInt("length", 10));
	}

	/** Scores or subjects of the student for the school year startTime-endTime and the term. */
	private Object term(StubServer.Request r, String kind) {
		if (r.student == null) {
			return failure();
		}
		String year = r.get("startTime") + "-" + r.get("endTime");
		JSONArray results = new JSONArray();
		JSONArray all = seed.getJSONArray(kind);
		for (int i = 0; i < all.size(); i++) {
			JSONObject row = all.getJSONObject(i);
			if (row.getString("card").equals(r.student.getString("card"))
					&& row.getString("schoolYear").equals(year) && row.getString("term").equals(r.get("term"))) {
				JSONObject out = new JSONObject(true);
				out.putAll(row);
				out.remove("card");
				out.remove("schoolYear");
				out.put("term", year + "-" + row.getString("term"));
				results.add(out);
			}
		}
		JSONObject reply = StubServer.ok(null);
		reply.put("results", results);
		return reply;
	}

	/** The courses of the student's class in the week asked for (the current week when none). */
	private Object curriculum(StubServer.Request r) {
		if (r.student == null) {
			return failure();
		}
		JSONObject timetable = seed.getJSONObject("curriculum");
		int total = timetable.getIntValue("totalWeek");
		long days = ChronoUnit.DAYS.between(LocalDate.parse(timetable.getString("termStart")), LocalDate.now());
		int current = (int) Math.max(1, Math.min(total, days / 7 + 1));
		int week = r.getInt("week", current);
		JSONArray results = new JSONArray();
		JSONArray courses = timetable.getJSONArray("courses");
		for (int i = 0; i < courses.size(); i++) {
			JSONObject course = courses.getJSONObject(i);
			if (course.getString("className").equals(r.student.getString("className"))
					&& inWeeks(course.getString("weeks"), week)) {
				JSONObject out = new JSONObject(true);
				for (String key : new String[] { "week", "node", "subjectName", "teacher", "address" }) {
					out.put(key, course.get(key));
				}
				results.add(out);
			}
		}
		JSONObject weeks = new JSONObject(true);
		weeks.put("currentWeek", String.valueOf(current));
		weeks.put("totalWeek", String.valueOf(total));
		JSONObject reply = StubServer.ok(weeks);
		reply.put("results", results);
		return reply;
	}

	/** weeks: ranges such as "1-8,11-18". */
	private static boolean inWeeks(String weeks, int week) {
		for (String range : weeks.split(",")) {
			String[] ends = range.split("-");
			if (week >= Integer.parseInt(ends[0]) && week <= Integer.parseInt(ends[ends.length - 1])) {
				return true;
			}
		}
		return false;
	}

	/** One page of news, dynamics or notices (id, title, time), newest first. */
	private Object list(StubServer.Request r, String kind) {
		if (r.student == null) {
			return failure();
		}
		JSONArray items = new JSONArray();
		for (Object o : seed.getJSONArray(kind)) {
			JSONObject item = new JSONObject(true);
			item.put("id", ((JSONObject) o).getString("id"));
			item.put("title", ((JSONObject) o).getString("title"));
			item.put("time", ((JSONObject) o).getString("time"));
			items.add(item);
		}
		return StubServer.page(items, r.getInt("page", 1), r.getInt("length", 10));
	}

	/** The page of one item, found by the id in the query's params. */
	private String detail(StubServer.Request r, String kind) {
		for (Object o : seed.getJSONArray(kind)) {
			JSONObject item = (JSONObject) o;
			if (item.getString("id").equals(r.get("id"))) {
				return page(item.getString("title"), "<p>" + item.getString("time") + "</p><p>" + item.getString("content") + "</p>");
			}
		}
		return page("未找到", "<p>该信息不存在或已删除</p>");
	}

	private String calendar() {
		JSONObject calendar = seed.getJSONObject("calendar");
		StringBuilder body = new StringBuilder("<p>开学日期：" + calendar.getString("termStart") + "，共"
				+ calendar.getString("totalWeek") + "周</p><table border=\"1\">");
		for (Object o : calendar.getJSONArray("events")) {
			body.append("<tr><td>").append(((JSONObject) o).getString("date")).append("</td><td>")
					.append(((JSONObject) o).getString("event")).append("</td></tr>");
		}
		return page(calendar.getString("title"), body.append("</table>").toString());
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}
}
