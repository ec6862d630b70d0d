/*
 * Part of the stand-in of the shop server (see ShopServer), for running and testing the app.
 * Cart and buying, the buyer's records, win orders and their delivery, and money: top-up rules,
 * Alipay order strings (the payment itself is the Alipay stand-in's and stays unpaid here),
 * account and integral logs, withdraw, exchange, franchisee and recommend rewards.
 */
package com.norberen.wlgclient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.norberen.wlgclient.server.Shop.conv;
import static com.norberen.wlgclient.server.Shop.fail;
import static com.norberen.wlgclient.server.Shop.m;
import static com.norberen.wlgclient.server.Shop.ok;
import static com.norberen.wlgclient.server.Shop.relogin;

class OrderApi {

    /**
     * Rows per page, passed to Shop.page by each paged list here.
     */
    private static final int PAGE_SIZE = 10;
    /** Share of an invitee's spending credited to the inviter's usableSum. */
    private static final double BROKERAGE = 0.05;
    /**
     * The model shared with the other handler classes. Cart choice flags and balances set here are
     * what later calls read.
     */
    private final Shop shop;

    OrderApi(Shop shop) {
        this.shop = shop;
    }

    /**
     * The two log routes share logList, and the second argument picks money (lebi) or integral
     * entries.
     */
    void register(Map<String, ShopServer.Handler> routes) {
        routes.put("POST app/cart/addCart", this::addCart);
        routes.put("GET app/cart/getMyCartList", this::cartList);
        routes.put("GET app/cart/getCartSumCountByUserId", this::cartCount);
        routes.put("POST app/cart/batchDelCart", this::batchDelete);
        routes.put("POST app/cart/subCartOrder", this::submitCartOrder);
        routes.put("GET app/cart/payment", this::settlement);
        routes.put("POST app/cart/dopay", this::payWithBalance);
        routes.put("POST app/alipay/goAliZf", this::aliPayCart);
        routes.put("POST app/alipay/goAliPay", this::aliPayAmount);
        routes.put("GET app/userAccount/rewardRule", this::rewardRules);
        routes.put("GET app/myWLg/getBuyList", this::buyList);
        routes.put("GET app/order/getBuyRecordInfo", this::buyRecordInfo);
        routes.put("POST app/myWLg/proPost", this::winOrders);
        routes.put("GET app/post/confirmAddress", this::confirmAddress);
        routes.put("GET app/post/confirmGET", this::confirmReceipt);
        routes.put("GET app/post/toCKWLPage", this::orderDetail);
        routes.put("GET app/myWLg/myAccount", r -> logList(r, "money"));
        routes.put("GET app/myWLg/myIntegral", r -> logList(r, "integral"));
        routes.put("GET app/myWLg/toWithdraw", this::withdrawInfo);
        routes.put("GET app/withdraw/addWithdraw", this::addWithdraw);
        routes.put("GET app/myWLg/toExchange", this::exchangeInfo);
        routes.put("POST app/userAccount/exchange", this::exchange);
        routes.put("POST app/userAccount/addFranchisee", this::addFranchisee);
        routes.put("GET app/myWLg/myRecommendAccount", this::recommendAccount);
        routes.put("GET app/myWLg/myRecommendReward", this::recommendRewards);
        routes.put("GET app/myWLg/myRecommend", this::recommendList);
    }

