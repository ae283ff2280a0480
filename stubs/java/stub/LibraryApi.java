package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

/**
 * Stand-in endpoints for the library (not the real library server), from seed/library.json: a
 * catalogue of titles with their copies, and per student (by ID-card number) the library card
 * number, loans, reservations, account and borrow/return/renew records. A copy shows as lent
 * (with its dates) while a loan holds it; a renewal moves the due date by 30 days, once per loan,
 * and is added to the records.
 */
public class LibraryApi {

	public final JSONArray titles;
	/** ID-card number -> reader: cardNo, loans, reservations, records, account */
	public final JSONObject readers;

	LibraryApi(final StubServer server) {
		JSONObject seed = StubServer.seed("library");
		titles = seed.getJSONArray("titles");
		readers = seed.getJSONObject("readers");
		server.on("appapibooks/bookLogin", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			boolean right = reader(r).getString("cardNo").equals(r.get("strCardno"));
			return StubServer.ok(message(right, right ? "登录成功" : "借书证号错误"));
		});
		server.on("appapibooks/queryBarCode", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			String field = "2".equals(r.get("nSrchWay")) ? "author" : "3".equals(r.get("nSrchWay")) ? "bookBM" : "booksName";
			String key = r.get("strKey") == null ? "" : r.get("strKey");
			JSONArray found = new JSONArray();
			for (int i = 0; i < titles.size(); i++) {
				JSONObject title = titles.getJSONObject(i);
				if (title.getString(field).contains(key)) {
					found.add(withCopies(title));
				}
			}
			return StubServer.page(found, r.getInt("currentPage", 1), r.getInt("pageSize", 10));
		});
		server.on("appapibooks/books", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			JSONArray loans = reader(r).getJSONArray("loans");
			JSONArray results = new JSONArray();
			for (int i = 0; i < loans.size(); i++) {
				JSONObject loan = loans.getJSONObject(i);
				JSONObject title = titleOf(loan.getString("barcode"));
				JSONObject book = new JSONObject(true);
				book.put("booksName", title.getString("booksName"));
				book.put("author", title.getString("author"));
				book.put("callNo", title.getString("callNo"));
				book.put("booksNO", loan.getString("barcode"));
				book.put("local", copyOf(title, loan.getString("barcode")).getString("local"));
				book.put("loandate", loan.getString("loandate"));
				book.put("returndate", loan.getString("returndate"));
				book.put("status", "借出");
				results.add(book);
			}
			return list(results, null);
		});
		server.on("appapibooks/booksRenew", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			JSONObject reader = reader(r);
			JSONObject loan = loanIn(reader, r.get("strBarno"));
			if (loan == null) {
				return StubServer.ok(message(false, "未借阅该书"));
			}
			if (loan.getBooleanValue("renewed")) {
				return StubServer.ok(message(false, "该书已续借过一次，不能再续借"));
			}
			String due = LocalDate.parse(loan.getString("returndate")).plusDays(30).toString();
			loan.put("returndate", due);
			loan.put("renewed", true);
			JSONObject record = new JSONObject(true);
			record.put("opType", "3");
			record.put("barcode", loan.getString("barcode"));
			record.put("operTime", LocalDate.now().toString());
			record.put("returnTime", due);
			reader.getJSONArray("records").add(record);
			return StubServer.ok(message(true, "续借成功"));
		});
		server.on("appapibooks/getRdrRese", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			JSONArray reservations = reader(r).getJSONArray("reservations");
			JSONArray results = new JSONArray();
			for (int i = 0; i < reservations.size(); i++) {
				JSONObject rese = reservations.getJSONObject(i);
				JSONObject title = titleOf(rese.getString("barcode"));
				JSONObject held = loanOf(rese.getString("barcode"));
				JSONObject info = new JSONObject(true);
				info.put("booksName", title.getString("booksName"));
				info.put("callNo", title.getString("callNo"));
				info.put("booksNO", rese.getString("barcode"));
				info.put("reseType", rese.getString("reseType"));
				info.put("reseStatus", rese.getString("reseStatus"));
				info.put("notice", rese.getString("notice"));
				info.put("loandate", rese.getString("loandate"));
				info.put("returndate", held == null ? null : held.getString("returndate"));
				results.add(info);
			}
			return list(results, null);
		});
		server.on("appapi/booksManage", r -> {
			if (r.student == null) {
				return StubServer.loginFailure();
			}
			JSONObject reader = reader(r);
			JSONObject account = new JSONObject(true);
			account.put("rdid", reader.getString("cardNo"));
			account.put("isReturn", reader.getJSONArray("loans").isEmpty() ? "1" : "0");
			account.put("outOfCredit", reader.getJSONObject("account").getString("outOfCredit"));
			account.put("outOfMoney", reader.getJSONObject("account").getString("outOfMoney"));
			JSONArray records = reader.getJSONArray("records");
			JSONArray results = new JSONArray();
			for (int i = 0; i < records.size(); i++) {
				JSONObject record = records.getJSONObject(i);
				JSONObject row = new JSONObject(true);
				row.put("booksName", titleOf(record.getString("barcode")).getString("booksName"));
				row.put("booksNO", record.getString("barcode"));
				row.put("opType", record.getString("opType"));
				row.put("operTime", record.getString("operTime"));
				row.put("returnTime", record.getString("returnTime"));
				results.add(row);
			}
			return list(results, account);
		});
	}

	private JSONObject reader(StubServer.Request r) {
		return readers.getJSONObject(r.student.getString("card"));
	}

	private static JSONObject message(boolean success, String info) {
		JSONObject message = new JSONObject(true);
		message.put("isSuccess", String.valueOf(success));
		message.put("messageInfo", info);
		return message;
	}

	private static JSONObject list(JSONArray results, Object result) {
		JSONObject reply = StubServer.ok(result);
		reply.put("results", results);
		return reply;
	}

	/** The title with its copies, each lent (with the loan's dates) or on the shelf. */
	private JSONObject withCopies(JSONObject title) {
		JSONObject out = (JSONObject) title.clone();
		JSONArray copies = new JSONArray();
		for (int i = 0; i < title.getJSONArray("barInfo").size(); i++) {
			JSONObject copy = (JSONObject) title.getJSONArray("barInfo").getJSONObject(i).clone();
			JSONObject loan = loanOf(copy.getString("barcode"));
			copy.put("status", loan == null ? "在架" : "借出");
			copy.put("loandate", loan == null ? null : loan.getString("loandate"));
			copy.put("returndate", loan == null ? null : loan.getString("returndate"));
			copies.add(copy);
		}
		out.put("barInfo", copies);
		return out;
	}

	private JSONObject titleOf(String barcode) {
		for (int i = 0; i < titles.size(); i++) {
			if (copyOf(titles.getJSONObject(i), barcode) != null) {
				return titles.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject copyOf(JSONObject title, String barcode) {
		JSONArray copies = title.getJSONArray("barInfo");
		for (int i = 0; i < copies.size(); i++) {
			if (copies.getJSONObject(i).getString("barcode").equals(barcode)) {
				return copies.getJSONObject(i);
			}
		}
		return null;
	}

	/** The loan that holds the copy, whoever's it is. */
	private JSONObject loanOf(String barcode) {
		for (String card : readers.keySet()) {
			JSONObject loan = loanIn(readers.getJSONObject(card), barcode);
			if (loan != null) {
				return loan;
			}
		}
		return null;
	}

	private static JSONObject loanIn(JSONObject reader, String barcode) {
		JSONArray loans = reader.getJSONArray("loans");
		for (int i = 0; i < loans.size(); i++) {
			if (loans.getJSONObject(i).getString("barcode").equals(barcode)) {
				return loans.getJSONObject(i);
			}
		}
		return null;
	}
}
