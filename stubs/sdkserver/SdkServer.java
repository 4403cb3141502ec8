// Stand-in for the SDK's own server (it can't be had here): a small HTTP server on this machine.
package sdkserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the SDK's own server, which can't be had here: an HTTP server on this machine.
 * GET serves files from its folders, first folder first (the config JSON, task images, ...); a
 * GET of "name.zip" with no such file but a folder "name" serves that folder zipped, its files
 * under "name/" (the task and offer templates). POST accepts anything (statistics events) and
 * keeps what was sent. www/ beside it holds what it serves in the tests: config.json, images/,
 * res/task/ (the default task template and a task's own) and res/offer/ (the offer template).
 */
public class SdkServer {

	/** One accepted POST: its path and body. */
	public static class Received {
		public final String path;
		public final String body;

		Received(String path, String body) {
			this.path = path;
			this.body = body;
		}
	}

	public final List<Received> received = new CopyOnWriteArrayList<Received>();
	private final File[] roots;
	private final HttpServer server;

	/** Starts on a free port of the loopback address. */
	public SdkServer(File... roots) throws IOException {
		this.roots = roots;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		if ("POST".equals(exchange.getRequestMethod())) {
			received.add(new Received(path, new String(body, StandardCharsets.UTF_8)));
			send(exchange, 200, "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] data = find(path.replaceAll("^/+", ""));
		send(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data);
	}

	private byte[] find(String name) throws IOException {
		for (File root : roots) {
			File file = new File(root, name);
			if (file.isFile()) {
				return Files.readAllBytes(file.toPath());
			}
			File folder = new File(root, name.replaceAll("\\.zip$", ""));
			if (name.endsWith(".zip") && folder.isDirectory()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try (ZipOutputStream zip = new ZipOutputStream(out)) {
					for (File entry : folder.listFiles()) {
						zip.putNextEntry(new ZipEntry(folder.getName() + "/" + entry.getName()));
						zip.write(Files.readAllBytes(entry.toPath()));
						zip.closeEntry();
					}
				}
				return out.toByteArray();
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, int code, byte[] data) throws IOException {
		exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}
}
