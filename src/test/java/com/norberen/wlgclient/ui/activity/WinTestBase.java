package com.norberen.wlgclient.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.data.ApiClient;

import org.junit.Before;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Brings the seed user to a won period through the stand-in's own API (cart, pay, address,
 * receipt), as the other screens would, and empties the app's 60 s answer cache first, since it
 * outlives each test's server.
 */
abstract class WinTestBase extends ShopTestBase {

    protected String token;

    @Before
    public void emptyAnswerCache() throws Exception {
        clearAnswerCache();
        token = login();
    }

    protected static void clearAnswerCache() {
        try {
            Field f = ApiClient.class.getDeclaredField("cache");
            f.setAccessible(true);
            ((okhttp3.Cache) f.get(null)).evictAll();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper forward by the given milliseconds of its clock (countdowns run on it). */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** One call to the stand-in; kv are form fields (names and values in turn). */
    protected JsonObject call(String method, String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder("token=" + token);
            for (int i = 0; i + 1 < kv.length; i += 2) {
                form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            boolean get = method.equals("GET");
            URL url = new URL("http://127.0.0.1:" + server.port() + "/" + path + (get ? "?" + form : ""));
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod(method);
            if (!get) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The seed user buys every share of the goods' open period; returns the period's id. */
    protected int win(int proId) {
        JsonObject pr = call("GET", "app/prorecord/getProDetailsById", "proId", String.valueOf(proId))
                .getAsJsonObject("data").getAsJsonObject("proRecord");
        String prId = pr.get("id").getAsString();
        String total = pr.get("total").getAsString();
        int cartId = call("POST", "app/cart/addCart", "proId", String.valueOf(proId), "prId", prId, "buyNum", total)
                .getAsJsonObject("data").get("cartId").getAsInt();
        call("POST", "app/cart/subCartOrder", "carts", "[{\"id\":" + cartId + ",\"buyNum\":" + total + "}]");
        call("POST", "app/cart/dopay", "useBalance", "lebi");
        return Integer.parseInt(prId);
    }

    /** Gives the won period an address and confirms its receipt, so it waits for its share. */
    protected void receive(int prId) {
        call("POST", "app/userSetting/addAddress", "name", "张三", "phone", PHONE, "province", "广东省",
                "city", "深圳市", "area", "南山区", "address", "科技园 1 号");
        String addressId = call("GET", "app/userSetting/profileAddress").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        String postId = null;
        for (com.google.gson.JsonElement e : call("POST", "app/myWLg/proPost").getAsJsonObject("data").getAsJsonArray("result")) {
            if (e.getAsJsonObject().get("proRecordId").getAsInt() == prId) postId = e.getAsJsonObject().get("id").getAsString();
        }
        call("GET", "app/post/confirmAddress", "postRId", postId, "addressId", addressId);
        call("GET", "app/post/confirmGET", "postRId", postId);
    }

    /** Shares a received period as the seed user; returns the share's id. */
    protected String share(int proId, int prId, String title, String imgPath) {
        call("POST", "app/share/addShare", "proRecordId", String.valueOf(prId), "proId", String.valueOf(proId),
                "title", title, "shareDesc", title + "，很满意", "imgPath", imgPath);
        for (com.google.gson.JsonElement e : call("GET", "app/myWLg/shareList").getAsJsonObject("data").getAsJsonArray("result")) {
            if (e.getAsJsonObject().get("proRecordId").getAsInt() == prId) return e.getAsJsonObject().get("shareId").getAsString();
        }
        throw new AssertionError("no share of period " + prId);
    }
}