    /**
     * Null or unparsable input gives def. Callers pass -1 for ids, so bad input finds nothing, and
     * 0 for counts, which then fail their positive checks.
     */
    private static int parse(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- cart

    /** Adds buyNum shares of period prId (of goods proId) to the cart; a row of the same period grows. */
    private Object addCart(ShopServer.Req r) {
        // Checks run in order: user, period matching proId, period still open (state 1), positive
        // buyNum, then room left.
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        Shop.Period p = shop.periodById(r.i("prId", -1));
        if (p == null || p.goods.id != parse(r.p("proId"), -1)) return fail("商品不存在");
        if (p.state != 1) return fail("本期已结束，请参与最新一期");
        int num = parse(r.p("buyNum"), 0);
        if (num <= 0) return fail("请输入正确的数量");
        Shop.CartRow row = null;
        // At most one row per user and period is expected, because a second add to the same period
        // grows the existing row.
        for (Shop.CartRow c : shop.cartRows(u)) if (c.period == p) row = c;
        // The room left is counted against the whole row after the add. With total 100, hasJoin 90
        // and 4 already in the cart, adding 7 wants 11 and fails with 10 left.
        int left = p.goods.total - p.hasJoin;
        int want = num + (row == null ? 0 : row.buyNum);
        if (want > left) return fail("本期剩余" + left + "人次");
        if (row == null) {
            row = new Shop.CartRow();
            row.id = shop.id();
            row.user = u;
            row.period = p;
            row.createTime = System.currentTimeMillis();
            shop.cart.add(row);
        }
        row.buyNum = want;
        // cartNum counts cart rows, not shares. Two rows of 5 each give 2.
        return ok(m("cartId", row.id, "cartNum", shop.cartRows(u).size()));
    }

    private Object cartList(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Map<String, Object>> rows = new ArrayList<>();
        // Rows are listed newest first. state is sent as a string.
        for (Shop.CartRow c : Shop.reversed(shop.cartRows(u))) {
            rows.add(m("id", c.id, "isDel", "0", "proId", c.period.goods.id, "proRecordId", c.period.id,
                    "buyNum", c.buyNum, "state", String.valueOf(c.period.state), "userId", u.id,
                    "createTime", Shop.time(c.createTime), "proRecord", shop.goodsItem(c.period)));
        }
        return ok(rows);
    }

    private Object cartCount(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        return ok(shop.cartRows(u).size());
    }

    /** ids: cart row ids in one string, separated by commas (any non-digit separates). */
    private Object batchDelete(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Integer> ids = new ArrayList<>();
        // Splitting on any run of non-digits makes "12,15;x18" give 12, 15 and 18. An absent ids
        // gives one empty piece, which is skipped.
        for (String s : (r.p("ids") == null ? "" : r.p("ids")).split("\\D+")) if (!s.isEmpty()) ids.add(Integer.parseInt(s));
        int removed = 0;
        for (Shop.CartRow c : shop.cartRows(u)) {
            if (ids.contains(c.id)) {
                shop.cart.remove(c);
                removed++;
            }
        }
        // Ids that match none of this user's rows remove nothing, and that is answered as a
        // failure.
        if (removed == 0) return fail("没有要删除的商品");
        // On success the answer is the count of rows left in the cart.
        return ok(shop.cartRows(u).size());
    }

    /** carts: JSON array of SettlementGoodsBean; id is the cart row id. These rows become the settlement. */
    private Object submitCartOrder(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        JsonArray arr;
        try {
            // Missing carts parses as an empty string. That, invalid JSON or a value that is not
            // an array all end in the same failure answer.
            arr = new JsonParser().parse(r.p("carts") == null ? "" : r.p("carts")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("提交的商品格式错误");
        }
        Map<Shop.CartRow, Integer> chosen = new LinkedHashMap<>();
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            // An entry without id gets -1 and matches no row. Entries naming rows of other users
            // are ignored silently.
            int id = o.has("id") ? o.get("id").getAsInt() : -1;
            for (Shop.CartRow c : shop.cartRows(u)) {
                if (c.id != id) continue;
                // Without buyNum the row keeps its current count. Each row is checked for state
                // and room left on its own.
                int num = o.has("buyNum") ? o.get("buyNum").getAsInt() : c.buyNum;
                if (num <= 0) return fail("请输入正确的数量");
                if (c.period.state != 1) return fail(c.period.goods.title + " 本期已结束");
                int left = c.period.goods.total - c.period.hasJoin;
                if (num > left) return fail(c.period.goods.title + " 本期剩余" + left + "人次");
                // A repeated id keeps the last count given. Choices are only collected here, so a
                // failure above leaves the earlier selection and counts untouched.
                chosen.put(c, num);
            }
        }
        if (chosen.isEmpty()) return fail("请选择要结算的商品");
        // Clears every earlier mark so the settlement holds exactly this submission's rows.
        for (Shop.CartRow c : shop.cartRows(u)) c.chosen = false;
        for (Map.Entry<Shop.CartRow, Integer> e : chosen.entrySet()) {
            e.getKey().chosen = true;
            e.getKey().buyNum = e.getValue();
        }
        return ok(null);
    }

    private List<Shop.CartRow> chosenRows(Shop.User u) {
        List<Shop.CartRow> out = new ArrayList<>();
        for (Shop.CartRow c : shop.cartRows(u)) if (c.chosen) out.add(c);
        return out;
    }

    /**
     * One share costs one lebi, so the sum of shares is also the amount due. Rows of 3 and 5 give
     * 8.
     */
    private static int sum(List<Shop.CartRow> rows) {
        int s = 0;
        for (Shop.CartRow c : rows) s += c.buyNum;
        return s;
    }

    /**
     * Lists the marked rows with price set to the goods total. sumMoney is their share count.
     */
    private Object settlement(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Shop.CartRow> rows = chosenRows(u);
        if (rows.isEmpty()) return fail("没有待结算的商品");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop.CartRow c : rows) {
            Shop.Goods g = c.period.goods;
            list.add(m("buyNum", c.buyNum, "id", c.id, "proId", g.id, "title", g.title, "total", g.total,
                    "imgPath", g.images.isEmpty() ? null : Shop.url(g.images.get(0)), "price", (double) g.total));
        }
        return ok(m("sumMoney", sum(rows), "cartList", list));
    }

