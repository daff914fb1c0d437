/*
 * Stand-in for the ADAS dash camera the SDK (packages app, controller, service,
 * com.example.vispect_blesdk) talks to. It speaks the SDK's frame protocol (1B type LEN content CS 1E,
 * escaped with 1C 01/02/03) on three TCP ports of 127.0.0.1 (9001 commands, 9000 downloads, 9002
 * uploads) and, through AdasBle, over the BLE link. It answers from its own state: parameters that
 * were set are read back, it holds a list of recordings it serves and locks, it keeps the files it
 * is sent and reports the progress of installing them, and it pushes warnings and CAN frames.
 * Every reply of this "V" device carries one trailing byte after its data, as the real one does;
 * as an S model (sModel) it takes the flagged S commands, answers key Dx with Bx, leaves the
 * trailing byte out and takes firmware over BLE packet by packet. It also reports what its camera
 * recognises (seen), the vehicle's status bits and CAN bus (vehicleStatus, bus) and runs the
 * auto-crack filter over that bus.
 * While its live picture is on (20/01 with mode 2), a datagram to its UDP port 9003 asks it for
 * the picture: it sends a few JPEG frames back to the sender, one datagram each.
 */
package adas.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdasDevice {
    public static final int CMD_PORT = 9001, DOWNLOAD_PORT = 9000, UPLOAD_PORT = 9002, UDP_PORT = 9003;
    private static AdasDevice running;

    /** Get command -> the set command whose payload it reads back (same layout). */
    private static final int[][] READ_BACK = {
        {0x2100, 0x2101}, {0x2200, 0x2201}, {0x2206, 0x2205}, {0x220f, 0x2210}, {0x2502, 0x2501},
        {0x270a, 0x2705}, {0x2709, 0x2708}, {0x270c, 0x270b}, {0x3307, 0x3306},
        {0x340c, 0x340a}, {0x340d, 0x340b}, {0x340e, 0x3403}, {0x340f, 0x3404}, {0x3410, 0x3405},
        {0x3411, 0x3406}, {0x3412, 0x3407}, {0x3413, 0x3408}, {0x3700, 0x3701}, {0x3800, 0x3801},
        {0x3900, 0x3901}, {0x3906, 0x3907}, {0x3904, 0x3905}, {0x4200, 0x4201}, {0x4202, 0x4203},
        {0x4210, 0x4211}, {0x4212, 0x4213}, {0x4214, 0x4215}, {0x4508, 0x4509}, {0x450a, 0x450b}, {0x6302, 0x6301},
        {0x6700, 0x6701}, {0x6702, 0x6703}, {0x6800, 0x6000},
    };

    // ---- state
    /** The login password: none ("") as it leaves the factory, so a fresh SDK's empty one logs in; 30/00 sets one. */
    public String password = "";
    public String name = "ADAS-0001", wifiSsid = "ADAS-0001", wifiPassword = "12345678";
    public String appVersion = "1.3.5_adas";
    public final byte[] serial = {0x12, 0x34, 0x56, 0x78};
    public boolean wifiOn, loggedIn, sModel;
    /** What the camera recognises now: 19-byte records, see see(). */
    public final List<byte[]> seen = new CopyOnWriteArrayList<>();
    /** Status bits the vehicle reports on the OBD port: 0x08 left light, 0x10 right, 0x40 wiper, 0x100 brake. */
    public volatile int vehicleStatus;
    /** The vehicle's CAN bus: the last 8 data bytes of each id. */
    public final Map<Integer, byte[]> bus = new java.util.concurrent.ConcurrentHashMap<>();
    /** Auto-crack: bit positions {id, index} still in play, and the bus as the phase began. */
    private final List<int[]> candidates = new ArrayList<>();
    private final Map<Integer, byte[]> busBefore = new HashMap<>();
    /** Firmware the S model took over BLE, and whether its end came. */
    public final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    public volatile boolean firmwareDone;
    /** Live picture on (20/01 mode 2); frames sent over UDP. */
    public volatile boolean liveView;
    public final java.util.concurrent.atomic.AtomicInteger framesSent = new java.util.concurrent.atomic.AtomicInteger();
    public final Map<Integer, byte[]> params = new HashMap<>();
    /** Recordings by list (0 driving, 1 warning, 2 collision): name -> locked. */
    public final List<Map<String, Boolean>> videos = new ArrayList<>();
    /** Files it serves on 9000, by name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Files received on 9002, by the tag of their header. */
    public final Map<String, byte[]> received = new HashMap<>();
    /** Install progress of an uploaded OBD (22/0B) and board (22/16) file, by tag. */
    private final Map<String, Integer> installing = new HashMap<>();
    /** Every command it took, as "kkcc" hex. */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    public int canListening = -1, crackStep = -1;
    /** Replies it keeps back (the key/cmd), to let the SDK time out. */
    public final List<Integer> silent = new CopyOnWriteArrayList<>();

    private final List<OutputStream> links = new CopyOnWriteArrayList<>();
    private final List<ServerSocket> servers = new ArrayList<>();
    /** Set by AdasBle: where notifications go over BLE. */
    volatile Sink bleSink;

    interface Sink { void send(int characteristic, byte[] frame); }

    /** The device on 127.0.0.1, started once per JVM and set back to its first state. */
    public static synchronized AdasDevice start() throws IOException {
        if (running == null) {
            running = new AdasDevice();
            running.listen(CMD_PORT, s -> running.commandLink(s));
            running.listen(DOWNLOAD_PORT, s -> running.serveDownload(s));
            running.listen(UPLOAD_PORT, s -> running.takeUpload(s));
            running.streamPictures();
        }
        running.reset();
        return running;
    }

    public synchronized void reset() {
        password = ""; name = "ADAS-0001"; wifiSsid = "ADAS-0001"; wifiPassword = "12345678";
        appVersion = "1.3.5_adas"; wifiOn = false; loggedIn = false; sModel = false;
        seen.clear(); vehicleStatus = 0; bus.clear(); candidates.clear(); firmware.reset(); firmwareDone = false;
        liveView = false; framesSent.set(0);
        params.clear(); files.clear(); received.clear(); installing.clear(); commands.clear(); silent.clear();
        canListening = -1; crackStep = -1;
        videos.clear();
        for (int list = 0; list < 3; list++) {
            Map<String, Boolean> m = new LinkedHashMap<>();
            for (int i = 0; i < 3; i++) {
                String n = "2024010" + (list + 1) + "12000" + i;
                m.put(n, false);
                files.put(n, content(n, 12000 + 997 * i));
            }
            videos.add(m);
        }
        files.put("small", content("small", 700));
    }

    private static byte[] content(String seed, int size) {
        byte[] b = new byte[size];
        int h = seed.hashCode();
        for (int i = 0; i < size; i++) {
            h = h * 1103515245 + 12345;
            b[i] = (byte) (h >> 16);
        }
        return b;
    }

    private interface Handler { void serve(Socket s) throws Exception; }

    private void listen(int port, Handler handler) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        for (int tries = 0; ; tries++) { // another build on this machine may hold the port a while
            try {
                server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
                break;
            } catch (IOException e) {
                if (tries > 2400) throw e; // up to 20 minutes: a whole test class of another run holds it
                try { Thread.sleep(500); } catch (InterruptedException ie) { throw e; }
            }
        }
        servers.add(server);
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread w = new Thread(() -> {
                        try { handler.serve(s); } catch (Exception ignored) { } finally { close(s); }
                    }, "adas-device-" + port);
                    w.setDaemon(true);
                    w.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "adas-device-accept-" + port);
        t.setDaemon(true);
        t.start();
    }

    /** UDP 9003: each datagram asks for the live picture; three frames go back while it is on. */
    private void streamPictures() throws IOException {
        java.net.DatagramSocket udp = new java.net.DatagramSocket(null);
        udp.setReuseAddress(true);
        for (int tries = 0; ; tries++) {
            try {
                udp.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), UDP_PORT));
                break;
            } catch (IOException e) {
                if (tries > 2400) throw e;
                try { Thread.sleep(500); } catch (InterruptedException ie) { throw e; }
            }
        }
        Thread t = new Thread(() -> {
            byte[] buf = new byte[64];
            while (!udp.isClosed()) {
                try {
                    java.net.DatagramPacket asked = new java.net.DatagramPacket(buf, buf.length);
                    udp.receive(asked);
                    for (int i = 0; liveView && i < 3; i++) {
                        byte[] frame = picture(framesSent.get());
                        udp.send(new java.net.DatagramPacket(frame, frame.length, asked.getSocketAddress()));
                        framesSent.incrementAndGet();
                    }
                } catch (IOException e) {
                    return;
                }
            }
        }, "adas-device-udp");
        t.setDaemon(true);
        t.start();
    }

    /** Frame [n] of the picture: a small JPEG whose shade moves with n. */
    private static byte[] picture(int n) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(32, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 24; y++) for (int x = 0; x < 32; x++) img.setRGB(x, y, ((x * 8 + n * 40) & 0xff) << 16 | (y * 10) << 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private static void close(Socket s) {
        try { s.close(); } catch (IOException ignored) { }
    }

    // ---- frames

    /** A whole frame around content: 1B type LEN(2) content CS(2) 1E, all after 1B type escaped. */
    public static byte[] frame(int type, byte[] content) {
        int len = content.length + 7;
        byte[] body = new byte[content.length + 4];
        body[0] = (byte) (len >> 8);
        body[1] = (byte) len;
        System.arraycopy(content, 0, body, 2, content.length);
        int sum = 0x1b + type;
        for (int i = 0; i < content.length + 2; i++) sum += body[i]; // signed, as the V device sums
        body[body.length - 2] = (byte) (sum >> 8);
        body[body.length - 1] = (byte) sum;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1b);
        out.write(type);
        for (byte b : body) {
            if (b == 0x1b || b == 0x1e || b == 0x1c) {
                out.write(0x1c);
                out.write(b == 0x1b ? 1 : b == 0x1e ? 2 : 3);
            } else {
                out.write(b);
            }
        }
        out.write(0x1e);
        return out.toByteArray();
    }

    /** Collects bytes into frames and gives each frame's content, unescaped and checked. */
    static final class Assembler {
        private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        private boolean in;

        List<byte[]> feed(byte[] bytes, int off, int n) {
            List<byte[]> contents = new ArrayList<>();
            for (int i = off; i < off + n; i++) {
                byte b = bytes[i];
                if (b == 0x1b) { buf.reset(); in = true; }
                if (!in) continue;
                buf.write(b);
                if (b == 0x1e) {
                    in = false;
                    byte[] c = unframe(buf.toByteArray());
                    if (c != null) contents.add(c);
                }
            }
            return contents;
        }
    }

    /** The content of a frame, or null when its length or checksum is wrong. */
    static byte[] unframe(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 2; i < raw.length - 1; i++) {
            if (raw[i] == 0x1c && i + 1 < raw.length - 1) {
                i++;
                out.write(raw[i] == 1 ? 0x1b : raw[i] == 2 ? 0x1e : 0x1c);
            } else {
                out.write(raw[i]);
            }
        }
        byte[] body = out.toByteArray(); // LEN(2) content CS(2)
        if (body.length < 4 || ((body[0] & 0xff) << 8 | (body[1] & 0xff)) != body.length + 3) return null;
        int signed = 0x1b + raw[1], unsigned = 0x1b + (raw[1] & 0xff);
        for (int i = 0; i < body.length - 2; i++) { signed += body[i]; unsigned += body[i] & 0xff; }
        int cs = (body[body.length - 2] & 0xff) << 8 | (body[body.length - 1] & 0xff);
        if (cs != (signed & 0xffff) && cs != (unsigned & 0xffff)) return null;
        return Arrays.copyOfRange(body, 2, body.length - 2);
    }

    // ---- links

    private void commandLink(Socket s) throws Exception {
        OutputStream out = s.getOutputStream();
        links.add(out);
        try {
            InputStream in = s.getInputStream();
            Assembler asm = new Assembler();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                for (byte[] c : asm.feed(buf, 0, n)) {
                    byte[] reply = handle(c);
                    if (reply != null) {
                        synchronized (out) { out.write(frame(0, reply)); out.flush(); }
                    }
                }
            }
        } finally {
            links.remove(out);
        }
    }

    /**
     * Sends a device-initiated frame on every link: 0x41 state frames as replies are framed, 0x40
     * warnings and 0x65 CAN data with a one-byte length (1B type N data CS CS 1E).
     */
    public void push(int type, byte[] content) {
        byte[] f = frame(type, content);
        if (type != 0x41) { // one length byte: LEN_hi (0 for a short push) left out
            byte[] g = new byte[f.length - 1];
            g[0] = f[0]; g[1] = f[1];
            System.arraycopy(f, 3, g, 2, f.length - 3);
            f = g;
        }
        for (OutputStream out : links) {
            try { synchronized (out) { out.write(f); out.flush(); } } catch (IOException ignored) { }
        }
        Sink sink = bleSink;
        if (sink != null) sink.send(0xa101, f);
    }

    /** Sends a frame the device starts itself, framed as replies are, on every link. */
    public void report(byte[] content) {
        byte[] f = frame(0, content);
        for (OutputStream out : links) {
            try { synchronized (out) { out.write(f); out.flush(); } } catch (IOException ignored) { }
        }
        Sink sink = bleSink;
        if (sink != null) sink.send(0, f);
    }

    /** A report of key/cmd with data, e.g. an ADAS alert (27/06) or a driver event (27/07). */
    public void report(int key, int cmd, byte[] data) {
        report(reply(new byte[] {0, 0, 0, 0, (byte) key, (byte) cmd}, 0, data));
    }

    /** The camera recognises an object: box, type (1-4 lane, 5 vehicle, 6 pedestrian), distance (0.1 m). */
    public void see(int type, int left, int top, int right, int bottom, int distance) {
        seen.add(cat(u16(left), u16(top), u16(right), u16(bottom), new byte[] {(byte) type, 0}, u16(distance), new byte[7]));
    }

    // ---- commands

    private byte[] reply(byte[] req, int res, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(serial, 0, 4);
        out.write(req[4]);
        out.write(req[5]);
        out.write(res >> 8);
        out.write(res);
        out.write(data, 0, data.length);
        if (!sModel) out.write(0); // the V device's trailing byte
        return out.toByteArray();
    }

    private static byte[] ascii(String s, int width) {
        byte[] b = new byte[width];
        byte[] v = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(v, 0, b, 0, Math.min(width, v.length));
        return b;
    }

    private static String text(byte[] b, int off, int len) {
        return new String(b, off, Math.min(len, b.length - off), StandardCharsets.ISO_8859_1).replace("\0", "").trim();
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    private static byte[] u16(int v) { return new byte[] {(byte) (v >> 8), (byte) v}; }
    private static byte[] i32(int v) { return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }

    private byte[] versions(Object... tagText) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < tagText.length; i += 2) {
            out.write(u16((Integer) tagText[i]), 0, 2);
            out.write(ascii((String) tagText[i + 1], 16), 0, 16);
        }
        return out.toByteArray();
    }

    private byte[] param(int getKc, byte[] dflt) {
        byte[] v = params.get(getKc);
        return v == null ? dflt : v;
    }

    /** The reply content to a request content (token(4) key cmd payload [random]), or null. */
    synchronized byte[] handle(byte[] req) {
        if (req.length < 6) return null;
        int key = req[4] & 0xff, cmd = req[5] & 0xff, kc = key << 8 | cmd;
        commands.add(String.format("%04x", kc));
        if (silent.contains(kc)) return null;
        byte[] p = Arrays.copyOfRange(req, 6, req.length);
        // requests end with one random byte, except the flagged ones (S device, 27/0F, 9B/9C)
        byte[] pay = key >= 0x9b || kc == 0x270f || p.length == 0 ? p : Arrays.copyOf(p, p.length - 1);
        for (int[] rb : READ_BACK) {
            if (kc == rb[1]) {
                params.put(rb[0], pay);
                return reply(req, 0, kc == 0x6301 ? new byte[1] : new byte[0]); // 63/01 answers a result byte
            }
        }
        if (key >= 0xda && key <= 0xdf) return sCommand(key, cmd, pay);
        if (key == 0x45 && cmd < 8 && pay.length > 0) { // per camera: [camera] to get, [camera][values] to set
            int at = (kc & ~1) << 8 | (pay[0] & 0xff);
            if ((cmd & 1) == 0) return params.containsKey(at) ? reply(req, 0, params.get(at)) : reply(req, 1, new byte[0]);
            params.put(at, Arrays.copyOfRange(pay, 1, pay.length));
            return reply(req, 0, new byte[0]);
        }
        switch (kc) {
            case 0x0100: {
                loggedIn = text(pay, 0, pay.length).equals(password);
                return reply(req, loggedIn ? 0 : 0x0101, new byte[0]);
            }
            case 0x2000: wifiOn = false; if (pay.length > 2 && pay[2] == 2) liveView = false; return reply(req, 0, new byte[0]);
            case 0x2001: wifiOn = true; if (pay.length > 2 && pay[2] == 2) liveView = true; // fall through: it answers with its hotspot's credentials
            case 0x2002: return reply(req, 0, cat(ascii(wifiPassword, 8), wifiSsid.getBytes(StandardCharsets.UTF_8)));
            case 0x2003: case 0x2004: case 0x2006: return reply(req, wifiOn ? 0 : 1, new byte[0]);
            case 0x2005: return reply(req, 0, "127.0.0.1".getBytes(StandardCharsets.UTF_8));
            case 0x2102: return reply(req, 0, i32(4250));
            case 0x2103: return reply(req, 0, i32(3175));
            case 0x2207: case 0x2208: case 0x2209: case 0x220a: return reply(req, 0, u16(cmd == 8 ? 1240 : 1));
            case 0x220b: case 0x2216: return reply(req, 0, progress(cmd == 0x0b ? "obd" : "net"));
            case 0x220c: case 0x220e: return reply(req, 0, new byte[1]); // result in the data
            case 0x220d: return reply(req, 0, new byte[2]);
            case 0x2211: return reply(req, 0, new byte[] {2, 1, 1, 2, 4});
            case 0x2300: return reply(req, 0, versions(0, "OBD_2.1.0", 1, "BZ_1.0.4"));
            case 0x2400: case 0x2401: case 0x2402: return videoList(req, cmd, pay);
            case 0x2500: {
                String n = text(pay, 0, 28);
                for (Map<String, Boolean> m : videos) if (m.containsKey(n)) { m.put(n, pay[28] == 1); return reply(req, 0, new byte[0]); }
                return reply(req, 1, new byte[0]);
            }
            case 0x2700: return reply(req, 0, cat(seen.toArray(new byte[0][])));
            case 0x2800: return reply(req, 0, new byte[0]);
            case 0x2703: case 0x2704: { // 2-byte [id][value] records as set, read back as 4-byte ones
                byte[] set = param(kc, new byte[] {1, 50, 3, 50, 5, 60});
                byte[] out = new byte[set.length * 2];
                for (int i = 0; i + 1 < set.length; i += 2) { out[2 * i] = set[i]; out[2 * i + 1] = set[i + 1]; }
                return reply(req, 0, out);
            }
            case 0x2701: case 0x2702: params.put(kc + 2, pay); return reply(req, 0, new byte[0]);
            case 0x3402: return reply(req, 0, sensors());
            case 0x3500: return reply(req, 0, gps());
            case 0x2801: case 0x2802: return reply(req, 0, obd());
            case 0x3000: password = text(pay, 0, 8); return reply(req, 0, new byte[0]);
            case 0x3001: wifiPassword = text(pay, 0, 16); return reply(req, 0, new byte[0]);
            case 0x3100: name = new String(pay, java.nio.charset.Charset.forName("GBK")); return reply(req, 0, new byte[0]);
            case 0x3101: wifiSsid = new String(pay, java.nio.charset.Charset.forName("GBK")); return reply(req, 0, new byte[0]);
            case 0x3200: return reply(req, 0, versions(0x1000, "HW_V2", 0x1100, "SYS_4.4", 0x1200, appVersion, 0x1300, "ALG_7.1"));
            case 0x3201: return reply(req, 0, versions(0x1400, "NET_1.2", 0x1500, "NETAPP_3.0"));
            case 0x3202: return reply(req, 0, versions(0x1600, "MCU_1.1", 0x1700, "MCUB_1.0", 0x1800, "MCUC_1.0", 0x1900, "MCUD_1.0"));
            case 0x3600: return reply(req, 0, new byte[0]);
            case 0x6600: params.clear(); return reply(req, 0, new byte[0]);
            case 0x6601: loggedIn = false; return reply(req, 0, new byte[0]);
            case 0x6400: case 0x6401: canListening = cmd == 1 ? 1 : 0; return reply(req, 0, new byte[0]);
            case 0x6402: case 0x6403: return reply(req, 0, new byte[0]);
            case 0x6404: case 0x6405: case 0x6406: case 0x6407: crack(cmd); return reply(req, 0, new byte[0]);
            case 0x640a: case 0x640c: {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(i32(candidates.size()), 0, 4);
                if (cmd == 0x0a) for (int[] c : candidates) { out.write(i32(c[0]), 0, 4); out.write(c[1]); }
                return reply(req, 0, out.toByteArray());
            }
            case 0x6705: return reply(req, 0, cat(new byte[] {9}, "127.0.0.1".getBytes(StandardCharsets.UTF_8)));
            case 0x6704: return reply(req, 0, new byte[] {1, 0, 1});
            default:
                for (int[] rb : READ_BACK) {
                    if (kc == rb[0]) {
                        byte[] v = params.get(kc);
                        if (v == null && kc == 0x2502) v = new byte[] {0, 25, 1, 10, 10, 0}; // DVR config as shipped
                        return v == null ? reply(req, 1, new byte[0]) : reply(req, 0, v);
                    }
                }
                if (key == 0x9b || key == 0x9c) return null; // remote control: acted on, not answered
                return reply(req, 0, new byte[0]);
        }
    }

    /** The S model's answers: Dx commands are answered with key Bx and no result code. */
    private byte[] sCommand(int key, int cmd, byte[] pay) {
        switch (key) {
            case 0xdb: return sReply(0xbb, 2); // running its application, not the IAP loader
            case 0xdf: return sReply(0xbf, 0); // in update mode
            case 0xda: firmware.reset(); firmwareDone = false; report(sReply(0xba, 0)); return sReply(0xbd, 0); // ready; packet 0
            case 0xdd: firmware.write(pay, 0, pay.length); return sReply(0xbd, cmd + 1); // next packet
            case 0xdc: firmwareDone = true; return null;
            default: return null;
        }
    }

    private byte[] sReply(int key, int cmd) {
        return cat(serial, new byte[] {(byte) key, (byte) cmd});
    }

    /** Auto-crack phases: 04 takes every bit of the bus, 05 drops bits that changed, 06 bits that did not, 07 starts over. */
    private void crack(int phase) {
        if (phase == 4) {
            candidates.clear();
            for (int id : bus.keySet()) for (int i = 0; i < 64; i++) candidates.add(new int[] {id, i});
        } else if (phase == 7) {
            candidates.clear();
        } else {
            candidates.removeIf(c -> (bit(bus, c) != bit(busBefore, c)) == (phase == 5));
        }
        busBefore.clear();
        for (Map.Entry<Integer, byte[]> e : bus.entrySet()) busBefore.put(e.getKey(), e.getValue().clone());
    }

    private static int bit(Map<Integer, byte[]> frames, int[] c) {
        byte[] d = frames.get(c[0]);
        return d == null ? -1 : d[c[1] / 8] >> (7 - c[1] % 8) & 1;
    }

    private byte[] progress(String tag) {
        Integer pct = installing.get(tag);
        if (pct == null) return new byte[] {0, 0, 0};
        if (pct >= 100) { installing.remove(tag); return new byte[] {0, 1, 100}; }
        installing.put(tag, pct + 50);
        return new byte[] {0, 0, (byte) (int) pct};
    }

    /** Accelerometer, gyroscope, magnetometer: 16-byte blocks, X/Y/Z (x1e7) at offsets 2, 7, 12. */
    private byte[] sensors() {
        int[][] xyz = {{1234567, -2000000, 98000000}, {10000, 20000, 30000}, {-5, 6, 7}};
        byte[] d = new byte[48];
        for (int b = 0; b < 3; b++) {
            d[16 * b] = (byte) (b + 1);
            for (int i = 0; i < 3; i++) System.arraycopy(i32(xyz[b][i]), 0, d, 16 * b + 2 + 5 * i, 4);
        }
        return d;
    }

    /** A fix: status, use, 12 satellites loaded, speed, time, longitude/latitude x1e6, altitude x1000, satellites. */
    private byte[] gps() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1); out.write(1); out.write(12);
        out.write(u16(63), 0, 2);
        out.write(new byte[] {0, 0, 1, (byte) 0x8d, 0x2a, 0x5c, 0, 0}, 0, 8);
        out.write(i32(113_934_512), 0, 4);
        out.write(i32(22_543_096), 0, 4);
        out.write(i32(35_500), 0, 4);
        out.write(2);
        for (int s = 0; s < 2; s++) {
            out.write(1); out.write(1); out.write(s);
            out.write(i32(12_000 + s), 0, 4); out.write(i32(4_500), 0, 4); out.write(i32(3_800), 0, 4); out.write(i32(s + 7), 0, 4);
        }
        return out.toByteArray();
    }

    private byte[] obd() {
        byte[] d = new byte[40];
        System.arraycopy(u16(1250), 0, d, 0, 2); // 12.50 V
        System.arraycopy(u16(2100), 0, d, 2, 2); // rpm
        System.arraycopy(u16(vehicleStatus), 0, d, 20, 2); // status bits (28/01)
        d[4] = 72; // km/h
        d[5] = 90; // coolant
        return d;
    }

    private byte[] videoList(byte[] req, int list, byte[] pay) {
        int page = (pay[0] & 0xff) << 8 | (pay[1] & 0xff), size = pay[2] & 0xff;
        List<Map.Entry<String, Boolean>> all = new ArrayList<>(videos.get(list).entrySet());
        int from = (page - 1) * size;
        if (from >= all.size() || from < 0) return reply(req, 1, new byte[0]);
        List<Map.Entry<String, Boolean>> pageItems = all.subList(from, Math.min(all.size(), from + size));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(u16(pageItems.size()), 0, 2);
        int width = list == 2 ? 28 : 14;
        for (Map.Entry<String, Boolean> e : pageItems) {
            out.write(ascii(e.getKey(), width), 0, width);
            out.write(e.getValue() ? '1' : '0');
        }
        return reply(req, 0, out.toByteArray());
    }

    // ---- files

    private void serveDownload(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        Assembler asm = new Assembler();
        byte[] buf = new byte[512];
        List<byte[]> got = new ArrayList<>();
        for (int n; got.isEmpty() && (n = in.read(buf)) > 0; ) got.addAll(asm.feed(buf, 0, n));
        if (got.isEmpty()) return;
        byte[] req = got.get(0);
        commands.add(String.format("%02x%02x", req[4], req[5]));
        String n = req[5] == 2 ? text(req, 6, 58).replaceAll(".$", "") // collision: the name as listed (padded or not), then the type digit
                : text(req, 6, req[5] == 4 || req[5] == 5 ? 14 : 28);
        byte[] data;
        synchronized (this) { data = files.get(n); }
        OutputStream out = s.getOutputStream();
        byte[] head = new byte[100];
        byte[] len = String.format("%10d", data == null ? 0 : data.length).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(len, 0, head, 0, 10);
        if (data != null) System.arraycopy(md5(data).getBytes(StandardCharsets.US_ASCII), 0, head, 10, 32);
        out.write(head);
        if (data != null) out.write(data);
        out.flush();
        s.shutdownOutput();
        while (in.read(buf) > 0) { } // the SDK closes its end when it has all
    }

    private void takeUpload(Socket s) throws Exception {
        DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] head = new byte[100];
        in.readFully(head);
        int len = Integer.parseInt(text(head, 0, 10));
        String md5 = text(head, 10, 32), tag = text(head, 45, 55);
        byte[] data = new byte[len];
        in.readFully(data);
        synchronized (this) {
            commands.add("file:" + tag);
            if (md5(data).equals(md5)) {
                received.put(tag, data);
                installing.put(tag, 0);
            }
        }
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
