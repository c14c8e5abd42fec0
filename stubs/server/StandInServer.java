/*
 * Stand-in for the app's web service (*.cinemaclub.example, www.movieportal.example,
 * www.filmhub.example, backend.example). A small working replacement on the JDK's own HTTP
 * server: the app reaches it through the JVM's proxy setting, so no URL in the app changes. Its
 * data lives in memory, seeded from data.json beside this file; each action answers from that
 * data and changes it as the action means.
 */
package server;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

	/** One action of the service: takes the posted form, answers JSON. */
	interface Action {
		JsonElement run(Map<String, String> form);
	}

	private final HttpServer http;
	private final JsonObject data;
	private final Map<String, Action> actions = new HashMap<String, Action>();

	private StandInServer(JsonObject data) throws IOException {
		this.data = data;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		new Accounts(this);
		new Catalog(this);
		new Shop(this);
		new Films(this);
		new Addresses(this);
		new Orders(this);
		new MovieCards(this);
		new Campus(this);
		new Lotteries(this);
		new Games(this);
		http.start();
	}

	/**
	 * Starts the server on a free loopback port, seeded from data.json, and points the JVM's
	 * HTTP proxy at it.
	 */
	public static StandInServer start() throws IOException {
		String file = System.getProperty("standin.data", "stubs/server/data.json");
		JsonObject seed = JsonParser.parseString(
				new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
		StandInServer server = new StandInServer(seed);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** The live data, by table name. */
	public JsonArray table(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	void on(String name, Action action) {
		actions.put(name, action);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.(action|jsp)$", "");
		Action action = actions.get(name);
		byte[] body;
		int code = 200;
		if (path.contains("/images/")) {
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			body = picture(path);
		} else if (action == null) {
			code = 404;
			body = ("no action " + name).getBytes(StandardCharsets.UTF_8);
		} else {
			InputStream in = exchange.getRequestBody();
			String form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			body = action.run(parse(form)).toString().getBytes(StandardCharsets.UTF_8);
		}
		if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		}
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The image host: a plain picture, one colour for each path. */
	private static byte[] picture(String path) throws IOException {
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.35f, 0.9f));
		graphics.fillRect(0, 0, 160, 120);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** The service's common reply: status "Y" or "N" and a text. */
	static JsonObject status(boolean ok, String desc) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", ok ? "Y" : "N");
		reply.addProperty("desc", desc);
		return reply;
	}

	/** The first row of a table whose field has the value, or null. */
	public JsonObject find(String table, String field, String value) {
		return find(table(table), field, value);
	}

	/** The first of the rows whose field has the value, or null. */
	static JsonObject find(JsonArray rows, String field, String value) {
		for (JsonElement row : rows) {
			JsonElement v = row.getAsJsonObject().get(field);
			if (v != null && v.getAsString().equals(value)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	/** A field of a row as text; absent when the row or the field is missing or null. */
	static String text(JsonObject row, String field, String absent) {
		JsonElement value = row == null ? null : row.get(field);
		return value == null || value.isJsonNull() ? absent : value.getAsString();
	}
}
