/*
 * A stand-in of the shop server, for running and testing the app. It stands in for the servers
 * behind http://app.shop.example/ (the API of api/*.java and the H5 pages of config/AppConfig) and
 * http://app.example/ (update APK download of service/DownloadService), which cannot be had.
 *
 * Built on the JDK's com.sun.net.httpserver and Gson. Both hosts are served by one server: the app
 * reaches it through the JVM proxy settings (http.proxyHost / http.proxyPort), so request lines
 * arrive in absolute form and routing uses the URI path only ("//" collapsed to "/").
 *
 * Answers are computed from the state it keeps (Shop): accounts, tokens, codes, cart, periods,
 * buys, win orders, addresses, cards, shares, messages, notices and logs. Seed data comes from
 * seed.json next to this class on the class path.
 *
 * Codes: 1 ok, -1 failure with msg, -2 token missing or unknown.
 *
 * Passwords: the app's login sends EncryptUtils.encrypt(pwd), the MD5 hex (lower case) of the plain
 * password. The server keeps that digest and compares digests, case-insensitively. A password
 * field that is not 32 hex digits is taken as plain text and digested first, so plain and digested
 * senders agree.
 *
 * Start: java -cp <classes>:<gson.jar>:stubs/server com.norberen.wlgclient.server.ShopServer 18080
 * Tests: ShopServer.start(0), port(), stop(), lastCode(phoneOrEmail), tokenOf(phone),
 * cartCount(phone), balance(phone), setLatestVersion(insideVersion, updateInstall),
 * win(phone, goodsId, type), announceDelay(millis), setBalance(phone, lebi), lastPayment(),
 * addToCart(phone, proId, buyNum), addGoods(typeFlag, count).
 */