    /** Pays the settlement with the balance (useBalance "lebi"): deducts it and records each buy. */
    private Object payWithBalance(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        // Only the balance can pay here. Any other useBalance is refused before the cart is read.
        if (!"lebi".equals(r.p("useBalance"))) return fail("请选择乐币支付");
        List<Shop.CartRow> rows = chosenRows(u);
        if (rows.isEmpty()) return fail("没有待结算的商品");
        // Open state and room left are checked again, since other buyers may have joined between
        // submit and pay. Every check, and the balance check below, runs before any change is
        // made.
        for (Shop.CartRow c : rows) {
            if (c.period.state != 1) return fail(c.period.goods.title + " 本期已结束");
            int left = c.period.goods.total - c.period.hasJoin;
            if (c.buyNum > left) return fail(c.period.goods.title + " 本期剩余" + left + "人次");
        }
        int total = sum(rows);
        if (u.lebi < total) return fail("乐币余额不足");
        // Paying 40 lebi takes 40 from lebi and adds 40 to both totalAmount and integral: one
        // point per lebi spent.
        u.lebi -= total;
        u.totalAmount += total;
        u.integral += total;
        StringBuilder titles = new StringBuilder();
        for (Shop.CartRow c : rows) {
            shop.cart.remove(c);
            titles.append(titles.length() == 0 ? "" : "、").append(c.period.goods.title);
            // Each paid row leaves the cart and becomes a buy through shop.buy. The titles are
            // joined with "、" for the log.
            shop.buy(u, c.period, c.buyNum);
        }
        shop.addLog(u, "money", 2, 0, total, "购买 " + titles);
        shop.addLog(u, "integral", 0, total, 0, "购买赠送乐分");
        Shop.User inviter = shop.userById(u.refferee);
        if (inviter != null) {
            // An inviter gets BROKERAGE of the amount. For 40 lebi that is 2.0, added to both
            // usableSum and brokerage and logged as kind "reward".
            double reward = total * BROKERAGE;
            inviter.usableSum += reward;
            inviter.brokerage += reward;
            shop.addLog(inviter, "reward", 1, reward, 0, "好友" + u.nickName + "消费奖励");
        }
        return ok(null);
    }

