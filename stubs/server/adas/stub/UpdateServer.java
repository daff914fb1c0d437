/*
 * Stand-in for the dash camera maker's firmware update server (HTTP, port 8080): answers
 * GET /update_service_test/checkhasupdate?type=N with the newest release it holds for that firmware
 * type (9 OBD, 10 device software, 13 communication board), or result 1 when it holds none, and
 * serves the files it holds at /files/NAME. A release's md5 is that of the file it holds under its
 * name, unless the release gives one of its own.
 * Listens on 127.0.0.1 only.
 */
package adas.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateServer {
    private static UpdateServer running;
    /** Releases by firmware type: {version code, path, file name[, md5]}. */
    public final Map<Integer, Object[]> releases = new ConcurrentHashMap<>();
    /** Files it serves, by name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public static synchronized UpdateServer start() throws IOException {
        if (running == null) {
            running = new UpdateServer();
            HttpServer server = HttpServer.create();
            for (int tries = 0; ; tries++) {
                try {
                    server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 8080), 0);
                    break;
                } catch (IOException e) {
                    if (tries > 2400) throw e; // up to 20 minutes: a whole test class of another run holds it
                    try { Thread.sleep(500); } catch (InterruptedException ie) { throw e; }
                }
            }
            server.createContext("/update_service_test/checkhasupdate", ex -> {
                String q = ex.getRequestURI().getQuery();
                Object[] r = null;
                try { r = running.releases.get(Integer.parseInt(q.replaceAll(".*type=(\\d+).*", "$1"))); } catch (RuntimeException ignored) { }
                Object md5 = r == null ? null : r.length > 3 ? r[3]
                        : running.files.containsKey(r[2]) ? AdasDevice.md5(running.files.get(r[2])) : null;
                String body = r == null ? "{\"result\":1,\"msg\":\"no release\"}"
                        : "{\"result\":0,\"msg\":{\"versioncode\":" + r[0] + ",\"path\":\"" + r[1] + "\",\"filename\":\"" + r[2] + "\""
                        + (md5 == null ? "" : ",\"md5\":\"" + md5 + "\"") + "}}";
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(b); }
            });
            server.createContext("/files/", ex -> {
                byte[] b = running.files.get(ex.getRequestURI().getPath().substring("/files/".length()));
                ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
                try (OutputStream out = ex.getResponseBody()) { if (b != null) out.write(b); }
            });
            server.start();
        }
        running.releases.clear();
        running.files.clear();
        return running;
    }
}
