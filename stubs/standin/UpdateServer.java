/*
 * Stand-in for the update server, which can not be had here: HTTP on 127.0.0.1 that answers
 * /version with the newest version and serves its package at /msgbox.apk.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class UpdateServer {
	private final HttpServer server;

	public UpdateServer(int versionCode, String versionName, final byte[] apk) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		final String answer = "{\"versionCode\":" + versionCode + ",\"versionName\":\""
				+ versionName + "\",\"url\":\"" + base() + "/msgbox.apk\"}";
		server.createContext("/version", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, answer.getBytes("UTF-8"));
			}
		});
		server.createContext("/msgbox.apk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, apk);
			}
		});
		server.start();
	}

	/** What the app's update_url setting points at. */
	public String versionUrl() {
		return base() + "/version";
	}

	public void stop() {
		server.stop(0);
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