package com.norberen.wlgclient.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ShopServer {

    /** One request: verb, path without the leading slash, and its parameters. */
    static class Req {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();

        String p(String name) {
            return params.get(name);
        }

        int i(String name, int def) {
            String v = params.get(name);
            if (v == null) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** One multipart part. */
    static class Part {
        String name;
        String fileName;
        String contentType;
        byte[] body;
    }

    interface Handler {
        Object handle(Req r);
    }

    /** A raw answer: status, content type and bytes (pages, images, the APK). */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Shop shop;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool;
    private volatile String heldPath;
    private volatile CountDownLatch held;

    public ShopServer(int port) {
        try {
            shop = new Shop();
            new UserApi(shop).register(routes);
            new GoodsApi(shop).register(routes);
            new OrderApi(shop).register(routes);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", this::serve);
            pool = Executors.newFixedThreadPool(8);
            server.setExecutor(pool);
            server.start();
            Shop.log("listening on port " + port());
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the shop server: " + e.getMessage(), e);
        }
    }

    public static ShopServer start(int port) {
        return new ShopServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS or e-mail code sent to this phone number or e-mail address, or null. */
    public String lastCode(String phoneOrEmail) {
        synchronized (shop) {
            return shop.lastSent.get(phoneOrEmail);
        }
    }

    /** Logs the user in on the server side and returns a fresh token, or null if unknown. */
    public String tokenOf(String phone) {
        synchronized (shop) {
            Shop.User u = shop.userByName(phone);
            return u == null ? null : shop.newToken(u);
        }
    }

    /** Number of rows in the user's cart (what getCartSumCountByUserId answers). */
    public int cartCount(String phone) {
        synchronized (shop) {
            Shop.User u = shop.userByName(phone);
            return u == null ? 0 : shop.cartRows(u).size();
        }
    }

    /** Offers another latest version: its insideVersion, and updateInstall 1 for a forced update. */
    public void setLatestVersion(int insideVersion, int updateInstall) {
        synchronized (shop) {
            shop.version.addProperty("insideVersion", insideVersion);
            shop.version.addProperty("updateInstall", updateInstall);
        }
    }

    /** How long a full period counts down (state 2) before its winner is drawn; 0, the default, draws at once. */
    public void announceDelay(long millis) {
        synchronized (shop) {
            shop.announceDelay = millis;
        }
    }

    /** Answers to this path (e.g. "app/myWLg/home") wait until release(), so a test can order two answers. */
    public void hold(String path) {
        held = new CountDownLatch(1);
        heldPath = path;
    }

    public void release() {
        heldPath = null;
        held.countDown();
    }

    /** The user's balance in lebi (what the app pays with). */
    public double balance(String phone) {
        synchronized (shop) {
            Shop.User u = shop.userByName(phone);
            return u == null ? 0 : u.lebi;
        }
    }

    /**
     * The user buys the rest of the goods' open period and so wins it; its win order is then put at
     * step type (1 confirm address .. 6 no share); past step 1 it holds the user's default address,
     * if any. Returns the win order's id.
     */
    public int win(String phone, int goodsId, int type) {
        synchronized (shop) {
            Shop.Period p = shop.openPeriodOf(shop.goodsById(goodsId));
            shop.buy(shop.userByName(phone), p, p.goods.total - p.hasJoin);
            Shop.Post post = shop.postOf(p);
            post.type = type;
            for (Shop.Address a : shop.addresses) {
                if (type > 1 && a.userId == post.user.id && a.isDefault == 1) post.addressId = a.id;
            }
            return post.id;
        }
    }

    /** Sets the user's balance in lebi. */
    public void setBalance(String phone, double lebi) {
        synchronized (shop) {
            shop.userByName(phone).lebi = lebi;
        }
    }

    /** The amount of the last Alipay order made (goAliPay, goAliZf), or 0 if none. */
    public double lastPayment() {
        synchronized (shop) {
            return shop.payments.isEmpty() ? 0 : shop.payments.get(shop.payments.size() - 1).amount;
        }
    }

    /** Puts buyNum shares of the open period of goods proId in the user's cart, as addCart does; the row's id. */
    public int addToCart(String phone, int proId, int buyNum) {
        synchronized (shop) {
            Shop.CartRow row = new Shop.CartRow();
            row.id = shop.id();
            row.user = shop.userByName(phone);
            row.period = shop.openPeriodOf(shop.goodsById(proId));
            row.buyNum = buyNum;
            row.createTime = System.currentTimeMillis();
            shop.cart.add(row);
            return row.id;
        }
    }

    /** Adds count goods of category typeFlag, each with its first period open. */
    public void addGoods(String typeFlag, int count) {
        synchronized (shop) {
            for (int i = 0; i < count; i++) {
                Shop.Goods g = new Shop.Goods();
                g.id = shop.id();
                g.title = "商品 " + g.id;
                g.typeFlag = typeFlag;
                g.total = 10;
                shop.goods.add(g);
                shop.openPeriod(g, 1);
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            if (r.path.equals(heldPath)) {
                held.await(10, TimeUnit.SECONDS);
            }
            Object answer;
            synchronized (shop) {
                shop.drawDue();
                Handler h = routes.get(r.method + " " + r.path);
                if (h != null) {
                    answer = h.handle(r);
                } else {
                    answer = shop.staticFile(r.method, r.path);
                }
            }
            if (answer == null) {
                Shop.log(r.method + " /" + r.path + " -> 404");
                send(ex, 404, "text/plain; charset=utf-8", ("no such page: /" + r.path).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                send(ex, raw.status, raw.type, raw.body);
            } else {
                String json = GSON.toJson(answer);
                Shop.log(r.method + " /" + r.path + " " + r.params + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath();
        if (path == null) path = "/";
        path = path.replaceAll("/{2,}", "/");
        r.path = path.startsWith("/") ? path.substring(1) : path;
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && body.length > 0) {
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), r.params);
            } else if (lower.startsWith("multipart/")) {
                parseMultipart(type, body, r);
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String type, byte[] body, Req r) {
        String boundary = null;
        for (String piece : type.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            Part part = new Part();
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-disposition:")) {
                    part.name = attr(line, "name");
                    part.fileName = attr(line, "filename");
                } else if (low.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int end = next - 2; // CRLF before the next delimiter
            part.body = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, part.body, 0, part.body.length);
            if (part.name != null) {
                r.parts.put(part.name, part);
                if (part.fileName == null) r.params.put(part.name, new String(part.body, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String header, String name) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(name + "=")) {
                return piece.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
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

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port).announceDelay(30000);
    }
}
