// Stand-in for the app's backend server (the endpoints of net/CommonService): an in-memory HTTP server on a loopback port that answers TResponse JSON computed from the requests it received.
package com.renratra.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's backend in memory. Every POST answers {"code":200,"status":"y","msg":...,"data":...}
 * or, on failure, {"code":4xx,"status":"n","msg":"<中文提示>","data":null}. Uploads are served
 * back under files/. All state lives in this object; one lock guards it.
 */
public class BackendServer {

    private HttpServer http;
    private String baseUrl = "";
    private final Random random = new Random();
    private int seq = 1;
    private int userSeq = 10000;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Map<String, Integer> openids = new HashMap<>();
    private final Map<Integer, Upload> uploads = new HashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final List<Label> labels = new ArrayList<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Visit> visits = new ArrayList<>();
    private final List<Apply> applies = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<BankCard> bankCards = new ArrayList<>();
    private final List<MoneyLine> moneyLines = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final Map<String, Integer> chatNums = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private final Map<String, String> contents = new HashMap<>();
    private final Map<String, String> prices = new HashMap<>();
    private final List<String[]> areas = new ArrayList<>();

    public BackendServer() {
        contents.put("1", "<html><body><h3>用户协议</h3><p>欢迎使用本应用。注册即表示您同意遵守本协议。</p></body></html>");
        contents.put("2", "<html><body><h3>隐私政策</h3><p>我们仅在提供服务所需的范围内使用您的信息。</p></body></html>");
        prices.put("ai", "99");
        prices.put("1", "199");
        prices.put("2", "99");
        String[] names = ("北京:B,天津:T,河北:H,山西:S,内蒙古:N,辽宁:L,吉林:J,黑龙江:H,上海:S,江苏:J,浙江:Z,安徽:A,福建:F,"
                + "江西:J,山东:S,河南:H,湖北:H,湖南:H,广东:G,广西:G,海南:H,重庆:C,四川:S,贵州:G,云南:Y,西藏:X,陕西:S,"
                + "甘肃:G,青海:Q,宁夏:N,新疆:X,台湾:T,香港:X,澳门:A").split(",");
        for (String n : names) {
            areas.add(n.split(":"));
        }
        Label personal = newLabel(0, 0, "个人标签", "FF6A6A");
        for (String t : "阳光,幽默,温柔,靠谱,文艺,宅".split(",")) {
            newLabel(personal.id, 0, t, personal.color);
        }
        Label hobby = newLabel(0, 0, "兴趣爱好", "5CACEE");
        for (String t : "旅行,音乐,电影,美食,健身,摄影".split(",")) {
            newLabel(hobby.id, 0, t, hobby.color);
        }
    }

    // ============================== public API ==============================

    /** Binds 127.0.0.1 on the port (0: a free one) and returns the base URL "http://127.0.0.1:PORT/". */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public synchronized String baseUrl() {
        return baseUrl;
    }

