/*
 * Part of the stand-in of the shop server (see ShopServer), for running and testing the app.
 * Accounts: codes, register, login, passwords, phone and e-mail, user info, avatar and image
 * upload, safety status, Alipay account, bank cards, addresses and system messages.
 */
package com.norberen.wlgclient.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.norberen.wlgclient.server.Shop.fail;
import static com.norberen.wlgclient.server.Shop.m;
import static com.norberen.wlgclient.server.Shop.ok;
import static com.norberen.wlgclient.server.Shop.relogin;

class UserApi {

    private final Shop shop;

    UserApi(Shop shop) {
        this.shop = shop;
    }

    void register(Map<String, ShopServer.Handler> routes) {
        routes.put("POST app/login", this::login);
        routes.put("POST app/writeRegInfo", this::writeRegInfo);
        routes.put("POST app/reSendPhoneCode", this::resendPhoneCode);
        routes.put("POST app/register", this::registerUser);
        routes.put("POST app/checkUser", this::checkUser);
        routes.put("POST app/findPwdSentMess", this::findPwdSentMess);
        routes.put("POST app/returnCode", this::returnCode);
        routes.put("POST app/updatePwd", this::updatePwd);
        routes.put("POST app/resetPwd", this::resetPwd);
        routes.put("POST app/checkPhoneCode", this::checkPhoneCode);
        routes.put("POST app/checkPhone", this::checkPhone);
        routes.put("POST app/changePhoneCode", this::changePhoneCode);
        routes.put("POST app/changePhone", this::changePhone);
        routes.put("POST app/sendEmailCode", this::sendEmailCode);
        routes.put("POST app/bindEmail", this::bindEmail);
        routes.put("GET app/myWLg/home", this::homeUser);
        routes.put("GET app/userSetting/getUserInfo", this::getUserInfo);
        routes.put("POST app/userSetting/updateUserInfo", this::updateUserInfo);
        routes.put("POST app/userSetting/updateUserHead", this::updateUserHead);
        routes.put("POST app/upImage/uploadImg", this::uploadImg);
        routes.put("GET app/userAccount/toSafety", this::toSafety);
        routes.put("GET app/userSetting/updateZfbByUserId", this::updateZfb);
        routes.put("GET app/myWLg/mySysMessage", this::sysMessages);
        routes.put("GET app/userSetting/profileAddress", this::profileAddress);
        routes.put("POST app/userSetting/addAddress", this::addAddress);
        routes.put("GET app/userSetting/deleteAddress", this::deleteAddress);
        routes.put("GET app/userSetting/setDefault", this::setDefaultAddress);
        routes.put("GET app/bankcard/goAddBankCard", this::goAddBankCard);
        routes.put("POST app/bankcard/addBankCard", this::addBankCard);
        routes.put("GET app/bankcard/getBankList", this::bankList);
        routes.put("POST app/bankcard/setUpDefaultCard", this::setDefaultCard);
        routes.put("POST app/bankcard/delBankCardById", this::deleteCard);
    }

    /** The LoginUserBean of a user, with the given token. */
    Map<String, Object> loginUser(Shop.User u, String token) {
        double next = (u.vip + 1) * 1000.0;
        return m("next", next, "total", u.totalAmount, "phone", Shop.mask(u.phone), "vipValue", u.totalAmount,
                "refferee", u.refferee, "inviteCode", u.inviteCode, "nickname", u.nickName, "ophone", u.phone,
                "avatar", u.avatar, "userName", u.phone, "vip", u.vip, "token", token,
                "lebi", plain(u.lebi), "lefen", plain(u.integral),
                "dqr", shop.postCount(u, 1), "dfh", shop.postCount(u, 2), "dsh", shop.postCount(u, 3),
                "dsd", shop.postCount(u, 4), "usableSum", plain(u.usableSum));
    }

    static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private Object login(ShopServer.Req r) {
        Shop.User u = shop.userByName(r.p("userName"));
        if (u == null) return fail("用户不存在");
        String pwd = Shop.digest(r.p("passWord"));
        if (pwd == null || !pwd.equals(u.pwd)) return fail("用户名或密码错误");
        return ok(loginUser(u, shop.newToken(u)));
    }

