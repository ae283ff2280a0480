package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the campus server (not the real one): a small HTTP server on 127.0.0.1, built on
 * the JDK's com.sun.net.httpserver. The app's URLs stay as they are; the JVM proxy setting
 * (http.proxyHost / http.proxyPort) brings every request here, and the path after /magus/ names
 * the endpoint. Each endpoint reads the form field "params" (JSON), finds the student by token
 * and computes its reply from the seed data in seed/*.json and what was submitted before.
 */
public class StubServer {

	/** One endpoint: gets the request, returns the reply (JSON object, or a String for HTML). */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	/** A request: its "params" JSON and the student its token names (null when none). */
	public static class Request {
		public final JSONObject params;
		public final JSONObject student;
		public final Map<String, String> form;

		Request(JSONObject params, JSONObject student, Map<String, String> form) {
			this.params = params;
			this.student = student;
			this.form = form;
		}

		public String get(String key) {
			return params.getString(key);
		}

		public int getInt(String key, int def) {
			String value = params.getString(key);
			return value == null || value.isEmpty() ? def : Integer.parseInt(value);
		}
	}

	private static StubServer instance;

	private final HttpServer server;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	/** token -> student */
	private final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
	private JSONArray students;
	/** Areas, each with the endpoints of one part of the app. */
	public LoginApi login;
	public LibraryApi library;
	public NewXinApi newxin;
	public MainApi main;
	public SchoolLifeApi schoollife;
	public AcademicApi academic;
	public SunServiceApi sunservice;

	private StubServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.start();
		reset();
	}

	/** Starts the stand-in once per class loader, starts it over from its seed, and points the JVM's proxy at it. */
	public static synchronized StubServer start() throws Exception {
		if (instance == null) {
			instance = new StubServer();
		}
		instance.reset();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(instance.port()));
		return instance;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Drops every stored change and reads the seed again. */
	public synchronized void reset() {
		endpoints.clear();
		tokens.clear();
		students = seed("students").getJSONArray("students");
		login = new LoginApi(this);
		library = new LibraryApi(this);
		newxin = new NewXinApi(this);
		main = new MainApi(this);
		schoollife = new SchoolLifeApi(this);
		academic = new AcademicApi(this);
		sunservice = new SunServiceApi(this);
	}

	public static JSONObject seed(String name) {
		try (InputStream in = StubServer.class.getResourceAsStream("/seed/" + name + ".json")) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("seed " + name, e);
		}
	}

	public void on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	public JSONArray students() {
		return students;
	}

	public JSONObject studentByCard(String card) {
		for (int i = 0; i < students.size(); i++) {
			if (students.getJSONObject(i).getString("card").equals(card)) {
				return students.getJSONObject(i);
			}
		}
		return null;
	}

	/** Gives the student a new token, as a log-in does. */
	public synchronized String issueToken(JSONObject student) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, student);
		return token;
	}

	/** The student a token names (null when none), for pages that carry the token in their address. */
	public synchronized JSONObject studentByToken(String token) {
		return tokens.get(token);
	}

	// ---- replies ----

	public static JSONObject reply(Object error, Object result) {
		JSONObject reply = new JSONObject(true);
		reply.put("error", error);
		reply.put("result", result);
		return reply;
	}

	public static JSONObject ok(Object result) {
		return reply(null, result);
	}

	/** A reply with a "results" list and the "result" paging block (totalSize, length). */
	public static JSONObject page(JSONArray all, int page, int length) {
		JSONArray results = new JSONArray();
		int from = Math.max(0, (page - 1) * length);
		for (int i = from; i < all.size() && i < from + length; i++) {
			results.add(all.get(i));
		}
		JSONObject paging = new JSONObject(true);
		paging.put("totalSize", all.size());
		paging.put("length", length);
		JSONObject reply = reply(null, paging);
		reply.put("results", results);
		return reply;
	}

	public static JSONObject error(String code, String message) {
		JSONObject error = new JSONObject(true);
		error.put("errorCode", code);
		error.put("errorMessage", message);
		return reply(error, null);
	}

	/** The log-in failure, with "results" too, as the list endpoints' engines read it. */
	public static JSONObject loginFailure() {
		JSONObject reply = error("app.login.failure", "登录已过期，请重新登录");
		reply.put("results", null);
		return reply;
	}

	// ---- HTTP ----

	private void serve(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			int at = path.indexOf("/magus/");
			String name = at < 0 ? path : path.substring(at + "/magus/".length());
			Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
			form.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String raw = form.get("params");
			JSONObject params = raw == null || raw.isEmpty() ? new JSONObject() : JSON.parseObject(raw);
			Endpoint endpoint;
			JSONObject student;
			synchronized (this) {
				endpoint = endpoints.get(name);
				student = tokens.get(params.getString("token"));
			}
			if (endpoint == null && name.matches(".*\\.(png|jpg|jpeg|gif)")) {
				send(exchange, 200, "image/png", placeholderPng());
				return;
			}
			if (endpoint == null) {
				send(exchange, 404, "text/plain", "no endpoint " + name);
				return;
			}
			Object reply;
			synchronized (this) {
				reply = endpoint.handle(new Request(params, student, form));
			}
			if (reply instanceof byte[]) {
				send(exchange, 200, "image/png", (byte[]) reply);
			} else if (reply instanceof String) {
				send(exchange, 200, "text/html; charset=UTF-8", (String) reply);
			} else {
				send(exchange, 200, "application/json; charset=UTF-8",
						JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, "text/plain", String.valueOf(e));
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	/** A picture the server holds: a small plain placeholder, one solid colour. */
	private static byte[] placeholderPng() throws Exception {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new java.awt.Color(0x5B9BD5));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> parseForm(String body) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		if (body == null || body.isEmpty()) {
			return form;
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws Exception {
		send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
