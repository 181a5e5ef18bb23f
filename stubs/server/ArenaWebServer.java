// Stand-in for the game's web server (http://app-server.example:8080/arena/...), NOT the real one:
// a small JDK HttpServer that answers the restJersey endpoints the app calls, in the formats the
// app parses, and keeps users, credit, shakes, settings and locations in memory from what it is sent.
// Run (JDK 17 single-file launch): java stubs/server/ArenaWebServer.java [port] [dataFile]
// Data file lines: userId|userName|personalText|credit|password   or   news|topic|body|createdAt|lastUpdated
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.imageio.ImageIO;

public class ArenaWebServer {
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("H:m:s d/M/yyyy");
	// userId -> {userName, personalText, credit, lastUpdatedAt, password}
	static final Map<String, String[]> users = new LinkedHashMap<>();
	static final List<String[]> news = new ArrayList<>();
	// funId -> (userId -> {shake order, shakedAt})
	static final Map<String, Map<String, String[]>> shakes = new HashMap<>();
	static final Map<String, String> settings = new HashMap<>();
	static final Map<String, double[]> locations = new HashMap<>();
	static long shakeCount = 0;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String file = args.length > 1 ? args[1] : "stubs/server/users.txt";
		String now = now();
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|", -1);
			if (line.trim().isEmpty() || line.startsWith("#") || f.length < 4) continue;
			if (f[0].equals("news")) news.add(new String[]{f[1], f[2], f[3], f.length > 4 ? f[4] : f[3]});
			else users.put(f[0], new String[]{f[1], f[2], String.valueOf(Integer.parseInt(f[3].trim())), now, f.length > 4 ? f[4] : ""});
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/arena/restJersey/", ArenaWebServer::rest);
		server.createContext("/arena/images/userProfile/", ArenaWebServer::image);
		server.start();
		System.out.println("ArenaWebServer stand-in on port " + port + ", " + users.size() + " users from " + file);
	}

	static String now() { return LocalDateTime.now().format(DATE); }

	static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

	// JSON string; non-ASCII as \\u escapes since the app reads the body as ISO-8859-1.
	static String q(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}

	static String obj(String... kv) {
		StringJoiner j = new StringJoiner(",", "{", "}");
		for (int i = 0; i < kv.length; i += 2) j.add(q(kv[i]) + ":" + q(kv[i + 1]));
		return j.toString();
	}

	static String list(String name, List<String> rows, Map<String, String> p) {
		int start = num(p.get("startRow"), 0), n = num(p.get("numberOfRowToFetch"), 10);
		List<String> page = rows.subList(Math.min(Math.max(start, 0), rows.size()), Math.min(Math.max(start, 0) + Math.max(n, 0), rows.size()));
		return "{" + q(name) + ":[" + String.join(",", page) + "]}";
	}

	static int num(String s, int d) {
		try { return Integer.parseInt(s.trim()); } catch (Exception e) { return d; }
	}

	static Map<String, String> params(String rawQuery) {
		Map<String, String> p = new HashMap<>();
		if (rawQuery != null) for (String kv : rawQuery.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	static String friendRow(String id) {
		String[] u = users.get(id);
		return obj("friendId", id, "friendName", enc(u[0]), "personalText", enc(u[1]), "profileImageUrl", id + ".jpg");
	}

	static String credit(String id, String amount, String op, String at) {
		String[] u = users.get(id);
		int a = num(amount, -1), c = u == null ? 0 : Integer.parseInt(u[2]);
		if (u == null || a < 0 || !(op.equals("plus") || op.equals("minus")) || (op.equals("minus") && a > c)) return "0";
		u[2] = String.valueOf(op.equals("plus") ? c + a : c - a);
		u[3] = at == null || at.trim().isEmpty() ? now() : at;
		return "1";
	}

	static synchronized String answer(String name, Map<String, String> p) {
		String me = p.getOrDefault("userId", "");
		switch (name) {
		case "getAddFriendsListRJ":
		case "getAddFriendsListOnSearchRJ": {
			String s = name.endsWith("SearchRJ") ? p.getOrDefault("userName", "").toLowerCase() : "";
			List<String> rows = new ArrayList<>();
			for (String id : users.keySet())
				if (!id.equals(me) && users.get(id)[0].toLowerCase().contains(s)) rows.add(friendRow(id));
			return list("friends", rows, p);
		}
		case "addUserShakeRJ":
			if (!users.containsKey(me) || !p.containsKey("funId")) return "0";
			shakes.computeIfAbsent(p.get("funId"), k -> new HashMap<>()).put(me, new String[]{String.valueOf(++shakeCount), now()});
			return "1";
		case "getUsersShakingRJ": {
			Map<String, String[]> m = shakes.getOrDefault(p.getOrDefault("funId", ""), Collections.emptyMap());
			List<String> ids = new ArrayList<>(m.keySet());
			ids.remove(me);
			ids.sort((a, b) -> Long.compare(Long.parseLong(m.get(b)[0]), Long.parseLong(m.get(a)[0])));
			List<String> rows = new ArrayList<>();
			for (String id : ids) {
				String[] u = users.get(id);
				double[] l = locations.get(id), ml = locations.get(me);
				rows.add(obj("userId", id, "userName", enc(u[0]), "personalText", enc(u[1]), "profileImageUrl", id + ".jpg",
						"shakedAt", m.get(id)[1], "friend", "0", "latitude", l == null ? "" : String.valueOf(l[0]),
						"longitude", l == null ? "" : String.valueOf(l[1]), "distance", l == null || ml == null ? "" : km(l, ml)));
			}
			return list("usersShaking", rows, p);
		}
		case "getCreditDetailsRJ": {
			String[] u = users.get(me);
			return "{\"creditDetails\":[" + (u == null ? "" : obj("creditAmount", u[2], "lastUpdatedAt", enc(u[3]), "userId", enc(me))) + "]}";
		}
		case "setCreditRJ":
			return credit(me, p.getOrDefault("creditAmount", ""), p.getOrDefault("operation", ""), p.get("lastUpdatedAt"));
		case "shareCreditRJ": {
			String to = p.getOrDefault("shareWithUserId", ""), amount = p.getOrDefault("creditAmount", "");
			if (to.equals(me) || !users.containsKey(to) || credit(me, amount, "minus", p.get("lastUpdatedAt")).equals("0")) return "0";
			return credit(to, amount, "plus", p.get("lastUpdatedAt"));
		}
		case "setAppSettingsRJ": {
			String a = p.getOrDefault("notificationActionId", "");
			if (!users.containsKey(me) || !a.matches("[0-3]")) return "0";
			settings.put(me, a);
			return "1";
		}
		case "getAppNewsRJ": {
			List<String> rows = new ArrayList<>();
			for (String[] n : news) rows.add(obj("newsTopic", enc(n[0]), "newsBody", enc(n[1]), "createdAt", n[2], "lastUpdated", n[3]));
			return "{\"appNews\":[" + String.join(",", rows) + "]}";
		}
		case "setUserLocationDetailRJ":
			try {
				if (!users.containsKey(me)) return "0";
				locations.put(me, new double[]{Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude"))});
				return "1";
			} catch (Exception e) { return "0"; }
		default:
			return null;
		}
	}

	static String km(double[] a, double[] b) {
		double r = Math.PI / 180, h = Math.pow(Math.sin((b[0] - a[0]) * r / 2), 2)
				+ Math.cos(a[0] * r) * Math.cos(b[0] * r) * Math.pow(Math.sin((b[1] - a[1]) * r / 2), 2);
		return String.format(Locale.ROOT, "%.1f", 12742 * Math.asin(Math.sqrt(h)));
	}

	static void rest(HttpExchange ex) {
		String name = ex.getRequestURI().getPath().substring("/arena/restJersey/".length());
		String out = answer(name, params(ex.getRequestURI().getRawQuery()));
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + out);
		send(ex, out == null ? 404 : 200, out == null ? "Not Found" : out, out != null && out.startsWith("{") ? "application/json" : "text/plain");
	}

	// Profile pictures "<userId>.jpg": a plain solid square for each known user.
	static void image(HttpExchange ex) {
		String f = ex.getRequestURI().getPath().substring("/arena/images/userProfile/".length());
		String id = f.endsWith(".jpg") ? f.substring(0, f.length() - 4) : "";
		if (!users.containsKey(id)) { send(ex, 404, "Not Found", "text/plain"); return; }
		try {
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = img.createGraphics();
			g.setColor(Color.getHSBColor((id.hashCode() % 12) / 12f, 0.6f, 0.9f));
			g.fillRect(0, 0, 96, 96);
			g.dispose();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", b);
			ex.getResponseHeaders().set("Content-Type", "image/jpeg");
			ex.sendResponseHeaders(200, b.size());
			try (OutputStream o = ex.getResponseBody()) { o.write(b.toByteArray()); }
		} catch (Exception e) { send(ex, 500, "Error", "text/plain"); }
	}

	static void send(HttpExchange ex, int code, String body, String type) {
		try {
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
			ex.sendResponseHeaders(code, b.length);
			try (OutputStream o = ex.getResponseBody()) { o.write(b); }
		} catch (Exception e) { ex.close(); }
	}
}