    private static Map<String, Object> authCode(int code, String msg) {
        long now = System.currentTimeMillis();
        return m("code", code, "msg", msg, "newCode", 0, "endTime", now + 60000L, "codeTimeOut", 60000L);
    }

    /** The registration info; plaintext is the SMS code reSendPhoneCode sent, which register then uses up. */
    private Object writeRegInfo(ShopServer.Req r) {
        String phone = r.p("userName");
        if (!isPhone(phone)) return authCode(-1, "请输入正确的手机号");
        if (shop.userByName(phone) != null) return authCode(-1, "该手机号已注册");
        if (r.p("passWord") == null || r.p("passWord").isEmpty()) return authCode(-1, "请输入密码");
        String sent = shop.codes.get(phone);
        if (sent == null || !sent.equals(r.p("plaintext") == null ? null : r.p("plaintext").trim())) return authCode(-1, "验证码错误");
        shop.pendingRegs.put(phone, new String[]{Shop.digest(r.p("passWord")), r.p("channel")});
        return authCode(1, "注册信息已提交");
    }

    private Object resendPhoneCode(ShopServer.Req r) {
        String phone = r.p("userName");
        if (!isPhone(phone)) return authCode(-1, "请输入正确的手机号");
        shop.sendCode(phone);
        return authCode(1, "验证码已发送");
    }

    private Object registerUser(ShopServer.Req r) {
        String phone = r.p("userName");
        String[] reg = shop.pendingRegs.get(phone);
        if (reg == null) return fail("请先获取验证码");
        if (shop.userByName(phone) != null) return fail("该手机号已注册");
        if (!shop.useCode(phone, r.p("code"))) return fail("验证码错误");
        shop.pendingRegs.remove(phone);
        Shop.User u = new Shop.User();
        u.id = shop.id();
        u.phone = phone;
        u.pwd = reg[0];
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        u.inviteCode = Integer.toString(100000 + u.id * 7919 % 900000, 36).toUpperCase();
        u.loginAddress = "本地";
        u.createTime = System.currentTimeMillis();
        for (Shop.User other : shop.users) {
            if (reg[1] != null && reg[1].equalsIgnoreCase(other.inviteCode)) u.refferee = other.id;
        }
        shop.users.add(u);
        shop.message(u, "注册成功", "欢迎加入，祝您好运！");
        return ok(loginUser(u, shop.newToken(u)));
    }

    private Object checkUser(ShopServer.Req r) {
        return shop.userByName(r.p("userName")) != null ? fail("该手机号已注册") : m("code", 1, "msg", "该手机号可以注册");
    }

    /**
     * The find-password code. plaintext is the request's sign, MD5 hex of the phone number followed
     * by "SIGN_KEY_PLACEHOLDER" (ForgetPwdActivity), compared case-insensitively.
     */
    private Object findPwdSentMess(ShopServer.Req r) {
        String phone = r.p("userName");
        if (shop.userByName(phone) == null) return authCode(-1, "该手机号未注册");
        String sign = r.p("plaintext");
        if (sign == null || !sign.equalsIgnoreCase(Shop.md5(phone + "SIGN_KEY_PLACEHOLDER"))) {
            Shop.log("findPwdSentMess: bad sign " + sign + " for " + phone);
            return authCode(-1, "请求签名错误");
        }
        shop.sendCode(phone);
        return authCode(1, "验证码已发送");
    }

    private Object returnCode(ShopServer.Req r) {
        String phone = r.p("phone");
        if (!shop.useCode(phone, r.p("code"))) return fail("验证码错误");
        shop.verified.add("pwd:" + phone);
        return ok(null);
    }

    private Object updatePwd(ShopServer.Req r) {
        String phone = r.p("phone");
        Shop.User u = shop.userByName(phone);
        if (u == null) return fail("用户不存在");
        if (!shop.verified.contains("pwd:" + phone)) return fail("请先验证手机号");
        String err = checkNewPwd(r.p("passWord"), r.p("repwd"));
        if (err != null) return fail(err);
        u.pwd = Shop.digest(r.p("passWord"));
        shop.verified.remove("pwd:" + phone);
        return ok(null);
    }

