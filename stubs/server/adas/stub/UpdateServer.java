/*
 * Stand-in for the dash camera maker's firmware update server (HTTP, port 8080): answers
 * GET /update_service_test/checkhasupdate?type=N with the newest release it holds for that firmware
 * type (9 OBD, 10 device software, 13 communication board), or result 1 when it holds none.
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
    /** Releases by firmware type: {version code, path, file name}. */
    public final Map<Integer, Object[]> releases = new ConcurrentHashMap<>();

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
                String body = r == null ? "{\"result\":1,\"msg\":\"no release\"}"
                        : "{\"result\":0,\"msg\":{\"versioncode\":" + r[0] + ",\"path\":\"" + r[1] + "\",\"filename\":\"" + r[2] + "\"}}";
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(b); }
            });
            server.start();
        }
        running.releases.clear();
        return running;
    }
}
