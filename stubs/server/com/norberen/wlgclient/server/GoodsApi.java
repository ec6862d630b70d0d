/*
 * Part of the stand-in of the shop server (see ShopServer), for running and testing the app.
 * Catalogue: home data, lists by category flag and by search, goods detail, participation
 * records, past periods, charts, follows, shares, notices, the announced list and update info.
 */
package com.norberen.wlgclient.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.norberen.wlgclient.server.Shop.conv;
import static com.norberen.wlgclient.server.Shop.fail;
import static com.norberen.wlgclient.server.Shop.m;
import static com.norberen.wlgclient.server.Shop.ok;
import static com.norberen.wlgclient.server.Shop.relogin;

class GoodsApi {

    /**
     * Rows per page, passed to Shop.page by every paged list here.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * All state lives in this Shop. The class keeps no data of its own, so handlers see one
     * another's changes at once.
     */
    private final Shop shop;

    GoodsApi(Shop shop) {
        this.shop = shop;
    }

    /**
     * Keys join the HTTP method and the path, with no leading slash, separated by one space. The
     * home screen's route is the bare "GET app/".
     */
    void register(Map<String, ShopServer.Handler> routes) {
        routes.put("GET app/", this::home);
        routes.put("GET app/prorecord/getProRecordList", this::proRecordList);
        routes.put("GET app/prorecord/getProDetailsById", this::proDetails);
        routes.put("GET app/prorecord/getRecordByRId", this::recordsOfPeriod);
        routes.put("GET app/rewardRecord/getPastProRecordList", this::pastPeriods);
        routes.put("GET app/prorecord/getChartData", this::chartData);
        routes.put("GET app/prorecord/getChartList", this::chartList);
        routes.put("POST app/focus/addFocus", this::addFocus);
        routes.put("GET app/myWLg/myFocus", this::myFocus);
        routes.put("GET app/share/getShareListByProId", this::sharesOfGoods);
        routes.put("GET app/share/getShareList", this::allShares);
        routes.put("GET app/share/getShareById", this::shareById);
        routes.put("POST app/share/addShare", this::addShare);
        routes.put("GET app/share/overShare", this::overShare);
        routes.put("GET app/myWLg/shareList", this::myShares);
        routes.put("GET app/notice/getNoticeList", this::notices);
        routes.put("GET app/notice/noticeDetail", this::noticeDetail);
        routes.put("GET app/prorecord/getEndProList", this::endList);
        routes.put("GET app/prorecord/getWaitWinProDetail", this::waitWinDetail);
        routes.put("POST app/version/getVersionInfo", this::versionInfo);
    }