    private static String checkNewPwd(String pwd, String repwd) {
        if (pwd == null || pwd.isEmpty()) return "请输入新密码";
        if (!Shop.digest(pwd).equals(Shop.digest(repwd))) return "两次输入的密码不一致";
        return null;
    }

    private Object resetPwd(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        if (!u.pwd.equals(Shop.digest(r.p("owd")))) return fail("原密码错误");
        String err = checkNewPwd(r.p("passWord"), r.p("repwd"));
        if (err != null) return fail(err);
        u.pwd = Shop.digest(r.p("passWord"));
        return ok(null);
    }

    private Object checkPhoneCode(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        if (!u.phone.equals(r.p("phone"))) return fail("手机号与当前账号不符");
        shop.sendCode(u.phone);
        return ok(null);
    }

    private Object checkPhone(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        if (!u.phone.equals(r.p("phone")) || !shop.useCode(u.phone, r.p("code"))) return fail("验证码错误");
        shop.verified.add("phone:" + u.id);
        return ok(null);
    }

    private Object changePhoneCode(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        String phone = r.p("phone");
        if (!isPhone(phone)) return fail("请输入正确的手机号");
        if (shop.userByName(phone) != null) return fail("该手机号已注册");
        shop.sendCode(phone);
        return ok(null);
    }

    private Object changePhone(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        String phone = r.p("phone");
        if (shop.userByName(phone) != null) return fail("该手机号已注册");
        if (!shop.useCode(phone, r.p("code"))) return fail("验证码错误");
        u.phone = phone;
        return ok(null);
    }

    private Object sendEmailCode(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        String email = r.p("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("请输入正确的邮箱");
        Shop.User other = shop.userByName(email);
        if (other != null && other != u) return fail("该邮箱已被绑定");
        shop.sendCode(email);
        return ok(null);
    }

    private Object bindEmail(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        String email = r.p("email");
        if (!shop.useCode(email, r.p("code"))) return fail("验证码错误");
        u.email = email;
        return ok(null);
    }

    private Object homeUser(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        return ok(loginUser(u, r.p("token")));
    }

    private Object getUserInfo(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        return ok(m("userInfo", m("qq", u.qq, "address", u.address, "id", u.id, "sex", u.sex, "income", u.income,
                "hometown", u.hometown, "birthday", u.birthday),
                "vip", u.vip, "nickName", u.nickName, "qq", u.qq, "email", u.email, "id", u.id,
                "avatar", u.avatar, "phone", Shop.mask(u.phone)));
    }

    /** data is the change as JSON (SubmitUserInfoBean: sex, nickName, birthday, qq, address). */
    private Object updateUserInfo(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        JsonObject o;
        try {
            o = new JsonParser().parse(r.p("data") == null ? "" : r.p("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("资料格式错误");
        }
        if (has(o, "nickName")) u.nickName = o.get("nickName").getAsString();
        if (has(o, "birthday")) u.birthday = o.get("birthday").getAsString();
        if (has(o, "qq")) u.qq = o.get("qq").getAsString();
        if (has(o, "address")) u.address = o.get("address").getAsString();
        if (has(o, "sex")) u.sex = o.get("sex").getAsInt();
        return ok(null);
    }

    private static boolean has(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull();
    }

    private Object updateUserHead(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        String path = r.p("imgPath");
        if (path == null || path.isEmpty()) return fail("请先上传头像");
        u.avatar = path;
        return ok(null);
    }

    /** Stores the first part's bytes and answers the URL they are served at. */
    private Object uploadImg(ShopServer.Req r) {
        ShopServer.Part part = null;
        for (ShopServer.Part p : r.parts.values()) {
            if (p.fileName != null || part == null) part = p;
            if (p.fileName != null) break;
        }
        if (part == null || part.body.length == 0) return fail("没有收到图片");
        String path = "upload/" + shop.id() + ".jpg";
        shop.uploads.put(path, part.body);
        return ok(Shop.HOST + path);
    }

    private Object toSafety(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        return ok(m("email", u.email, "zfb", u.zfb, "bankCount", cardsOf(u).size()));
    }

    private Object updateZfb(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        String zfb = r.p("zfb");
        if (zfb == null || zfb.trim().isEmpty()) return fail("请输入支付宝账号");
        u.zfb = zfb.trim();
        return ok(null);
    }

    private Object sysMessages(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop.Message msg : Shop.reversed(shop.messages)) {
            if (msg.userId != u.id) continue;
            list.add(m("id", msg.id, "userId", String.valueOf(u.id), "title", msg.title, "content", msg.content,
                    "addr", "", "createTime", msg.time, "isDel", 0, "type", 1, "state", 0, "user", u.nickName));
        }
        Map<String, Object> page = Shop.page(list, r.i("pageNo", 1), 10, null);
        return ok(m("totalPages", page.get("totalPages"), "pageNo", page.get("pageNo"), "isHasNext", page.get("isHasNext"),
                "isHasPre", page.get("isHasPre"), "result", page.get("result")));
    }

    // ---------------------------------------------------------------- addresses

    List<Shop.Address> addressesOf(Shop.User u) {
        List<Shop.Address> out = new ArrayList<>();
        for (Shop.Address a : shop.addresses) if (a.userId == u.id) out.add(a);
        return out;
    }

    static Map<String, Object> address(Shop.Address a) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(a.updateTime);
        return m("id", a.id, "province", a.province, "city", a.city, "area", a.area, "tel", a.phone, "postcode", "",
                "name", a.name, "phone", a.phone, "address", a.address, "isDefault", a.isDefault, "isDel", 0,
                "userId", a.userId, "updateTime", m("year", c.get(java.util.Calendar.YEAR) - 1900,
                        "month", c.get(java.util.Calendar.MONTH), "date", c.get(java.util.Calendar.DAY_OF_MONTH),
                        "hours", c.get(java.util.Calendar.HOUR_OF_DAY), "minutes", c.get(java.util.Calendar.MINUTE),
                        "seconds", c.get(java.util.Calendar.SECOND), "day", c.get(java.util.Calendar.DAY_OF_WEEK) - 1,
                        "timezoneOffset", -c.getTimeZone().getOffset(a.updateTime) / 60000, "time", a.updateTime));
    }

    /** MyAddress, not wrapped: code, msg and the list. */
    private Object profileAddress(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop.Address a : addressesOf(u)) list.add(address(a));
        return m("code", 1, "msg", "操作成功", "data", list);
    }

