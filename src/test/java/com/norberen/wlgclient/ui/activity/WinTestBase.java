package com.norberen.wlgclient.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.StandInCalls;

import org.junit.Before;

import java.time.Duration;

/** Wins, receipts and shares of the seed user through the stand-in's API. */
abstract class WinTestBase extends ShopTestBase {

    protected String token;

    @Before
    public void logIn() {
        token = login();
    }

    /** Moves the main looper's clock, which countdowns run on. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** One call to the stand-in, its fields (name, value, ...) in the query, which it reads for any verb. */
    protected JsonObject call(String method, String path, Object... kv) {
        String[] params = new String[kv.length + 2];
        params[0] = "token";
        params[1] = token;
        for (int i = 0; i < kv.length; i++) {
            params[i + 2] = String.valueOf(kv[i]);
        }
        return StandInCalls.call(server, "GET".equals(method), path.substring("app/".length()), params);
    }

    /** The seed user buys every share of the goods' open period; returns the period's id. */
    protected int win(int proId) {
        JsonObject pr = call("GET", "app/prorecord/getProDetailsById", "proId", proId)
                .getAsJsonObject("data").getAsJsonObject("proRecord");
        String prId = pr.get("id").getAsString();
        String total = pr.get("total").getAsString();
        int cartId = call("POST", "app/cart/addCart", "proId", proId, "prId", prId, "buyNum", total)
                .getAsJsonObject("data").get("cartId").getAsInt();
        call("POST", "app/cart/subCartOrder", "carts", "[{\"id\":" + cartId + ",\"buyNum\":" + total + "}]");
        call("POST", "app/cart/dopay", "useBalance", "lebi");
        return Integer.parseInt(prId);
    }

    /** A win whose address is given and receipt confirmed, so it waits for its share; returns the period's id. */
    protected int received(int proId) {
        int prId = win(proId);
        call("POST", "app/userSetting/addAddress", "name", "Zhang", "phone", PHONE, "province", "GD",
                "city", "SZ", "area", "NS", "address", "No. 1");
        String addressId = call("GET", "app/userSetting/profileAddress").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        // The newest win order comes first.
        String postId = call("POST", "app/myWLg/proPost").getAsJsonObject("data").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("id").getAsString();
        call("GET", "app/post/confirmAddress", "postRId", postId, "addressId", addressId);
        call("GET", "app/post/confirmGET", "postRId", postId);
        return prId;
    }

    /** A received win of the goods, shared by the seed user; returns the share's id. */
    protected String shared(int proId, String title, String imgPath) {
        call("POST", "app/share/addShare", "proRecordId", received(proId), "proId", proId,
                "title", title, "shareDesc", title + "，很满意", "imgPath", imgPath);
        return call("GET", "app/myWLg/shareList").getAsJsonObject("data").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("shareId").getAsString();
    }
}
