// Stands in for the app's backend server: answers the app's api.php calls and serves the /sample/
// files (pictures, uploaded photos, update packages) on 127.0.0.1, for the tests and the start.
package com.lantezo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {

	private static final String API = "/sample/api.php/";
	private static final String FILES = "/sample/";

	private final HttpServer http;
	private final BackendStore store;

	private BackendServer(HttpServer http, BackendStore store) {
		this.http = http;
		this.store = store;
	}

	/** Starts on a free port of 127.0.0.1 with the state of backend-seed.json. */
	public static BackendServer start() {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			String imgBase = "http://127.0.0.1:" + http.getAddress().getPort() + FILES;
			BackendServer server = new BackendServer(http, new BackendStore(new JSONObject(
					new String(resource("backend-seed.json"), StandardCharsets.UTF_8)), imgBase));
			http.createContext(API, server::api);
			http.createContext(FILES, server::file);
			http.start();
			System.out.println("[backend] serving " + server.apiBase());
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public String apiBase() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + API;
	}

	public String imgBase() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + FILES;
	}

	public void stop() {
		http.stop(0);
	}

	/** The last verification code made for the phone (the text the SMS would carry), or null. */
	public String smsCode(String phone) {
		synchronized (store) {
			String[] made = store.smsCodes.get(phone);
			return made == null ? null : made[0];
		}
	}

	/**
	 * The merchant app's scan of the user's QR code (the Login rqcode) for one of the user's bought,
	 * unused orders (its order number): leaves the confirmation that QR then returns. False when the
	 * code or the order does not fit.
	 */
	public boolean scanQr(String rqcode, String orderNo) {
		synchronized (store) {
			try {
				return store.scanQr(rqcode, orderNo);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Publishes a newer app version; GetVersion then offers it with its package on this server. */
	public void setLatestVersion(int versionCode, String versionName) {
		synchronized (store) {
			try {
				store.setLatestVersion(versionCode, versionName);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The feedback stored so far, oldest first: user_id, content, tag, type, create_time. */
	public List<JSONObject> feedback() {
		synchronized (store) {
			return new ArrayList<JSONObject>(store.feedback);
		}
	}

	private void api(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestURI().getPath().substring(API.length());
		Map<String, String> params = new HashMap<String, String>();
		readForm(exchange.getRequestURI().getRawQuery(), params);
		readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		JSONObject reply = new JSONObject();
		try {
			synchronized (store) {
				try {
					Object info = store.call(action, params);
					reply.put("result", "success");
					if (info != null) {
						reply.put("info", info);
					}
				} catch (BackendStore.Fail fail) {
					reply.put("result", "fail").put("code", fail.code);
				}
			}
		} catch (JSONException | RuntimeException e) {
			e.printStackTrace();
			reply = new JSONObject();
			try {
				reply.put("result", "fail").put("code", "99");
			} catch (JSONException never) {
				throw new IllegalStateException(never);
			}
		}
		System.out.println("[backend] " + action + " -> " + reply.optString("result") + " " + reply.optString("code"));
		send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Uploaded files first, then the seed pictures in backend-files/. */
	private void file(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(FILES.length());
		byte[] body;
		synchronized (store) {
			body = store.files.get(path);
		}
		if (body == null && !path.contains("..")) {
			body = resource("backend-files/" + path);
		}
		if (body == null) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			String type = path.endsWith(".png") ? "image/png"
					: path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
			send(exchange, 200, type, body);
		}
	}

	/** UTF-8 form fields; an empty value counts as not sent. */
	private static void readForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				if (!value.trim().isEmpty()) {
					into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), value);
				}
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] resource(String name) throws IOException {
		InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			return null;
		}
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