    /**
     * Trims before parsing, so " 12 " gives 12. Null, "12a" or an empty string give def instead of
     * throwing, and handlers pass -1 so that such input finds nothing.
     */
    private static int parse(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Open periods of the goods matching the flag ("a" or none = all) or the search words. */
    private List<Shop.Period> openPeriods(String flag, String search) {
        // Keeps the order of shop.goods and only goods that have an open period, so a goods whose
        // current period has closed drops out until openPeriodOf yields one again.
        List<Shop.Period> out = new ArrayList<>();
        for (Shop.Goods g : shop.goods) {
            // A null or empty flag, or "a", lets every goods through. Any other flag must equal
            // the goods' typeFlag exactly.
            if (flag != null && !flag.isEmpty() && !"a".equals(flag) && !flag.equals(g.typeFlag)) continue;
            // The search is a case-insensitive substring test on the title and subtitle joined by
            // a space. For example, "phone" matches the title "iPhone X", and a blank search is
            // ignored.
            if (search != null && !search.trim().isEmpty()
                    && !(g.title + " " + g.subtitle).toLowerCase().contains(search.trim().toLowerCase())) continue;
            Shop.Period p = shop.openPeriodOf(g);
            if (p != null) out.add(p);
        }
        return out;
    }

    /** Banners, one section per category (in the seed's order, which the home screen's flags follow) and the winners' lines. */
    private Object home(ShopServer.Req r) {
        // Each category gives one section. For the "a" category, openPeriods lists every goods,
        // and the check below narrows that section to the goods with recommend equal to 1.
        List<Map<String, Object>> sections = new ArrayList<>();
        for (Shop.Category c : shop.categories) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Shop.Period p : openPeriods(c.flag, null)) {
                if ("a".equals(c.flag) && p.goods.recommend != 1) continue;
                items.add(shop.goodsItem(p));
            }
            // returnUrl carries the section's flag, so the client can open the full list of that
            // category through proRecordList.
            sections.add(m("returnUrl", "app/prorecord/getProRecordList?typeFlag=" + c.flag, "listTile", c.name,
                    "proRecordList", items));
        }
        List<Map<String, Object>> winners = new ArrayList<>();
        // Winners come in the order announcedOf gives them. The check before each add stops the
        // list at 10 entries.
        for (Shop.Period p : shop.announcedOf(null)) {
            if (winners.size() >= 10) break;
            winners.add(conv(shop.reward(p, shop.goodsItem(p), shop.user(p.winner, false)), "id openTime user proRecord"));
        }
        return ok(m("orderList", winners, "adverts", shop.adverts, "proRecord", sections));
    }

    private Object proRecordList(ShopServer.Req r) {
        String flag = r.p("typeFlag");
        String search = r.p("search");
        // A pageNo of 0 or below is raised to 1 before paging and before it is echoed in pd.
        int pageNo = Math.max(1, r.i("pageNo", 1));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Shop.Period p : openPeriods(flag, search)) items.add(shop.goodsItem(p));
        // pd echoes the query back to the client. pageNo is sent as a string, and the choose
        // fields are fixed at 0.
        Map<String, Object> pd = m("typeFlag", flag, "search", search, "pageNo", String.valueOf(pageNo),
                "type", flag, "type1", "", "choose", 0, "choose1", 0, "chooseB", 0);
        Map<String, Object> page = Shop.page(items, pageNo, PAGE_SIZE, m("pd", pd));
        // last repeats totalPages from the page, which tells the client where the list ends.
        return ok(m("last", page.get("totalPages"), "page", page, "pd", pd));
    }

    /** The open period of a goods (proId = goods id), with the follow flag when a token comes. */
    private Object proDetails(ShopServer.Req r) {
        // proId is a goods id, not a period id. A missing value becomes -1.
        Shop.Goods g = shop.goodsById(r.i("proId", -1));
        if (g == null) return fail("商品不存在");
        Shop.Period p = shop.openPeriodOf(g);
        // A goods that exists but has no open period is answered as taken off sale.
        if (p == null) return fail("商品已下架");
        // The token is optional here. Without one, or with an unknown one, follow is 0 rather than
        // a relogin answer.
        Shop.User u = shop.byToken(r.p("token"));
        return ok(m("follow", u != null && u.follows.contains(g.id) ? 1 : 0, "proRecord", shop.goodsItem(p)));
    }

    /** Everyone's buys in a period (prId = period id), newest first. */
    private Object recordsOfPeriod(ShopServer.Req r) {
        Shop.Period p = shop.periodById(r.i("prId", -1));
        if (p == null) return fail("该期不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        // Walking the reversed buys puts the latest buy first. One row is made per buy, not per
        // user.
        for (Shop.Buy b : Shop.reversed(p.buys)) {
            rows.add(conv(shop.order(b, null), "createTime proRecordId userId buyTimes"));
        }
        // Unlike proRecordList, pageNo reaches Shop.page here without being raised to at least 1.
        return ok(Shop.page(rows, r.i("pageNo", 1), PAGE_SIZE,
                m("pd", m("prId", String.valueOf(p.id), "pageNo", String.valueOf(r.i("pageNo", 1))))));
    }

    private Object pastPeriods(ShopServer.Req r) {
        Shop.Goods g = shop.goodsById(r.i("proId", -1));
        if (g == null) return fail("商品不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        // Lists every announced period of the goods, in announcedOf's order, each paired with its
        // winner's nickname, address and avatar.
        for (Shop.Period p : shop.announcedOf(g)) {
            Map<String, Object> row = conv(shop.reward(p, m("deadline", p.number, "luckyNo", p.winNo),
                    m("nickName", p.winner.nickName, "loginAddress", p.winner.loginAddress, "avatar", p.winner.avatar)),
                    "id sumNumber openTime joinTime proRecord user");
            row.remove("loginAddress");
            rows.add(row);
        }
        // The null extra arguments give a page without params. Only the four paging fields below
        // are passed on to the client.
        Map<String, Object> page = Shop.page(rows, r.i("pageNo", 1), PAGE_SIZE, null);
        return ok(m("isHasNext", page.get("isHasNext"), "isHasPre", page.get("isHasPre"), "pageNo", page.get("pageNo"),
                "result", page.get("result")));
    }

    /** The winning numbers of the goods' last announced periods, oldest first. */
    private Object chartData(ShopServer.Req r) {
        // proId goes through parse here, so a value with spaces around it still finds the goods.
        Shop.Goods g = shop.goodsById(parse(r.p("proId"), -1));
        if (g == null) return fail("商品不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        // Takes at most the first 20 announced periods; reversing the rows then turns them oldest
        // first for the chart.
        for (Shop.Period p : lastAnnounced(g)) {
            rows.add(conv(shop.reward(p, null, null), "id luckyNo_id joinTime sumNumber"));
        }
        return ok(Shop.reversed(rows));
    }

    private Object chartList(ShopServer.Req r) {
        Shop.Goods g = shop.goodsById(parse(r.p("proId"), -1));
        if (g == null) return fail("商品不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        // Uses the same 20 periods as chartData, but keeps announcedOf's order instead of
        // reversing it.
        for (Shop.Period p : lastAnnounced(g)) {
            rows.add(conv(shop.reward(p, m("total", g.total, "luckyNo", p.winNo, "deadline", p.number),
                    m("nickName", p.winner.nickName)), "id sumNumber luckyNo_id joinTime user proRecord"));
        }
        return ok(rows);
    }

    /**
     * With 25 announced periods this gives the first 20, as a subList view of announcedOf's list
     * rather than a copy.
     */
    private List<Shop.Period> lastAnnounced(Shop.Goods g) {
        List<Shop.Period> all = shop.announcedOf(g);
        return all.size() > 20 ? all.subList(0, 20) : all;
    }

    /** Toggles the follow: code 1 when the goods is now followed, 0 when no longer (as the detail screen reads it). */
    private Object addFocus(ShopServer.Req r) {
        // Needs a valid token; an unknown one gets the relogin answer before the goods is looked
        // up.
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        Shop.Goods g = shop.goodsById(parse(r.p("proId"), -1));
        if (g == null) return fail("商品不存在");
        // The answer is a bare map, not wrapped by ok. Its code carries the new follow state, so
        // removing an existing follow answers 0 and adding one answers 1.
        if (u.follows.remove(g.id)) return m("code", 0, "msg", "取消关注成功");
        u.follows.add(g.id);
        return m("code", 1, "msg", "关注成功");
    }

    private Object myFocus(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Map<String, Object>> rows = new ArrayList<>();
        // Followed goods that no longer exist, or that have no open period, are skipped. The page
        // can therefore hold fewer rows than the user follows.
        for (int id : u.follows) {
            Shop.Goods g = shop.goodsById(id);
            Shop.Period p = g == null ? null : shop.openPeriodOf(g);
            if (p != null) rows.add(conv(shop.period(p), "state id proId total hasJoin deadline"));
        }
        return ok(Shop.page(rows, r.i("pageNo", 1), PAGE_SIZE, m("userId", u.id)));
    }

    // ---------------------------------------------------------------- shares

    private Map<String, Object> shareRow(Shop.Share s) {
        // Each image path becomes one map. sourceAttr gets its own list holding the same maps as
        // sharImgList.
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (String img : s.images) imgs.add(m("imgPath", img));
        List<Map<String, Object>> source = new ArrayList<>(imgs);
        // createTime is the raw time in milliseconds, and createSTime is the same time formatted
        // by Shop.time.
        return m("user", m("nickName", s.user.nickName, "avatar", s.user.avatar), "userId", s.user.id,
                "createTime", s.time, "id", s.id, "title", s.title, "shareDesc", s.desc, "sourceAttr", source,
                "sharImgList", imgs, "proTitle", s.period.goods.title, "proRecordId", s.period.id,
                "createSTime", Shop.time(s.time));
    }

    private Map<String, Object> sharePage(List<Map<String, Object>> rows, int pageNo, String proId) {
        // scCount is the number of matching shares before paging. With 23 shares, scCount is 23
        // while result holds at most 10.
        Map<String, Object> page = Shop.page(rows, pageNo, PAGE_SIZE, null);
        return m("pageNo", page.get("pageNo"), "totalPages", page.get("totalPages"), "isHasNext", page.get("isHasNext"),
                "isHasPre", page.get("isHasPre"), "params", m("proId", proId, "scCount", rows.size()),
                "result", page.get("result"));
    }

    private Object sharesOfGoods(ShopServer.Req r) {
        int proId = r.i("proId", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        // Only shares in state 1 are listed, newest first. A missing proId becomes -1, which
        // matches no goods and gives an empty page.
        for (Shop.Share s : Shop.reversed(shop.shares)) {
            if (s.state == 1 && s.period.goods.id == proId) rows.add(shareRow(s));
        }
        return ok(sharePage(rows, r.i("pageNo", 1), String.valueOf(proId)));
    }

    private Object allShares(ShopServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop.Share s : Shop.reversed(shop.shares)) if (s.state == 1) rows.add(shareRow(s));
        return ok(sharePage(rows, r.i("pageNo", 1), null));
    }

    private Object shareById(ShopServer.Req r) {
        Shop.Share s = shop.shareById(parse(r.p("id"), -1));
        if (s == null) return fail("晒单不存在");
        Shop.Period p = s.period;
        List<Map<String, Object>> imgs = new ArrayList<>();
        // Share images are numbered from 1 in the order they were added, and that number serves as
        // both id and priority.
        int i = 1;
        for (String img : s.images) {
            imgs.add(m("fType", "share", "id", i, "imgPath", img, "priority", i, "attrName", s.title, "fId", String.valueOf(s.id)));
            i++;
        }
        StringBuilder source = new StringBuilder();
        // Joins the goods' image urls with commas and no leading comma, so two images give
        // "u1,u2".
        for (String img : p.goods.images) source.append(source.length() == 0 ? "" : ",").append(Shop.url(img));
        // focus tells whether the share's author follows the goods. No token is read, so it says
        // nothing about the caller.
        Map<String, Object> share = m("id", s.id, "proRecordId", p.id, "userId", s.user.id, "shareDesc", s.desc,
                "sourceAttr", source.toString(), "imgPath", s.images.isEmpty() ? null : s.images.get(0),
                "commentCount", 0, "envyCount", 0, "viewCount", 0, "state", s.state, "title", s.title, "reward", 0,
                "proRecord", conv(shop.period(p), "state proId"), "createTime", s.time, "createSTime", Shop.time(s.time),
                "total", String.valueOf(p.goods.total), "deadline", String.valueOf(p.number), "proId", p.goods.id,
                "focus", s.user.follows.contains(p.goods.id) ? 1 : 0, "isDel", "0", "proTitle", p.goods.title,
                "user", shop.user(s.user, false), "sharImgList", imgs);
        // The reward record repeats the period with its winner, under the keys the share detail
        // screen reads.
        Map<String, Object> reward = conv(shop.reward(p, conv(shop.period(p), "deadline id luckyNo proId total price openTime"),
                shop.user(p.winner, true)), "proRecord id joinTime openTime user sumNumber");
        return ok(m("share", share, "rewardRecord", reward));
    }

    /** A share of a period the user won; imgPath may hold several paths separated by commas. */
    private Object addShare(ShopServer.Req r) {
        // A share needs, in this order: a user, a period the user won, a win order not yet shared
        // and in type 4, a title and a description. Because the already-shared check comes first,
        // a shared order (type 5) is answered "already shared" rather than "confirm receipt
        // first".
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        Shop.Period p = shop.periodById(parse(r.p("proRecordId"), -1));
        if (p == null || p.winner != u) return fail("只能晒自己获得的商品");
        Shop.Post post = shop.postOf(p);
        if (post.shareId != null) return fail("该商品已晒单");
        if (post.type != 4) return fail("请先确认收货");
        if (r.p("title") == null || r.p("title").trim().isEmpty()) return fail("请输入晒单标题");
        if (r.p("shareDesc") == null || r.p("shareDesc").trim().isEmpty()) return fail("请输入晒单内容");
        Shop.Share s = new Shop.Share();
        s.id = shop.id();
        s.user = u;
        s.period = p;
        s.title = r.p("title");
        s.desc = r.p("shareDesc");
        // imgPath "a.jpg, ,b.jpg" gives two images: pieces are trimmed, blanks skipped, and each
        // is passed through Shop.url. The title and description are stored untrimmed.
        if (r.p("imgPath") != null) {
            for (String img : r.p("imgPath").split(",")) if (!img.trim().isEmpty()) s.images.add(Shop.url(img.trim()));
        }
        s.time = System.currentTimeMillis();
        // Linking the share to the win order and moving it to type 5 stops a second share, and
        // also stops overShare, which needs type 4.
        shop.shares.add(s);
        post.shareId = s.id;
        post.type = 5;
        return ok(null);
    }

    /** Skips the share of a win order (pId = the order id). */
    private Object overShare(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        // The order is looked up among the user's own win orders only.
        Shop.Post post = shop.postById(u, r.i("pId", -1));
        if (post == null) return fail("订单不存在");
        // Only a received order (type 4) can be skipped. Type 6 afterwards also blocks addShare.
        if (post.type != 4) return fail("该订单当前不能晒单");
        post.type = 6;
        return ok(null);
    }

    /** The user's wins: shared ones with the share's state, unshared ones waiting for a share (state 5). */
    private Object myShares(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop.Post post : Shop.reversed(shop.posts)) {
            // Keeps the user's win orders that either already have a share or wait for one in type
            // 4. Orders still in type 1 or 3, or skipped in type 6, are left out.
            if (post.user != u || (post.shareId == null && post.type != 4)) continue;
            Shop.Period p = post.period;
            Shop.Share s = post.shareId == null ? null : shop.shareById(post.shareId);
            // Without a share, shareId is 0, shareTitle null and shareTime 0, and state is 5,
            // which marks the row as waiting for a share.
            rows.add(m("orderId", post.id, "userId", u.id, "shareId", s == null ? 0 : s.id, "rewardRecordId", p.id,
                    "state", s == null ? 5 : s.state, "openSTime", Shop.time(p.openTime), "deadline", p.number,
                    "openTime", p.openTime, "shareTitle", s == null ? null : s.title, "shareTime", s == null ? 0L : s.time,
                    "price", (double) p.goods.total, "imgPath", p.goods.images.isEmpty() ? null : Shop.url(p.goods.images.get(0)),
                    "proRecordTitle", p.goods.title, "proRecordId", p.id, "proId", p.goods.id, "luckyNo", p.winNo));
        }
        Map<String, Object> page = Shop.page(rows, r.i("pageNo", 1), PAGE_SIZE, null);
        return ok(m("totalPages", page.get("totalPages"), "pageNo", page.get("pageNo"), "totalCount", page.get("totalCount"),
                "isHasNext", page.get("isHasNext"), "result", page.get("result")));
    }

    // ---------------------------------------------------------------- notices, announcements, update

    private static Map<String, Object> notice(Shop.Notice n) {
        // sourceAddress is always empty and isDel always "0". updateTime is raw milliseconds, and
        // updateSTime is its formatted form.
        return m("id", n.id, "title", n.title, "describes", n.describes, "content", n.content, "source", n.source,
                "sourceAddress", "", "isDel", "0", "type", n.type, "updateTime", n.time, "updateSTime", Shop.time(n.time));
    }

    /** type 0 lists every notice, another type only its own. */
    private Object notices(ShopServer.Req r) {
        // Not paged; every matching notice is returned in shop.notices order.
        int type = r.i("type", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop.Notice n : shop.notices) if (type == 0 || n.type == type) rows.add(notice(n));
        return ok(rows);
    }

    private Object noticeDetail(ShopServer.Req r) {
        int id = r.i("id", -1);
        // Returns the first notice with that id. A missing id is -1.
        for (Shop.Notice n : shop.notices) if (n.id == id) return ok(notice(n));
        return fail("公告不存在");
    }

    /** The periods counting down to their draw (state 2), then the announced ones, newest first. */
    private Object endList(ShopServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Shop.Period> list = new ArrayList<>();
        // Periods counting down come first, newest first by the reversed periods. Announced
        // periods follow in announcedOf's order, so a newer announced period still comes after an
        // older countdown.
        for (Shop.Period p : Shop.reversed(shop.periods)) if (p.state == 2) list.add(p);
        list.addAll(shop.announcedOf(null));
        for (Shop.Period p : list) {
            rows.add(conv(shop.period(p), "id state number total deadline luckyNo proId price countdown openTime user"));
        }
        Map<String, Object> page = Shop.page(rows, r.i("pageNo", 1), PAGE_SIZE, null);
        return ok(m("isHasNext", page.get("isHasNext"), "pageNo", page.get("pageNo"), "result", page.get("result")));
    }

    /** An announced period (state 3) with its reward record, or one counting down (state 2) with its countdown; an open period is not announced yet. */
    private Object waitWinDetail(ShopServer.Req r) {
        Shop.Period p = shop.periodById(parse(r.p("prId"), -1));
        // prId and proId must belong together. A period of another goods is answered as if it did
        // not exist.
        if (p == null || p.goods.id != parse(r.p("proId"), -1)) return fail("该期不存在");
        if (p.state == 1) return fail("本期尚未揭晓");
        Map<String, Object> pr = conv(shop.period(p), "id proId total deadline luckyNo state price countdown openTime proAttrs");
        // A period counting down gets only its period data. The reward record and images below are
        // built only for the remaining announced case.
        if (p.state == 2) return ok(m("state", p.state, "proRecord", pr));
        // The winner's phone goes out through Shop.mask.
        Map<String, Object> reward = conv(shop.reward(p, pr, m("id", p.winner.id, "avatar", p.winner.avatar,
                "nickName", p.winner.nickName, "loginAddress", p.winner.loginAddress, "phone", Shop.mask(p.winner.phone))),
                "id sumNumber joinTime openTime proRecord user");
        List<Map<String, Object>> attrs = new ArrayList<>();
        // Of each attribute, only minImgPath is passed on.
        for (Map<String, Object> a : shop.attrs(p)) attrs.add(m("minImgPath", a.get("minImgPath")));
        return ok(m("state", p.state, "rewardRecord", reward, "proRecord", pr, "proAttrs", attrs));
    }

    /** The latest version's update info; the app compares it with its own insideVersion. */
    private Object versionInfo(ShopServer.Req r) {
        // Every field comes from shop.version through Gson's getAs methods. insideVersion goes out
        // twice, as the numeric id and as a string, and addTime is the time of this call.
        int latest = shop.version.get("insideVersion").getAsInt();
        return ok(m("clientVersion", shop.version.get("clientVersion").getAsString(), "downloadIos", "",
                "appId", "com.norberen.wlgclient", "downloadApp", shop.version.get("downloadApp").getAsString(),
                "id", latest, "addTime", System.currentTimeMillis(), "insideVersion", String.valueOf(latest),
                "md5", shop.version.get("md5").getAsString(), "updateInstall", shop.version.get("updateInstall").getAsInt(),
                "cotent", shop.version.get("cotent").getAsString()));
    }
}
