// Stand-in for SpigotMC's update API, on loopback: GET /legacy/update.php?resource=N answers the latest version it was given for N.
package host;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class SpigotUpdateApi {

	/** Port 0 takes a free one; an unknown resource gets an empty body. */
	public static HttpServer start(int port, Map<String, String> versions) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/legacy/update.php", exchange -> {
			String version = "";
			for (String parameter : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
				if (parameter.startsWith("resource=")) {
					version = versions.getOrDefault(parameter.substring("resource=".length()), "");
				}
			}
			byte[] body = version.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	/** A port, then resource=version pairs such as 94577=2.0. */
	public static void main(String[] args) throws IOException {
		Map<String, String> versions = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			versions.put(pair[0], pair[1]);
		}
		start(Integer.parseInt(args[0]), versions);
		System.out.println("SpigotMC update API stand-in on http://127.0.0.1:" + args[0]);
	}
}