    /** The last SMS code issued to the phone by /api/sendCode, or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The form fields of every request received on the path (e.g. "api/user/login"), oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = received.get(trim(path));
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    /** Answers a request as if it had come over HTTP (for a test acting as another user). */
    public synchronized JSONObject call(String path, String... fieldsKeyValue) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i + 1 < fieldsKeyValue.length; i += 2) {
            fields.put(fieldsKeyValue[i], fieldsKeyValue[i + 1]);
        }
        return answer(trim(path), fields, new ArrayList<Part>());
    }

    /** The order number of the last order created by /api/pay/pay, or null. */
    public synchronized String lastOrderNo() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1).no;
    }

    /**
     * Stands for the pay provider's notify call: marks the order paid and books it (the card or
     * AI application it pays, the official's balance and notice). Returns false for an unknown or
     * already paid order.
     */
    public synchronized boolean paymentNotify(String orderNo) {
        for (Order o : orders) {
            if (o.no.equals(orderNo) && !o.paid) {
                o.paid = true;
                bookPayment(o);
                return true;
            }
        }
        return false;
    }

    // ============================== HTTP ==============================

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = trim(ex.getRequestURI().getPath());
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path);
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            List<Part> files = new ArrayList<>();
            parseQuery(ex.getRequestURI().getRawQuery(), fields);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, fields, files);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), fields);
            }
            JSONObject reply;
            synchronized (this) {
                reply = answer(path, fields, files);
            }
            send(ex, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    JSON.toJSONString(failJson(500, "服务器错误"), SerializerFeature.WriteMapNullValue)
                            .getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        Matcher file = Pattern.compile("files/(\\d+)/.*").matcher(path);
        if (file.matches()) {
            Upload up;
            synchronized (this) {
                up = uploads.get(Integer.parseInt(file.group(1)));
            }
            if (up != null) {
                send(ex, 200, up.mime(), up.bytes);
                return;
            }
        }
        Matcher invite = Pattern.compile("invite/(\\d+)").matcher(path);
        if (invite.matches()) {
            String page = "<html><body><h3>邀请注册</h3><form method=\"post\">手机号<input name=\"phone\"/>"
                    + "验证码<input name=\"code\"/>密码<input name=\"password\" type=\"password\"/>"
                    + "<button>注册</button></form></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Splits a multipart/form-data body: file parts into files, plain parts into fields. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> fields, List<Part> files) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String n = name.find() ? name.group(1) : "";
            if (fileName.find()) {
                files.add(new Part(n, fileName.group(1), data));
            } else {
                fields.put(n, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String trim(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) p = p.substring(1);
        return p;
    }

    // ============================== dispatch ==============================

    private JSONObject answer(String path, Map<String, String> f, List<Part> files) {
        List<Map<String, String>> log = received.get(path);
        if (log == null) {
            log = new ArrayList<>();
            received.put(path, log);
        }
        log.add(new LinkedHashMap<>(f));
        try {
            return route(path, new Req(f), files);
        } catch (Fail e) {
            return failJson(e.code, e.getMessage());
        }
    }

    private JSONObject route(String path, Req r, List<Part> files) {
        if (path.matches("invite/\\d+")) {
            return inviteRegister(Integer.parseInt(path.substring(7)), r);
        }
        switch (path) {
            // ---------- account ----------
            case "api/sendCode": return sendCode(r);
            case "api/codeVerification": return verifyCode(r);
            case "api/user/register": return register(r);
            case "api/user/login": return login(r);
            case "api/user/verificationCodeLogin": return loginByCode(r);
            case "api/WeChat/codeGetAccessToken":
            case "api/thirdPartyLogin/auth": return thirdLogin(path, r);
            case "api/thirdPartyLogin/bindingOpenid": return bindPhone(r);
            case "api/user/message/upPhone": return upPhone(r);
            case "api/user/message/upPassword": return upPassword(r);
            case "api/user/message/update": return updateProfile(r);
            case "api/user/message/getUser": return getUser(r);
            case "api/user/message/upAccessToken": user(r, "user_id").xgToken = r.s("access_token"); return ok("设置成功", null);
            case "api/user/MessageNotificationSet": return noticeSetting(r);
            case "api/user/message/delOrUpUserPhoto": return userPhoto(r);
            case "api/user/message/identityAuth": return identityAuth(r);
            case "api/user/message/RealNameAuth": return realNameAuth(r);
            case "api/user/systemFeedback": return feedback(r);
            case "api/userChat/report": return reportUser(r);
            case "api/websocket/int": return socket(r);
            case "libs/upload": return upload(r, files);
            // ---------- labels ----------
            case "api/label/list": return ok("获取成功", labelTree(user(r, "user_id")));
            case "api/label/mkLabel": return mkLabel(r);
            // ---------- friends, blacklist ----------
            case "api/userFriend/mkBlacklist": return friendAction(r);
            case "api/userFriend/setRemarks": return setRemark(r);
            case "api/userFriend/blacklistList": return blackList(r);
            case "api/MatchingUser/mapStatusButton": user(r, "user_id").mapStatus = r.i("mapStatusButton", 1); return ok("设置成功", null);
            case "api/msgNum/createMsg": return chatNum(r, 1);
            case "api/msgNum/getMsgNum": return chatNum(r, 0);
            case "api/msgNum/delMsgRecord": return chatNum(r, -1);
            // ---------- found, likes, rides, visitors ----------
            case "api/MatchingUser/list": return foundList(r);
            case "api/like/like": return strangerLike(r);
            case "api/taShan/list": return rideList(r);
            case "api/taShan/del": return rideDel(r);
            case "api/userVisitor/list": return visitorList(r);
            case "api/userVisitor/del": return visitorDel(r);
            // ---------- dynamics and square ----------
            case "api/circleOfFriend/release": return release(r);
            case "api/circleOfFriend/list": return postList(r);
            case "api/circleOfFriend/del": return deletePost(r);
            case "api/circleOfFriend/getOneComment": return r.has("parent_id") ? childComments(r) : postDetail(r);
            case "api/circleOfFriend/releaseComment": return releaseComment(r);
            case "api/circleOfFriend/give": return give(r);
            case "api/circleOfFriend/report": return reportPost(r);
            case "api/circleOfFriend/getUserConnectionInfo": return dynamicMsgs(r);
            case "api/circleOfFriend/emptyDynamicMsg": return clearDynamicMsgs(r);
            // ---------- content ----------
            case "api/area/list": return areaList();
            case "api/content/getContent": return content(r);
            case "api/advert/list": return ok("获取成功", new JSONArray());
            // ---------- QJ: applications, dfp, cards, notices ----------
            case "api/applyDistribution/apply": return apply(r, false);
            case "api/applyDistribution/updateApplyData": return apply(r, true);
            case "api/applyDistribution/getApplyData": return getApply(r);
            case "api/applyDistribution/applyCancel": return cancelApply(r);
            case "api/applyDistribution/delApplyUserStatus": return delAiApply(r);
            case "api/applyDistribution/getSystemDistrUser": return systemDistrUser(r);
            case "api/applyDistribution/getAiMatePayMoney": return ok("获取成功", money(prices.get("ai")));
            case "api/applyDistribution/aiDistrChoicePayType": return aiPayType(r);
            case "api/applyDistribution/applyAiFaceDiscern": return faceScore(r);
            case "api/officialUser/list": return officialList(r);
            case "api/officialUser/toBeAllocated": return toBeAllocated(r);
            case "api/officialUser/relievePower": return relievePower(r);
            case "api/officialUser/getCardDataStatus": return cardStatus(r);
            case "api/officialUser/mateSuccess": return mateSuccess(r);
            case "api/officialUser/myDistribution": return myDistribution(r);
            case "api/officialUser/notice": return officialNotices(r);
            case "api/officialUser/myInviteUser": return myInvitedUsers(r);
            case "api/officialUser/invitationUserRegister": user(r, "user_id"); return ok("获取成功", baseUrl + "invite/" + r.s("user_id"));
            case "api/officialUser/platformPayMoney": return ok("获取成功", money(prices.containsKey(r.s("type")) ? prices.get(r.s("type")) : prices.get("ai")));
            // ---------- wallet ----------
            case "api/officialUser/payPasswordSet": return payPassword(r);
            case "api/officialUser/addBankCard": return addBankCard(r);
            case "api/officialUser/bankCardList": return bankCardList(r);
            case "api/officialUser/relieveBankCard": return delBankCard(r);
            case "api/officialUser/checkDetailed": return moneyDetails(r);
            case "api/pay/withOrder": return withdraw(r);
            case "api/pay/pay": return payOrder(r);
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    // ============================== account ==============================

    private JSONObject sendCode(Req r) {
        String phone = phone(r.s("phone"));
        // No SMS is sent, unlike the confirmation message says: the code is only stored, for
        // useCode to check and for lastCode to read back.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        return ok("验证码已发送，请注意查收", null);
    }

    private JSONObject verifyCode(Req r) {
        String phone = phone(r.s("phone"));
        useCode(phone, r.s("code"));
        verifiedPhones.add(phone);
        return ok("验证成功", null);
    }

    private JSONObject register(Req r) {
        String phone = phone(r.s("phone"));
        User u = byPhone(phone);
        if (r.i("type", 1) == 0) {
            // 忘记密码
            if (u == null) throw new Fail(404, "该手机号未注册");
            password(r.s("password"));
            useCode(phone, r.s("code"));
            u.password = r.s("password");
            setLngLat(u, r.s("longitude"));
            return ok("密码重置成功，请重新登录", null);
        }
        if (u != null) throw new Fail(409, "该手机号已注册，请直接登录");
        password(r.s("password"));
        useCode(phone, r.s("code"));
        u = newUser(phone, r.s("password"));
        setLngLat(u, r.s("longitude"));
        JSONObject data = new JSONObject(true);
        data.put("user_id", u.id);
        return ok("注册成功", data);
    }

    private JSONObject inviteRegister(int inviterId, Req r) {
        User inviter = users.get(inviterId);
        if (inviter == null) throw new Fail(404, "邀请链接无效");
        String phone = phone(r.s("phone"));
        if (byPhone(phone) != null) throw new Fail(409, "该手机号已注册，请直接登录");
        password(r.s("password"));
        useCode(phone, r.s("code"));
        User u = newUser(phone, r.s("password"));
        u.inviter = inviterId;
        inviter.inviteCount++;
        Apply ai = applyOf(inviter, 1);
        if (ai != null && inviter.sysApplyStatus == 4 && inviter.inviteCount >= 3) {
            inviter.sysApplyStatus = 2;
        }
        JSONObject data = new JSONObject(true);
        data.put("user_id", u.id);
        return ok("注册成功", data);
    }

    private JSONObject login(Req r) {
        String phone = phone(r.s("phone"));
        User u = byPhone(phone);
        if (u == null) throw new Fail(404, "该手机号未注册");
        if (r.s("password").isEmpty()) throw new Fail(400, "请输入密码");
        if (u.password == null || !u.password.equals(r.s("password"))) throw new Fail(401, "账号或密码错误");
        return ok("登录成功", loggedIn(u, r.i("type", 1)));
    }

    private JSONObject loginByCode(Req r) {
        String phone = phone(r.s("phone"));
        useCode(phone, r.s("code"));
        User u = byPhone(phone);
        if (u == null) u = newUser(phone, null);
        return ok("登录成功", loggedIn(u, r.i("type", 1)));
    }

    private JSONObject loggedIn(User u, int type) {
        u.loginType = type;
        u.loginTime = System.currentTimeMillis();
        if (type == 2) u.qj = true;
        return userJson(u);
    }

    private JSONObject thirdLogin(String path, Req r) {
        String openid;
        int type;
        if (path.startsWith("api/WeChat")) {
            if (r.s("code").isEmpty()) throw new Fail(400, "授权失败");
            type = r.i("type", 1);
            // The openid is built from the code itself, with no call to WeChat's OAuth exchange.
            // That exchange gets the openid from WeChat's servers and accepts each code only once.
            // Here the same code and type always give the same openid, so they always reach the
            // same account.
            openid = "o" + type + "_" + r.s("code");
        } else {
            if (r.s("openid").isEmpty()) throw new Fail(400, "授权失败");
            type = r.i("type", 1);
            openid = r.s("openid");
        }
        Integer uid = openids.get(openid);
        JSONObject data = new JSONObject(true);
        data.put("user_id", uid == null ? "" : "" + uid);
        data.put("openid", openid);
        data.put("type", type);
        if (uid != null) users.get(uid).loginTime = System.currentTimeMillis();
        return ok(uid == null ? "请绑定手机号" : "登录成功", data);
    }

    private JSONObject bindPhone(Req r) {
        String phone = phone(r.s("phone"));
        if (r.s("openid").isEmpty()) throw new Fail(400, "授权信息已失效，请重新登录");
        useCode(phone, r.s("code"));
        User u = byPhone(phone);
        if (u == null) u = newUser(phone, null);
        openids.put(r.s("openid"), u.id);
        u.loginType = r.i("login_type", 1);
        u.loginTime = System.currentTimeMillis();
        JSONObject data = new JSONObject(true);
        data.put("user_id", "" + u.id);
        return ok("绑定成功", data);
    }

    private JSONObject upPhone(Req r) {
        User u = user(r, "user_id");
        String phone = phone(r.s("phone"));
        User other = byPhone(phone);
        if (other != null && other != u) throw new Fail(409, "该手机号已被其他账号使用");
        useCode(phone, r.s("code"));
        u.phone = phone;
        return ok("手机号修改成功", null);
    }

    private JSONObject upPassword(Req r) {
        User u = user(r, "user_id");
        if (u.password != null && !u.password.equals(r.s("oldPassword"))) throw new Fail(401, "原密码错误");
        password(r.s("password"));
        u.password = r.s("password");
        return ok("密码修改成功", null);
    }

    private JSONObject updateProfile(Req r) {
        User u = user(r, "user_id");
        if (!r.s("avatar").isEmpty()) {
            u.avatar = imageUrl(r.s("avatar"));
            u.photos.removeIf(p -> p.type == 1);
            u.photos.add(0, new Photo(nextId(), u.avatar, 1));
        }
        if (!r.s("phone").isEmpty() && !r.s("phone").equals(u.phone)) {
            String phone = phone(r.s("phone"));
            if (byPhone(phone) != null) throw new Fail(409, "该手机号已被其他账号使用");
            u.phone = phone;
        }
        if (!r.s("nickname").isEmpty()) {
            if (r.s("nickname").length() > 16) throw new Fail(400, "昵称不能超过16个字");
            u.nickname = r.s("nickname");
        }
        if (!r.s("sex").isEmpty()) u.sex = r.s("sex");
        if (!r.s("personalizedSignature").isEmpty()) u.signature = r.s("personalizedSignature");
        if (!r.s("birthday").isEmpty()) u.birthday = r.s("birthday");
        if (!r.s("label").isEmpty()) u.label = r.s("label");
        if (!r.s("height").isEmpty()) u.height = r.s("height");
        setLngLat(u, r.s("lnt") + "," + r.s("lat"));
        return ok("资料保存成功", null);
    }

    private JSONObject getUser(Req r) {
        User u = user(r, "user_id");
        User viewer = users.get(r.i("visitor_user_id", -1));
        if (viewer != null && viewer != u) {
            Iterator<Visit> it = visits.iterator();
            while (it.hasNext()) {
                Visit v = it.next();
                if (v.owner == u.id && v.visitor == viewer.id) it.remove();
            }
            visits.add(new Visit(nextId(), u.id, viewer.id));
        }
        JSONObject data = userJson(u);
        data.put("label", u.label);
        JSONArray chosen = new JSONArray();
        for (Label l : labels) {
            if (l.pId != 0 && hasLabel(u, l.id)) chosen.add(labelJson(l, u));
        }
        data.put("labelList", chosen);
        data.put("remark", viewer == null ? "" : str(viewer.remarks.get(u.phone)));
        data.put("isBlack", viewer != null && viewer.black.contains(u.phone) ? 1 : 0);
        return ok("获取成功", data);
    }

    private JSONObject noticeSetting(Req r) {
        User u = user(r, "user_id");
        int type = r.i("type", 0);
        if (type < 1 || type > 5) throw new Fail(400, "设置类型错误");
        u.noticeSet[type - 1] = r.i("status", 0) == 1 ? 1 : 0;
        return ok("设置成功", null);
    }

    private JSONObject userPhoto(Req r) {
        User u = user(r, "user_id");
        List<Integer> ids = ids(r.s("images_id"));
        if (ids.isEmpty()) throw new Fail(400, "请选择图片");
        if ("1".equals(r.s("type"))) {
            int before = u.photos.size();
            u.photos.removeIf(p -> ids.contains(p.id));
            if (before == u.photos.size()) throw new Fail(404, "图片不存在");
            return ok("删除成功", null);
        }
        for (Integer id : ids) {
            Upload up = uploads.get(id);
            if (up == null) throw new Fail(404, "图片不存在");
            if ("3".equals(r.s("type"))) {
                u.photos.removeIf(p -> p.type == 2);
                u.cover = url(up);
                u.photos.add(new Photo(up.id, url(up), 2));
            } else {
                u.photos.add(new Photo(up.id, url(up), 0));
            }
        }
        return ok("上传成功", null);
    }

    private JSONObject identityAuth(Req r) {
        User u = user(r, "user_id");
        List<Integer> ids = ids(r.s("images_id"));
        if (ids.isEmpty() || uploads.get(ids.get(0)) == null) throw new Fail(400, "请上传工作证明");
        if (r.s("companyName").isEmpty()) throw new Fail(400, "请输入公司名称");
        if (r.s("post").isEmpty()) throw new Fail(400, "请输入职位");
        u.workPhoto = url(uploads.get(ids.get(0)));
        u.companyName = r.s("companyName");
        u.post = r.s("post");
        u.authStatus = 2;
        u.officialAuth = 1;
        return ok("提交成功", null);
    }

    private JSONObject realNameAuth(Req r) {
        User u = user(r, "user_id");
        List<Integer> ids = ids(r.s("images_id"));
        if (ids.isEmpty() && r.s("images_url").isEmpty()) throw new Fail(400, "请上传认证视频");
        // The video is stored as given and never examined. The name and number below come only
        // from those system properties or their defaults, so every user who passes gets the same
        // identity, unlike a real identity check.
        u.realNameVideo = !r.s("images_url").isEmpty() ? r.s("images_url") : imageUrl("" + ids.get(0));
        if (r.i("type", 1) == 1) {
            // the check reads the identity card: its holder comes from the settings
            u.cardRealName = System.getProperty("intersection.idcard.name", "张三丰");
            u.cardNumber = System.getProperty("intersection.idcard.number", "110101199003070011");
            if (u.authStatus < 1) u.authStatus = 1;
            return ok("认证成功", null);
        }
        return ok("保存成功", null);
    }

    private JSONObject feedback(Req r) {
        user(r, "user_id");
        if (r.s("content").trim().isEmpty() && ids(r.s("images_id")).isEmpty()) throw new Fail(400, "请输入反馈内容");
        reports.add(r.copy("feedback"));
        return ok("反馈成功，感谢您的宝贵意见", null);
    }

    private JSONObject reportUser(Req r) {
        user(r, "user_id");
        if (byPhone(stripQ(r.s("phone"))) == null) throw new Fail(404, "被举报的用户不存在");
        reports.add(r.copy("user"));
        return ok("举报成功", null);
    }

    private JSONObject upload(Req r, List<Part> files) {
        if (files.isEmpty()) throw new Fail(400, "请选择要上传的文件");
        JSONArray src = new JSONArray();
        for (Part p : files) {
            Upload up = new Upload(nextId(), p.fileName, p.bytes, "1".equals(r.s("type")));
            uploads.put(up.id, up);
            JSONObject o = new JSONObject(true);
            o.put("id", up.id);
            o.put("url", url(up));
            src.add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("src", src);
        return ok("上传成功", data);
    }

    /** The socket service over HTTP: a request without client id gets an "init" reply with one. */
    private JSONObject socket(Req r) {
        User u = user(r, "user_id");
        setLngLat(u, r.s("lnt") + "," + r.s("lat"));
        JSONObject reply;
        if (r.s("client_id").isEmpty()) {
            reply = ok("", new JSONObject());
            reply.put("type", "init");
            reply.put("client_id", "c" + nextId());
            return reply;
        }
        Object data;
        String type = r.s("type");
        switch (type) {
            case "userList":
                data = foundUsers(u, u.lat, u.lng, r.s("sex"), r.i("age_min", -1), r.i("age_max", -1),
                        r.i("sort", 1), r.i("distance", -1), false);
                break;
            case "dynamic":
            case "plaza": {
                JSONObject o = new JSONObject(true);
                int postType = "dynamic".equals(type) ? 1 : 2;
                Msg latest = null;
                int num = 0;
                for (Msg m : msgs) {
                    if (m.to == u.id && m.postType == postType && m.batch == 0) {
                        num++;
                        latest = m;
                    }
                }
                o.put("num", num);
                o.put("avatar", latest == null ? "" : users.get(latest.from).avatar);
                data = o;
                break;
            }
            default: {
                JSONObject o = new JSONObject(true);
                o.put("user_id", u.id);
                o.put("client_id", r.s("client_id"));
                data = o;
            }
        }
        reply = ok("", data);
        reply.put("type", type);
        reply.put("client_id", r.s("client_id"));
        return reply;
    }

    // ============================== labels ==============================

    private JSONArray labelTree(User u) {
        JSONArray groups = new JSONArray();
        for (Label g : labels) {
            if (g.pId != 0) continue;
            JSONObject o = labelJson(g, u);
            JSONArray sons = new JSONArray();
            for (Label l : labels) {
                if (l.pId == g.id && (l.owner == 0 || l.owner == u.id)) sons.add(labelJson(l, u));
            }
            o.put("sonArr", sons);
            groups.add(o);
        }
        return groups;
    }

    private JSONObject mkLabel(Req r) {
        User u = user(r, "user_id");
        String title = r.s("title").trim();
        Label target = label(r.i("id", -1));
        if (target == null) throw new Fail(404, "标签分组不存在");
        if (target.pId != 0) {
            // an own label: rename it, or delete it with an empty title
            if (target.owner != u.id) throw new Fail(403, "只能修改自己添加的标签");
            if (title.isEmpty()) {
                labels.remove(target);
                return ok("删除成功", labelJson(target, u));
            }
            target.title = title;
            target.updateTime = System.currentTimeMillis();
            return ok("修改成功", labelJson(target, u));
        }
        if (title.isEmpty()) throw new Fail(400, "请输入标签内容");
        if (title.length() > 8) throw new Fail(400, "标签不能超过8个字");
        for (Label l : labels) {
            if (l.pId == target.id && l.title.equals(title) && (l.owner == 0 || l.owner == u.id)) {
                throw new Fail(409, "该标签已存在");
            }
        }
        String color = r.s("color").isEmpty() ? target.color : r.s("color");
        return ok("添加成功", labelJson(newLabel(target.id, u.id, title, color), u));
    }

    private JSONObject labelJson(Label l, User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", l.id);
        o.put("p_id", l.pId);
        o.put("title", l.title);
        o.put("color", l.color);
        o.put("type", l.pId != 0 && hasLabel(u, l.id) ? 1 : 0);
        o.put("create_time", time(l.createTime));
        o.put("update_time", time(l.updateTime));
        return o;
    }

    private boolean hasLabel(User u, int id) {
        return ids(u.label).contains(id);
    }

    private Label newLabel(int pId, int owner, String title, String color) {
        Label l = new Label();
        l.id = nextId();
        l.pId = pId;
        l.owner = owner;
        l.title = title;
        l.color = color;
        l.createTime = l.updateTime = System.currentTimeMillis();
        labels.add(l);
        return l;
    }

    private Label label(int id) {
        for (Label l : labels) {
            if (l.id == id) return l;
        }
        return null;
    }

    // ============================== friends, blacklist ==============================

    private JSONObject friendAction(Req r) {
        User u = user(r, "user_id");
        String phone = r.s("phone");
        User other = byPhone(stripQ(phone));
        if (other == null) throw new Fail(404, "用户不存在");
        switch (r.i("type", -1)) {
            case 1:
                u.black.add(phone);
                return ok("已加入黑名单", null);
            case 0:
                if (!u.black.remove(phone)) throw new Fail(404, "该用户不在黑名单中");
                return ok("已移出黑名单", null);
            case 3:
                u.friends.add(other.id);
                other.friends.add(u.id);
                return ok("添加好友成功", null);
            case 2:
                u.friends.remove(other.id);
                other.friends.remove(u.id);
                return ok("删除好友成功", null);
            default:
                throw new Fail(400, "操作类型错误");
        }
    }

    private JSONObject setRemark(Req r) {
        User u = user(r, "user_id");
        if (byPhone(stripQ(r.s("phone"))) == null) throw new Fail(404, "用户不存在");
        if (r.s("nickname").length() > 16) throw new Fail(400, "备注不能超过16个字");
        if (r.s("nickname").isEmpty()) {
            u.remarks.remove(r.s("phone"));
        } else {
            u.remarks.put(r.s("phone"), r.s("nickname"));
        }
        return ok("备注修改成功", null);
    }

    private JSONObject blackList(Req r) {
        User u = byPhone(stripQ(r.s("phone")));
        if (u == null) throw new Fail(404, "用户不存在");
        JSONArray list = new JSONArray();
        List<String> phones = new ArrayList<>(u.black);
        Collections.reverse(phones);
        for (String p : page(phones, r.i("offset", 0), r.i("limit", 10))) {
            User b = byPhone(stripQ(p));
            JSONObject o = new JSONObject(true);
            o.put("phone", p);
            o.put("nickName", b == null ? p : b.nickname);
            o.put("avatar", b == null ? "" : b.avatar);
            list.add(o);
        }
        return ok("获取成功", list);
    }

    /** mode 1 counts one message, 0 reads the count, -1 clears it. */
    private JSONObject chatNum(Req r, int mode) {
        String key = r.s("user_id") + ">" + r.s("send_user_id");
        if (r.s("user_id").isEmpty() || r.s("send_user_id").isEmpty()) throw new Fail(400, "参数错误");
        int num = chatNums.containsKey(key) ? chatNums.get(key) : 0;
        if (mode == 1) num++;
        if (mode == -1) num = 0;
        chatNums.put(key, num);
        JSONObject data = new JSONObject(true);
        data.put("num", num);
        return ok("操作成功", data);
    }

    // ============================== found, likes, rides, visitors ==============================

    private JSONObject foundList(Req r) {
        User u = user(r, "user_id");
        setLngLat(u, r.s("longitude"));
        JSONArray all = foundUsers(u, u.lat, u.lng, r.s("sex"), r.i("age_min", -1), r.i("age_max", -1),
                r.i("sort", 1), r.i("distance", -1), true);
        return ok("获取成功", new JSONArray(page(all, r.i("offset", 0), r.i("limit", 30))));
    }

    private JSONArray foundUsers(User me, double lat, double lng, String sex, int ageMin, int ageMax,
                                 int sort, int distanceKm, boolean skipSwiped) {
        List<User> list = new ArrayList<>();
        for (User o : users.values()) {
            if (o == me || o.nickname.isEmpty() || !o.located()) continue;
            if (me.black.contains(o.phone) || o.black.contains(me.phone)) continue;
            if (!sex.isEmpty() && !sex.equals(o.sex)) continue;
            int age = age(o.birthday);
            if (age >= 0 && ageMin > 0 && age < ageMin) continue;
            if (age >= 0 && ageMax > 0 && age > ageMax) continue;
            if (distanceKm > 0 && km(lat, lng, o.lat, o.lng) > distanceKm) continue;
            if (skipSwiped && like(me.id, o.id) != null) continue;
            list.add(o);
        }
        if (sort == 2) {
            list.sort((a, b) -> Long.compare(b.loginTime, a.loginTime));
        } else {
            list.sort((a, b) -> Double.compare(km(lat, lng, a.lat, a.lng), km(lat, lng, b.lat, b.lng)));
        }
        JSONArray arr = new JSONArray();
        for (User o : list) {
            JSONObject j = new JSONObject(true);
            j.put("user_id", "" + o.id);
            j.put("phone", o.phone);
            j.put("nickname", o.nickname);
            j.put("avatar", o.avatar);
            j.put("sex", o.sex);
            j.put("age", ageText(o.birthday));
            j.put("constellation", constellation(o.birthday));
            j.put("distance", String.format("%.2fkm", km(lat, lng, o.lat, o.lng)));
            j.put("newLoginTime", time(o.loginTime));
            j.put("authStatus", o.authStatus);
            arr.add(j);
        }
        return arr;
    }

    private JSONObject strangerLike(Req r) {
        User u = user(r, "user_id");
        User o = user(r, "friend_id");
        if (o == u) throw new Fail(400, "不能对自己操作");
        Like l = like(u.id, o.id);
        if (l == null) {
            l = new Like();
            l.id = nextId();
            l.from = u.id;
            l.to = o.id;
            likes.add(l);
        }
        l.like = r.i("type", 0) == 1;
        l.content = r.s("content");
        l.time = System.currentTimeMillis();
        Like back = like(o.id, u.id);
        if (l.like && back != null && back.like) return ok("你们互相喜欢了，快去打个招呼吧", null);
        return ok(l.like ? "已喜欢" : "已跳过", null);
    }

    private Like like(int from, int to) {
        for (Like l : likes) {
            if (l.from == from && l.to == to) return l;
        }
        return null;
    }

    /** type 1: who liked me; type 2: whom I liked. */
    private JSONObject rideList(Req r) {
        User u = user(r, "user_id");
        int type = r.i("type", 1);
        JSONArray arr = new JSONArray();
        for (int i = likes.size() - 1; i >= 0; i--) {
            Like l = likes.get(i);
            if (!l.like || u.hiddenRides.contains(l.id)) continue;
            if ((type == 1 && l.to != u.id) || (type != 1 && l.from != u.id)) continue;
            User o = users.get(type == 1 ? l.from : l.to);
            JSONObject j = new JSONObject(true);
            j.put("tsId", "" + l.id);
            j.put("user_id", "" + o.id);
            j.put("phone", o.phone);
            j.put("nickname", o.nickname);
            j.put("avatar", o.avatar);
            j.put("sex", o.sex);
            j.put("age", ageText(o.birthday));
            j.put("authStatus", o.authStatus);
            j.put("distance", u.located() && o.located() ? String.format("%.2fkm", km(u.lat, u.lng, o.lat, o.lng)) : "");
            j.put("time", time(l.time));
            arr.add(j);
        }
        return ok("获取成功", arr);
    }

    private JSONObject rideDel(Req r) {
        User u = user(r, "user_id");
        List<Integer> ids = ids(r.s("ts_id"));
        if (ids.isEmpty()) throw new Fail(400, "请选择要删除的记录");
        for (Integer id : ids) {
            boolean mine = false;
            for (Like l : likes) {
                if (l.id == id && (l.from == u.id || l.to == u.id)) mine = true;
            }
            if (!mine) throw new Fail(404, "记录不存在");
        }
        u.hiddenRides.addAll(ids);
        return ok("删除成功", null);
    }

    /** type 1: who visited me; type 2: whom I visited. */
    private JSONObject visitorList(Req r) {
        User u = user(r, "user_id");
        int type = r.i("type", 1);
        int anchor = r.i("id", 0);
        List<Visit> list = new ArrayList<>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            Visit v = visits.get(i);
            if (anchor > 0 && v.id > anchor) continue;
            if (type == 1 ? (v.owner == u.id && !v.hiddenForOwner) : (v.visitor == u.id && !v.hiddenForVisitor)) {
                list.add(v);
            }
        }
        JSONArray arr = new JSONArray();
        for (Visit v : page(list, r.i("offset", 0), r.i("limit", 10))) {
            User o = users.get(type == 1 ? v.visitor : v.owner);
            JSONObject j = new JSONObject(true);
            j.put("id", "" + v.id);
            j.put("userId", "" + o.id);
            j.put("nickname", o.nickname);
            j.put("avatar", o.avatar);
            j.put("sex", o.sex);
            j.put("age", ageText(o.birthday));
            j.put("personalizedSignature", o.signature);
            j.put("visitorTime", time(v.time));
            j.put("authStatus", o.authStatus);
            arr.add(j);
        }
        return ok("获取成功", arr);
    }

    private JSONObject visitorDel(Req r) {
        User u = user(r, "user_id");
        List<Integer> ids = ids(r.s("del_id"));
        if (ids.isEmpty()) throw new Fail(400, "请选择要删除的记录");
        int type = r.i("type", 1);
        int done = 0;
        for (Visit v : visits) {
            if (!ids.contains(v.id)) continue;
            // a record already deleted is gone, as the list shows it
            if (type == 1 && v.owner == u.id && !v.hiddenForOwner) {
                v.hiddenForOwner = true;
                done++;
            } else if (type != 1 && v.visitor == u.id && !v.hiddenForVisitor) {
                v.hiddenForVisitor = true;
                done++;
            }
        }
        if (done == 0) throw new Fail(404, "记录不存在");
        return ok("删除成功", null);
    }

    // ============================== dynamics and square ==============================

    private JSONObject release(Req r) {
        User u = user(r, "user_id");
        int type = r.i("type", 1);
        List<Integer> images = ids(r.s("images_id"));
        for (Integer id : images) {
            if (!uploads.containsKey(id)) throw new Fail(404, "图片或视频不存在，请重新上传");
        }
        if (type == 2 && images.isEmpty()) throw new Fail(400, "请选择至少一张图片或者一个视频");
        if (images.isEmpty() && r.s("content").trim().isEmpty()) throw new Fail(400, "发布的内容不能为空");
        Post p = new Post();
        p.id = nextId();
        p.userId = u.id;
        p.type = type;
        p.content = r.s("content");
        p.images = images;
        p.lngLat = r.s("location");
        p.address = r.s("address");
        p.anonymous = "1".equals(r.s("anonymous"));
        p.time = System.currentTimeMillis();
        posts.add(p);
        JSONObject data = new JSONObject(true);
        data.put("p_id", p.id);
        return ok("发布成功", data);
    }

    /** type 1: one user's posts by day; type 3: the dynamics; type 2: the square (recommend 1 all, 2 nearby). */
    private JSONObject postList(Req r) {
        String type = r.s("type");
        User viewer = user(r, "user_id");
        int anchor = r.i("p_id", 0);
        int offset = r.i("offset", 0);
        int limit = r.i("limit", 10);
        List<Post> list = new ArrayList<>();
        double[] at = lngLat(r.s("location"));
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            if (anchor > 0 && p.id > anchor) continue;
            User author = users.get(p.userId);
            if ("1".equals(type)) {
                if (p.userId != viewer.id || p.type != 1) continue;
            } else {
                if (p.type != ("2".equals(type) ? 2 : 1)) continue;
                if (viewer.black.contains(author.phone)) continue;
                if ("2".equals(type) && r.i("recommend", 1) == 2) {
                    double[] where = lngLat(p.lngLat);
                    if (where == null && author.located()) where = new double[]{author.lng, author.lat};
                    if (at == null || where == null || km(at[1], at[0], where[1], where[0]) > 50) continue;
                }
            }
            list.add(p);
        }
        JSONObject data = new JSONObject(true);
        data.put("count", list.size());
        JSONArray info = new JSONArray();
        if ("1".equals(type)) {
            Map<String, List<Post>> days = new LinkedHashMap<>();
            for (Post p : list) {
                String day = day(p.time);
                if (!days.containsKey(day)) days.put(day, new ArrayList<Post>());
                days.get(day).add(p);
            }
            for (String day : page(new ArrayList<>(days.keySet()), offset, limit)) {
                JSONObject g = new JSONObject(true);
                g.put("time", day);
                g.put("num", days.get(day).size());
                JSONArray arr = new JSONArray();
                for (Post p : days.get(day)) arr.add(postJson(p, viewer));
                g.put("data", arr);
                info.add(g);
            }
        } else {
            for (Post p : page(list, offset, limit)) info.add(postJson(p, viewer));
        }
        data.put("info", info);
        return ok("获取成功", data);
    }

    private JSONObject deletePost(Req r) {
        User u = user(r, "user_id");
        Post p = post(r.i("p_id", -1));
        if (p.userId != u.id) throw new Fail(403, "只能删除自己发布的动态");
        posts.remove(p);
        comments.removeIf(c -> c.postId == p.id);
        msgs.removeIf(m -> m.postId == p.id);
        return ok("删除成功", null);
    }

    private JSONObject postDetail(Req r) {
        Post p = post(r.i("id", -1));
        User viewer = users.get(r.i("user_id", -1));
        int anchor = r.i("dep_id", 0);
        List<Comment> tops = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.postId == p.id && c.parentId == 0 && (anchor <= 0 || c.id <= anchor)) tops.add(c);
        }
        int offset = r.i("offset", 0);
        Comment focus = comment(r.i("comment_id", -1));
        if (focus != null && focus.postId == p.id) {
            Comment top = focus.parentId == 0 ? focus : comment(focus.parentId);
            if (tops.remove(top) && offset == 0) tops.add(0, top);
        }
        JSONObject data = postJson(p, viewer);
        JSONArray arr = new JSONArray();
        for (Comment c : page(tops, offset, r.i("limit", 10))) {
            arr.add(commentJson(c, viewer, r.i("subOffset", 0), r.i("subLimit", 1), 0));
        }
        data.put("comment", arr);
        return ok("获取成功", data);
    }

    private JSONObject childComments(Req r) {
        Post p = post(r.i("id", -1));
        User viewer = users.get(r.i("user_id", -1));
        Comment parent = comment(r.i("parent_id", -1));
        if (parent == null || parent.postId != p.id) throw new Fail(404, "评论不存在或已删除");
        JSONObject data = new JSONObject(true);
        JSONArray arr = new JSONArray();
        arr.add(commentJson(parent, viewer, r.i("subOffset", 0), r.i("subLimit", 10), r.i("subDep_id", 0)));
        data.put("comment", arr);
        return ok("获取成功", data);
    }

    private JSONObject releaseComment(Req r) {
        User u = user(r, "user_id");
        Post p = post(r.i("p_id", -1));
        if (r.s("content").trim().isEmpty()) throw new Fail(400, "评论内容不能为空");
        Comment c = new Comment();
        c.id = nextId();
        c.postId = p.id;
        c.userId = u.id;
        c.content = r.s("content");
        c.time = System.currentTimeMillis();
        if (!r.s("friend_id").isEmpty()) {
            Comment at = comment(r.i("friend_id", -1));
            if (at == null || at.postId != p.id) throw new Fail(404, "回复的评论不存在或已删除");
            c.parentId = at.parentId == 0 ? at.id : at.parentId;
            c.replyToId = at.id;
            c.replyToUser = at.userId;
        }
        comments.add(c);
        Set<Integer> told = new HashSet<>();
        told.add(u.id);
        if (told.add(p.userId)) msgs.add(new Msg(c.id, p.userId, u.id, p, c.content));
        if (c.replyToUser != 0 && told.add(c.replyToUser)) msgs.add(new Msg(c.id, c.replyToUser, u.id, p, c.content));
        JSONObject data = commentJson(c, u, 0, 0, 0);
        return ok("评论成功", data);
    }

    /** type 1 likes a post (p_id), type 2 a comment (friend_id); status 1 like, 2 cancel. */
    private JSONObject give(Req r) {
        User u = user(r, "user_id");
        boolean on = r.i("status", 1) == 1;
        if (r.i("type", 1) == 2) {
            Comment c = comment(r.i("friend_id", -1));
            if (c == null) throw new Fail(404, "评论不存在或已删除");
            if (on) c.likers.add(u.id); else c.likers.remove(u.id);
            return ok(on ? "点赞成功" : "已取消点赞", null);
        }
        Post p = post(r.i("p_id", -1));
        if (on) {
            if (p.likers.add(u.id) && p.userId != u.id) msgs.add(new Msg(nextId(), p.userId, u.id, p, ""));
        } else {
            p.likers.remove(u.id);
            msgs.removeIf(m -> m.postId == p.id && m.from == u.id && m.comment.isEmpty() && m.batch == 0);
        }
        return ok(on ? "点赞成功" : "已取消点赞", null);
    }

    private JSONObject reportPost(Req r) {
        user(r, "user_id");
        post(r.i("p_id", -1));
        reports.add(r.copy("post"));
        return ok("举报成功", null);
    }

    /**
     * status 0: the messages that were unread when the list was opened (the first page of it
     * marks them read); status 1: the ones read before.
     */
    private JSONObject dynamicMsgs(Req r) {
        User u = user(r, "user_id");
        int type = r.i("type", 1);
        int status = r.i("status", 0);
        int anchor = r.i("id", 0);
        if (status == 0 && r.i("offset", 0) == 0 && anchor <= 0) {
            u.msgBatch++;
            for (Msg m : msgs) {
                if (m.to == u.id && m.postType == type && m.batch == 0) m.batch = u.msgBatch;
            }
        }
        List<Msg> list = new ArrayList<>();
        for (int i = msgs.size() - 1; i >= 0; i--) {
            Msg m = msgs.get(i);
            if (m.to != u.id || m.postType != type || m.batch == 0) continue;
            if (anchor > 0 && m.id > anchor) continue;
            if (status == 0 ? m.batch == u.msgBatch : m.batch < u.msgBatch) list.add(m);
        }
        JSONArray arr = new JSONArray();
        for (Msg m : page(list, r.i("offset", 0), r.i("limit", 10))) {
            User from = users.get(m.from);
            Post p = postOrNull(m.postId);
            JSONObject j = new JSONObject(true);
            j.put("id", "" + m.id);
            j.put("pId", m.postId);
            j.put("userId", "" + from.id);
            j.put("nickName", from.nickname);
            j.put("avatar", from.avatar);
            j.put("time", time(m.time));
            j.put("commentContent", m.comment);
            if (p != null && !p.images.isEmpty() && uploads.containsKey(p.images.get(0))) {
                Upload up = uploads.get(p.images.get(0));
                j.put("dynamicContent", url(up));
                j.put("dynamicContentType", up.kind());
            } else {
                j.put("dynamicContent", p == null ? "" : p.content);
                j.put("dynamicContentType", 3);
            }
            arr.add(j);
        }
        return ok("获取成功", arr);
    }

    private JSONObject clearDynamicMsgs(Req r) {
        User u = user(r, "user_id");
        int type = r.i("type", 1);
        msgs.removeIf(m -> m.to == u.id && m.postType == type);
        return ok("清空成功", null);
    }

    private JSONObject postJson(Post p, User viewer) {
        User a = users.get(p.userId);
        JSONObject j = new JSONObject(true);
        j.put("p_id", p.id);
        j.put("user_id", a.id);
        j.put("nickname", p.anonymous ? "匿名用户" : a.nickname);
        j.put("avatar", p.anonymous ? "" : a.avatar);
        j.put("userNickname", p.anonymous ? "匿名用户" : a.nickname);
        j.put("userAvatar", p.anonymous ? "" : a.avatar);
        j.put("authStatus", p.anonymous ? 0 : a.authStatus);
        j.put("content", p.content);
        j.put("location", p.address);
        j.put("create_time", time(p.time));
        j.put("time", day(p.time));
        j.put("giveNumber", p.likers.size());
        int count = 0;
        for (Comment c : comments) {
            if (c.postId == p.id) count++;
        }
        j.put("commentNumber", count);
        j.put("userIsGive", viewer != null && p.likers.contains(viewer.id) ? 1 : 0);
        j.put("anonymous", p.anonymous);
        JSONArray images = new JSONArray();
        for (Integer id : p.images) {
            Upload up = uploads.get(id);
            if (up == null) continue;
            JSONObject img = new JSONObject(true);
            img.put("id", up.id);
            img.put("thumb_images", url(up));
            img.put("type", up.kind());
            img.put("video_cover", "");
            images.add(img);
        }
        j.put("images", images);
        JSONArray avatars = new JSONArray();
        List<Integer> likers = new ArrayList<>(p.likers);
        Collections.reverse(likers);
        for (Integer id : likers) avatars.add(users.get(id).avatar);
        j.put("giveUserAvatar", avatars);
        return j;
    }

    private JSONObject commentJson(Comment c, User viewer, int subOffset, int subLimit, int subAnchor) {
        User a = users.get(c.userId);
        JSONObject j = new JSONObject(true);
        j.put("friend_id", c.id);
        j.put("m_id", c.postId);
        j.put("parent_id", c.parentId);
        j.put("parents_id", c.replyToId);
        j.put("user_id", a.id);
        j.put("nickname", TextOr(a.nickname, a.phone));
        j.put("avatar", a.avatar);
        j.put("authStatus", a.authStatus);
        j.put("commentContent", c.content);
        j.put("create_time", time(c.time));
        j.put("giveCount", c.likers.size());
        j.put("giveStatus", viewer != null && c.likers.contains(viewer.id) ? 1 : 0);
        if (c.replyToUser != 0) j.put("replyNickName", TextOr(users.get(c.replyToUser).nickname, users.get(c.replyToUser).phone));
        if (c.parentId == 0) {
            List<Comment> children = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                Comment k = comments.get(i);
                if (k.parentId == c.id && (subAnchor <= 0 || k.id <= subAnchor)) children.add(k);
            }
            int total = 0;
            for (Comment k : comments) {
                if (k.parentId == c.id) total++;
            }
            j.put("subCommentTotalNum", total);
            JSONArray arr = new JSONArray();
            for (Comment k : page(children, subOffset, subLimit)) arr.add(commentJson(k, viewer, 0, 0, 0));
            j.put("children", arr);
        }
        return j;
    }

    private Post post(int id) {
        Post p = postOrNull(id);
        if (p == null) throw new Fail(404, "动态不存在或已删除");
        return p;
    }

    private Post postOrNull(int id) {
        for (Post p : posts) {
            if (p.id == id) return p;
        }
        return null;
    }

    private Comment comment(int id) {
        for (Comment c : comments) {
            if (c.id == id) return c;
        }
        return null;
    }

    // ============================== content ==============================

    private JSONObject areaList() {
        JSONArray arr = new JSONArray();
        int id = 2;
        for (String[] a : areas) {
            JSONObject o = new JSONObject(true);
            o.put("class_id", id++);
            o.put("class_parent_id", 1);
            o.put("class_name", a[0]);
            o.put("class_type", 1);
            o.put("class_letter", a[1]);
            arr.add(o);
        }
        return ok("获取成功", arr);
    }

    private JSONObject content(Req r) {
        String html = contents.get(r.s("type"));
        if (html == null) throw new Fail(404, "内容不存在");
        JSONObject data = new JSONObject(true);
        data.put("type", r.s("type"));
        data.put("content", html);
        return ok("获取成功", data);
    }

    // ============================== QJ ==============================

    /** type 1: the AI match; type 2: the offline (QJ) distribution. */
    private JSONObject apply(Req r, boolean update) {
        User u = user(r, "user_id");
        int type = r.i("type", 1);
        Apply a = applyOf(u, type);
        if (update && a == null) throw new Fail(404, "暂无申请信息，请先提交申请");
        if (!update && a != null) throw new Fail(409, "您已提交过申请，请勿重复提交");
        if (r.s("sex").isEmpty()) throw new Fail(400, "请选择期望对象的性别");
        if (a == null) {
            a = new Apply();
            a.id = nextId();
            a.userId = u.id;
            a.type = type;
            a.time = System.currentTimeMillis();
            applies.add(a);
        }
        a.fields.putAll(r.fields);
        a.fields.remove("user_id");
        a.fields.remove("type");
        if (!a.fields.containsKey("i_city") || str(a.fields.get("i_city")).isEmpty()) a.fields.put("i_city", u.city);
        u.city = str(a.fields.get("i_city"));
        if (type == 1) {
            u.aiApply = 1;
            if (!update) u.sysApplyStatus = 3;
        } else {
            u.atApplyStatus = 2;
        }
        JSONObject data = new JSONObject(true);
        data.put("idt_id", "" + a.id);
        return ok(update ? "修改成功" : "提交成功", data);
    }

    private JSONObject getApply(Req r) {
        Apply a = applyOf(user(r, "user_id"), r.i("type", 1));
        if (a == null) throw new Fail(404, "暂无申请信息");
        JSONObject data = new JSONObject(true);
        data.putAll(a.fields);
        data.put("idt_id", "" + a.id);
        data.put("create_time", time(a.time));
        return ok("获取成功", data);
    }

    private JSONObject cancelApply(Req r) {
        User u = user(r, "user_id");
        Apply a = applyOf(u, r.i("type", 1));
        if (a == null) throw new Fail(404, "暂无申请信息");
        dropApply(u, a);
        return ok("申请已撤销", null);
    }

    private JSONObject delAiApply(Req r) {
        User u = user(r, "user_id");
        Apply a = applyById(r.i("idt_id", -1));
        if (a == null || a.userId != u.id) throw new Fail(404, "申请记录不存在");
        dropApply(u, a);
        return ok("删除成功", null);
    }

    private void dropApply(User u, Apply a) {
        applies.remove(a);
        if (a.type == 1) {
            u.aiApply = 0;
            u.sysApplyStatus = 0;
        } else {
            u.atApplyStatus = 0;
        }
        for (User q : users.values()) {
            if (q.qj && q != u && !a.relievedBy.contains(q.id)) {
                notices.add(new Notice(nextId(), q.id, 2, u.nickname));
            }
        }
    }

    private JSONObject systemDistrUser(Req r) {
        User u = user(r, "user_id");
        Apply mine = applyOf(u, r.i("type", 1));
        if (mine == null) throw new Fail(404, "请先提交申请");
        if (mine.type == 1 && u.sysApplyStatus != 2 && u.sysApplyStatus != 1) throw new Fail(402, "请先完成支付或邀请好友");
        String wanted = str(mine.fields.get("sex"));
        for (Apply other : applies) {
            User o = users.get(other.userId);
            if (other == mine || other.type != mine.type || (!wanted.isEmpty() && !wanted.equals(o.sex))) continue;
            if (mine.matchedWith != 0 && mine.matchedWith != other.id) continue;
            mine.matchedWith = other.id;
            other.matchedWith = mine.id;
            if (mine.type == 1) {
                u.sysApplyStatus = 1;
                o.sysApplyStatus = 1;
            }
            JSONObject data = userJson(o);
            data.put("idt_id", "" + mine.id);
            data.put("age", str(other.fields.get("i_age")).isEmpty() ? ageText(o.birthday) : other.fields.get("i_age"));
            data.put("height", TextOr(str(other.fields.get("i_height")), o.height));
            data.put("city", str(other.fields.get("i_city")));
            data.put("constellation", TextOr(str(other.fields.get("i_constellation")), constellation(o.birthday)));
            data.put("hobby", split(other.fields.get("i_hobby")));
            data.put("personalityTraits", split(other.fields.get("i_personality_traits")));
            data.put("acquaintance", matchScore(mine, other) + "%");
            return ok("分配成功", data);
        }
        throw new Fail(404, "暂无合适的分配对象，请耐心等待");
    }

    private JSONObject aiPayType(Req r) {
        User u = user(r, "user_id");
        Apply a = applyById(r.i("idt_id", -1));
        if (a == null || a.userId != u.id) throw new Fail(404, "申请记录不存在");
        a.payType = r.s("pay_type");
        if ("3".equals(a.payType)) {
            u.sysApplyStatus = u.inviteCount >= 3 ? 2 : 4;
            return ok(u.inviteCount >= 3 ? "邀请已完成，系统正在为您分配" : "请邀请3位好友注册", null);
        }
        u.sysApplyStatus = 3;
        return ok("请完成支付", null);
    }

    private JSONObject faceScore(Req r) {
        User u = user(r, "user_id");
        List<Integer> ids = ids(r.s("images_id"));
        Upload up = ids.isEmpty() ? null : uploads.get(ids.get(0));
        if (up == null) throw new Fail(404, "请上传照片");
        int score = 60 + Math.abs(java.util.Arrays.hashCode(up.bytes) % 40);
        u.aiBeauty = score;
        u.aiImages = url(up);
        return ok(url(up), "" + score);
    }

    /** type 1: the applicants as users (tag cloud); type 2: the applications with filters. */
    private JSONObject officialList(Req r) {
        User u = user(r, "user_id");
        int type = r.i("type", 1);
        int anchor = r.i("id", 0);
        List<Apply> list = new ArrayList<>();
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply a = applies.get(i);
            User o = users.get(a.userId);
            if (a.userId == u.id || (anchor > 0 && a.id > anchor)) continue;
            if (type == 2) {
                if (!r.s("sex").isEmpty() && !r.s("sex").equals(o.sex)) continue;
                if (!inRange(a.fields.get("i_age"), r.s("age_min"), r.s("age_max"))) continue;
                if (!inRange(a.fields.get("i_height"), r.s("height_min"), r.s("height_max"))) continue;
                if (!r.s("city").isEmpty() && !anyOf(r.s("city"), str(a.fields.get("i_city")), true)) continue;
                if (!r.s("occupation").isEmpty() && !anyOf(r.s("occupation"), str(a.fields.get("i_occupation")), false)) continue;
            }
            list.add(a);
        }
        JSONArray arr = new JSONArray();
        if (type == 1) {
            Set<Integer> seen = new LinkedHashSet<>();
            for (Apply a : list) {
                if (seen.add(a.userId)) arr.add(userJson(users.get(a.userId)));
            }
            return ok("获取成功", arr);
        }
        for (Apply a : page(list, r.i("offset", 0), r.i("limit", 10))) arr.add(applyJson(a, u));
        return ok("获取成功", arr);
    }

    private JSONObject toBeAllocated(Req r) {
        User u = user(r, "user_id");
        int anchor = r.i("id", 0);
        List<Apply> list = new ArrayList<>();
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply a = applies.get(i);
            if (a.type != 2 || a.userId == u.id || a.relievedBy.contains(u.id)) continue;
            if (anchor > 0 && a.id > anchor) continue;
            if (!r.s("sex").isEmpty() && !r.s("sex").equals(users.get(a.userId).sex)) continue;
            list.add(a);
        }
        JSONArray arr = new JSONArray();
        for (Apply a : page(list, r.i("offset", 0), r.i("limit", 10))) arr.add(applyJson(a, u));
        return ok("获取成功", arr);
    }

    private JSONObject relievePower(Req r) {
        User u = user(r, "user_id");
        Apply a = applyById(r.i("id", -1));
        if (a == null) throw new Fail(404, "记录不存在");
        if (!a.relievedBy.add(u.id)) throw new Fail(409, "已放弃该用户的分配权");
        return ok("已放弃分配权", null);
    }

    private JSONObject applyJson(Apply a, User viewer) {
        User o = users.get(a.userId);
        Map<String, String> f = a.fields;
        JSONObject j = new JSONObject(true);
        j.put("id", "" + a.id);
        j.put("user_id", "" + o.id);
        j.put("power", a.relievedBy.contains(viewer.id) ? 0 : 1);
        j.put("nickname", o.nickname);
        j.put("avatar", o.avatar);
        j.put("sex", o.sex);
        j.put("time", time(a.time));
        j.put("authStatus", o.authStatus);
        j.put("phone", o.phone);
        j.put("personalizedSignature", o.signature);
        j.put("newLoginTime", time(o.loginTime));
        j.put("signUpTime", time(o.registerTime));
        j.put("infoAge", str(f.get("i_age")));
        j.put("infoWeight", str(f.get("i_weight")));
        j.put("infoHeight", str(f.get("i_height")));
        j.put("infoEducation", str(f.get("i_education")));
        j.put("infoOccupation", str(f.get("i_occupation")));
        j.put("infoConstellation", str(f.get("i_constellation")));
        j.put("infoIsLove", str(f.get("is_love")));
        j.put("infoMakeFriends", str(f.get("i_make_friends")));
        j.put("infoCity", str(f.get("i_city")));
        j.put("infoPresent", str(f.get("i_present")));
        j.put("FriendSex", str(f.get("sex")));
        j.put("FriendHeight", str(f.get("height")));
        j.put("FriendCity", str(f.get("city")));
        j.put("FriendEducation", str(f.get("education")));
        j.put("FriendOccupation", str(f.get("occupation")));
        j.put("FriendAge", str(f.get("age")));
        return j;
    }

    /** A card a QJ sent: status 0 nobody agreed, 1 one side agreed, 3 both agreed (to pay), 4 paid. */
    private JSONObject cardStatus(Req r) {
        User apply = user(r, "apply_user_id");
        User official = user(r, "official_user_id");
        User distr = user(r, "distr_user_id");
        Card c = null;
        for (Card k : cards) {
            if (k.apply == apply.id && k.official == official.id && k.distr == distr.id) c = k;
        }
        if (c == null) {
            c = new Card();
            c.id = nextId();
            c.apply = apply.id;
            c.official = official.id;
            c.distr = distr.id;
            c.kind = r.i("type", 0);
            c.time = System.currentTimeMillis();
            cards.add(c);
        }
        JSONObject data = new JSONObject(true);
        data.put("status", c.status());
        data.put("idt_id", "" + c.id);
        return ok("获取成功", data);
    }

    /** type 1: the applying side agrees; type 2: the distributed side agrees. */
    private JSONObject mateSuccess(Req r) {
        Card c = null;
        for (Card k : cards) {
            if (("" + k.id).equals(r.s("idt_id"))) c = k;
        }
        if (c == null) throw new Fail(404, "名片不存在");
        user(r, "user_id");
        if (r.i("type", 1) == 1) c.applyAgree = true; else c.distrAgree = true;
        JSONObject data = new JSONObject(true);
        data.put("status", c.status());
        return ok(c.status() == 3 ? "双方已同意，请完成支付" : "操作成功", data);
    }

    private JSONObject myDistribution(Req r) {
        User u = user(r, "user_id");
        boolean done = r.i("type", 1) == 2;
        List<Card> list = new ArrayList<>();
        for (int i = cards.size() - 1; i >= 0; i--) {
            Card c = cards.get(i);
            if (c.official == u.id && c.paid == done) list.add(c);
        }
        JSONArray arr = new JSONArray();
        for (Card c : page(list, r.i("offset", 0), r.i("limit", 10))) {
            User a = users.get(c.apply);
            User d = users.get(c.distr);
            JSONObject j = new JSONObject(true);
            j.put("applyUserNickname", a.nickname);
            j.put("applyUserAvatar", a.avatar);
            j.put("distrUserNickname", d.nickname);
            j.put("distrUserAvatar", d.avatar);
            j.put("applyAuthStatus", a.authStatus);
            j.put("distrAuthStatus", d.authStatus);
            j.put("time", time(c.time));
            arr.add(j);
        }
        return ok("获取成功", arr);
    }

    /** type 1 lists the notices, type 0 clears them. */
    private JSONObject officialNotices(Req r) {
        User u = user(r, "user_id");
        if (r.i("type", 1) == 0) {
            int before = notices.size();
            notices.removeIf(n -> n.to == u.id);
            if (before == notices.size()) throw new Fail(404, "暂无可清空的信件");
            return ok("清空成功", null);
        }
        List<Notice> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).to == u.id) list.add(notices.get(i));
        }
        JSONArray arr = new JSONArray();
        // the notice screen sends its page index as offset
        int limit = r.i("limit", 10);
        for (Notice n : page(list, r.i("offset", 0) * limit, limit)) {
            JSONObject j = new JSONObject(true);
            j.put("id", "" + n.id);
            j.put("type", n.type);
            j.put("nickname", n.nickname);
            j.put("create_time", time(n.time));
            arr.add(j);
        }
        return ok("获取成功", arr);
    }

    private JSONObject myInvitedUsers(Req r) {
        User u = user(r, "user_id");
        List<User> list = new ArrayList<>();
        for (User o : users.values()) {
            if (o.inviter == u.id) list.add(0, o);
        }
        JSONArray arr = new JSONArray();
        for (User o : page(list, r.i("offset", 0), r.i("limit", 10))) arr.add(userJson(o));
        return ok("获取成功", arr);
    }

    // ============================== wallet ==============================

    /** type 1 set, 2 modify (after a type 4 check), 3 reset (after an SMS check), 4 check. */
    private JSONObject payPassword(Req r) {
        User u = user(r, "user_id");
        String pw = r.s("password");
        if (!pw.matches("\\d{6}")) throw new Fail(400, "支付密码必须为6位数字");
        switch (r.i("type", 1)) {
            case 1:
                if (u.payPassword != null) throw new Fail(409, "您已设置过支付密码");
                u.payPassword = pw;
                return ok("支付密码设置成功", null);
            case 2:
                if (!u.payChecked) throw new Fail(401, "请先验证原支付密码");
                u.payPassword = pw;
                u.payChecked = false;
                return ok("支付密码修改成功", null);
            case 3:
                if (!verifiedPhones.remove(u.phone)) throw new Fail(401, "请先验证手机号");
                u.payPassword = pw;
                return ok("支付密码重置成功", null);
            case 4:
                if (u.payPassword == null) throw new Fail(404, "请先设置支付密码");
                if (!u.payPassword.equals(pw)) throw new Fail(401, "支付密码错误");
                u.payChecked = true;
                return ok("验证成功", null);
            default:
                throw new Fail(400, "操作类型错误");
        }
    }

    private JSONObject addBankCard(Req r) {
        User u = user(r, "user_id");
        String phone = phone(r.s("phone"));
        if (r.s("name").trim().isEmpty()) throw new Fail(400, "请输入您的姓名");
        if (!r.s("bank_number").matches("\\d{12,19}")) throw new Fail(400, "请输入正确的银行卡号");
        for (BankCard b : bankCards) {
            if (b.userId == u.id && b.number.equals(r.s("bank_number"))) throw new Fail(409, "该银行卡已绑定");
        }
        useCode(phone, r.s("code"));
        BankCard b = new BankCard();
        b.id = nextId();
        b.userId = u.id;
        b.name = r.s("name");
        b.number = r.s("bank_number");
        b.cardType = r.s("card_type");
        b.phone = phone;
        bankCards.add(b);
        JSONObject data = new JSONObject(true);
        data.put("id", "" + b.id);
        return ok("银行卡添加成功", data);
    }

    private JSONObject bankCardList(Req r) {
        User u = user(r, "user_id");
        List<BankCard> list = new ArrayList<>();
        for (BankCard b : bankCards) {
            if (b.userId == u.id) list.add(b);
        }
        JSONArray arr = new JSONArray();
        for (BankCard b : page(list, r.i("offset", 0), r.i("limit", 10))) {
            JSONObject j = new JSONObject(true);
            j.put("id", "" + b.id);
            j.put("name", b.name);
            j.put("bank_number", b.number);
            j.put("card_type", b.cardType);
            j.put("phone", b.phone);
            j.put("type", 0);
            arr.add(j);
        }
        return ok("获取成功", arr);
    }

    private JSONObject delBankCard(Req r) {
        User u = user(r, "user_id");
        BankCard b = bankCard(u, r.s("id"));
        bankCards.remove(b);
        return ok("银行卡已解绑", null);
    }

    private BankCard bankCard(User u, String id) {
        for (BankCard b : bankCards) {
            if (b.userId == u.id && ("" + b.id).equals(id)) return b;
        }
        throw new Fail(404, "银行卡不存在");
    }

    private JSONObject withdraw(Req r) {
        User u = user(r, "official_user_id");
        BankCard b = bankCard(u, r.s("bank_number_id"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.s("with_money"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "请输入正确的提现金额");
        }
        if (amount.signum() <= 0) throw new Fail(400, "请输入正确的提现金额");
        if (amount.compareTo(u.money) > 0) throw new Fail(402, "余额不足");
        u.money = u.money.subtract(amount);
        moneyLines.add(new MoneyLine(u.id, 2, amount, u.money, "尾号" + b.number.substring(b.number.length() - 4)));
        return ok("提现申请已提交，请等待到账", null);
    }

    private JSONObject moneyDetails(Req r) {
        User u = user(r, "user_id");
        JSONArray arr = new JSONArray();
        for (int i = moneyLines.size() - 1; i >= 0; i--) {
            MoneyLine m = moneyLines.get(i);
            if (m.userId != u.id) continue;
            JSONObject j = new JSONObject(true);
            j.put("orderType", m.orderType);
            j.put("changeMoney", plain(m.change));
            j.put("balance", plain(m.balance));
            j.put("time", time(m.time));
            j.put("remark", m.remark);
            arr.add(j);
        }
        return ok("获取成功", arr);
    }

    private JSONObject payOrder(Req r) {
        User u = user(r, "user_id");
        BigDecimal money;
        try {
            money = new BigDecimal(r.s("pay_money"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "支付金额错误");
        }
        if (money.signum() <= 0) throw new Fail(400, "支付金额错误");
        int payType = r.i("pay_type", 0);
        if (payType != 1 && payType != 2) throw new Fail(400, "请选择支付方式");
        Order o = new Order();
        o.no = "P" + System.currentTimeMillis() + nextId();
        o.userId = u.id;
        o.official = r.i("official_user_id", 0);
        o.money = money;
        o.payType = payType;
        o.idtId = r.i("idt_id", 0);
        orders.add(o);
        JSONObject data = new JSONObject(true);
        data.put("order_no", o.no);
        data.put("pay_type", payType);
        // This order string has only three fields and no signature, and the prepay_id is made from
        // the order number rather than issued by a pay provider. A provider's payment SDK would
        // reject both. The order becomes paid only through paymentNotify.
        data.put("orderInfo", "out_trade_no=" + o.no + "&total_amount=" + plain(money) + "&subject=分配服务");
        data.put("prepay_id", "wx" + o.no);
        return ok("下单成功", data);
    }

    private void bookPayment(Order o) {
        User payer = users.get(o.userId);
        for (Card c : cards) {
            if (c.id == o.idtId) {
                c.paid = true;
                notices.add(new Notice(nextId(), c.official, 1, users.get(c.distr).nickname));
            }
        }
        Apply a = applyById(o.idtId);
        if (a != null && a.type == 1) payer.sysApplyStatus = 2;
        User official = users.get(o.official);
        if (official != null) {
            official.money = official.money.add(o.money);
            moneyLines.add(new MoneyLine(official.id, 1, o.money, official.money, "订单" + o.no));
        }
    }

    // ============================== users ==============================

    private User newUser(String phone, String password) {
        User u = new User();
        u.id = ++userSeq;
        u.phone = phone;
        u.password = password;
        u.registerTime = u.loginTime = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    private User user(Req r, String field) {
        User u = users.get(r.i(field, Integer.MIN_VALUE));
        if (u == null) throw new Fail(401, "用户不存在，请重新登录");
        return u;
    }

    private JSONObject userJson(User u) {
        Apply ai = applyOf(u, 1);
        JSONObject j = new JSONObject(true);
        j.put("user_id", u.id);
        j.put("phone", u.phone);
        j.put("nickname", u.nickname);
        j.put("avatar", u.avatar);
        j.put("sex", u.sex);
        j.put("age", ageText(u.birthday));
        j.put("birthday", u.birthday);
        j.put("height", u.height);
        j.put("personalizedSignature", u.signature);
        j.put("constellation", constellation(u.birthday));
        j.put("city", u.city);
        j.put("user_sign", "sig_" + u.phone);
        j.put("newLoginTime", time(u.loginTime));
        j.put("newLoginType", u.loginType);
        j.put("officialAuth", u.officialAuth);
        j.put("authStatus", u.authStatus);
        j.put("applyOrDistr", applyOf(u, 2) != null ? 1 : 0);
        j.put("cover_images", u.cover);
        j.put("moneySum", plain(u.money));
        j.put("payPasswordSetStatus", u.payPassword == null ? 0 : 1);
        j.put("cardRealName", u.cardRealName);
        j.put("cardNumber", u.cardNumber);
        j.put("companyName", u.companyName);
        j.put("post", u.post);
        j.put("workPhoto", u.workPhoto);
        j.put("userNotificationSetNewMessageTips", u.noticeSet[0]);
        j.put("userNotificationSetGiveCommentTips", u.noticeSet[1]);
        j.put("userNotificationSetVisitorTips", u.noticeSet[2]);
        j.put("userNotificationSetVoiceTips", u.noticeSet[3]);
        j.put("userNotificationSetShockTips", u.noticeSet[4]);
        j.put("idt_id", ai == null ? "" : "" + ai.id);
        j.put("isAiMachRecord", u.aiApply);
        j.put("userSystemApplyDistrStatus", u.sysApplyStatus);
        j.put("userAtApplyDistrStatus", u.atApplyStatus);
        j.put("inviteUser", u.inviteCount);
        j.put("aiBeauty", u.aiBeauty);
        j.put("aiImages", u.aiImages);
        j.put("acquaintance", "");
        j.put("hobby", ai == null ? new JSONArray() : split(ai.fields.get("i_hobby")));
        j.put("personalityTraits", ai == null ? new JSONArray() : split(ai.fields.get("i_personality_traits")));
        JSONArray photos = new JSONArray();
        for (Photo p : u.photos) {
            JSONObject o = new JSONObject(true);
            o.put("id", p.id);
            o.put("thumb_images", p.url);
            o.put("type", p.type);
            photos.add(o);
        }
        j.put("photoArr", photos);
        return j;
    }

    private Apply applyOf(User u, int type) {
        for (Apply a : applies) {
            if (a.userId == u.id && a.type == type) return a;
        }
        return null;
    }

    private Apply applyById(int id) {
        for (Apply a : applies) {
            if (a.id == id) return a;
        }
        return null;
    }

    private int matchScore(Apply a, Apply b) {
        int score = 60;
        for (String k : new String[]{"i_city", "i_education", "i_constellation", "i_occupation"}) {
            if (!str(a.fields.get(k)).isEmpty() && str(a.fields.get(k)).equals(b.fields.get(k))) score += 10;
        }
        return score;
    }

    // ============================== helpers ==============================

    private String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
        return phone;
    }

    private static void password(String pw) {
        if (pw == null || pw.isEmpty()) throw new Fail(400, "请输入密码");
        if (pw.length() < 6 || pw.length() > 20) throw new Fail(400, "密码长度为6-20位");
    }

    private void useCode(String phone, String code) {
        if (code == null || code.isEmpty()) throw new Fail(400, "请输入验证码");
        String sent = codes.get(phone);
        if (sent == null) throw new Fail(400, "请先获取验证码");
        if (!sent.equals(code)) throw new Fail(400, "验证码错误");
        codes.remove(phone);
    }

    private static String stripQ(String phone) {
        return phone != null && phone.endsWith("Q") ? phone.substring(0, phone.length() - 1) : str(phone);
    }

    private int nextId() {
        return seq++;
    }

    private String url(Upload up) {
        return baseUrl + "files/" + up.id + "/" + up.name;
    }

    /** An image id becomes its URL; anything else (already a URL) is kept. */
    private String imageUrl(String idOrUrl) {
        try {
            Upload up = uploads.get(Integer.parseInt(idOrUrl.trim()));
            if (up == null) throw new Fail(404, "图片不存在，请重新上传");
            return url(up);
        } catch (NumberFormatException e) {
            return idOrUrl;
        }
    }

    private static void setLngLat(User u, String lngLat) {
        double[] p = lngLat(lngLat);
        if (p != null) {
            u.lng = p[0];
            u.lat = p[1];
        }
    }

    /** "lng,lat" to {lng, lat}; null when absent or zero. */
    private static double[] lngLat(String s) {
        if (s == null) return null;
        String[] parts = s.split(",");
        if (parts.length != 2) return null;
        try {
            double lng = Double.parseDouble(parts[0].trim());
            double lat = Double.parseDouble(parts[1].trim());
            return lng == 0 && lat == 0 ? null : new double[]{lng, lat};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int[] ymd(String birthday) {
        Matcher m = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})").matcher(str(birthday));
        if (!m.find()) return null;
        return new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
    }

    private static int age(String birthday) {
        int[] d = ymd(birthday);
        if (d == null) return -1;
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - d[0];
        if (now.get(Calendar.MONTH) + 1 < d[1] || (now.get(Calendar.MONTH) + 1 == d[1] && now.get(Calendar.DAY_OF_MONTH) < d[2])) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String ageText(String birthday) {
        int age = age(birthday);
        return age < 0 ? "" : "" + age;
    }

    private static String constellation(String birthday) {
        int[] d = ymd(birthday);
        if (d == null) return "";
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return d[2] < starts[d[1] - 1] ? names[d[1] - 1] : names[d[1]];
    }

    /** Whether the value is one of the popup's comma list of choices (a place: holds one). */
    private static boolean anyOf(String choices, String value, boolean place) {
        for (String choice : choices.split(",")) {
            if (place ? value.contains(choice) : value.equals(choice)) return true;
        }
        return false;
    }

    /** Whether the leading number of value lies in [min, max]; an empty bound is open. */
    private static boolean inRange(String value, String min, String max) {
        if (str(min).isEmpty() && str(max).isEmpty()) return true;
        Integer v = leadingInt(value);
        if (v == null) return false;
        Integer lo = leadingInt(min);
        Integer hi = leadingInt(max);
        return (lo == null || v >= lo) && (hi == null || v <= hi);
    }

    private static Integer leadingInt(String s) {
        Matcher m = Pattern.compile("(\\d+)").matcher(str(s));
        return m.find() ? Integer.valueOf(m.group(1)) : null;
    }

    private static List<Integer> ids(String csv) {
        List<Integer> list = new ArrayList<>();
        for (String s : str(csv).split(",")) {
            try {
                if (!s.trim().isEmpty()) list.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误");
            }
        }
        return list;
    }

    private static JSONArray split(String csv) {
        JSONArray arr = new JSONArray();
        for (String s : str(csv).split(",")) {
            if (!s.trim().isEmpty()) arr.add(s.trim());
        }
        return arr;
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), list.size());
        int to = (int) Math.min((long) from + Math.max(limit, 0), list.size());
        return new ArrayList<>(list.subList(from, to));
    }

    private static JSONObject money(String price) {
        JSONObject o = new JSONObject(true);
        o.put("payMoney", price);
        return o;
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String TextOr(String s, String other) {
        return str(s).isEmpty() ? str(other) : s;
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    private static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    private static JSONObject ok(String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("status", "y");
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    private static JSONObject failJson(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("status", "n");
        o.put("msg", msg);
        o.put("data", null);
        return o;
    }

    // ============================== model ==============================

    /** A failed request: code (not 200) and the message shown to the user. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The form fields of one request. */
    private static class Req {
        final Map<String, String> fields;

        Req(Map<String, String> fields) {
            this.fields = fields;
        }

        boolean has(String k) {
            return fields.containsKey(k);
        }

        String s(String k) {
            return str(fields.get(k));
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Map<String, String> copy(String kind) {
            Map<String, String> m = new LinkedHashMap<>(fields);
            m.put("kind", kind);
            return m;
        }
    }

    private static class Part {
        final String name;
        final String fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static class Upload {
        final int id;
        final String name;
        final byte[] bytes;
        final boolean video;

        Upload(int id, String name, byte[] bytes, boolean video) {
            this.id = id;
            this.name = str(name).isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
            this.bytes = bytes;
            this.video = video || mimeOf(bytes, this.name).startsWith("video/");
        }

        /** ImagesBean type: 1 video, 2 gif, 0 picture. */
        int kind() {
            if (video) return 1;
            return "image/gif".equals(mime()) ? 2 : 0;
        }

        String mime() {
            return mimeOf(bytes, name);
        }

        static String mimeOf(byte[] b, String name) {
            if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
            if (b.length > 2 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "image/jpeg";
            if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
            if (b.length > 11 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') return "image/webp";
            if (b.length > 7 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') return "video/mp4";
            String n = name.toLowerCase();
            if (n.endsWith(".png")) return "image/png";
            if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
            if (n.endsWith(".gif")) return "image/gif";
            if (n.endsWith(".mp4")) return "video/mp4";
            return "application/octet-stream";
        }
    }

    private static class User {
        int id;
        String phone = "";
        String password;
        String nickname = "";
        String avatar = "";
        String sex = "";
        String birthday = "";
        String height = "";
        String signature = "";
        String label = "";
        String cover = "";
        String city = "";
        String companyName = "";
        String post = "";
        String workPhoto = "";
        String realNameVideo = "";
        String cardRealName = "";
        String cardNumber = "";
        String xgToken = "";
        String aiImages = "";
        double lat;
        double lng;
        long registerTime;
        long loginTime;
        int loginType = 1;
        boolean qj;
        int authStatus;
        int officialAuth;
        int mapStatus = 1;
        int inviter;
        int inviteCount;
        int aiApply;
        int sysApplyStatus;
        int atApplyStatus;
        int aiBeauty;
        int msgBatch;
        BigDecimal money = BigDecimal.ZERO;
        String payPassword;
        boolean payChecked;
        /** new message, give/comment, visitor, voice, shock */
        final int[] noticeSet = {1, 1, 1, 1, 1};
        final List<Photo> photos = new ArrayList<>();
        final Map<String, String> remarks = new HashMap<>();
        final Set<String> black = new LinkedHashSet<>();
        final Set<Integer> friends = new LinkedHashSet<>();
        final Set<Integer> hiddenRides = new HashSet<>();

        boolean located() {
            return lat != 0 || lng != 0;
        }
    }

    private static class Photo {
        final int id;
        final String url;
        final int type;

        Photo(int id, String url, int type) {
            this.id = id;
            this.url = url;
            this.type = type;
        }
    }

    private static class Label {
        int id;
        int pId;
        int owner;
        String title;
        String color;
        long createTime;
        long updateTime;
    }

    private static class Post {
        int id;
        int userId;
        int type;
        String content = "";
        List<Integer> images = new ArrayList<>();
        String lngLat = "";
        String address = "";
        boolean anonymous;
        long time;
        final Set<Integer> likers = new LinkedHashSet<>();
    }

    private static class Comment {
        int id;
        int postId;
        int userId;
        int parentId;
        int replyToId;
        int replyToUser;
        String content;
        long time;
        final Set<Integer> likers = new LinkedHashSet<>();
    }

    /** A comment or like notice about a post; batch 0 while unread. */
    private static class Msg {
        final int id;
        final int to;
        final int from;
        final int postId;
        final int postType;
        final String comment;
        final long time = System.currentTimeMillis();
        int batch;

        Msg(int id, int to, int from, Post post, String comment) {
            this.id = id;
            this.to = to;
            this.from = from;
            this.postId = post.id;
            this.postType = post.type;
            this.comment = comment;
        }
    }

    private static class Like {
        int id;
        int from;
        int to;
        boolean like;
        String content;
        long time;
    }

    private static class Visit {
        final int id;
        final int owner;
        final int visitor;
        final long time = System.currentTimeMillis();
        boolean hiddenForOwner;
        boolean hiddenForVisitor;

        Visit(int id, int owner, int visitor) {
            this.id = id;
            this.owner = owner;
            this.visitor = visitor;
        }
    }

    private static class Apply {
        int id;
        int userId;
        int type;
        long time;
        String payType = "";
        int matchedWith;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Set<Integer> relievedBy = new HashSet<>();
    }

    private static class Card {
        int id;
        int apply;
        int official;
        int distr;
        int kind;
        long time;
        boolean applyAgree;
        boolean distrAgree;
        boolean paid;

        int status() {
            if (paid) return 4;
            if (applyAgree && distrAgree) return 3;
            return applyAgree || distrAgree ? 1 : 0;
        }
    }

    private static class Order {
        String no;
        int userId;
        int official;
        int payType;
        int idtId;
        BigDecimal money;
        boolean paid;
    }

    private static class Notice {
        final int id;
        final int to;
        final int type;
        final String nickname;
        final long time = System.currentTimeMillis();

        Notice(int id, int to, int type, String nickname) {
            this.id = id;
            this.to = to;
            this.type = type;
            this.nickname = nickname;
        }
    }

    private static class BankCard {
        int id;
        int userId;
        String name;
        String number;
        String cardType;
        String phone;
    }

    private static class MoneyLine {
        final int userId;
        final int orderType;
        final BigDecimal change;
        final BigDecimal balance;
        final String remark;
        final long time = System.currentTimeMillis();

        MoneyLine(int userId, int orderType, BigDecimal change, BigDecimal balance, String remark) {
            this.userId = userId;
            this.orderType = orderType;
            this.change = change;
            this.balance = balance;
            this.remark = remark;
        }
    }
}
