package com.norberen.wlgclient;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norberen.wlgclient.server.ShopServer;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Sets up the shop server stand-in's state through its own endpoints, as another client would. */
public final class StandInCalls {

    /** Calls app/path with name/value pairs in the query, as a GET or a POST; answers the JSON. */
    public static JsonObject call(ShopServer server, boolean get, String path, String... params) {
        HttpUrl.Builder url = HttpUrl.parse("http://127.0.0.1:" + server.port() + "/app/" + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(url.build());
        if (!get) request.post(RequestBody.create(null, new byte[0]));
        try {
            return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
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