    private Map<String, Object> alipayOrder(Shop.User u, double amount, String subject) {
        Shop.Payment pay = new Shop.Payment();
        // The trade number is the current milliseconds followed by a fresh shop id, written as
        // digits one after the other.
        pay.outTradeNo = System.currentTimeMillis() + "" + shop.id();
        pay.userId = u.id;
        pay.amount = amount;
        pay.subject = subject;
        shop.payments.add(pay);
        // biz_content is built by string concatenation, with the amount formatted to two decimals,
        // so 12.5 gives "12.50".
        String biz = "{\"out_trade_no\":\"" + pay.outTradeNo + "\",\"total_amount\":\"" + String.format("%.2f", amount)
                + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String order = "app_id=2016000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + Shop.HOST + "app/alipay/notify&sign_type=RSA2&timestamp=" + Shop.time(System.currentTimeMillis())
                + "&version=1.0";
        return ok(order);
    }

    /** The Alipay order string for the settlement, less the balance when useBalance is "lebi". */
    private Object aliPayCart(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Shop.CartRow> rows = chosenRows(u);
        if (rows.isEmpty()) return fail("没有待结算的商品");
        // With the balance, only whole lebi count. A sum of 30 with lebi 12.7 leaves 18 for
        // Alipay, and the lebi are not deducted here.
        double amount = sum(rows) - ("lebi".equals(r.p("useBalance")) ? Math.floor(u.lebi) : 0);
        // When the whole lebi cover the sum, the answer points to payWithBalance instead.
        if (amount <= 0) return fail("乐币余额足够支付，请直接使用乐币支付");
        return alipayOrder(u, amount, "购买商品");
    }

    /** The Alipay order string for a top-up of amount yuan. */
    private Object aliPayAmount(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        double amount;
        try {
            // A missing amount (NullPointerException) and text such as "abc"
            // (NumberFormatException) are both RuntimeExceptions, so both end in the failure
            // answer.
            amount = Double.parseDouble(r.p("amount"));
        } catch (RuntimeException e) {
            return fail("请输入正确的金额");
        }
        if (amount <= 0) return fail("请输入正确的金额");
        return alipayOrder(u, amount, "乐币充值");
    }

    private Object rewardRules(ShopServer.Req r) {
        return ok(shop.rewardRules);
    }

    // ---------------------------------------------------------------- records

