package com.norberen.wlgclient;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norberen.wlgclient.server.ShopServer;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Sets up the shop server stand-in's state through its own endpoints, as another client would. */
public final class StandInCalls {

    private StandInCalls() {
    }

    /** Calls app/path with the given name/value pairs: a GET when get, else a form POST; answers the JSON. */
    public static JsonObject call(ShopServer server, boolean get, String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(params[i + 1]);
        }
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/app/" + path
                + (get ? query : ""));
        if (!get) request.post(form.build());
        try {
            String body = new OkHttpClient().newCall(request.build()).execute().body().string();
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Buys count shares of the goods' open period with the balance; answers the period id. */
    public static int buy(ShopServer server, String token, int proId, int count) {
        int prId = call(server, true, "prorecord/getProDetailsById", "proId", "" + proId)
                .getAsJsonObject("data").getAsJsonObject("proRecord").get("id").getAsInt();
        int cartId = call(server, false, "cart/addCart", "token", token, "prId", "" + prId, "proId", "" + proId,
                "buyNum", "" + count).getAsJsonObject("data").get("cartId").getAsInt();
        call(server, false, "cart/subCartOrder", "token", token, "carts", "[{\"id\":" + cartId + "}]");
        call(server, false, "cart/dopay", "token", token, "useBalance", "lebi");
        return prId;
    }
}
