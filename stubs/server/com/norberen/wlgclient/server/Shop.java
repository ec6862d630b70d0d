/*
 * Part of the stand-in of the shop server (see ShopServer), for running and testing the app.
 * The state it keeps, the seed loading, the buy and announce rules, and the JSON pieces shared by
 * the api classes. Callers hold the lock on this object.
 */
package com.norberen.wlgclient.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Shop {

    static final String HOST = "http://app.shop.example/";
    static final String APK_HOST = "http://app.example/";
    static final String APK_PATH = "download/ShopApp.apk";
    /** Lucky numbers of a period run from this value upwards, one per share bought. */
    static final int FIRST_LUCKY_NO = 10000001;
    /** RMB per lefen (integral point) for withdrawals. */
    static final double LEFEN_RATE = 0.01;
    /** Integral points per lebi when exchanging. */
    static final int LEBI_RATE = 100;
    /** Milliseconds a full period waits (state 2, counting down) before its winner is drawn; 0 draws at once. */
    long announceDelay;

    // ---------------------------------------------------------------- models

    static class User {
        int id;
        String phone, email, pwd, nickName, avatar, inviteCode, zfb, qq, birthday, address, hometown, loginAddress;
        int sex, vip, refferee, income;
        double lebi, integral, usableSum, brokerage, totalAmount;
        boolean franchisee;
        long createTime;
        final Set<Integer> follows = new LinkedHashSet<>();
    }

    static class Category {
        String flag, name;
    }

    static class Goods {
        int id, total, isVirtual, recommend;
        String title, subtitle, typeFlag, describes;
        List<String> images = new ArrayList<>();
    }

    static class Period {
        int id, number, hasJoin, state = 1, winNo;
        Goods goods;
        long startTime, openTime;
        User winner;
        final List<Buy> buys = new ArrayList<>();
    }

    static class Buy {
        int id, count;
        long orderNo, time;
        User user;
        Period period;
        final List<Integer> luckyNos = new ArrayList<>();
    }

    static class CartRow {
        int id, buyNum;
        User user;
        Period period;
        long createTime;
        boolean chosen;
    }

    static class Address {
        int id, userId, isDefault;
        String name, phone, province, city, area, address;
        long updateTime;
    }

    static class Card {
        int id, userId, isdefault;
        String userName, bankname, cardNo, orange, province, city, cardtype;
        long addTime;
    }

    /** The order a winner gets: 1 confirm address, 3 confirm receipt, 4 share, 5 shared, 6 no share. */
    static class Post {
        int id, type;
        User user;
        Period period;
        Integer addressId;
        Integer shareId;
        long createTime, postTime;
        String expressName, expressNo;
    }

    static class Share {
        int id, state = 1;
        User user;
        Period period;
        String title, desc;
        List<String> images = new ArrayList<>();
        long time;
    }

    static class Message {
        int id, userId;
        String title, content;
        long time;
    }

    static class Notice {
        int id, type;
        String title, describes, content, source;
        long time;
    }

    /** A money (lebi / usableSum), integral or recommend-reward log line. */
    static class Log {
        int id, userId, type, fundMode;
        String kind, desc;
        double in, out, balance, integral;
        long time;
    }

    static class Payment {
        String outTradeNo, subject;
        int userId;
        double amount;
        boolean paid;
    }

    // ---------------------------------------------------------------- state

    final List<User> users = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    /** Every code ever sent, by address, kept after use (for tests). */
    final Map<String, String> lastSent = new HashMap<>();
    final Set<String> verified = new LinkedHashSet<>();
    final Map<String, String[]> pendingRegs = new HashMap<>();
    final List<Category> categories = new ArrayList<>();
    final List<Goods> goods = new ArrayList<>();
    final List<Period> periods = new ArrayList<>();
    final List<CartRow> cart = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Post> posts = new ArrayList<>();
    final List<Share> shares = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Log> logs = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    final List<Map<String, Object>> adverts = new ArrayList<>();
    final List<Map<String, Object>> rewardRules = new ArrayList<>();
    final Map<String, String> pages = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    JsonObject version;
    byte[] apk;
    byte[] png;

    private int nextId = 1;
    private final SecureRandom random = new SecureRandom();

    int id() {
        return nextId++;
    }

    static void log(String line) {
        System.out.println("[ShopServer] " + line);
    }

    Shop() {
        loadSeed();
        apk = buildApk();
        png = buildPng();
        version.addProperty("md5", md5(apk));
        version.addProperty("downloadApp", APK_HOST + APK_PATH);
    }

    private void loadSeed() {
        InputStream in = Shop.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path next to Shop");
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            Category c = new Category();
            c.flag = str(e, "flag");
            c.name = str(e, "name");
            categories.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = new Goods();
            g.id = o.get("id").getAsInt();
            g.title = str(o, "title");
            g.subtitle = str(o, "subtitle");
            g.typeFlag = str(o, "typeFlag");
            g.describes = str(o, "describes");
            g.total = o.get("total").getAsInt();
            g.isVirtual = o.has("isVirtual") ? o.get("isVirtual").getAsInt() : 0;
            g.recommend = o.has("recommend") ? o.get("recommend").getAsInt() : 0;
            for (JsonElement img : o.getAsJsonArray("images")) g.images.add(img.getAsString());
            goods.add(g);
            nextId = Math.max(nextId, g.id + 1);
        }
        for (Goods g : goods) openPeriod(g, 1);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = id();
            u.phone = str(o, "phone");
            u.email = str(o, "email");
            u.pwd = digest(str(o, "passwordMd5"));
            u.nickName = str(o, "nickName");
            u.inviteCode = str(o, "inviteCode");
            u.lebi = o.get("lebi").getAsDouble();
            u.integral = o.has("integral") ? o.get("integral").getAsDouble() : 0;
            u.loginAddress = "本地";
            u.createTime = now;
            users.add(u);
        }
        for (JsonElement e : seed.getAsJsonArray("adverts")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", id());
            a.put("title", str(o, "title"));
            a.put("imgPath", HOST + str(o, "imgPath"));
            a.put("type", o.get("type").getAsInt());
            a.put("info", str(o, "info"));
            a.put("url", "");
            a.put("address", 0);
            a.put("isDel", 0);
            a.put("createTime", now);
            a.put("startTime", now);
            a.put("endTime", now + 365L * 24 * 3600 * 1000);
            adverts.add(a);
        }
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            Notice n = new Notice();
            n.id = id();
            n.type = o.has("type") ? o.get("type").getAsInt() : 0;
            n.title = str(o, "title");
            n.describes = str(o, "describes");
            n.content = str(o, "content");
            n.source = str(o, "source");
            n.time = now;
            notices.add(n);
        }
        for (JsonElement e : seed.getAsJsonArray("rewardRules")) {
            JsonObject o = e.getAsJsonObject();
            rewardRules.add(m("targetValue", o.get("targetValue").getAsInt(), "reward", o.get("reward").getAsInt(),
                    "type", o.get("type").getAsInt()));
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            pages.put(e.getKey(), e.getValue().getAsString());
        }
        version = seed.getAsJsonObject("version");
    }

    private static String str(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    Period openPeriod(Goods g, int number) {
        Period p = new Period();
        p.id = id();
        p.goods = g;
        p.number = number;
        p.startTime = System.currentTimeMillis();
        periods.add(p);
        return p;
    }

    // ---------------------------------------------------------------- lookups

    User userByName(String name) {
        if (name == null) return null;
        for (User u : users) {
            if (name.equals(u.phone) || name.equalsIgnoreCase(u.email == null ? "" : u.email)) return u;
        }
        return null;
    }

    User userById(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    User byToken(String token) {
        if (token == null) return null;
        Integer id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    Goods goodsById(int id) {
        for (Goods g : goods) if (g.id == id) return g;
        return null;
    }

    Period periodById(int id) {
        for (Period p : periods) if (p.id == id) return p;
        return null;
    }

    /** The goods' period that is open now. */
    Period openPeriodOf(Goods g) {
        for (Period p : periods) if (p.goods == g && p.state == 1) return p;
        return null;
    }

    List<Period> announcedOf(Goods g) {
        List<Period> out = new ArrayList<>();
        for (int i = periods.size() - 1; i >= 0; i--) {
            Period p = periods.get(i);
            if (p.state == 3 && (g == null || p.goods == g)) out.add(p);
        }
        out.sort((a, b) -> Long.compare(b.openTime, a.openTime));
        return out;
    }

    List<CartRow> cartRows(User u) {
        List<CartRow> out = new ArrayList<>();
        for (CartRow c : cart) if (c.user == u) out.add(c);
        return out;
    }

    List<Buy> buysOf(User u) {
        List<Buy> out = new ArrayList<>();
        for (Period p : periods) for (Buy b : p.buys) if (b.user == u) out.add(b);
        return out;
    }

    Post postById(User u, int id) {
        for (Post p : posts) if (p.id == id && p.user == u) return p;
        return null;
    }

    Address addressById(User u, int id) {
        for (Address a : addresses) if (a.id == id && a.userId == u.id) return a;
        return null;
    }

    Share shareById(int id) {
        for (Share s : shares) if (s.id == id) return s;
        return null;
    }

    // ---------------------------------------------------------------- codes and passwords

    /** "Sends" a 6-digit code to a phone number or e-mail address: keeps it and logs it. */
    String sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        lastSent.put(to, code);
        log("code for " + to + ": " + code);
        return code;
    }

    /** True and the code used up when it is the one last sent to this address. */
    boolean useCode(String to, String code) {
        String sent = to == null ? null : codes.get(to);
        if (sent != null && sent.equals(code == null ? null : code.trim())) {
            codes.remove(to);
            return true;
        }
        return false;
    }

    /** The stored form of a password: MD5 hex lower case; a value already in that form is kept. */
    static String digest(String pwd) {
        if (pwd == null) return null;
        if (pwd.matches("[0-9a-fA-F]{32}")) return pwd.toLowerCase();
        return md5(pwd.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- buying and announcing

    /** Records a buy of count shares of an open period, with its lucky numbers; announces a full period. */
    Buy buy(User u, Period p, int count) {
        long now = System.currentTimeMillis();
        Buy b = new Buy();
        b.id = id();
        b.orderNo = now * 100 + (b.id % 100);
        b.time = now;
        b.user = u;
        b.period = p;
        b.count = count;
        for (int i = 0; i < count; i++) b.luckyNos.add(FIRST_LUCKY_NO + p.hasJoin + i);
        p.hasJoin += count;
        p.buys.add(b);
        if (p.hasJoin >= p.goods.total) {
            if (announceDelay > 0) startCountdown(p); else announce(p);
        }
        return b;
    }

    /** A full period counts down to its draw (state 2); the next period opens at once. */
    void startCountdown(Period p) {
        p.state = 2;
        p.openTime = System.currentTimeMillis() + announceDelay;
        openPeriod(p.goods, p.number + 1);
    }

    /** Draws every period whose countdown has run out. */
    void drawDue() {
        for (Period p : new ArrayList<>(periods)) {
            if (p.state == 2 && p.openTime <= System.currentTimeMillis()) announce(p);
        }
    }

    /** Draws the winning number of a full period, makes the winner's order and opens the next period (if its countdown has not). */
    void announce(Period p) {
        boolean opened = p.state == 2;
        long sum = 0;
        for (Buy b : p.buys) sum += b.time % 100000;
        p.winNo = FIRST_LUCKY_NO + (int) (sum % p.goods.total);
        for (Buy b : p.buys) if (b.luckyNos.contains(p.winNo)) p.winner = b.user;
        p.state = 3;
        p.openTime = System.currentTimeMillis();
        Post post = new Post();
        post.id = id();
        post.type = 1;
        post.user = p.winner;
        post.period = p;
        post.createTime = p.openTime;
        posts.add(post);
        message(p.winner, "中奖通知", "恭喜您获得第" + p.number + "期" + p.goods.title + "，幸运码" + p.winNo + "，请确认收货地址。");
        log("period " + p.id + " (" + p.goods.title + ", no. " + p.number + ") announced: " + p.winNo + " to " + p.winner.phone);
        if (!opened) openPeriod(p.goods, p.number + 1);
    }

    void message(User u, String title, String content) {
        Message m = new Message();
        m.id = id();
        m.userId = u.id;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        messages.add(m);
    }

    Log addLog(User u, String kind, int type, double in, double out, String desc) {
        Log l = new Log();
        l.id = id();
        l.userId = u.id;
        l.kind = kind;
        l.type = type;
        l.fundMode = in > 0 ? 1 : 2;
        l.in = in;
        l.out = out;
        l.balance = "integral".equals(kind) ? u.integral : "reward".equals(kind) ? u.usableSum : u.lebi;
        l.integral = u.integral;
        l.desc = desc;
        l.time = System.currentTimeMillis();
        logs.add(l);
        return l;
    }

    int postCount(User u, int type) {
        int n = 0;
        for (Post p : posts) if (p.user == u && p.type == type) n++;
        return n;
    }

    // ---------------------------------------------------------------- JSON pieces

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return m("code", 1, "msg", "操作成功", "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return m("code", -1, "msg", msg);
    }

    static Map<String, Object> relogin() {
        return m("code", -2, "msg", "请重新登录");
    }

    static String time(long millis) {
        return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String url(String path) {
        return path == null ? null : path.startsWith("http") ? path : HOST + path;
    }

    /**
     * Keeps the keys named in keep as they are; every other key becomes a String (objects and lists
     * that are not kept are left out). This makes one natural map fit the many beans that declare
     * the same keys with other types.
     */
    static Map<String, Object> conv(Map<String, Object> natural, String keep) {
        Set<String> keys = new LinkedHashSet<>(Arrays.asList(keep.split(" ")));
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : natural.entrySet()) {
            Object v = e.getValue();
            if (keys.contains(e.getKey())) {
                out.put(e.getKey(), v);
            } else if (v instanceof Map || v instanceof List) {
                // left out
            } else if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
                out.put(e.getKey(), String.valueOf(((Double) v).longValue()));
            } else {
                out.put(e.getKey(), String.valueOf(v));
            }
        }
        return out;
    }

    /** A user profile (U key set). The phone is masked. */
    Map<String, Object> user(User u, boolean vipAsString) {
        if (u == null) return null;
        return m("id", u.id, "userName", u.phone, "nickName", u.nickName, "avatar", u.avatar,
                "phone", mask(u.phone), "email", u.email, "loginAddress", u.loginAddress,
                "inviteCode", u.inviteCode, "createTime", time(u.createTime), "sex", String.valueOf(u.sex),
                "qq", u.qq, "birthday", u.birthday, "isDel", "0", "state", "1",
                "vip", vipAsString ? String.valueOf(u.vip) : u.vip);
    }

    static String mask(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    List<Map<String, Object>> attrs(Period p) {
        List<Map<String, Object>> out = new ArrayList<>();
        int i = 1;
        for (String img : p.goods.images) {
            out.add(m("id", i++, "proRecordId", String.valueOf(p.id), "minImgPath", url(img), "maxImgPath", url(img),
                    "attrName", p.goods.title, "createTime", time(p.startTime)));
        }
        return out;
    }

    /** A period with natural types (PR key set); pass it through conv for each bean. */
    Map<String, Object> period(Period p) {
        Goods g = p.goods;
        String img = g.images.isEmpty() ? null : url(g.images.get(0));
        return m("id", p.id, "proId", g.id, "state", p.state, "title", g.title, "subtitle", g.subtitle,
                "product", g.title, "type", g.typeFlag, "area", 0, "price", (double) g.total, "oldPrice", String.valueOf(g.total),
                "total", g.total, "hasJoin", p.hasJoin, "deadline", p.number, "number", p.hasJoin, "num", p.hasJoin,
                "luckyNo", p.winNo, "user", p.winner == null ? null : user(p.winner, true),
                "imgPath", img, "minImgPath", img, "maxImgPath", img, "proAttrs", attrs(p),
                "describes", g.describes, "isRecommend", g.recommend, "isSeckill", 0, "isVirtual", g.isVirtual,
                "countdown", p.state == 2 ? p.openTime - System.currentTimeMillis() : 0L, "countdownTime", "0", "startTime", time(p.startTime),
                "endTime", time(p.openTime), "strOpenTime", time(p.openTime), "openTime", p.openTime,
                "lotteryTime", time(p.openTime));
    }

    /** The GoodsItemBean shape of a period. */
    Map<String, Object> goodsItem(Period p) {
        Map<String, Object> item = conv(period(p), "id area total hasJoin deadline proId state price proAttrs");
        if (p.winner != null) item.put("user", p.winner.nickName);
        return item;
    }

    /** The winner's share count and last join time in a period. */
    int sharesOf(User u, Period p) {
        int n = 0;
        for (Buy b : p.buys) if (b.user == u) n += b.count;
        return n;
    }

    long lastJoin(User u, Period p) {
        long t = 0;
        for (Buy b : p.buys) if (b.user == u) t = Math.max(t, b.time);
        return t;
    }

    Post postOf(Period p) {
        for (Post post : posts) if (post.period == p) return post;
        return null;
    }

    /** The reward record of an announced period with natural types (RR key set). */
    Map<String, Object> reward(Period p, Map<String, Object> proRecord, Map<String, Object> user) {
        long join = lastJoin(p.winner, p);
        Post post = postOf(p);
        String img = p.goods.images.isEmpty() ? null : url(p.goods.images.get(0));
        return m("id", p.id, "sumNumber", sharesOf(p.winner, p), "joinTime", join, "joinSTime", time(join),
                "openSTime", time(p.openTime), "openTime", p.openTime, "orderId", post == null ? null : post.id,
                "oId", post == null ? null : post.id, "loginAddress", p.winner.loginAddress,
                "isShare", post != null && post.shareId != null ? 1 : 0, "title", p.goods.title,
                "shareState", post == null ? 0 : post.type, "price", p.goods.total, "postType", post == null ? 0 : post.type,
                "postalRecord", post == null ? null : post.id, "proId", p.goods.id, "userId", p.winner.id,
                "proRecordId", p.id, "luckyNo_id", p.winNo - FIRST_LUCKY_NO + 1, "minImgPath", img, "number", p.number,
                "winLuckyNo", p.winNo, "proRecord", proRecord, "user", user);
    }

    /** A buy with natural types (OR key set). */
    Map<String, Object> order(Buy b, Map<String, Object> proRecord) {
        Period p = b.period;
        User u = b.user;
        StringBuilder nos = new StringBuilder();
        for (int n : b.luckyNos) nos.append(nos.length() == 0 ? "" : ",").append(n);
        String img = p.goods.images.isEmpty() ? null : url(p.goods.images.get(0));
        return m("id", b.id, "prId", p.id, "createSTime", time(b.time), "inviteCode", u.inviteCode,
                "nickName", u.nickName, "createTime", b.time, "price", 1.0, "amount", (double) b.count,
                "orderNo", b.orderNo, "proId", p.goods.id, "isDel", 0, "title", p.goods.title,
                "proRecord", proRecord, "proRecordId", p.id, "strOrderDetailList", nos.toString(),
                "state", p.state, "dateNumber", String.valueOf(b.orderNo), "userId", u.id, "userName", u.phone,
                "openTime", p.openTime, "strOpenTime", time(p.openTime), "vip", u.vip, "phone", mask(u.phone),
                "getPhone", p.winner == null ? null : mask(p.winner.phone), "isWin", p.winner == u ? 1 : 0,
                "loginIP", "127.0.0.1", "getNickName", p.winner == null ? null : p.winner.nickName,
                "loginAddress", u.loginAddress, "deadline", p.number, "subTitle", p.goods.subtitle,
                "winLuckyNo", p.state == 3 ? p.winNo : null, "buyTimes", b.count, "minImgPath", img, "avatar", u.avatar);
    }

    /** A paging wrapper (PG key set) over the page of items given. */
    static Map<String, Object> page(List<?> all, int pageNo, int pageSize, Object params) {
        if (pageNo < 1) pageNo = 1;
        int total = all.size();
        int pages = Math.max(1, (total + pageSize - 1) / pageSize);
        int from = Math.min(total, (pageNo - 1) * pageSize);
        int to = Math.min(total, from + pageSize);
        return m("pageNo", pageNo, "pageSize", pageSize, "first", from + 1, "nextPage", Math.min(pageNo + 1, pages),
                "prePage", Math.max(1, pageNo - 1), "isHasNext", to < total, "isHasPre", pageNo > 1,
                "totalCount", total, "totalPages", pages, "autoCount", true, "params", params,
                "result", new ArrayList<>(all.subList(from, to)), "orderBy", "id", "order", "desc", "orderBySetted", true);
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    // ---------------------------------------------------------------- files

    /** H5 pages, images (seeded and uploaded) and the APK; null when there is none. */
    Object staticFile(String method, String path) {
        if (!"GET".equals(method) && !"HEAD".equals(method)) return null;
        String page = pages.get(path);
        if (page != null) {
            return new ShopServer.Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
        if (path.equals(APK_PATH)) {
            return new ShopServer.Raw(200, "application/vnd.android.package-archive", apk);
        }
        byte[] up = uploads.get(path);
        if (up != null) return new ShopServer.Raw(200, "image/jpeg", up);
        if (path.startsWith("img/")) return new ShopServer.Raw(200, "image/png", png);
        return null;
    }

    /** The update package: a small zip whose MD5 the update info gives. */
    private static byte[] buildApk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                byte[] filler = new byte[256 * 1024];
                new java.util.Random(42).nextBytes(filler);
                zip.write(filler);
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] buildPng() {
        try {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0xF35833);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
