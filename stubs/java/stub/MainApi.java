package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in endpoint of the friends tab (not the real server): queryUsers answers the classmates of
 * the token's student - the other students of the same class in students.json, then the class's
 * members in seed/main.json who do not use the app.
 */
public class MainApi {

	MainApi(final StubServer server) {
		final JSONArray classmates = StubServer.seed("main").getJSONArray("classmates");
		server.on("appapi/queryUsers", r -> {
			if (r.student == null) {
				JSONObject failure = StubServer.loginFailure();
				failure.put("results", null);
				return failure;
			}
			String className = r.student.getString("className");
			JSONArray results = new JSONArray();
			for (int i = 0; i < server.students().size(); i++) {
				JSONObject student = server.students().getJSONObject(i);
				if (!student.getString("card").equals(r.student.getString("card")) && className.equals(student.getString("className"))) {
					JSONObject user = new JSONObject(true);
					user.put("name", student.getString("zhName"));
					user.put("tel", student.getString("phone"));
					results.add(user);
				}
			}
			for (int i = 0; i < classmates.size(); i++) {
				JSONObject user = classmates.getJSONObject(i);
				if (className.equals(user.getString("className"))) {
					JSONObject mate = new JSONObject(true);
					mate.put("name", user.getString("name"));
					mate.put("tel", user.getString("tel"));
					results.add(mate);
				}
			}
			JSONObject reply = StubServer.ok(null);
			reply.put("results", results);
			return reply;
		});
	}
}
