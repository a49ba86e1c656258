/*
 * Sends HTTP requests for the app and turns the replies into JSON. getJson and getString issue a
 * GET, post sends a URL-encoded form, and all of them go through request. The single cookie is
 * static: it is sent with every request and replaced by the first part of any Set-Cookie reply.
 * Failures never throw to callers: request returns null, which getString turns into an empty
 * string and toJson into an object with errorMsg.
 */
package com.landerex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 访问接口服务器：GET 取 JSON 或文本，POST 表单取 JSON；整个进程共用一个会话 Cookie
 */
public class HttpClient {
	private static String cookie = "";

	public JSONObject getJson(String url) {
		return toJson(request(url, null));
	}

	public String getString(String url) {
		String s = request(url, null);
		return s == null ? "" : s;
	}

	public JSONObject post(String url, Map params) {
		StringBuilder body = new StringBuilder();
		try {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				if (body.length() > 0) {
					body.append('&');
				}
				// Pairs are joined with & in the map's iteration order, so {A=1, B=x y} becomes
				// A=1&B=x+y.
				body.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return toJson(request(url, body.toString()));
	}

	private static JSONObject toJson(String s) {
		try {
			if (s != null) {
				s = s.trim();
				// A top-level array is wrapped under infos, so callers always get a JSONObject.
				if (s.startsWith("[")) {
					return new JSONObject().put("infos", new JSONArray(s));
				}
				return new JSONObject(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject error = new JSONObject();
		try {
			error.put("errorMsg", "网络异常，请稍后再试");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return error;
	}

	private static String request(String url, String form) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			synchronized (HttpClient.class) {
				if (cookie.length() > 0) {
					conn.setRequestProperty("Cookie", cookie);
				}
			}
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			String setCookie = conn.getHeaderField("Set-Cookie");
			if (setCookie != null) {
				synchronized (HttpClient.class) {
					// Only the name=value part is kept, so "SID=abc; Path=/" becomes "SID=abc".
					cookie = setCookie.split(";")[0];
				}
			}
			// A status of 400 or above reads the error stream, so an error body is still returned
			// and parsed.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; in != null && (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			conn.disconnect();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
