package com.colonelnet.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the campus broadband API server (all /Api/... paths of AppConfig2), for runs and
 * tests on this machine. It listens on 127.0.0.1 (port from the property colonelnet.port, 3200 by
 * default), keeps members, sessions (by cookie), codes and
 * orders in memory, seeded from stub-data.json. The app finds it through the property
 * colonelnet.server that AppConfig2.serverUrl reads (set here when not set before). Each area's endpoints are in the
 * *Api classes beside this one.
 */
public class ApiServer {

	/** One endpoint: answers a JSONObject, a JSONArray (a bare list), or a String (text, XML). */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** A request's query and form parameters and its session. */
	public static class Request {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, Object> session;
		public byte[] bodyOut;

		Request(Map<String, Object> session) {
			this.session = session;
		}

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		/** The signed-in member of this session, or null. */
		public JSONObject member() {
			return (JSONObject) session.get("member");
		}
	}

	private static final Map<String, Handler> routes = new HashMap<String, Handler>();
	private static final Map<String, Map<String, Object>> sessions = new HashMap<String, Map<String, Object>>();
	private static HttpServer server;
	private static String url;
	/** The in-memory data, loaded from stub-data.json at start. */
	public static JSONObject data;

	public static void route(String path, Handler handler) {
		routes.put(path.toLowerCase(), handler);
	}

	/** Starts the server once for this class loader and returns its base URL. */
	public static synchronized String start() {
		if (server != null) {
			return url;
		}
		try {
			data = new JSONObject(read(ApiServer.class.getResourceAsStream("/stub-data.json")));
			int port = Integer.parseInt(System.getProperty("colonelnet.port", "3200"));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			CommonApi.register();
			AccountApi.register();
			HomeApi.register();
			InstallApi.register();
			OrdersApi.register();
			PersonalApi.register();
			server.createContext("/", ApiServer::serve);
			server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "api-stand-in");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			url = "http://127.0.0.1:" + port;
			if (System.getProperty("colonelnet.server") == null) {
				System.setProperty("colonelnet.server", url);
			}
			return url;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void serve(HttpExchange ex) {
		try {
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			String sid = cookie != null && cookie.startsWith("SID=") ? cookie.substring(4) : null;
			Map<String, Object> session;
			synchronized (sessions) {
				session = sid == null ? null : sessions.get(sid);
				if (session == null) {
					sid = Long.toHexString(System.nanoTime());
					session = new HashMap<String, Object>();
					sessions.put(sid, session);
					ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
				}
			}
			Request req = new Request(session);
			parse(ex.getRequestURI().getRawQuery(), req.params);
			parse(read(ex.getRequestBody()), req.params);
			Handler h = routes.get(ex.getRequestURI().getPath().toLowerCase());
			Object answer;
			int status = 200;
			if (h == null) {
				status = 404;
				answer = new JSONObject().put("errorMsg", "no such endpoint");
			} else {
				synchronized (ApiServer.class) {
					answer = h.handle(req);
				}
			}
			byte[] body = req.bodyOut != null ? req.bodyOut : String.valueOf(answer).getBytes("UTF-8");
			String type = req.bodyOut != null ? "application/octet-stream"
					: answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
			ex.getResponseHeaders().add("Content-Type", type);
			ex.sendResponseHeaders(status, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	private static void parse(String s, Map<String, String> into) throws Exception {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
	}

	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}

	// ---- helpers for the endpoint classes ----

	/** The seeded list with that name. */
	public static JSONArray list(String name) {
		return data.optJSONArray(name);
	}

	/** The entries of a list whose key equals the value. */
	public static JSONArray where(String name, String key, String value) {
		JSONArray all = list(name), out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (value.equals(all.optJSONObject(i).optString(key))) {
				out.put(all.optJSONObject(i));
			}
		}
		return out;
	}

	/** The first entry of a list whose key equals the value, or null. */
	public static JSONObject find(String name, String key, String value) {
		JSONArray found = where(name, key, value);
		return found.length() == 0 ? null : found.optJSONObject(0);
	}

	/** The first number, from the list's length + 1 on, that no entry of the list has in its BU_ID prefix + number. */
	public static int nextNumber(String name, String prefix) {
		int n = list(name).length() + 1;
		while (find(name, "BU_ID", prefix + n) != null) {
			n++;
		}
		return n;
	}

	/** Files a new unpaid order in that list under the next BU_ID with that prefix; the answer names it. */
	public static JSONObject placeOrder(String name, String prefix, JSONObject order) throws Exception {
		String buId = prefix + nextNumber(name, prefix);
		order.put("BU_ID", buId).put("BU_DATE_Q", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()))
				.put("BU_ZT_CODE", "1100").put("CFG_ZT_NAME", "待支付");
		list(name).put(order);
		return ok().put("bu_id", buId);
	}

	/** Whether the broadband account (NET_CODE) exists and belongs to that ID number. */
	public static boolean owns(String netCode, String sfz) {
		JSONObject net = find("netUsers", "NET_CODE", netCode);
		return net != null && net.optString("NET_SFZ").equals(sfz);
	}

	/** Whether the code is the one last sent to that phone (the outbox codes, see GetYzm); it is then used up. */
	public static boolean checkCode(String tel, String code) throws Exception {
		JSONObject codes = data.getJSONObject("codes");
		if (code.length() == 0 || !code.equals(codes.optString(tel))) {
			return false;
		}
		codes.remove(tel);
		return true;
	}

	public static JSONObject ok() throws Exception {
		return new JSONObject().put("success", "true");
	}

	public static JSONObject error(String message) throws Exception {
		return new JSONObject().put("errorMsg", message);
	}
}
