/*
 * Stand-in for the app's gateway server (not served here): answers POST /aixh/gateway by apiCode
 * with {rspCode, rspMsg, data} as the online/*Opt classes read it, and serves the update package
 * with HTTP Range support. Listens on 127.0.0.1 only; state is kept in memory.
 */
package com.evvilio.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.utils.AESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The constructor loads the JSON data, puts the server's own base address in place of {base},
 * computes the package MD5 from the generated bytes and fills the version answer with its size,
 * MD5 and download address. Each gateway request is read whole, routed by apiCode through
 * dispatch, and answered with HTTP 200 whatever rspCode says, while a body that is empty or fails
 * to parse becomes BAD_REQUEST. The appToken header picks the user from tokens, falling back to
 * guest; BA002 codes are kept per phone and removed on a matching login, plan counts are kept per
 * user, day and scene, and a repeated payment for the same order and cashier channel returns the
 * stored answer. Downloads answer one byte range or a suffix range, give 416 when the start lies
 * past the end, and answer HEAD with headers only.
 */
public class GatewayServer {

    public static final String OK = "0000";
    public static final String FROZEN = "0020";
    public static final String BAD_REQUEST = "1001";
    public static final String WRONG_CODE = "1002";
    public static final String UNKNOWN_API = "1003";
    public static final String NOT_FOUND = "1004";
    public static final String NO_TASK_LEFT = "1005";

    private static final String DATA_RESOURCE = "gateway-data.json";
    private static final String DATA_FILE = "stubs/com/evvilio/gateway/gateway-data.json";
    private static final String GUEST = "guest";
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern RANGE = Pattern.compile("^bytes=(\\d*)-(\\d*)$");

    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JSONObject data;
    private final String apkPath;
    private final long apkSize;
    private final String apkMd5;

    /** phone -> {code, expiry millis} */
    private final Map<String, Object[]> sentCodes = new ConcurrentHashMap<>();
    /** appToken -> user (phone, or the one-key login token's user) */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** user|day|sceneCode -> {finishCount, todayRewardNum} */
    private final Map<String, int[]> planCounts = new ConcurrentHashMap<>();
    /** orderId -> answered pay data */
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();