    /** One row per period the user took part in; state 1, 2 or 3 filters by the period's state, others list all. */
    private Object buyList(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        // state 1, 2 or 3 filters by the period's state. 0, a missing value or any other number
        // lists every period.
        int state = r.i("state", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Shop.Period> seen = new ArrayList<>();
        for (Shop.Buy b : Shop.reversed(shop.buysOf(u))) {
            Shop.Period p = b.period;
            // Buys are walked newest first, so each period's row is built from the user's latest
            // buy there. Later buys of the same period are skipped.
            if (seen.contains(p) || (state >= 1 && state <= 3 && p.state != state)) continue;
            seen.add(p);
            Map<String, Object> row = conv(shop.order(b, conv(shop.period(p), "id proId deadline state openTime price")),
                    "id proId proRecordId userId state deadline isDel buyTimes prId orderNo openTime createTime price amount proRecord orderDetailList");
            // buyTimes and amount are replaced by the user's shares over all buys of the period,
            // not just the one buy the row came from.
            row.put("buyTimes", shop.sharesOf(u, p));
            row.put("amount", (double) shop.sharesOf(u, p));
            row.put("orderDetailList", new ArrayList<>());
            rows.add(row);
        }
        return ok(Shop.page(rows, r.i("pageNo", 1), PAGE_SIZE, m("state", state, "userId", u.id)));
    }

    private Object buyRecordInfo(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        Shop.Period p = shop.periodById(parse(r.p("prId"), -1));
        if (p == null || p.goods.id != parse(r.p("proId"), -1)) return fail("该期不存在");
        List<Map<String, Object>> details = new ArrayList<>();
        Shop.Buy first = null;
        // Each of the user's buys in the period gives one detail entry listing its lucky numbers.
        // The first buy met supplies the order info.
        for (Shop.Buy b : p.buys) {
            if (b.user != u) continue;
            if (first == null) first = b;
            List<Map<String, Object>> nos = new ArrayList<>();
            for (int no : b.luckyNos) {
                nos.add(m("luckyNo", no, "createTime", Shop.time(b.time), "userId", String.valueOf(u.id), "id", no,
                        "orderId", String.valueOf(b.id), "proRecordId", String.valueOf(p.id)));
            }
            details.add(m("createSTime", Shop.time(b.time), "orderDetailList", nos));
        }
        // A user with no buy in the period gets a failure, and the details built above are
        // dropped.
        if (first == null) return fail("您没有参与该期");
        Map<String, Object> info = m("title", p.goods.title, "proId", p.goods.id, "proRecordId", p.id,
                "buyTimes", shop.sharesOf(u, p), "deadline", p.number, "createTime", first.time, "state", p.state,
                "prId", p.id, "isDel", "0", "price", 1.0, "id", first.id, "createSTime", Shop.time(first.time),
                "proRecord", m("state", p.state, "imgPath", p.goods.images.isEmpty() ? null : Shop.url(p.goods.images.get(0))));
        return ok(m("orderInfo", info, "ordersDetails", details));
    }

    // ---------------------------------------------------------------- win orders

    private Map<String, Object> winOrder(Shop.Post post) {
        Shop.Period p = post.period;
        Shop.Buy win = null;
        // The winning buy is the one whose lucky numbers hold the period's winning number. If
        // several matched, the last one would be kept.
        for (Shop.Buy b : p.buys) if (b.luckyNos.contains(p.winNo)) win = b;
        Map<String, Object> order = conv(shop.order(win, null), "orderNo buyTimes proRecordId");
        // userName carries the winner's full phone. shareState is "1" once a share is linked and
        // "0" before.
        return m("nickName", post.user.nickName, "userName", post.user.phone, "expressNo", post.expressNo,
                "expressName", post.expressName, "orderNo", String.valueOf(win.orderNo), "order", order, "id", post.id,
                "orderId", win.id, "addressId", post.addressId == null ? 0 : post.addressId, "expressPeople", null,
                "postUser", post.user.nickName, "createTime", Shop.time(post.createTime), "updateTime", Shop.time(post.postTime),
                "type", post.type, "isDel", "0", "proId", p.goods.id, "proRecordId", p.id, "userId", post.user.id,
                "shareId", post.shareId == null ? null : String.valueOf(post.shareId), "buyTimes", String.valueOf(shop.sharesOf(post.user, p)),
                "shareState", String.valueOf(post.shareId == null ? 0 : 1),
                "proRecord", conv(shop.period(p), "state id proId deadline luckyNo isVirtual price openTime"),
                "postalDetailList", new ArrayList<>());
    }

    /** type 0 lists every win order, 1..6 only that step. */
    private Object winOrders(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        // type 0 or a missing type lists every win order of the user. Any other value keeps only
        // orders of that exact type.
        int type = r.i("type", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop.Post post : Shop.reversed(shop.posts)) {
            if (post.user == u && (type == 0 || post.type == type)) rows.add(winOrder(post));
        }
        Map<String, Object> page = Shop.page(rows, r.i("pageNo", 1), PAGE_SIZE, null);
        return ok(m("isHasPre", page.get("isHasPre"), "isHasNext", page.get("isHasNext"), "pageNo", page.get("pageNo"),
                "result", page.get("result")));
    }

    /** Sets the address of a win order (postRId); the stand-in ships it at once (type 3, confirm receipt). */
    private Object confirmAddress(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        // The order and the address must both belong to the caller.
        Shop.Post post = shop.postById(u, r.i("postRId", -1));
        if (post == null) return fail("订单不存在");
        // Only an order waiting for its address (type 1) is accepted. Any later type answers that
        // the address is already set.
        if (post.type != 1) return fail("该订单已确认地址");
        Shop.Address a = shop.addressById(u, r.i("addressId", -1));
        if (a == null) return fail("地址不存在");
        post.addressId = a.id;
        // Shipping happens at once: type 3, postTime now, a fixed carrier name and an express
        // number of "SF" plus postTime's milliseconds.
        post.type = 3;
        post.postTime = System.currentTimeMillis();
        post.expressName = "本地快递";
        post.expressNo = "SF" + post.postTime;
        return ok(null);
    }

    /** Confirms receipt of a win order (postRId; address is its address id): next comes the share (type 4). */
    private Object confirmReceipt(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        Shop.Post post = shop.postById(u, r.i("postRId", -1));
        if (post == null) return fail("订单不存在");
        // Only a shipped order (type 3) can be received. Moving it to type 4 is what addShare and
        // overShare in GoodsApi wait for.
        if (post.type != 3) return fail("该订单当前不能确认收货");
        post.type = 4;
        return ok(null);
    }

    private Object orderDetail(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        Shop.Post post = shop.postById(u, parse(r.p("postRId"), -1));
        if (post == null) return fail("订单不存在");
        // The order's own address wins. Before one is set, the address parameter is looked up
        // among the user's addresses, and when neither resolves, name, phone and address are null.
        Shop.Address a = post.addressId == null ? shop.addressById(u, parse(r.p("address"), -1)) : shop.addressById(u, post.addressId);
        Shop.Period p = post.period;
        Shop.Buy win = null;
        for (Shop.Buy b : p.buys) if (b.luckyNos.contains(p.winNo)) win = b;
        // The address parts are joined with no separator between province, city, area and street.
        return ok(m("name", a == null ? null : a.name, "phone", a == null ? null : a.phone,
                "address", a == null ? null : a.province + a.city + a.area + a.address, "title", p.goods.title,
                "price", (double) p.goods.total, "imgPath", p.goods.images.isEmpty() ? null : Shop.url(p.goods.images.get(0)),
                "orderNo", win.orderNo, "openTime", p.openTime, "postTime", post.postTime, "isVirtual", p.goods.isVirtual));
    }

    // ---------------------------------------------------------------- money

    private static long day(String s, boolean end) {
        // A blank bound is open: Long.MIN_VALUE for the start and Long.MAX_VALUE for the end, so
        // every log passes that side.
        if (s == null || s.trim().isEmpty()) return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        try {
            long t = new SimpleDateFormat("yyyy-MM-dd").parse(s.trim()).getTime();
            // A date parses to local midnight. For the end bound, one day minus one millisecond is
            // added, so the whole end day is included.
            return end ? t + 24L * 3600 * 1000 - 1 : t;
        } catch (ParseException e) {
            try {
                // Text that is not a date is tried as raw milliseconds. Anything else again leaves
                // the bound open.
                return Long.parseLong(s.trim());
            } catch (NumberFormatException e2) {
                return end ? Long.MAX_VALUE : Long.MIN_VALUE;
            }
        }
    }

    /** The money (lebi) or integral log, newest first, between startTime and endTime (yyyy-MM-dd) when given. */
    private Object logList(ShopServer.Req r, String kind) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        long from = day(r.p("startTime"), false);
        long to = day(r.p("endTime"), true);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop.Log l : Shop.reversed(shop.logs)) {
            // Keeps only this user's logs of the asked kind inside the bounds, newest first by the
            // reversed logs.
            if (l.userId != u.id || !kind.equals(l.kind) || l.time < from || l.time > to) continue;
            // For integral logs, the integral column is the amount moved, in plus out, so a
            // withdrawal with in 0 and out 30 shows 30. For money logs it is the log's own
            // integral value.
            rows.add(m("createTime", l.time, "fundMode", l.fundMode, "id", l.id, "inAmount", l.in,
                    "integral", UserApi.plain("integral".equals(kind) ? l.in + l.out : l.integral), "logDesc", l.desc, "outAmount", l.out, "trader", 0,
                    "type", l.type, "usableSum", l.balance, "userId", String.valueOf(u.id)));
        }
        Map<String, Object> page = Shop.page(rows, r.i("pageNo", 1), PAGE_SIZE, null);
        return ok(m("isHasNext", page.get("isHasNext"), "pageNo", page.get("pageNo"), "result", page.get("result")));
    }

    private Object withdrawInfo(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Shop.Card c : shop.cards) if (c.userId == u.id) cards.add(UserApi.card(c));
        // shiftRMB is the whole yuan the points are worth at LEFEN_RATE, rounded down.
        double max = Math.floor(u.integral * Shop.LEFEN_RATE);
        return ok(m("integral", u.integral, "lebi", u.lebi, "shiftRMB", max, "flag", u.franchisee,
                "lefenRate", Shop.LEFEN_RATE, "bankCards", cards));
    }

    /**
     * Withdraws money yuan of integral to card bid as the screen counts it: money / lefenRate points in all,
     * the fee (one yuan, unless franchisee) taken from the money.
     */
    private Object addWithdraw(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        Shop.Card card = null;
        // bid must name one of the user's own cards. Any other value, or a missing one, fails.
        for (Shop.Card c : shop.cards) if (c.userId == u.id && c.id == parse(r.p("bid"), -1)) card = c;
        if (card == null) return fail("请选择银行卡");
        int money = parse(r.p("money"), 0);
        if (money <= 0) return fail("请输入正确的提现金额");
        // Points are rounded up. At a rate of 0.5, for example, 3 yuan would cost 6 points and 5
        // yuan 10, and nothing is taken from lebi.
        double cost = Math.ceil(money / Shop.LEFEN_RATE);
        if (u.integral < cost) return fail("乐分不足");
        u.integral -= cost;
        shop.addLog(u, "integral", 3, 0, cost, "提现" + money + "元到" + card.bankname);
        // Only the last four digits of the card number go into the message. A shorter number is
        // shown whole, because the start index is kept at 0 or above.
        shop.message(u, "提现申请", "您提现" + money + "元的申请已提交，将转入尾号"
                + card.cardNo.substring(Math.max(0, card.cardNo.length() - 4)) + "的银行卡。");
        return ok(null);
    }

    private Object exchangeInfo(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        // shiftLebi is how many whole lebi the points buy, since the int cast rounds the division
        // down.
        return ok(m("lebi", u.lebi, "integral", u.integral, "lebiRate", (double) Shop.LEBI_RATE,
                "shiftLebi", (int) (u.integral / Shop.LEBI_RATE)));
    }

    /** Exchanges integral for lebi lebi at lebiRate points each. */
    private Object exchange(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        int lebi = parse(r.p("lebi"), 0);
        if (lebi <= 0) return fail("请输入正确的兑换数量");
        // The cost is the whole number of points lebi times LEBI_RATE. The check below refuses the
        // exchange when the user has fewer.
        int cost = lebi * Shop.LEBI_RATE;
        if (u.integral < cost) return fail("乐分不足");
        u.integral -= cost;
        u.lebi += lebi;
        // One exchange writes two logs: points out on the integral side and lebi in on the money
        // side.
        shop.addLog(u, "integral", 4, 0, cost, "兑换" + lebi + "乐币");
        shop.addLog(u, "money", 4, lebi, 0, "乐分兑换");
        return ok(null);
    }

    private Object addFranchisee(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        // Becoming a franchisee happens once. The flag then shows in withdrawInfo and doubles the
        // coefficient in recommendAccount.
        if (u.franchisee) return fail("您已是加盟商");
        u.franchisee = true;
        shop.message(u, "加盟成功", "您已成为加盟商，提现免手续费。");
        return ok(null);
    }

    private List<Shop.User> invitees(Shop.User u) {
        List<Shop.User> out = new ArrayList<>();
        // Invitees are the users whose refferee is this user's id. Only one level deep is counted.
        for (Shop.User other : shop.users) if (other.refferee == u.id) out.add(other);
        return out;
    }

    private Object recommendAccount(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        double lower = 0;
        // lower sums the invitees' spending over all time.
        for (Shop.User i : invitees(u)) lower += i.totalAmount;
        // This month's invitee spending, counted from this month's rewards (each a BROKERAGE share of a purchase).
        SimpleDateFormat month = new SimpleDateFormat("yyyyMM");
        String now = month.format(new Date());
        double monthLower = 0;
        for (Shop.Log l : shop.logs) {
            if (l.userId == u.id && "reward".equals(l.kind) && now.equals(month.format(new Date(l.time)))) {
                // Dividing a reward by BROKERAGE gives back the purchase. A 2.0 reward gives 40,
                // and rounding removes floating error such as 39.999…
                monthLower += Math.round(l.in / BROKERAGE);
            }
        }
        // coefficient is 2 for a franchisee and 1 otherwise. takenAmount is always 0.0.
        return ok(m("id", u.id, "userId", u.id, "rId", String.valueOf(u.refferee), "phone", Shop.mask(u.phone),
                "nickName", u.nickName, "expValue", u.totalAmount, "monthTotalAmount", UserApi.plain(monthLower),
                "lowerTotalAmount", lower, "coefficient", u.franchisee ? 2 : 1, "totalAmount", u.totalAmount,
                "totalIntegral", u.integral, "takenAmount", 0.0, "brokerage", u.brokerage, "usableSum", u.usableSum,
                "brokerageSum", u.brokerage, "lebi", u.lebi, "integral", u.integral));
    }

    private Object recommendRewards(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop.Log l : Shop.reversed(shop.logs)) {
            // Only this user's reward logs are listed, newest first. The integral field carries
            // the reward amount.
            if (l.userId != u.id || !"reward".equals(l.kind)) continue;
            rows.add(m("id", l.id, "userId", String.valueOf(u.id), "logDesc", l.desc, "trader", "0", "type", l.type,
                    "createTime", l.time, "usableSum", l.balance, "integral", l.in));
        }
        return ok(Shop.page(rows, r.i("pageNo", 1), PAGE_SIZE, m("userId", u.id)));
    }

    private Object recommendList(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop.User i : invitees(u)) {
            // Each invitee row has coefficient fixed at 1. isBuy is 1 once the invitee has spent
            // anything. userName holds the full phone, while phone holds the masked form.
            rows.add(m("id", i.id, "userId", String.valueOf(i.id), "ruserId", String.valueOf(u.id), "coefficient", 1,
                    "type", 0, "lastRecommend", u.nickName, "totalAmount", i.totalAmount, "isBuy", i.totalAmount > 0 ? 1 : 0,
                    "nickName", i.nickName, "userName", i.phone, "phone", Shop.mask(i.phone), "createTime", i.createTime));
        }
        Map<String, Object> page = Shop.page(rows, r.i("pageNo", 1), PAGE_SIZE, m("userId", u.id));
        // The orderBy entry is removed from the page map before it is sent.
        page.remove("orderBy");
        // The invite picture path is built from Shop.HOST and the user's inviteCode.
        return ok(m("picture", Shop.HOST + "img/invite-" + u.inviteCode + ".png", "inviteCode", u.inviteCode, "result", page));
    }
}
