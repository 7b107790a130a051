/*
 * Stand-in for the app's API server, which can't be had here: a small replacement on the JDK's
 * com.sun.net.httpserver. Run it by itself: java -cp target/classes apiserver.ApiServer <port>
 */
package apiserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.*;

/**
 * Answers the four paths the app posts to; 400 when the path's own field is missing, 404 for any
 * other path.
 */
public class ApiServer implements HttpHandler {

	private static final Map<String, String> REQUIRED = Map.of("/app/version", "appVersion", "/push/open", "notificationId", "/applog/crash", "report",
			"/applog/error", "message");

	/** the last app version of each installation **/
	public final Map<String, String> versions = Collections.synchronizedMap(new HashMap<String, String>());
	/** the opened notification ids, in order **/
	public final List<String> opened = new CopyOnWriteArrayList<String>();
	/** each accepted request: its form fields and its path under "path" **/
	public final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();

	private final HttpServer server;

	/** Starts on 127.0.0.1; port 0 takes a free one **/
	public ApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] field = pair.split("=", 2);
			form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), field.length < 2 ? "" : URLDecoder.decode(field[1], StandardCharsets.UTF_8));
		}

		String required = REQUIRED.get(path);
		int status = required == null ? 404 : form.containsKey(required) ? 200 : 400;
		if (status == 200) {
			if (path.equals("/app/version")) {
				versions.put(form.get("installationId"), form.get("appVersion"));
			} else if (path.equals("/push/open")) {
				opened.add(form.get("notificationId"));
			}
			form.put("path", path);
			requests.add(form);
		}
		System.out.println(status + " " + path + " installationId=" + form.get("installationId"));
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("API replacement on " + new ApiServer(Integer.parseInt(args[0])).getUrl());
	}
}
