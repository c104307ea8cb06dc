// Stand-in for the sticker store server behind com.valnezo.store.AccessTokenManager (not reachable here): an in-memory store over HTTP on a loopback port.
package com.valnezo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The sticker store: <code>String base = new StickerStoreServer().start(0);</code> then
 * <code>System.setProperty("valnezo.store.url", base)</code> before the app starts.
 * <p>
 * Every answer is computed from its sticker set (a few seeded; addSticker and addPromotion add
 * more), the tokens it issued and the events it received: sent stickers become trending.
 * <p>
 * Calls are form-encoded POSTs under /api/v1 answering {"code": 0, "message": "ok", "data": ...}:
 * <ul>
 * <li>/token (op=refresh, appid, secret): {"access_token", "expires_in" (s)}</li>
 * <li>every other call needs an access_token it issued, not expired, and the signature
 * AccessTokenManager.computeSignature makes over the other params</li>
 * <li>/config: refresh_interval, clear_enabled, hint_enabled, hint_delay and the "inputBoxFocus"
 * hint with one item per promotion</li>
 * <li>/whitelist: {"keywords": all tags}</li>
 * <li>/association (q, size, turned_on): stickers whose tags match q, most sent first, type 1 when
 * promoted; without q the trending ones</li>
 * <li>/search (q, p, size), /trending (p, size), /gifs (p, size, animated only): sticker lists</li>
 * <li>/sticker/info (type 0: q is a sticker code; type 1: q is keywords): [{code, image_type,
 * promotion_info}]</li>
 * <li>/event (name, data): recorded; sendGif, sendTmpAdGif and sendSticker count as sends</li>
 * <li>GET /image/NAME.png?w=&amp;h=: a plain PNG of that size, its colour made from NAME</li>
 * </ul>
 * A tag matches a keyword when the keyword contains the tag or the tag starts with the keyword,
 * ignoring case (the SDK's whitelist check does the same).
 */
public class StickerStoreServer {

    public static final String API = "/api/v1";

    public static final int ERR_APP = 1001;
    public static final int ERR_TOKEN = 1002;
    public static final int ERR_SIGNATURE = 1003;
    public static final int ERR_UNKNOWN_API = 1004;
    public static final int ERR_PARAM = 1005;
    public static final int ERR_NO_STICKER = 1006;

    private static final class Sticker {
        final String id;
        final String title;
        final boolean animated;
        final int width;
        final int height;
        final List<String> tags;
        final int order;

        Sticker(String id, String title, boolean animated, int width, int height, List<String> tags, int order) {
            this.id = id;
            this.title = title;
            this.animated = animated;
            this.width = width;
            this.height = height;
            this.tags = tags;
            this.order = order;
        }
    }

    private static final class Promotion {
        final String brand;
        final String slogan;
        final String label;

        Promotion(String brand, String slogan, String label) {
            this.brand = brand;
            this.slogan = slogan;
            this.label = label;
        }
    }

    private final Map<String, Sticker> stickers = new LinkedHashMap<>();
    private final Map<String, Promotion> promotions = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Integer> sends = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private int tokenTtlSeconds = 7200;
    private long refreshInterval = 10 * 60 * 1000L;
    private long hintDelay = 2000L;
    private HttpServer server;

    public StickerStoreServer() {
        addSticker("s001", "开心猫", false, 240, 240, "猫", "cat", "开心", "happy");
        addSticker("s002", "哭泣狗", false, 240, 240, "狗", "dog", "哭", "cry");
        addSticker("s003", "你好", false, 240, 180, "你好", "hello", "hi");
        addSticker("s004", "爱心", false, 200, 200, "爱", "love", "心");
        addSticker("s005", "哈哈哈", false, 240, 240, "哈哈", "haha", "笑", "lol");
        addSticker("g001", "跳舞猫", true, 320, 240, "猫", "cat", "跳舞", "dance");
        addSticker("g002", "晚安", true, 240, 240, "晚安", "goodnight", "night");
        addSticker("g003", "点赞", true, 240, 240, "赞", "like", "ok");
        addPromotion("s001", "喵星人", "每天都开心", "推广");
    }

    /**
     * Listens on the loopback address (port 0: any free port) and returns the base url to set as
     * valnezo.store.url.
     */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized void addSticker(String id, String title, boolean animated, int width, int height, String... tags) {
        stickers.put(id, new Sticker(id, title, animated, width, height, Arrays.asList(tags), stickers.size()));
    }

    /**
     * The sticker's messages get the brand and slogan as names, the label, and pictures; its
     * suggestions come as type 1, and the config gets a hint item for it.
     */
    public synchronized void addPromotion(String stickerId, String brand, String slogan, String label) {
        promotions.put(stickerId, new Promotion(brand, slogan, label));
    }

    public synchronized void setHintDelay(long millis) {
        hintDelay = millis;
    }

    public synchronized void setRefreshInterval(long millis) {
        refreshInterval = millis;
    }

    /**
     * The calls received, in order, as their path under /api/v1 (e.g. "/config").
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * The events received, in order, as {"name": ..., "data": {...}}.
     */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(API + "/")) {
                send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
                return;
            }
            String api = path.substring(API.length());
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if (api.startsWith("/image/")) {
                send(exchange, 200, "image/png", image(api.substring("/image/".length()), params));
                return;
            }
            parseForm(readBody(exchange.getRequestBody()), params);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + API;
            JSONObject answer;
            synchronized (this) {
                requests.add(api);
                answer = answer(base, api, params);
            }
            send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private JSONObject answer(String base, String api, Map<String, String> p) throws JSONException {
        if (api.equals("/token")) {
            return token(p);
        }
        String token = p.get("access_token");
        Long expiry = token != null ? tokens.get(token) : null;
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return error(ERR_TOKEN, "Access token invalid or expired");
        }
        if (!signature(base + api, p).equals(p.get("signature"))) {
            return error(ERR_SIGNATURE, "Bad signature");
        }
        switch (api) {
            case "/config":
                return ok(config(base));
            case "/whitelist":
                return ok(new JSONObject().put("keywords", new JSONArray(allTags())));
            case "/association":
                return association(base, p);
            case "/search":
                if (isBlank(p.get("q"))) {
                    return error(ERR_PARAM, "q is required");
                }
                return ok(list(base, page(matching(p.get("q")), p), false));
            case "/trending":
                return ok(list(base, page(ranked(new ArrayList<>(stickers.values())), p), false));
            case "/gifs":
                return ok(list(base, page(ranked(animated()), p), false));
            case "/sticker/info":
                return info(base, p);
            case "/event":
                return event(p);
            default:
                return error(ERR_UNKNOWN_API, "Unknown api " + api);
        }
    }

    private JSONObject token(Map<String, String> p) throws JSONException {
        if (!"refresh".equals(p.get("op"))) {
            return error(ERR_PARAM, "op must be refresh");
        }
        if (isBlank(p.get("appid")) || isBlank(p.get("secret"))) {
            return error(ERR_APP, "appid and secret are required");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + tokenTtlSeconds * 1000L);
        return ok(new JSONObject().put("access_token", token).put("expires_in", tokenTtlSeconds));
    }

    private JSONObject config(String base) throws JSONException {
        JSONArray items = new JSONArray();
        for (String id : promotions.keySet()) {
            items.put(hintItem(base, id));
        }
        return new JSONObject()
                .put("refresh_interval", refreshInterval)
                .put("clear_enabled", true)
                .put("hint_enabled", true)
                .put("hint_delay", hintDelay)
                .put("hints", new JSONObject().put("inputBoxFocus", new JSONObject().put("items", items)));
    }

    private JSONObject association(String base, Map<String, String> p) throws JSONException {
        if ("0".equals(p.get("turned_on"))) {
            return ok(new JSONArray());
        }
        String q = p.get("q");
        List<Sticker> found = isBlank(q) ? ranked(new ArrayList<>(stickers.values())) : matching(q);
        int size = number(p.get("size"), 8);
        return ok(list(base, found.subList(0, Math.min(size, found.size())), true));
    }

    private JSONObject info(String base, Map<String, String> p) throws JSONException {
        String q = p.get("q");
        if (isBlank(q)) {
            return error(ERR_PARAM, "q is required");
        }
        Sticker s;
        if ("1".equals(p.get("type"))) {
            List<Sticker> found = matching(q);
            s = found.isEmpty() ? null : found.get(0);
        } else {
            s = stickers.get(q);
        }
        if (s == null) {
            return error(ERR_NO_STICKER, "No sticker for " + q);
        }
        JSONObject info = new JSONObject().put("code", s.id).put("image_type", promotions.containsKey(s.id) ? 1 : 0);
        if (promotions.containsKey(s.id)) {
            info.put("promotion_info", hintItem(base, s.id));
        }
        return ok(new JSONArray().put(info));
    }

    private JSONObject event(Map<String, String> p) throws JSONException {
        String name = p.get("name");
        if (isBlank(name)) {
            return error(ERR_PARAM, "name is required");
        }
        JSONObject data = new JSONObject(isBlank(p.get("data")) ? "{}" : p.get("data"));
        events.add(new JSONObject().put("name", name).put("data", data));
        String sent = null;
        if (name.equals("sendGif") || name.equals("sendTmpAdGif")) {
            sent = data.optString("gif_id", null);
        } else if (name.equals("sendSticker")) {
            sent = data.optString("id", null);
        }
        if (sent != null && stickers.containsKey(sent)) {
            Integer n = sends.get(sent);
            sends.put(sent, n == null ? 1 : n + 1);
        }
        return ok(null);
    }

    private JSONObject hintItem(String base, String id) throws JSONException {
        Promotion pr = promotions.get(id);
        return new JSONObject()
                .put("guid", "promo-" + id)
                .put("show_times", -1)
                .put("show_intervals", 0)
                .put("promotion_icon", imageUrl(base, "avatar-" + id, 96, 96))
                .put("promotion_text_list", new JSONArray().put(pr.brand).put(pr.slogan))
                .put("promotion_text_color", new JSONArray().put("#FF3366").put("#666666"))
                .put("promotion_open", new JSONObject().put("url", base + "/promo/" + id))
                .put("pic_info", new JSONObject()
                        .put("text", pr.label)
                        .put("pics", new JSONArray().put(imageUrl(base, "left-" + id, 40, 40)).put(imageUrl(base, "right-" + id, 40, 40)))
                        .put("text_bg_color", "#99000000")
                        .put("text_color", "#FFFFFF"));
    }

    private JSONArray list(String base, List<Sticker> found, boolean association) throws JSONException {
        JSONArray arr = new JSONArray();
        for (Sticker s : found) {
            Integer n = sends.get(s.id);
            JSONObject o = new JSONObject()
                    .put("id", s.id)
                    .put("title", s.title)
                    .put("image", imageUrl(base, s.id, s.width, s.height))
                    .put("preview", imageUrl(base, s.id, s.width, s.height))
                    .put("thumbnail", imageUrl(base, s.id, s.width / 2, s.height / 2))
                    .put("source", "valnezo-store")
                    .put("tag", join(s.tags))
                    .put("format", s.animated ? "gif" : "png")
                    .put("size", s.width + "x" + s.height)
                    .put("rank", String.valueOf(s.order + 1))
                    .put("count", String.valueOf(n == null ? 0 : n))
                    .put("animated", s.animated ? "1" : "0")
                    .put("width", s.width)
                    .put("height", s.height)
                    .put("is_ad", false);
            if (association) {
                o.put("type", promotions.containsKey(s.id) ? 1 : 0);
            }
            arr.put(o);
        }
        return arr;
    }

    private List<Sticker> matching(String keyword) {
        String q = keyword.trim().toLowerCase(Locale.ROOT);
        List<Sticker> found = new ArrayList<>();
        for (Sticker s : stickers.values()) {
            for (String tag : s.tags) {
                String t = tag.toLowerCase(Locale.ROOT);
                if (!q.isEmpty() && (q.contains(t) || t.startsWith(q))) {
                    found.add(s);
                    break;
                }
            }
        }
        return ranked(found);
    }

    private List<Sticker> animated() {
        List<Sticker> found = new ArrayList<>();
        for (Sticker s : stickers.values()) {
            if (s.animated) {
                found.add(s);
            }
        }
        return found;
    }

    /**
     * Most sent first, then in the order they were added.
     */
    private List<Sticker> ranked(List<Sticker> list) {
        Collections.sort(list, new Comparator<Sticker>() {
            @Override
            public int compare(Sticker a, Sticker b) {
                int byCount = Integer.compare(count(b), count(a));
                return byCount != 0 ? byCount : Integer.compare(a.order, b.order);
            }
        });
        return list;
    }

    private int count(Sticker s) {
        Integer n = sends.get(s.id);
        return n == null ? 0 : n;
    }

    private static List<Sticker> page(List<Sticker> list, Map<String, String> p) {
        int size = Math.max(1, Math.min(100, number(p.get("size"), 20)));
        int from = Math.max(0, number(p.get("p"), 0)) * size;
        if (from >= list.size()) {
            return Collections.emptyList();
        }
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private List<String> allTags() {
        TreeSet<String> tags = new TreeSet<>();
        for (Sticker s : stickers.values()) {
            tags.addAll(s.tags);
        }
        return new ArrayList<>(tags);
    }

    /**
     * MD5 (upper case) of the url with http: and the params other than signature, sorted by name,
     * as "k=v" joined by "&".
     */
    private static String signature(String url, Map<String, String> p) {
        StringBuilder sb = new StringBuilder(url.replaceAll("^https:", "http:"));
        boolean first = true;
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (e.getKey().equals("signature")) {
                continue;
            }
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String imageUrl(String base, String name, int w, int h) {
        return base + "/image/" + name + ".png?w=" + w + "&h=" + h;
    }

    /**
     * A solid PNG; the colour comes from the name, so one name always looks the same.
     */
    private static byte[] image(String file, Map<String, String> p) throws IOException {
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        int w = Math.max(1, Math.min(1024, number(p.get("w"), 120)));
        int h = Math.max(1, Math.min(1024, number(p.get("h"), 120)));
        int rgb = 0x606060 | (name.hashCode() & 0x9F9F9F);

        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        for (int y = 0; y < h; y++) {
            deflate.write(row);
        }
        deflate.close();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(w);
        ihdr.writeInt(h);
        ihdr.writeByte(8);
        ihdr.writeByte(2);
        ihdr.writeByte(0);
        ihdr.writeByte(0);
        ihdr.writeByte(0);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream dos = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes("US-ASCII");
        dos.writeInt(data.length);
        dos.write(typeBytes);
        dos.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        dos.writeInt((int) crc.getValue());
    }

    private static JSONObject ok(Object data) throws JSONException {
        JSONObject o = new JSONObject().put("code", 0).put("message", "ok");
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static int number(String text, int fallback) {
        try {
            return text != null ? Integer.parseInt(text.trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
