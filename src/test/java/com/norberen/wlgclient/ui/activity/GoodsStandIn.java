package com.norberen.wlgclient.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norberen.wlgclient.StandInCalls;
import com.norberen.wlgclient.server.ShopServer;

import java.lang.reflect.Field;

/** Puts buys, wins and shares into the shop server stand-in through its own endpoints, as other users' clients would. */
final class GoodsStandIn {

    /** A call to the stand-in; path starts with "app/". */
    static JsonObject call(ShopServer server, String method, String path, String... kv) {
        return StandInCalls.call(server, "GET".equals(method), path.substring("app/".length()), kv);
    }

    static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static View row(ListView lv, int position) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + position, null, lv);
    }

    /** Pulls the layout down, as the widget does: it shows the spinner and calls the listener the screen set. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int openPeriod(ShopServer server, int proId) {
        return call(server, "GET", "app/prorecord/getProDetailsById", "proId", String.valueOf(proId))
                .getAsJsonObject("data").getAsJsonObject("proRecord").get("id").getAsInt();
    }

    /** Buys count shares of the goods' open period with the balance: cart, settlement, pay. */
    static void buy(ShopServer server, String token, int proId, int count) {
        StandInCalls.buy(server, token, proId, count);
    }

    /** Wins the goods' open period, confirms address and receipt, and shares it. */
    static void winAndShare(ShopServer server, String token, int proId, int total, String image) {
        int prId = openPeriod(server, proId);
        buy(server, token, proId, total);
        call(server, "POST", "app/userSetting/addAddress", "token", token, "name", "张三", "phone", "13800138000",
                "province", "粤", "city", "深圳", "area", "南山", "address", "1 号");
        int addressId = call(server, "GET", "app/userSetting/profileAddress", "token", token)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        int postId = call(server, "POST", "app/myWLg/proPost", "token", token).getAsJsonObject("data")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsInt();
        call(server, "GET", "app/post/confirmAddress", "token", token, "postRId", String.valueOf(postId), "addressId", String.valueOf(addressId));
        call(server, "GET", "app/post/confirmGET", "token", token, "postRId", String.valueOf(postId));
        JsonObject shared = call(server, "POST", "app/share/addShare", "token", token, "proRecordId", String.valueOf(prId),
                "title", "收到了", "shareDesc", "很好吃", "imgPath", image);
        if (shared.get("code").getAsInt() != 1) throw new AssertionError(shared);
    }
}