    /** Adds an address, or updates the one named by id. */
    private Object addAddress(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        for (String key : new String[]{"name", "phone", "province", "city", "area", "address"}) {
            if (r.p(key) == null || r.p(key).trim().isEmpty()) return fail("请填写完整的收货信息");
        }
        Shop.Address a;
        if (r.p("id") != null) {
            a = shop.addressById(u, r.i("id", -1));
            if (a == null) return fail("地址不存在");
        } else {
            a = new Shop.Address();
            a.id = shop.id();
            a.userId = u.id;
            shop.addresses.add(a);
        }
        a.name = r.p("name");
        a.phone = r.p("phone");
        a.province = r.p("province");
        a.city = r.p("city");
        a.area = r.p("area");
        a.address = r.p("address");
        a.updateTime = System.currentTimeMillis();
        if (r.i("isDefault", 0) == 1 || addressesOf(u).size() == 1) {
            makeDefault(u, a);
        } else {
            a.isDefault = 0;
        }
        return ok(null);
    }

    private void makeDefault(Shop.User u, Shop.Address chosen) {
        for (Shop.Address a : addressesOf(u)) a.isDefault = a == chosen ? 1 : 0;
    }

    private Object deleteAddress(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        Shop.Address a = shop.addressById(u, r.i("addressId", -1));
        if (a == null) return fail("地址不存在");
        shop.addresses.remove(a);
        List<Shop.Address> left = addressesOf(u);
        if (a.isDefault == 1 && !left.isEmpty()) makeDefault(u, left.get(0));
        return ok(null);
    }

    private Object setDefaultAddress(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        Shop.Address a = shop.addressById(u, r.i("addressId", -1));
        if (a == null) return fail("地址不存在");
        makeDefault(u, a);
        return ok(null);
    }

    // ---------------------------------------------------------------- bank cards

    List<Shop.Card> cardsOf(Shop.User u) {
        List<Shop.Card> out = new ArrayList<>();
        for (Shop.Card c : shop.cards) if (c.userId == u.id) out.add(c);
        return out;
    }

