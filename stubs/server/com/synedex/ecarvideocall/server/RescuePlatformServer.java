// Stand-in for the rescue platform the com.synedex.ecarvideocall module talks to: its HTTP API
// (registration, login with membership, car, profile, SMS code, SOS requests, websocket config)
// and its Socket.IO signalling server (joinLive, joinClient, heartbeat, command, removeClient,
// trigger). It listens on 127.0.0.1 only, keeps what it is sent and answers from that. It sells
// nothing: every device it knows is unpaid, so its answers carry no service validity unless a
// test sets one (setMembership).
package com.synedex.ecarvideocall.server;

import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.AckCallback;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RescuePlatformServer {

    /** One request as it arrived: path and form fields. */
    public static class Received {
        public final String path;
        public final Map<String, String> params;

        Received(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    /** A device registered through device/registerInfo. */
    static class Device {
        String imei;
        String mobile;
        String cid;
        String terminalId;
        String carNo;
        String vin;
        String engineNo;
        String wechatName;
        String contactName;
        String contactMobile;
        String userImage;
        String curIp;
        String serviceValidity;
        int surplusTime;
        int totalTime;
    }

    /** A call joined through joinClient. */
    public static class Call {
        public final SocketIOClient client;
        public final String ioSessionId;
        public final JSONObject joinData;

        Call(SocketIOClient client, String ioSessionId, JSONObject joinData) {
            this.client = client;
            this.ioSessionId = ioSessionId;
            this.joinData = joinData;
        }
    }

    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final List<JSONObject> socketEvents = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private int nextId = 1000;

    private HttpServer http;
    private SocketIOServer socketServer;
    private int socketPort;

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();

        socketPort = freePort();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        socketServer = new SocketIOServer(config);
        // joinLive tells the client its room. It goes out a moment after connect: a packet sent
        // inside the connect listener reaches a protocol-3 client before its namespace is open and
        // is dropped there.
        socketServer.addConnectListener(client -> scheduler.schedule(() -> client.sendEvent("joinLive",
                new JSONObject().fluentPut("roomId", "room-" + client.getSessionId()).toJSONString()), 300, TimeUnit.MILLISECONDS));
        socketServer.addEventListener("joinClient", Object.class, (client, data, ack) -> {
            JSONObject join = toJson(data);
            record("joinClient", join);
            String sessionId = UUID.randomUUID().toString();
            calls.put(join.getString("callNo") == null ? sessionId : join.getString("callNo"), new Call(client, sessionId, join));
            JSONObject reply = new JSONObject().fluentPut("IOSessionId", sessionId).fluentPut("freeSeatNum", "1");
            ackWith(ack, new JSONObject().fluentPut("data", reply).toJSONString());
        });
        for (String event : new String[]{"heartbeat", "command", "removeClient", "receiveStreamID"}) {
            socketServer.addEventListener(event, Object.class, (client, data, ack) -> {
                JSONObject json = toJson(data);
                record(event, json);
                if ("removeClient".equals(event)) {
                    calls.values().removeIf(c -> c.ioSessionId.equals(json.getString("IOSessionId")));
                }
                ackWith(ack, new JSONObject().fluentPut("success", "true").toJSONString());
            });
        }
        socketServer.start();
    }

    public void stop() {
        if (socketServer != null) {
            socketServer.stop();
        }
        if (http != null) {
            http.stop(0);
        }
        scheduler.shutdownNow();
    }

    /** Base URL for ApiUrls (system property ecar.server.url). */
    public String getHttpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String getSocketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    public List<Received> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public List<JSONObject> getSocketEvents() {
        synchronized (socketEvents) {
            return new ArrayList<>(socketEvents);
        }
    }

    public Map<String, Call> getCalls() {
        return calls;
    }

    /** The code last sent to this mobile by sms/verifyCode (what the user would read from the SMS). */
    public String getSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /**
     * Only tests call this: it stands for a membership paid elsewhere, so that the gated calls can
     * be reached. Nothing in the stand-in (its renewal page included) ever sets one.
     */
    public void setMembership(String imei, String serviceValidity, int surplusMinutes, int totalMinutes) {
        Device device = devices.get(imei);
        device.serviceValidity = serviceValidity;
        device.surplusTime = surplusMinutes;
        device.totalTime = totalMinutes;
    }

    /** A seat takes the call: trigger ReplyEvent with the seat's stream, "video" or "intercom" by the call's skill. */
    public void answer(String callNo) {
        Call call = calls.get(callNo);
        if (call == null) {
            throw new IllegalStateException("no call " + callNo);
        }
        String skill = String.valueOf(call.joinData.getString("skill"));
        JSONObject trigger = new JSONObject(new LinkedHashMap<>())
                .fluentPut("event", "ReplyEvent")
                .fluentPut("type", skill.startsWith("video") ? "video" : "intercom")
                .fluentPut("streamId", "seat-" + callNo)
                .fluentPut("loginName", "seat01")
                .fluentPut("IOSessionId", call.ioSessionId);
        sendTrigger(call, trigger);
    }

    /** The seat hangs up: trigger HangOnEvent for the call's session. */
    public void hangUp(String callNo) {
        Call call = calls.get(callNo);
        if (call == null) {
            throw new IllegalStateException("no call " + callNo);
        }
        JSONObject trigger = new JSONObject(new LinkedHashMap<>())
                .fluentPut("event", "HangOnEvent")
                .fluentPut("IOSessionId", call.ioSessionId);
        sendTrigger(call, trigger);
    }

    /** trigger goes out with an ack callback; the client echoes the payload back. */
    private void sendTrigger(Call call, JSONObject trigger) {
        call.client.sendEvent("trigger", new AckCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result) {
                record("triggerAck", toJson(result));
            }
        }, trigger.toJSONString());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        if (path.startsWith("image/")) {
            serveImage(exchange, path.substring("image/".length()));
            return;
        }
        Map<String, String> params = parseForm(readBody(exchange.getRequestBody()));
        received.add(new Received(path, params));
        JSONObject answer = answer(path, params);
        if (answer == null) {
            reply(exchange, 404, "{\"success\":\"false\",\"errorMesaage\":\"unknown path " + path + "\"}");
        } else {
            reply(exchange, 200, answer.toJSONString());
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "app/login":
                if (isEmpty(p.get("idCode"))) {
                    return fail("缺少必要参数");
                }
                return ok().fluentPut("data", new JSONObject().fluentPut("url", getSocketUrl()));
            case "device/registerInfo": {
                String imei = p.get("imei");
                String mobile = p.get("mobile");
                if (isEmpty(imei) || isEmpty(mobile)) {
                    return new JSONObject().fluentPut("success", "false").fluentPut("errorCode", "151108")
                            .fluentPut("errorMessage", "缺少必要参数");
                }
                Device device = devices.get(imei);
                if (device != null && !mobile.equals(device.mobile)) {
                    return ok().fluentPut("data", new JSONObject().fluentPut("existLogin", true));
                }
                if (device == null) {
                    device = new Device();
                    device.imei = imei;
                    device.mobile = mobile;
                    device.cid = String.valueOf(nextId++);
                    device.terminalId = String.valueOf(nextId++);
                    devices.put(imei, device);
                }
                return ok().fluentPut("data", bean(device));
            }
            case "user/login": {
                Device device = devices.get(p.get("imei"));
                if (device == null) {
                    return new JSONObject().fluentPut("success", "false").fluentPut("error", "设备未注册")
                            .fluentPut("errorMesaage", "设备未注册");
                }
                device.curIp = p.get("curIp");
                return ok().fluentPut("data", bean(device));
            }
            case "device/addCar": {
                Device device = devices.get(p.get("imei"));
                if (device == null) {
                    return fail("设备未注册");
                }
                device.vin = p.get("uuidNo");
                device.carNo = p.get("carNo");
                device.engineNo = p.get("userId");
                return ok();
            }
            case "sms/verifyCode": {
                if (isEmpty(p.get("mobile"))) {
                    return fail("缺少必要参数");
                }
                smsCodes.put(p.get("mobile"), String.format("%06d", random.nextInt(1000000)));
                return ok();
            }
            case "user/bindPhone": {
                String code = smsCodes.get(p.get("userMobile"));
                if (code == null || !code.equals(p.get("verificationCode"))) {
                    return fail("验证码错误");
                }
                smsCodes.remove(p.get("userMobile"));
                for (Device device : devices.values()) {
                    if (device.imei.equals(p.get("userId")) || device.imei.equals(p.get("clientId")) || device.cid.equals(p.get("clientId"))) {
                        device.mobile = p.get("userMobile");
                    }
                }
                return ok();
            }
            case "user/nickname": {
                Device device = byCid(p.get("cid"));
                if (device == null) {
                    return fail("终端不存在");
                }
                device.wechatName = p.get("wechatName");
                return ok();
            }
            case "user/emergencyContact": {
                Device device = byCid(p.get("cid"));
                if (device == null) {
                    return fail("终端不存在");
                }
                device.contactName = p.get("contactName");
                device.contactMobile = p.get("contactMobile");
                return ok();
            }
            case "user/image": {
                Device device = byCid(p.get("cid"));
                if (device == null) {
                    return fail("终端不存在");
                }
                device.userImage = p.get("image");
                return ok().fluentPut("data", getHttpUrl() + "image/" + device.cid);
            }
            case "device/unbind":
                return devices.remove(p.get("imei")) == null ? fail("设备未注册") : ok();
            case "sos/request":
            case "sos/position":
                if (devices.get(p.get("imei")) == null && byCid(p.get("cid")) == null) {
                    return fail("终端不存在");
                }
                return ok().fluentPut("callNo", p.get("callNo"));
            default:
                return null;
        }
    }

    private JSONObject bean(Device d) {
        JSONObject terminal = new JSONObject()
                .fluentPut("cid", d.cid).fluentPut("terminalId", d.terminalId)
                .fluentPut("platformsTerminalId", "P" + d.terminalId)
                .fluentPut("mobile", d.mobile).fluentPut("imei", d.imei).fluentPut("iccid", "")
                .fluentPut("curIp", d.curIp)
                // unpaid unless a test set a membership: no companion minutes
                .fluentPut("surplusTime", d.surplusTime).fluentPut("totalTime", d.totalTime)
                .fluentPut("userImage", d.userImage == null ? null : getHttpUrl() + "image/" + d.cid)
                .fluentPut("contactName", d.contactName).fluentPut("contactMobile", d.contactMobile)
                .fluentPut("wechatName", d.wechatName);
        JSONObject data = new JSONObject()
                .fluentPut("existLogin", false)
                // the bundled item of an unpaid device; serviceValidity only as a test set it
                .fluentPut("serviceItem", new JSONObject().fluentPut("productId", "").fluentPut("productName", "未开通会员"))
                .fluentPut("terminal", terminal);
        if (d.serviceValidity != null) {
            data.put("serviceValidity", d.serviceValidity);
        }
        if (d.carNo != null) {
            data.put("car", new JSONObject().fluentPut("carNo", d.carNo));
        }
        return data;
    }

    private Device byCid(String cid) {
        for (Device device : devices.values()) {
            if (device.cid.equals(cid)) {
                return device;
            }
        }
        return null;
    }

    private void serveImage(HttpExchange exchange, String cid) throws IOException {
        Device device = byCid(cid);
        if (device == null || device.userImage == null) {
            reply(exchange, 404, "");
            return;
        }
        byte[] bytes = java.util.Base64.getMimeDecoder().decode(device.userImage);
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JSONObject ok() {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("success", "true");
    }

    private static JSONObject fail(String message) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("success", "false").fluentPut("errorMesaage", message)
                .fluentPut("error", message);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return params;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private void record(String event, JSONObject data) {
        socketEvents.add(new JSONObject(new LinkedHashMap<>()).fluentPut("event", event).fluentPut("data", data));
    }

    private static JSONObject toJson(Object data) {
        if (data == null) {
            return new JSONObject();
        }
        if (data instanceof Map) {
            return new JSONObject((Map<String, Object>) data);
        }
        try {
            return JSONObject.parseObject(data.toString());
        } catch (Exception e) {
            return new JSONObject().fluentPut("raw", data.toString());
        }
    }

    private static void ackWith(AckRequest ack, String data) {
        if (ack.isAckRequested()) {
            ack.sendAckData(data);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Start command: runs until killed and prints where it listens. */
    public static void main(String[] args) throws Exception {
        RescuePlatformServer server = new RescuePlatformServer();
        server.start();
        System.out.println("HTTP " + server.getHttpUrl() + " (pass -D" + "ecar.server.url=" + server.getHttpUrl() + ")");
        System.out.println("Socket.IO " + server.getSocketUrl());
        Thread.currentThread().join();
    }
}
