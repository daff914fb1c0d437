/*
 * Stand-in for the app's API server: the HTTP API that model/service/HttpService.kt calls (login code
 * and login, user vehicles, cities, app/HUD versions, vehicle brands/series/models, devices, trips and
 * GPS tracks, insurance, Yika service validity, Alipay order requests) and the web pages named by the
 * login result's urls (UrlEntity). Listens on 127.0.0.1 only. Keeps users and what they send in
 * memory; reference data (cities, versions, models, devices, trips, insurance orders, paid Yika cards)
 * comes from app-server-data.json beside this folder. Nothing is paid for here: an Alipay request makes
 * an order that stays unpaid, and a Yika card activates only when the data file lists it as paid.
 */
package com.dalmedex.ichebao.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class AppServer {

    /** Format of every date the app reads with Gson (and of InsuranceEffectDates' strings). */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final int CODE_DIGITS = 6;

    /** How a route's reply carries "data" when it fails. */
    private enum Shape { NONE, OBJECT, LIST }

    private interface Handler { JsonObject handle(Request r); }

    private static final class Route {
        final Shape shape; final Handler handler;
        Route(Shape shape, Handler handler) { this.shape = shape; this.handler = handler; }
    }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        ApiError(String message) { super(message); }
    }

    private static final class Request {
        final Map<String, String> params = new HashMap<>();
        String token;
        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    private static final class IssuedCode {
        final String code; final long expires;
        IssuedCode(String code, long expires) { this.code = code; this.expires = expires; }
    }

    private static final class User {
        int id; String mobile; String token; int cityId; String cityName;
        final List<JsonObject> vehicles = new ArrayList<>();
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject data;
    /** Files served under files/ (firmware images): the folder "files" beside the data file. */
    private final Path files;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, IssuedCode> codes = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, JsonObject> yika = new HashMap<>();
    private final Map<String, JsonObject> bindings = new HashMap<>();
    /** Alipay orders made by pay/ requests, by order id; none is ever paid. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private int nextUserId = 1;
    private int nextVehicleId = 1;
    private HttpServer server;

    /** Loads the data file named by -Dappserver.data, else stubs/server/app-server-data.json from here or the parent folder. */
    public AppServer() throws IOException {
        this(defaultDataFile());
    }

    public AppServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        files = dataFile.toAbsolutePath().getParent().resolve("files").normalize();
        registerRoutes();
    }

    private static Path defaultDataFile() {
        String p = System.getProperty("appserver.data");
        if (p != null) return Paths.get(p);
        Path here = Paths.get("stubs/server/app-server-data.json");
        return Files.exists(here) ? here : Paths.get("../stubs/server/app-server-data.json");
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public synchronized AppServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public int getPort() { return server.getAddress().getPort(); }

    /** Base URL for Retrofit, e.g. http://127.0.0.1:8080/ */
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    /** The code last issued to this mobile (what the console shows), for in-process callers. */
    public synchronized String getIssuedCode(String mobile) {
        IssuedCode c = codes.get(mobile);
        return c == null ? null : c.code;
    }

    /** The Alipay order kept under this id (as an operator looks it up), or null. */
    public synchronized JsonObject getOrder(String orderId) {
        JsonObject o = orders.get(orderId);
        return o == null ? null : o.deepCopy();
    }

    /** Publishes a release of an app (appId 1: the phone app, 6: HUD firmware), as an operator does. */
    public synchronized void publishVersion(String appId, String version, String updateContent, String url) {
        if (!data.has("appVersions")) data.add("appVersions", new JsonObject());
        JsonObject release = new JsonObject();
        release.addProperty("version", version);
        release.addProperty("updateContent", updateContent);
        release.addProperty("url", url);
        data.getAsJsonObject("appVersions").add(appId, release);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppServer s = args.length > 1 ? new AppServer(Paths.get(args[1])) : new AppServer();
        s.start(port);
        System.out.println("app server listening on " + s.getBaseUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request req = new Request();
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded") && body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            req.token = ex.getRequestHeaders().getFirst("token");
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("files/")) {
                Path file = files.resolve(path.substring(6)).normalize();
                byte[] bytes = file.startsWith(files) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
                try (OutputStream os = ex.getResponseBody()) { if (bytes != null) os.write(bytes); }
                return;
            }
            if (path.startsWith("h5/")) {
                String html;
                synchronized (this) { html = page(path.substring(3), req); }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? "<html><head><title>Not Found</title></head></html>" : html);
                return;
            }
            Route route = path.startsWith("pay/") ? new Route(Shape.NONE, this::aliPay) : routes.get(path);
            if (route == null) {
                JsonObject o = new JsonObject();
                o.addProperty("errorCode", 404);
                o.addProperty("errMsg", "no such path: " + path);
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(o));
                return;
            }
            JsonObject out;
            try {
                synchronized (this) { out = route.handler.handle(req); }
            } catch (ApiError e) {
                out = new JsonObject();
                if (route.shape == Shape.LIST) out.add("data", new JsonArray());
                if (route.shape == Shape.OBJECT) out.add("data", JsonNull.INSTANCE);
                out.addProperty("errorCode", 0);
                out.addProperty("errMsg", e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) { return in.readAllBytes(); }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", 1);
        o.addProperty("errMsg", "ok");
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private static String now() { return new SimpleDateFormat(DATE_FORMAT).format(new Date()); }

    private JsonArray list(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    private static void require(boolean condition, String message) {
        if (!condition) throw new ApiError(message);
    }

    private User user(Request r) {
        User u = r.token == null ? null : usersByToken.get(r.token);
        require(u != null, "请先登录");
        return u;
    }

    /** A vehicle of the calling user, by vehicle_id or kyx_vehicle_id. */
    private JsonObject ownVehicle(Request r, String id) {
        User u = user(r);
        for (JsonObject v : u.vehicles) {
            if (str(v, "vehicle_id").equals(id) || str(v, "kyx_vehicle_id").equals(id)) return v;
        }
        throw new ApiError("车辆不存在");
    }

    private void registerRoutes() {
        routes.put("user/getNewVersion", new Route(Shape.NONE, this::getNewVersion));
        routes.put("user/getLoginCode", new Route(Shape.NONE, this::getLoginCode));
        routes.put("user/login", new Route(Shape.NONE, this::login));
        routes.put("userVehicle/findUserVehicle", new Route(Shape.NONE, this::findUserVehicle));
        routes.put("area/list", new Route(Shape.NONE, this::cityList));
        routes.put("userVehicle/updateUserVehicle", new Route(Shape.NONE, this::updateUserVehicle));
        routes.put("userVehicle/addUserVehicle", new Route(Shape.NONE, this::addUserVehicle));
        routes.put("hdx/getState", new Route(Shape.OBJECT, this::getState));
        routes.put("hdx/getBrandFactorySeries", new Route(Shape.OBJECT, this::brandFactorySeries));
        routes.put("hdx/getModelBrands", new Route(Shape.LIST, this::modelBrands));
        routes.put("hdx/getModelBrand", new Route(Shape.LIST, this::modelBrand));
        routes.put("hdx/bindVehicle", new Route(Shape.OBJECT, this::bindVehicle));
        routes.put("adas/getTrips", new Route(Shape.LIST, r -> ok(tripList(vehicleSn(r, r.get("vehicle_id")), r))));
        routes.put("adas/getTripsBySn", new Route(Shape.LIST, r -> ok(tripList(r.get("sn"), r))));
        routes.put("adas/getLatestGpsBySn", new Route(Shape.OBJECT, this::latestGps));
        routes.put("hdx/findInsuranceByVehicleId", new Route(Shape.NONE, this::insuranceByVehicle));
        routes.put("hdx/getModelByIds", new Route(Shape.LIST, this::modelByIds));
        routes.put("adas/getGreensBySn", new Route(Shape.LIST, this::greensBySn));
        routes.put("insurance/insuranceBuyUrl", new Route(Shape.NONE, this::insuranceBuyUrl));
        routes.put("hdx/getInsuranceEffectDate", new Route(Shape.OBJECT, this::insuranceEffectDate));
        routes.put("adas/getTripGpsTrack", new Route(Shape.OBJECT, r -> ok(tripDetail(r.get("trip_id"), null, r))));
        routes.put("adas/getDayTripsBySn", new Route(Shape.LIST, r -> ok(daySummaries(r.get("sn"), r))));
        routes.put("hdx/getTrips", new Route(Shape.LIST, r -> ok(tripList(vehicleSn(r, r.get("vehicle_id")), r))));
        routes.put("hdx/getTripsTrack", new Route(Shape.OBJECT,
                r -> ok(tripDetail(r.get("trip_id"), vehicleSn(r, r.get("vehicle_id")), r))));
        routes.put("hdx/getTripsSummary", new Route(Shape.LIST, r -> ok(daySummaries(vehicleSn(r, r.get("vehicle_id")), r))));
        routes.put("adas/updateYika", new Route(Shape.OBJECT, this::updateYika));
        routes.put("adas/activeYika", new Route(Shape.OBJECT, this::activeYika));
    }

    // ---------------------------------------------------------------- user and login

    private JsonObject getNewVersion(Request r) {
        JsonObject apps = data.has("appVersions") ? data.getAsJsonObject("appVersions") : new JsonObject();
        JsonObject latest = apps.has(r.get("appId")) ? apps.getAsJsonObject(r.get("appId")) : null;
        require(latest != null, "未知应用");
        require(compareVersions(str(latest, "version"), r.get("version")) > 0, "当前已是最新版本");
        JsonObject o = ok();
        o.addProperty("version", str(latest, "version"));
        o.addProperty("updateContent", str(latest, "updateContent"));
        // a url of the data file without a host names one of this server's files
        String url = str(latest, "url");
        o.addProperty("url", url.isEmpty() || url.contains("://") ? url : getBaseUrl() + url);
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static boolean isMobile(String m) { return m.matches("1\\d{10}"); }

    private JsonObject getLoginCode(Request r) {
        String mobile = r.get("mobile");
        require(isMobile(mobile), "手机号码格式不对");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_DIGITS; i++) code.append(random.nextInt(10));
        codes.put(mobile, new IssuedCode(code.toString(), System.currentTimeMillis() + CODE_LIFETIME_MS));
        System.out.println("login code for " + mobile + ": " + code);
        return ok();
    }

    private JsonObject login(Request r) {
        String mobile = r.get("mobile");
        require(isMobile(mobile), "手机号码格式不对");
        IssuedCode issued = codes.get(mobile);
        require(issued != null && issued.expires >= System.currentTimeMillis(), "请先获取验证码");
        require(issued.code.equals(r.get("code")), "验证码错误");
        codes.remove(mobile);
        User u = usersByMobile.get(mobile);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.mobile = mobile;
            JsonObject city = nearestCity(parse(r.get("latitude")), parse(r.get("longitude")));
            require(city != null, "暂无城市数据");
            u.cityId = city.get("id").getAsInt();
            u.cityName = str(city, "name");
            usersByMobile.put(mobile, u);
        }
        if (u.token != null) usersByToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(u.token, u);

        JsonObject o = ok();
        o.addProperty("cityName", u.cityName);
        o.addProperty("cityId", u.cityId);
        o.addProperty("userId", u.id);
        o.addProperty("token", u.token);
        String base = getBaseUrl() + "h5/";
        JsonObject urls = new JsonObject();
        urls.addProperty("greengoUrl", base + "greenGo");
        urls.addProperty("vipUrl", base + "vip");
        urls.addProperty("insuranceUrl", base + "insurance");
        urls.addProperty("carUpkeepUrl", base + "carUpkeep");
        urls.addProperty("myQrCodeUrl", base + "myQrCode");
        urls.addProperty("carCleanUrl", base + "carClean");
        urls.addProperty("mainUrl", base + "main");
        urls.addProperty("adsGreenGoUrl", base + "adasGreenGo");
        urls.addProperty("messageUrl", base + "message");
        o.add("urls", urls);
        return o;
    }

    private static double parse(String s) {
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    /** The city nearest to the position; the first city when the position is unknown (0,0). */
    private JsonObject nearestCity(double lat, double lng) {
        JsonObject best = null;
        double bestDist = Double.MAX_VALUE;
        for (JsonElement e : list("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (best == null) best = c;
            if (lat == 0 && lng == 0) break;
            double d = Math.pow(num(c, "lat") - lat, 2) + Math.pow(num(c, "lng") - lng, 2);
            if (d < bestDist) { bestDist = d; best = c; }
        }
        return best;
    }

    private JsonObject cityList(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("cities")) {
            JsonObject c = e.getAsJsonObject(), city = new JsonObject();
            city.add("id", c.get("id"));
            city.addProperty("name", str(c, "name"));
            city.addProperty("type", (int) num(c, "type"));
            city.addProperty("py", str(c, "py"));
            city.addProperty("firstPy", str(c, "firstPy"));
            out.add(city);
        }
        JsonObject o = ok();
        o.add("list", out);
        return o;
    }

    // ---------------------------------------------------------------- vehicles

    private JsonObject findUserVehicle(Request r) {
        JsonObject o = ok();
        o.add("userVehicle", ownVehicle(r, r.get("vehicle_id")).deepCopy());
        return o;
    }

    private JsonObject modelById(String id) {
        for (JsonElement e : list("models")) {
            if (str(e.getAsJsonObject(), "model_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject addUserVehicle(Request r) {
        User u = user(r);
        String plate = r.get("plate_num").toUpperCase();
        require(!plate.isEmpty(), "请输入车牌号");
        require(modelById(r.get("model_id")) != null, "请选择车型");
        for (User other : usersByMobile.values()) {
            for (JsonObject v : other.vehicles) require(!str(v, "plate_num").equals(plate), "该车牌已被绑定");
        }
        int id = nextVehicleId++;
        String time = now();
        JsonObject v = new JsonObject();
        v.addProperty("vehicle_id", id);
        v.addProperty("kyx_vehicle_id", "KYX" + (100000 + id));
        v.addProperty("user_id", u.id);
        v.addProperty("plate_num", plate);
        v.addProperty("model_id", r.get("model_id"));
        v.addProperty("vin", r.get("vin").toUpperCase());
        v.addProperty("engine_num", r.get("engine_num").toUpperCase());
        v.addProperty("reg_num", r.get("reg_num"));
        v.addProperty("purchase_date", r.get("purchase_date"));
        v.addProperty("maintain_month", 0);
        v.addProperty("maintain_mile", 0);
        v.addProperty("total_dist_sum", 0);
        v.addProperty("custom_dist_sum", 0.0);
        v.addProperty("mileage", 0);
        v.addProperty("checked", 0);
        v.addProperty("expire_date", "");
        v.addProperty("channel_id", 0);
        v.addProperty("isDefault", u.vehicles.isEmpty());
        v.addProperty("create_time", time);
        v.addProperty("update_time", time);
        v.add("device", JsonNull.INSTANCE);
        u.vehicles.add(v);
        JsonObject o = ok();
        o.add("userVehicle", v.deepCopy());
        return o;
    }

    private JsonObject updateUserVehicle(Request r) {
        JsonObject v = ownVehicle(r, r.get("vehicle_id"));
        String plate = r.get("plate_num").toUpperCase();
        require(!plate.isEmpty(), "请输入车牌号");
        require(modelById(r.get("model_id")) != null, "请选择车型");
        v.addProperty("plate_num", plate);
        v.addProperty("model_id", r.get("model_id"));
        v.addProperty("vin", r.get("vin").toUpperCase());
        v.addProperty("engine_num", r.get("engine_num").toUpperCase());
        v.addProperty("update_time", now());
        return ok();
    }

    private JsonObject device(String sn) {
        for (JsonElement e : list("devices")) {
            if (str(e.getAsJsonObject(), "sn").equals(sn)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject bindVehicle(Request r) {
        JsonObject v = ownVehicle(r, r.get("vehicle_id"));
        String sn = r.get("sn");
        JsonObject d = device(sn);
        require(d != null, "设备不存在");
        require(r.get("hw_id").isEmpty() || r.get("hw_id").equals(str(d, "hw_id")), "设备信息不符");
        JsonObject b = bindings.get(sn);
        require(b == null || str(b, "vehicle_id").equals(str(v, "kyx_vehicle_id")), "该设备已绑定其他车辆");
        String time = now();
        if (b == null) {
            b = d.deepCopy();
            b.addProperty("first_bind_user_time", time);
            b.addProperty("first_bind_vehicle_time", time);
            bindings.put(sn, b);
        }
        b.addProperty("vehicle_id", str(v, "kyx_vehicle_id"));
        b.addProperty("last_bind_user_time", time);
        b.addProperty("last_bind_vehicle_time", time);
        JsonObject dev = new JsonObject();
        dev.addProperty("device_type", str(d, "device_type"));
        dev.addProperty("device_id", str(d, "device_id"));
        dev.addProperty("sn", sn);
        dev.addProperty("hw_id", str(d, "hw_id"));
        v.add("device", dev);
        v.addProperty("update_time", time);
        return ok(b.deepCopy());
    }

    /** The sn of the device bound to one of the caller's vehicles. */
    private String vehicleSn(Request r, String vehicleId) {
        JsonObject v = ownVehicle(r, vehicleId);
        require(v.get("device").isJsonObject(), "车辆未绑定设备");
        return str(v.getAsJsonObject("device"), "sn");
    }

    private JsonObject getState(Request r) {
        JsonObject v = ownVehicle(r, r.get("vehicle_id"));
        String sn = vehicleSn(r, r.get("vehicle_id"));
        JsonObject gps = latestPoint(sn);
        require(gps != null, "暂无定位");
        JsonObject o = new JsonObject();
        o.addProperty("device_id", str(device(sn), "device_id"));
        o.addProperty("vehicle_id", str(v, "kyx_vehicle_id"));
        o.add("latest_gps", gps);
        o.addProperty("state", num(gps, "speed") > 0 ? "running" : "stopped");
        return ok(o);
    }

    // ---------------------------------------------------------------- brands, series, models

    private JsonObject modelBrands(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("brands")) {
            JsonObject b = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("brand_name", str(b, "brand_name"));
            o.addProperty("brand_py", str(b, "brand_py"));
            o.addProperty("brand_img", str(b, "brand_img"));
            out.add(o);
        }
        return ok(out);
    }

    /** One map per factory of the brand: factory name to its series names. */
    private JsonObject modelBrand(Request r) {
        Map<String, List<String>> factories = new LinkedHashMap<>();
        for (JsonElement e : list("models")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "brand_name").equals(r.get("brand"))) continue;
            List<String> series = factories.computeIfAbsent(str(m, "factory_name"), k -> new ArrayList<>());
            if (!series.contains(str(m, "series_name"))) series.add(str(m, "series_name"));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<String>> f : factories.entrySet()) {
            JsonObject o = new JsonObject();
            o.add(f.getKey(), gson.toJsonTree(f.getValue()));
            out.add(o);
        }
        return ok(out);
    }

    /** Models of one series, keyed by model name; each sale name/displacement lists its years (year to model id). */
    private JsonObject brandFactorySeries(Request r) {
        Map<String, Map<String, JsonObject>> byName = new LinkedHashMap<>();
        for (JsonElement e : list("models")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "brand_name").equals(r.get("brand")) || !str(m, "factory_name").equals(r.get("factory"))
                    || !str(m, "series_name").equals(r.get("series"))) continue;
            Map<String, JsonObject> items = byName.computeIfAbsent(str(m, "model_name"), k -> new LinkedHashMap<>());
            JsonObject item = items.computeIfAbsent(str(m, "sale_name") + "\n" + str(m, "displacement"), k -> {
                JsonObject i = new JsonObject();
                i.addProperty("model_name", str(m, "model_name"));
                i.addProperty("sale_name", str(m, "sale_name"));
                i.addProperty("displacement", str(m, "displacement"));
                i.add("market_year", new JsonObject());
                return i;
            });
            item.getAsJsonObject("market_year").addProperty(str(m, "market_year"), str(m, "model_id"));
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, Map<String, JsonObject>> n : byName.entrySet()) {
            out.add(n.getKey(), gson.toJsonTree(new ArrayList<>(n.getValue().values())));
        }
        return ok(out);
    }

    private JsonObject modelByIds(Request r) {
        JsonArray out = new JsonArray();
        for (String id : r.get("model_ids").split(",")) {
            JsonObject m = modelById(id.trim());
            if (m == null) continue;
            JsonObject item = m.deepCopy();
            for (JsonElement b : list("brands")) {
                if (str(b.getAsJsonObject(), "brand_name").equals(str(m, "brand_name"))) {
                    item.addProperty("brand_img", str(b.getAsJsonObject(), "brand_img"));
                }
            }
            out.add(item);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- trips and GPS

    private List<JsonObject> trips(String sn, Request r) {
        String start = r.get("start_date"), end = r.get("end_date");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("trips")) {
            JsonObject t = e.getAsJsonObject();
            String day = str(t, "time_trip_begin");
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (!str(t, "sn").equals(sn)) continue;
            if (!start.isEmpty() && day.compareTo(start) < 0) continue;
            if (!end.isEmpty() && day.compareTo(end) > 0) continue;
            out.add(t);
        }
        return out;
    }

    /** A trip as TripResult: its data without the points, begin/end points ("lng,lat") from the track when missing. */
    private JsonObject tripInfo(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("points");
        JsonArray pts = t.has("points") ? t.getAsJsonArray("points") : new JsonArray();
        if (pts.size() > 0) {
            JsonObject first = pts.get(0).getAsJsonObject(), last = pts.get(pts.size() - 1).getAsJsonObject();
            if (!o.has("point_trip_begin")) o.addProperty("point_trip_begin", str(first, "lng") + "," + str(first, "lat"));
            if (!o.has("point_trip_end")) o.addProperty("point_trip_end", str(last, "lng") + "," + str(last, "lat"));
        }
        if (!o.has("vehicle_id")) {
            JsonObject b = bindings.get(str(t, "sn"));
            o.addProperty("vehicle_id", b == null ? "" : str(b, "vehicle_id"));
        }
        return o;
    }

    private JsonArray tripList(String sn, Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : trips(sn, r)) out.add(tripInfo(t));
        return out;
    }

    private JsonObject tripDetail(String tripId, String sn, Request r) {
        for (JsonElement e : list("trips")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "trip_id").equals(tripId) || (sn != null && !str(t, "sn").equals(sn))) continue;
            JsonObject o = new JsonObject();
            o.add("tripInfo", tripInfo(t));
            boolean details = !"false".equals(r.get("details"));
            o.add("pointDetailList", details && t.has("points") ? t.getAsJsonArray("points").deepCopy() : new JsonArray());
            return o;
        }
        throw new ApiError("行程不存在");
    }

    /** One TripSummaryResult per day with trips, summed over that day's trips. */
    private JsonArray daySummaries(String sn, Request r) {
        Map<String, double[]> days = new TreeMap<>();
        String[] keys = {"mileage", "trip_duration", "fuel_fee", "sudden_acceleration_count", "sudden_brake_count",
                "sudden_turning_count", "collision_count"};
        for (JsonObject t : trips(sn, r)) {
            String begin = str(t, "time_trip_begin");
            double[] sum = days.computeIfAbsent(begin.length() >= 10 ? begin.substring(0, 10) : begin, k -> new double[keys.length + 1]);
            for (int i = 0; i < keys.length; i++) sum[i] += num(t, keys[i]);
            sum[keys.length] += num(t, "average_fuel_economy") * num(t, "mileage");
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> d : days.entrySet()) {
            double[] s = d.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("date", d.getKey() + " 00:00:00");
            o.addProperty("mileage", (int) s[0]);
            o.addProperty("trip_duration", (int) s[1]);
            o.addProperty("fuel_fee", Math.round(s[2] * 100) / 100.0);
            o.addProperty("sudden_acceleration_count", (int) s[3]);
            o.addProperty("sudden_brake_count", (int) s[4]);
            o.addProperty("sudden_turning_count", (int) s[5]);
            o.addProperty("collision_count", (int) s[6]);
            o.addProperty("average_speed", s[1] > 0 ? (int) Math.round(s[0] / s[1] * 3.6) : 0);
            o.addProperty("total_fuel_economy", s[0] > 0 ? Math.round(s[7] / s[0] * 100) / 100.0 : 0.0);
            out.add(o);
        }
        return out;
    }

    /** The latest known position of a device: latestGps of the data file, else the last point of its latest trip. */
    private JsonObject latestPoint(String sn) {
        JsonObject gps = data.has("latestGps") ? data.getAsJsonObject("latestGps") : new JsonObject();
        if (gps.has(sn)) return gps.getAsJsonObject(sn).deepCopy();
        JsonObject latest = null;
        for (JsonElement e : list("trips")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "sn").equals(sn) && t.has("points") && t.getAsJsonArray("points").size() > 0
                    && (latest == null || str(t, "time_trip_end").compareTo(str(latest, "time_trip_end")) > 0)) latest = t;
        }
        if (latest == null) return null;
        JsonArray pts = latest.getAsJsonArray("points");
        return pts.get(pts.size() - 1).getAsJsonObject().deepCopy();
    }

    private JsonObject latestGps(Request r) {
        JsonObject p = latestPoint(r.get("sn"));
        require(p != null, "暂无定位");
        JsonObject o = new JsonObject();
        o.addProperty("lat", num(p, "lat"));
        o.addProperty("lng", num(p, "lng"));
        o.addProperty("direction", num(p, "direction"));
        o.addProperty("speed", num(p, "speed"));
        return ok(o);
    }

    private JsonObject greensBySn(Request r) {
        String start = r.get("start_date"), end = r.get("end_date");
        JsonArray out = new JsonArray();
        for (JsonElement e : list("greens")) {
            JsonObject g = e.getAsJsonObject();
            String day = str(g, "commuteDate").length() >= 10 ? str(g, "commuteDate").substring(0, 10) : "";
            if (str(g, "deviceSn").equals(r.get("sn")) && (start.isEmpty() || day.compareTo(start) >= 0)
                    && (end.isEmpty() || day.compareTo(end) <= 0)) out.add(g.deepCopy());
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- insurance

    private JsonObject insuranceOrder(JsonObject vehicle) {
        for (JsonElement e : list("insuranceOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "vehicle_licence_plate_no").equals(str(vehicle, "plate_num"))) return o;
        }
        return null;
    }

    private JsonObject insuranceByVehicle(Request r) {
        JsonObject order = insuranceOrder(ownVehicle(r, r.get("vehicleId")));
        JsonObject o = ok();
        if (order != null) o.add("insuranceOrder", order.deepCopy());
        return o;
    }

    private JsonObject insuranceEffectDate(Request r) {
        JsonObject order = insuranceOrder(ownVehicle(r, r.get("vehicle_id")));
        require(order != null, "暂无保险信息");
        JsonObject o = new JsonObject();
        o.addProperty("insuranceEffectiveDate", str(order, "vehicle_policy_effective_date"));
        o.addProperty("insuranceExpiryDate", str(order, "vehicle_policy_expiry_date"));
        return ok(o);
    }

    private JsonObject insuranceBuyUrl(Request r) {
        require(isMobile(r.get("owner_phone")), "手机号码格式不对");
        require(!r.get("plate_no").isEmpty(), "请输入车牌号");
        String requestId = UUID.randomUUID().toString().replace("-", "");
        JsonObject o = ok();
        o.addProperty("url", getBaseUrl() + "h5/insuranceBuy?requestId=" + requestId);
        o.addProperty("requestId", requestId);
        return o;
    }

    // ---------------------------------------------------------------- Yika service validity, payment

    private JsonObject updateYika(Request r) {
        User u = user(r);
        String imei = r.get("imei");
        require(!imei.isEmpty(), "设备号为空");
        require(!r.get("expireDate").isEmpty(), "有效期为空");
        JsonObject y = yika.computeIfAbsent(imei, k -> new JsonObject());
        y.addProperty("imei", imei);
        y.addProperty("user_id", u.id);
        y.addProperty("expireDate", r.get("expireDate"));
        y.addProperty("update_time", now());
        return ok(y.deepCopy());
    }

    /** Activates a Yika card only when the data file lists its imei as paid. */
    private JsonObject activeYika(Request r) {
        User u = user(r);
        String imei = r.get("imei");
        boolean paid = false;
        for (JsonElement e : list("yikaCards")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "imei").equals(imei) && c.has("paid") && c.get("paid").getAsBoolean()) paid = true;
        }
        require(paid, "该设备未购买服务");
        JsonObject y = yika.computeIfAbsent(imei, k -> new JsonObject());
        y.addProperty("imei", imei);
        y.addProperty("user_id", u.id);
        y.addProperty("status", (int) parse(r.get("status")));
        y.addProperty("update_time", now());
        return ok(y.deepCopy());
    }

    /**
     * Alipay order requests (any pay/ path): makes an order of what the page sent (its form fields)
     * and keeps it, unpaid; the answer carries the order id and the order string the app hands to
     * the payment SDK. Nothing is paid here.
     */
    private JsonObject aliPay(Request r) {
        User u = user(r);
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders.size() + 1);
        // The order string holds only out_trade_no and the request's fields, URL-encoded in key
        // order. It carries none of the app_id, method, biz_content, sign_type or sign fields of
        // an Alipay app-payment order string, so it is not an order that Alipay can pay.
        StringBuilder orderString = new StringBuilder("out_trade_no=" + orderId);
        new TreeMap<>(r.params).forEach((k, v) -> orderString.append('&').append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("user_id", u.id);
        order.addProperty("orderString", orderString.toString());
        order.addProperty("paid", false);
        order.addProperty("create_time", now());
        orders.put(orderId, order);
        JsonObject o = ok();
        o.addProperty("params", orderString.toString());
        o.addProperty("orderId", orderId);
        o.addProperty("isZeroPay", false);
        return o;
    }

    // ---------------------------------------------------------------- web pages of the tabs

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A page of UrlEntity; without a known token header the page is titled "User ReLogin" (the app then logs out). */
    private String page(String name, Request r) {
        Map<String, String> titles = new LinkedHashMap<>();
        titles.put("main", "首页");
        titles.put("greenGo", "绿色出行");
        titles.put("adasGreenGo", "绿色出行");
        titles.put("vip", "我的");
        titles.put("insurance", "车险");
        titles.put("insuranceBuy", "购买车险");
        titles.put("carUpkeep", "保养");
        titles.put("myQrCode", "我的二维码");
        titles.put("carClean", "洗车");
        titles.put("message", "消息");
        String title = titles.get(name);
        if (title == null) return null;
        User u = r.token == null ? null : usersByToken.get(r.token);
        StringBuilder body = new StringBuilder();
        if (u == null && !name.equals("insuranceBuy")) {
            title = "User ReLogin";
        } else if (name.equals("main")) {
            String city = "";
            for (JsonElement e : list("cities")) {
                if (str(e.getAsJsonObject(), "id").equals(r.get("cityId"))) city = str(e.getAsJsonObject(), "name");
            }
            body.append("<p>").append(esc(city)).append("</p>");
        } else if (name.equals("vip")) {
            body.append("<p>").append(esc(u.mobile)).append("</p><ul>");
            for (JsonObject v : u.vehicles) {
                body.append("<li><a href=\"aichebao://vehicle/modify/").append(str(v, "vehicle_id")).append("\">")
                        .append(esc(str(v, "plate_num"))).append("</a></li>");
            }
            body.append("</ul><p><a href=\"aichebao://vehicle/create\">添加车辆</a></p>");
            for (JsonObject y : yika.values()) {
                if (str(y, "user_id").equals(String.valueOf(u.id))) {
                    body.append("<p>").append(esc(str(y, "imei"))).append(" 有效期 ").append(esc(str(y, "expireDate"))).append("</p>");
                }
            }
        } else if (name.equals("insurance")) {
            body.append("<p><a href=\"aichebao://buy?insurances\">购买车险</a></p>");
        } else if (name.equals("insuranceBuy")) {
            body.append("<p>在线投保暂不可用</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }
}