    Shop.Card cardById(Shop.User u, int id) {
        for (Shop.Card c : cardsOf(u)) if (c.id == id) return c;
        return null;
    }

    /** The BankCard shape. */
    static Map<String, Object> card(Shop.Card c) {
        String no = c.cardNo;
        String tail = no.length() > 4 ? no.substring(no.length() - 4) : no;
        return m("bankAccount", c.userName, "userName", c.userName, "addTime", Shop.time(c.addTime), "bankUrl", "",
                "bankNoStr", "**** **** **** " + tail, "banknum", tail, "userId", String.valueOf(c.userId),
                "bankClass", c.bankname, "isdefault", c.isdefault, "cardname", c.bankname, "id", c.id,
                "cardlength", String.valueOf(no.length()), "state", "1", "cardprefixnum", no.substring(0, Math.min(6, no.length())),
                "cardtype", c.cardtype, "bankname", c.bankname, "bankNo", digitsOnly(no),
                "cityCode", c.city, "isDel", "0", "cardNo", no);
    }

    private static long digitsOnly(String no) {
        String d = no.replaceAll("\\D", "");
        if (d.isEmpty()) return 0;
        return d.length() > 18 ? Long.parseLong(d.substring(d.length() - 18)) : Long.parseLong(d);
    }

    /** The add-card form: the holder's name and the default flag for a first card. */
    private Object goAddBankCard(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        return ok(m("bankNo", "", "orange", "", "userName", u.nickName, "cardNo", "", "province", "", "city", "",
                "isdefault", cardsOf(u).isEmpty() ? 1 : 0));
    }

    /** data is the card as JSON (BankCardInfo: bankNo, orange, userName, cardNo, province, city, isdefault). */
    private Object addBankCard(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        JsonObject o;
        try {
            o = new JsonParser().parse(r.p("data") == null ? "" : r.p("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("银行卡信息格式错误");
        }
        String no = has(o, "cardNo") ? o.get("cardNo").getAsString() : has(o, "bankNo") ? o.get("bankNo").getAsString() : null;
        if (no == null || !no.replaceAll("\\s", "").matches("\\d{12,19}")) return fail("请输入正确的银行卡号");
        no = no.replaceAll("\\s", "");
        for (Shop.Card c : cardsOf(u)) if (c.cardNo.equals(no)) return fail("该银行卡已添加");
        Shop.Card c = new Shop.Card();
        c.id = shop.id();
        c.userId = u.id;
        c.cardNo = no;
        c.userName = has(o, "userName") ? o.get("userName").getAsString() : u.nickName;
        c.orange = has(o, "orange") ? o.get("orange").getAsString() : "";
        c.bankname = has(o, "bankname") ? o.get("bankname").getAsString() : c.orange.isEmpty() ? "银行卡" : c.orange;
        c.province = has(o, "province") ? o.get("province").getAsString() : "";
        c.city = has(o, "city") ? o.get("city").getAsString() : "";
        c.cardtype = "储蓄卡";
        c.addTime = System.currentTimeMillis();
        boolean first = cardsOf(u).isEmpty();
        shop.cards.add(c);
        if (first || (has(o, "isdefault") && o.get("isdefault").getAsInt() == 1)) {
            for (Shop.Card other : cardsOf(u)) other.isdefault = other == c ? 1 : 0;
        }
        return ok(null);
    }

    private Object bankList(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop.Card c : cardsOf(u)) list.add(card(c));
        return ok(list);
    }

    private Object setDefaultCard(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        Shop.Card c = cardById(u, r.i("id", -1));
        if (c == null) return fail("银行卡不存在");
        for (Shop.Card other : cardsOf(u)) other.isdefault = other == c ? 1 : 0;
        return ok(null);
    }

    private Object deleteCard(ShopServer.Req r) {
        Shop.User u = shop.byToken(r.p("token"));
        if (u == null) return relogin();
        Shop.Card c = cardById(u, r.i("id", -1));
        if (c == null) return fail("银行卡不存在");
        shop.cards.remove(c);
        List<Shop.Card> left = cardsOf(u);
        if (c.isdefault == 1 && !left.isEmpty()) left.get(0).isdefault = 1;
        return ok(null);
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