    public GatewayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        data = JSON.parseObject(readData().replace("{base}", base));
        JSONObject apkFile = data.getJSONObject("apkFile");
        apkPath = "/download/" + apkFile.getString("name");
        apkSize = apkFile.getLongValue("size");
        apkMd5 = apkMd5();
        JSONObject version = data.getJSONObject("version");
        version.put("downloadUrl", base + apkPath);
        version.put("apkSize", apkSize);
        version.put("apkMd5", apkMd5);
        server.createContext("/aixh/gateway", this::handleGateway);
        server.createContext("/download/", this::handleDownload);
        server.setExecutor(executor);
    }

    public static void main(String[] args) throws IOException {
        GatewayServer gatewayServer = new GatewayServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        gatewayServer.start();
        System.out.println("Gateway listening on http://127.0.0.1:" + gatewayServer.getPort() + "/aixh/gateway");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The code last sent to the phone by BA002 (what the SMS would show), or null. */
    public String getLastCode(String phone) {
        Object[] sent = sentCodes.get(phone);
        return sent == null ? null : (String) sent[0];
    }

    /** How many UB001 events with this eventCode were recorded. */
    public int countEvents(String eventCode) {
        int count = 0;
        for (JSONObject event : events) {
            if (eventCode.equals(event.getString("eventCode"))) count++;
        }
        return count;
    }

    private static String readData() throws IOException {
        InputStream in = GatewayServer.class.getResourceAsStream(DATA_RESOURCE);
        // Run from the project root without the stubs folder on the class path.
        if (in == null) in = new FileInputStream(DATA_FILE);
        try (InputStream input = in) {
            return new String(readAll(input), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private void handleGateway(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            JSONObject request = JSON.parseObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            answer = request == null ? reply(BAD_REQUEST, "请求为空", null) : dispatch(request, exchange);
        } catch (RuntimeException e) {
            answer = reply(BAD_REQUEST, "请求格式错误", null);
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject dispatch(JSONObject request, HttpExchange exchange) {
        String user = userOf(exchange.getRequestHeaders().getFirst("appToken"));
        String apiCode = String.valueOf(request.getString("apiCode"));
        switch (apiCode) {
            case "BA002": return sendCode(request.getString("phone"));
            case "BA003": return login(request.getString("phone"), request.getString("code"));
            case "BA008": return oneKeyLogin(request.getJSONObject("clickLogin"));
            case "BA011": return reply(OK, "成功", data.getJSONObject("version"));
            case "BA019": return configParam(request.getString("key"));
            case "BA024": return channelParams(request.getString("param"));
            case "BA026": return setting(request.getString("key"));
            case "UB001": return recordEvent(request, exchange);
            case "UC064": return faceSession(user, request.getString("custName"), request.getString("custIdcardNo"));
            case "UC065": return ocrSession(user);
            case "MS223": return payment(request.getString("orderId"), request.getString("cashierId"), request.getString("returnUrl"));
            case "IN001": return planTask(user, request.getString("param"), false);
            case "IN002": return planTask(user, request.getString("param"), true);
            default: return reply(UNKNOWN_API, "未知接口: " + apiCode, null);
        }
    }

    private String userOf(String appToken) {
        String user = appToken == null ? null : tokens.get(appToken);
        return user == null ? GUEST : user;
    }

    private boolean isFrozen(String phone) {
        return data.getJSONArray("frozenPhones").contains(phone);
    }

    private JSONObject sendCode(String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) return reply(BAD_REQUEST, "手机号格式错误", null);
        if (isFrozen(phone)) return reply(FROZEN, "该账号已被冻结，请联系客服", null);
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(phone, new Object[]{code, System.currentTimeMillis() + data.getLongValue("codeValidSeconds") * 1000});
        System.out.println("SMS to " + phone + ": " + code);
        return reply(OK, "验证码已发送", new JSONObject());
    }

    private JSONObject login(String phone, String code) {
        if (phone == null || code == null) return reply(BAD_REQUEST, "手机号或验证码为空", null);
        if (isFrozen(phone)) return reply(FROZEN, "该账号已被冻结，请联系客服", null);
        Object[] sent = sentCodes.get(phone);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() > (Long) sent[1]) {
            return reply(WRONG_CODE, "验证码错误或已过期", null);
        }
        sentCodes.remove(phone);
        return tokenFor(phone);
    }

    private JSONObject oneKeyLogin(JSONObject clickLogin) {
        String loginToken = clickLogin == null ? null : clickLogin.getString("loginToken");
        if (loginToken == null || loginToken.isEmpty()) return reply(BAD_REQUEST, "一键登录令牌为空", null);
        // The carrier would turn the login token into the phone; here the token itself names the user.
        return tokenFor("onekey:" + loginToken);
    }

    private JSONObject tokenFor(String user) {
        String appToken = randomHex(16);
        tokens.put(appToken, user);
        JSONObject result = new JSONObject();
        result.put("appToken", appToken);
        return reply(OK, "登录成功", result);
    }

    private JSONObject configParam(String key) {
        String value = key == null ? null : data.getJSONObject("configParams").getString(key);
        if (value == null) return reply(NOT_FOUND, "参数不存在: " + key, null);
        JSONObject item = new JSONObject();
        item.put("configKey", key);
        item.put("configValue", value);
        JSONArray array = new JSONArray();
        array.add(item);
        return reply(OK, "成功", array);
    }

    private JSONObject channelParams(String param) {
        JSONObject decoded = decrypt(param);
        if (decoded == null || !decoded.containsKey("timeStamp")) return reply(BAD_REQUEST, "参数错误", null);
        return reply(OK, "成功", data.getJSONArray("channelParams"));
    }

    private JSONObject setting(String key) {
        String value = key == null ? null : data.getJSONObject("settings").getString(key);
        if (value == null) return reply(NOT_FOUND, "配置不存在: " + key, null);
        return reply(OK, "成功", value);
    }

    private JSONObject recordEvent(JSONObject request, HttpExchange exchange) {
        if (request.getString("eventCode") == null) return reply(BAD_REQUEST, "事件为空", null);
        JSONObject event = new JSONObject(request);
        event.put("packageName", exchange.getRequestHeaders().getFirst("APPPACKAGENAME"));
        event.put("time", System.currentTimeMillis());
        events.add(event);
        return reply(OK, "成功", new JSONObject());
    }

    private JSONObject faceSession(String user, String custName, String custIdcardNo) {
        if (custName == null || custName.isEmpty() || custIdcardNo == null || custIdcardNo.isEmpty()) {
            return reply(BAD_REQUEST, "姓名或身份证号为空", null);
        }
        JSONObject face = data.getJSONObject("face");
        JSONObject session = session(face, user, "FACE");
        session.put("faceId", randomHex(16));
        session.put("license", face.getString("license"));
        return reply(OK, "成功", session);
    }

    private JSONObject ocrSession(String user) {
        return reply(OK, "成功", session(data.getJSONObject("ocr"), user, "OCR"));
    }

    private JSONObject session(JSONObject settings, String user, String orderPrefix) {
        JSONObject session = new JSONObject();
        session.put("appId", settings.getString("appId"));
        session.put("version", settings.getString("version"));
        session.put("userId", user);
        session.put("nonce", randomHex(16));
        session.put("orderNo", orderPrefix + System.currentTimeMillis() + random.nextInt(1000));
        session.put("sign", hex("SHA-1", (session.getString("appId") + user + session.getString("nonce")
                + session.getString("version") + session.getString("orderNo") + settings.getString("ticket")).getBytes(StandardCharsets.UTF_8)));
        return session;
    }

    private JSONObject payment(String orderId, String cashierId, String returnUrl) {
        if (orderId == null || orderId.isEmpty()) return reply(BAD_REQUEST, "订单号为空", null);
        JSONObject payment = data.getJSONObject("payment");
        String channel = cashierId == null ? null : payment.getJSONObject("cashiers").getString(cashierId);
        if (channel == null) return reply(NOT_FOUND, "收银台不存在: " + cashierId, null);
        JSONObject known = orders.get(orderId + "|" + channel);
        if (known != null) return reply(OK, "成功", known);
        JSONObject result = new JSONObject();
        result.put("orderId", orderId);
        if ("WXPAY".equals(channel)) {
            Map<String, String> fields = new TreeMap<>();
            fields.put("appid", payment.getString("wxAppId"));
            fields.put("partnerId", payment.getString("wxPartnerId"));
            fields.put("prepayId", "wx" + randomHex(14));
            fields.put("packageValue", "Sign=WXPay");
            fields.put("noncestr", randomHex(16));
            fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder toSign = new StringBuilder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                toSign.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            toSign.append("key=").append(payment.getString("wxKey"));
            JSONObject payInfo = new JSONObject();
            payInfo.putAll(fields);
            payInfo.put("sign", hex("MD5", toSign.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
            result.put("payInfo", payInfo.toJSONString());
        } else {
            result.put("payInfo", "app_id=" + payment.getString("alipayAppId") + "&method=alipay.trade.app.pay&out_trade_no=" + orderId
                    + "&return_url=" + (returnUrl == null ? "" : returnUrl) + "&timestamp=" + System.currentTimeMillis() + "&sign=" + randomHex(16));
        }
        orders.put(orderId + "|" + channel, result);
        return reply(OK, "成功", result);
    }

    private JSONObject planTask(String user, String param, boolean finish) {
        JSONObject decoded = decrypt(param);
        String sceneCode = decoded == null ? null : decoded.getString("sceneCode");
        if (sceneCode == null) return reply(BAD_REQUEST, "参数错误", null);
        JSONObject plan = data.getJSONObject("planTasks").getJSONObject(sceneCode);
        if (plan == null) return reply(NOT_FOUND, "场景不存在: " + sceneCode, null);
        int totalCount = plan.getIntValue("totalCount");
        int[] counts = planCounts.computeIfAbsent(user + "|" + LocalDate.now() + "|" + sceneCode, k -> new int[2]);
        synchronized (counts) {
            if (finish) {
                if (counts[0] >= totalCount) return reply(NO_TASK_LEFT, "今日次数已耗尽", null);
                counts[0]++;
                counts[1] += plan.getIntValue("rewardCount");
            }
            JSONObject task = new JSONObject();
            task.put("sceneCode", sceneCode);
            task.put("title", plan.getString("title"));
            task.put("totalCount", totalCount);
            task.put("finishCount", counts[0]);
            task.put("leftCount", totalCount - counts[0]);
            task.put("taskFlag", counts[0] < totalCount ? "Y" : "N");
            task.put("rewardType", plan.getString("rewardType"));
            task.put("rewardCount", plan.getIntValue("rewardCount"));
            task.put("duration", plan.getIntValue("duration"));
            task.put("todayRewardNum", counts[1]);
            return reply(OK, "成功", task);
        }
    }

    /** Reverses AESUtil.encrypt with the same key setting; null when the text does not decode. */
    private static JSONObject decrypt(String param) {
        try {
            byte[] in = Base64.getDecoder().decode(param);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESUtil.PARAM_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(in, 0, 16));
            return JSON.parseObject(new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private void handleDownload(HttpExchange exchange) throws IOException {
        try {
            if (!apkPath.equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long start = 0;
            long end = apkSize - 1;
            int status = 200;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null) {
                Matcher matcher = RANGE.matcher(range.trim());
                if (matcher.matches() && !(matcher.group(1).isEmpty() && matcher.group(2).isEmpty())) {
                    if (matcher.group(1).isEmpty()) {
                        start = Math.max(0, apkSize - Long.parseLong(matcher.group(2)));
                    } else {
                        start = Long.parseLong(matcher.group(1));
                        if (!matcher.group(2).isEmpty()) end = Math.min(end, Long.parseLong(matcher.group(2)));
                    }
                    if (start > end) {
                        exchange.getResponseHeaders().set("Content-Range", "bytes */" + apkSize);
                        exchange.sendResponseHeaders(416, -1);
                        return;
                    }
                    status = 206;
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + apkSize);
                }
            }
            long length = end - start + 1;
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            exchange.sendResponseHeaders(status, length);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] buffer = new byte[8192];
                for (long position = start; position <= end; ) {
                    int n = (int) Math.min(buffer.length, end - position + 1);
                    fill(buffer, position, n);
                    out.write(buffer, 0, n);
                    position += n;
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The package bytes are generated: byte i of the file depends only on i. */
    private static void fill(byte[] buffer, long offset, int n) {
        for (int i = 0; i < n; i++) {
            long position = offset + i;
            buffer[i] = (byte) (position * 31 + (position >>> 8) * 7 + (position >>> 16));
        }
    }

    private String apkMd5() {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (long position = 0; position < apkSize; position += buffer.length) {
                int n = (int) Math.min(buffer.length, apkSize - position);
                fill(buffer, position, n);
                md5.update(buffer, 0, n);
            }
            return toHex(md5.digest());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return toHex(value);
    }

    private static String hex(String algorithm, byte[] input) {
        try {
            return toHex(MessageDigest.getInstance(algorithm).digest(input));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) builder.append(String.format("%02x", b));
        return builder.toString();
    }

    private static JSONObject reply(String rspCode, String rspMsg, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("rspCode", rspCode);
        answer.put("rspMsg", rspMsg);
        answer.put("data", data);
        return answer;
    }
}
