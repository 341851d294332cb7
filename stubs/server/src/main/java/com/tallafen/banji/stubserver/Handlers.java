package com.tallafen.banji.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.imageio.ImageIO;

import com.tallafen.banji.stubserver.StubServer.Req;
import com.tallafen.banji.stubserver.StubServer.Res;

/**
 * The handlers for the rules the generic table can't express: accounts and sessions, cart, orders and
 * payment, wallet, coupons, favourites, footprints and the marketing draws.
 */
class Handlers {

    private final Db db;
    private final Map<String, Function<Req, Res>> named = new HashMap<>();
    /** SMS codes sent, by phone (there is no SMS channel: the code is printed and kept here). */
    /** What the OSS client uploaded, by path (bucket/dir/file). */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Image codes drawn, by phone (kept until an SMS is asked for with one). */
    final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    Handlers(Db db) {
        this.db = db;
        named.put("login", this::login);
        named.put("register", this::register);
        named.put("smsCode", this::smsCode);
        named.put("imageCode", this::imageCode);
        named.put("passwords", this::passwords);
        named.put("accountInfo", r -> Res.ok(userView(r.user)));
        named.put("putAccountInfo", this::putAccountInfo);
        named.put("bindPhone", this::bindPhone);
        named.put("bindWeixin", this::bindWeixin);
        named.put("userAdcode", r -> { r.user.addProperty("user_adcode", r.p("adcode")); return Res.ok(new JsonObject()); });
        named.put("inviteCode", this::inviteCode);
        named.put("invitees", this::invitees);
        named.put("myTeam", this::myTeam);
        named.put("promotionConditions", this::promotionConditions);
        named.put("billList", this::billList);
        named.put("callBack", this::callBack);
        named.put("cardPay", this::cardPay);
        named.put("relevanceAccount", this::relevanceAccount);
        named.put("cities", this::cities);
        named.put("areaChildren", r -> {
            // A district's code (the one saved once a district is picked) answers its city's districts.
            JsonObject district = db.first("districts", "area_code", r.p("parent"));
            String parent = district == null ? r.p("parent") : Db.str(district, "parent");
            JsonArray a = new JsonArray();
            db.find("districts", x -> Db.str(x, "parent").equals(parent)).forEach(a::add);
            return Res.ok(a);
        });
        named.put("searchClear", r -> {
            // The app's "clear all" (id -1): all of the caller's records of the search_type.
            String uid = Db.str(r.user, "user_id"), type = r.p("search_type");
            db.remove("searches", x -> Db.str(x, "user_id").equals(uid) && Db.str(x, "search_type").equals(type));
            return Res.ok(new JsonObject());
        });
        named.put("cartAdd", this::cartAdd);
        named.put("cartEdit", this::cartEdit);
        named.put("cartDelete", this::cartDelete);
        named.put("cartList", this::cartList);
        named.put("cartNum", r -> Res.ok(new com.google.gson.JsonPrimitive(mine(r, "trolley").size())));
        named.put("cartCollect", this::cartCollect);
        named.put("addressList", r -> {
            // The app saves the phone as "phone" (AddressAddBean) and lists it as "receive_phone".
            JsonArray a = new JsonArray();
            for (JsonObject x : mine(r, "addresses")) {
                JsonObject c = x.deepCopy();
                if (c.has("phone")) c.add("receive_phone", c.get("phone"));
                a.add(c);
            }
            return Res.ok(a);
        });
        named.put("orderAdd", this::orderAdd);
        named.put("orderNum", this::orderNum);
        named.put("orderInfo", r -> {
            JsonObject o = order(r, r.p("order_id"));
            return o == null ? Res.fail("记录不存在") : Res.ok(o);
        });
        named.put("orderPay", this::orderPay);
        named.put("orderTime", this::orderTime);
        named.put("orderDelete", this::orderDelete);
        named.put("orderConfirm", r -> orderState(r, "8", "17"));
        named.put("orderShip", r -> orderState(r, "6", "8"));
        named.put("refundAdd", this::refundAdd);
        named.put("refundHandle", this::refundHandle);
        named.put("refundWithdraw", this::refundWithdraw);
        named.put("secKillOrder", this::secKillOrder);
        named.put("commentAdd", this::commentAdd);
        named.put("commentList", this::commentList);
        named.put("walletInfo", r -> Res.ok(obj("details", walletView(r.user))));
        named.put("walletLog", this::walletLog);
        named.put("couponCenter", r -> couponList(r, "data_list"));
        named.put("storeCoupon", r -> couponList(r, "coupon_list"));
        named.put("couponClaim", this::couponClaim);
        named.put("myCoupons", this::myCoupons);
        named.put("availableCoupons", this::availableCoupons);
        named.put("collect", this::collect);
        named.put("collectionList", this::collectionList);
        named.put("trackAdd", this::trackAdd);
        named.put("trackList", this::trackList);
        named.put("trackDelete", this::trackDelete);
        named.put("latestMessage", r -> {
            List<JsonObject> m = mine(r, "messages");
            return Res.ok(obj("user_msg", m.isEmpty() ? com.google.gson.JsonNull.INSTANCE : m.get(0)));
        });
        named.put("hasActivity", this::hasActivity);
        named.put("draw", this::draw);
        named.put("activityDetail", r -> {
            JsonObject a = db.first("activities", "activity_id", r.p("activity_id"));
            return a == null ? Res.fail("活动不存在") : Res.ok(activityView(r, a));
        });
        named.put("reservationCancel", this::reservationCancel);
        named.put("roomReservation", this::roomReservation);
        named.put("quotation", this::quotation);
        named.put("like", this::like);
        named.put("storeGoods", this::storeGoods);
        named.put("goodsOption", this::goodsOption);
        named.put("jiguang", r -> {
            if (r.user != null) r.user.addProperty("jiguang_id", r.p("jiguang_id"));
            return Res.ok(new JsonObject());
        });
        named.put("siteOption", this::siteOption);
        named.put("ossToken", this::ossToken);
        named.put("upload", r -> {
            uploads.put(r.path, r.raw);
            return Res.ok(new JsonObject());
        });
        named.put("orderList", this::orderList);
        named.put("orderInfo", r -> {
            JsonObject o = order(r, r.p("order_id"));
            return o == null ? Res.fail("记录不存在") : Res.ok(o);
        });
        named.put("shopList", this::shopList);
        named.put("goodsList", this::goodsList);
        named.put("goodsShare", this::goodsShare);
        named.put("shareCode", this::shareCode);
        named.put("qrImage", this::qrImage);
        named.put("reminders", this::reminders);
        named.put("secKillGoods", this::secKillGoods);
        named.put("remind", this::remind);
        named.put("roomSave", this::roomSave);
        named.put("siteLive", this::siteLive);
        named.put("roomInfo", this::roomInfo);
        named.put("roomRemove", this::roomRemove);
        named.put("reservationManageList", r -> visits(r, "owner_id"));
        named.put("tagGoods", this::tagGoods);
        named.put("favPositions", r -> favJoined(r, "fav_positions", r.p("position_type").equals("2") ? "craftsmen" : "designers", "position_id"));
        named.put("favSchemes", r -> favJoined(r, "fav_schemes", "schemes", "scheme_id"));
        named.put("styleResult", this::styleResult);
        named.put("decorateStore", this::decorateStore);
        named.put("positionPage", this::positionPage);
        named.put("favRooms", r -> favJoined(r, "fav_rooms", "cloud_homes", "room_id"));
        named.put("favRoomAdd", this::favRoomAdd);
        named.put("reservationList", r -> visits(r, "user_id"));
        named.put("roomEvaluation", this::roomEvaluation);
        named.put("supported", this::supported);
        named.put("storeOpen", this::storeOpen);
        named.put("storeEdit", this::storeEdit);
        named.put("leads", this::leads);
        named.put("leadAdd", this::leadAdd);
        named.put("decorateCommentAdd", this::decorateCommentAdd);
        named.put("decorateComments", this::decorateComments);
    }

    Function<Req, Res> named(String name) {
        return named.get(name);
    }

    // ---------------------------------------------------------------- sessions and accounts

    /** The calling user: by the token header, else by the signed user_id of a user with a live session. */
    JsonObject caller(Req r) {
        if (r.token != null && !r.token.isEmpty()) {
            return db.first("users", "token", r.token);
        }
        String id = r.query.get("user_id");
        JsonObject u = id == null || id.equals("0") ? null : db.first("users", "user_id", id);
        return u != null && !Db.str(u, "token").isEmpty() ? u : null;
    }

    static String sha1(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app sends SHA1("bmc-gyl:" + password) for the login password. */
    private static boolean loginPasswordFits(JsonObject u, String sent) {
        String plain = Db.str(u, "password");
        return !sent.isEmpty() && (sent.equalsIgnoreCase(sha1("bmc-gyl:" + plain)) || sent.equals(plain) && !plain.isEmpty());
    }

    /** The app sends SHA1(password) for the pay password. */
    private static boolean payPasswordFits(JsonObject u, String sent) {
        String plain = Db.str(u, "pay_password");
        return !plain.isEmpty() && (sent.equalsIgnoreCase(sha1(plain)) || sent.equals(plain));
    }

    private boolean smsFits(String phone, String code) {
        String sent = smsCodes.get(phone);
        return sent != null && sent.equals(code);
    }

    /** The user as LoginUserBean.data reads it, without the passwords. */
    JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("pay_password");
        v.addProperty("set_pay_pwd", Db.str(u, "pay_password").isEmpty() ? 0 : 1);
        v.addProperty("set_login_pwd", Db.str(u, "password").isEmpty() ? 0 : 1);
        v.addProperty("bound_phone", Db.str(u, "phone").isEmpty() ? 0 : 1);
        if (!v.has("system_config")) {
            JsonObject c = new JsonObject();
            c.addProperty("user_upgrade_mark", 0);
            c.addProperty("app_setting", 0);
            c.addProperty("app_show_oil", 0);
            v.add("system_config", c);
        }
        JsonObject w = walletView(u);
        v.addProperty("total_promote_prize", Db.num(w, "total_promote_prize"));
        v.addProperty("today_promote_prize", Db.num(w, "today_promote_prize"));
        v.addProperty("month_promote_prize", Db.num(w, "month_promote_prize"));
        return v;
    }

    private Res session(JsonObject u) {
        synchronized (db) {
            u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        }
        return Res.ok(userView(u));
    }

    private Res login(Req r) {
        String type = r.p("login_type"), phone = r.p("phone");
        if (type.equals("4")) {
            String code = r.p("weixin_code");
            if (code.isEmpty()) return Res.fail("微信授权失败");
            JsonObject u = db.first("users", "weixin_app_openid", code);
            if (u == null) {
                u = newUser("", code);
            }
            return session(u);
        }
        JsonObject u = db.first("users", "phone", phone);
        if (type.equals("1")) {
            if (!smsFits(phone, r.p("sms_code"))) return Res.fail("验证码错误");
            if (u == null) u = newUser(phone, "");
            return session(u);
        }
        if (u == null) return Res.fail("该手机号未注册");
        if (!loginPasswordFits(u, r.p("password"))) return Res.fail("账号或密码错误");
        return session(u);
    }

    private JsonObject newUser(String phone, String openid) {
        JsonObject u = new JsonObject();
        String id = db.newId();
        u.addProperty("user_id", id);
        u.addProperty("phone", phone);
        u.addProperty("password", "");
        u.addProperty("pay_password", "");
        u.addProperty("nick_name", phone.isEmpty() ? "微信用户" + id : "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("avatar", "");
        u.addProperty("role", "normal");
        u.addProperty("member_level", 0);
        u.addProperty("member_level_name", "普通会员");
        u.addProperty("invitation_code", "I" + id);
        u.addProperty("weixin_app_openid", openid);
        u.addProperty("store_id", "-1");
        u.addProperty("store_role", "");
        u.addProperty("store_switch", true);
        u.addProperty("user_adcode", "");
        u.addProperty("im_id", "u" + id);
        u.addProperty("im_sig", "");
        db.add("users", u);
        return u;
    }

    private Res register(Req r) {
        String phone = r.p("phone");
        if (phone.isEmpty()) return Res.fail("请输入手机号");
        if (!smsFits(phone, r.p("sms_code"))) return Res.fail("验证码错误");
        if (db.first("users", "phone", phone) != null) return Res.fail("该手机号已注册");
        JsonObject u = newUser(phone, "");
        u.addProperty("password", r.p("password"));
        JsonObject inviter = db.first("users", "invitation_code", r.p("invitation_code"));
        if (inviter != null) invitedBy(u, inviter);
        return session(u);
    }

    private static JsonObject inviterInfo(JsonObject inviter) {
        JsonObject i = new JsonObject();
        i.addProperty("phone", Db.str(inviter, "phone"));
        i.addProperty("nick_name", Db.str(inviter, "nick_name"));
        i.addProperty("real_name", Db.str(inviter, "real_name"));
        return i;
    }

    /** A code of its own for the phone, drawn into the picture the app shows. */
    private Res imageCode(Req r) {
        String phone = r.p("mobile");
        if (phone.isEmpty()) return Res.fail("请输入手机号");
        String letters = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(letters.charAt(random.nextInt(letters.length())));
        imageCodes.put(phone, code.toString());
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 26, 33 + random.nextInt(6));
        }
        g.dispose();
        return Res.ok(obj("base64image", Base64.getEncoder().encodeToString(png(img))));
    }

    /** An image as PNG bytes. */
    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** GET sends an SMS code for the right image code; POST (the proof when linking accounts) checks the SMS code given. */
    private Res smsCode(Req r) {
        String phone = r.p("mobile").isEmpty() ? r.p("phone") : r.p("mobile");
        if (phone.isEmpty() && r.user != null) phone = Db.str(r.user, "phone");
        if (phone.isEmpty()) return Res.fail("请输入手机号");
        if (r.method.equals("POST")) {
            return smsFits(phone, r.p("sms_code")) ? Res.ok(new JsonObject()) : Res.fail("验证码错误");
        }
        String image = imageCodes.remove(phone);
        if (image == null || !image.equalsIgnoreCase(r.p("image_code"))) return Res.fail("图形验证码错误");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("stub server: SMS code for " + phone + " is " + code);
        return Res.ok(new JsonObject());
    }

    /** pwd_type 1 = reset login password, 2 = set pay password, 3 = change pay password, 4 = prove a password. */
    private Res passwords(Req r) {
        String type = r.p("pwd_type"), phone = r.p("phone");
        JsonObject u = phone.isEmpty() ? r.user : db.first("users", "phone", phone);
        if (u == null) return type.equals("1") ? Res.fail("该手机号未注册") : Res.relogin();
        if (type.equals("4")) {
            return loginPasswordFits(u, r.p("password")) ? Res.ok(new JsonObject()) : Res.fail("账号或密码错误");
        }
        if (!type.equals("1") && r.user == null) return Res.relogin();
        if (!smsFits(Db.str(u, "phone"), r.p("sms_code"))) return Res.fail("验证码错误");
        synchronized (db) {
            if (type.equals("1")) {
                u.addProperty("password", r.p("password"));
            } else {
                if (type.equals("2") && !r.p("re_password").isEmpty() && !r.p("re_password").equals(r.p("password"))) {
                    return Res.fail("两次输入的密码不一致");
                }
                u.addProperty("pay_password", r.p("password"));
            }
        }
        return Res.ok(new JsonObject());
    }

    private Res putAccountInfo(Req r) {
        JsonObject b = r.obj();
        synchronized (db) {
            for (String k : new String[]{"nick_name", "avatar", "gender", "real_name"}) {
                if (b.has(k)) r.user.add(k, b.get(k));
            }
        }
        return Res.ok(obj("avatar", Db.str(r.user, "avatar")));
    }

    private Res bindPhone(Req r) {
        JsonObject u = db.first("users", "user_id", r.query.get("user_id"));
        if (u == null) return Res.relogin();
        String phone = r.p("phone");
        if (!smsFits(phone, r.p("sms_code"))) return Res.fail("验证码错误");
        JsonObject other = db.first("users", "phone", phone);
        if (other != null && other != u) return Res.fail("该手机号已绑定其他账号");
        u.addProperty("phone", phone);
        return session(u);
    }

    private Res bindWeixin(Req r) {
        String code = r.p("weixin_code");
        if (code.isEmpty()) return Res.fail("微信授权失败");
        r.user.addProperty("weixin_app_openid", code);
        return Res.ok(userView(r.user));
    }

    /**
     * Linking accounts: the account of user_phone is kept and takes the other's records and wallet; the account of
     * relevance_phone is removed, so it can no longer log in.
     */
    private Res relevanceAccount(Req r) {
        JsonObject keep = db.first("users", "phone", r.p("user_phone")), gone = db.first("users", "phone", r.p("relevance_phone"));
        if (keep == null || gone == null || keep == gone) return Res.fail("账号不存在");
        if (r.user != keep && r.user != gone) return Res.fail("只能关联自己的账号");
        JsonObject w = wallet(keep), other = wallet(gone);
        synchronized (db) {
            for (String k : other.keySet()) {
                if (!k.equals("wallet_id") && !k.equals("user_id")) w.addProperty(k, money(Db.num(w, k) + Db.num(other, k)));
            }
            if (Db.num(keep, "store_id") <= 0 && Db.num(gone, "store_id") > 0) {
                keep.add("store_id", gone.get("store_id"));
                keep.add("store_role", gone.get("store_role"));
            }
            db.remove("wallets", x -> x == other);
            db.remove("users", x -> x == gone);
            db.reassign(Db.str(gone, "user_id"), Db.str(keep, "user_id"));
        }
        return Res.ok(new JsonObject());
    }

    /** The A-Z city groups, each keeping the cities whose name or pinyin holds the searched key ("city"). */
    private Res cities(Req r) {
        String key = r.p("city").toLowerCase();
        JsonArray a = new JsonArray();
        for (JsonObject group : db.find("city_letters", x -> true)) {
            JsonArray list = new JsonArray();
            for (JsonElement c : group.getAsJsonArray("list")) {
                JsonObject city = c.getAsJsonObject();
                if (Db.str(city, "name").contains(key) || Db.str(city, "pinyin").contains(key)) list.add(city);
            }
            if (list.size() == 0) continue;
            JsonObject g = group.deepCopy();
            g.add("list", list);
            a.add(g);
        }
        return Res.ok(a);
    }

    private Res inviteCode(Req r) {
        String code = r.p("invitation_code").isEmpty() ? r.p("invite_code") : r.p("invitation_code");
        JsonObject inviter = db.first("users", "invitation_code", code);
        if (inviter == null || inviter == r.user) return Res.fail("邀请码不存在");
        invitedBy(r.user, inviter);
        return Res.ok(obj("inviter_info", inviterInfo(inviter)));
    }

    /** Binds the inviter: the user joins the inviter's fans from now (inviter_id, invite_time). */
    private void invitedBy(JsonObject u, JsonObject inviter) {
        u.add("inviter_info", inviterInfo(inviter));
        u.addProperty("inviter_id", Db.str(inviter, "user_id"));
        u.addProperty("invite_time", now());
    }

    private List<JsonObject> invited(String uid) {
        return db.find("users", x -> Db.str(x, "inviter_id").equals(uid));
    }

    /**
     * The users the caller invited, as VipCenterActivity's tabs ask (invite_type 1 fans, 2 those who became VIP,
     * 3 the team: also the users they invited), with the counts of today and this month.
     */
    private Res invitees(Req r) {
        String uid = Db.str(r.user, "user_id"), type = r.p("invite_type");
        List<JsonObject> users = invited(uid);
        if (type.equals("3")) for (JsonObject d : new ArrayList<>(users)) users.addAll(invited(Db.str(d, "user_id")));
        else users.removeIf(x -> Db.str(x, "role").equals("vip") != type.equals("2"));
        java.time.LocalDate day = java.time.LocalDate.now();
        long today = day.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        long month = day.withDayOfMonth(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        List<JsonObject> out = new ArrayList<>();
        int todayCount = 0, monthCount = 0;
        for (JsonObject u : users) {
            JsonObject v = obj("nick_name", Db.str(u, "nick_name"));
            v.addProperty("real_name", Db.str(u, "real_name"));
            v.addProperty("invite_name", Db.str(db.first("users", "user_id", Db.str(u, "inviter_id")), "nick_name"));
            v.addProperty("invite_method", "1"); // both ways in (register, bind) take the invite code
            v.addProperty("ctime", (long) Db.num(u, "invite_time"));
            out.add(v);
            if (Db.num(u, "invite_time") >= today) todayCount++;
            if (Db.num(u, "invite_time") >= month) monthCount++;
        }
        JsonObject d = Db.page(out, r.params(), "list");
        d.addProperty("today_count", String.valueOf(todayCount));
        d.addProperty("this_month_count", String.valueOf(monthCount));
        return Res.ok(d);
    }

    /** The caller's team: the users invited directly, those they invited in turn, and how many of the direct ones are VIP. */
    private Res myTeam(Req r) {
        List<JsonObject> direct = invited(Db.str(r.user, "user_id"));
        int indirect = 0, vip = 0;
        for (JsonObject d : direct) {
            indirect += invited(Db.str(d, "user_id")).size();
            if (Db.str(d, "role").equals("vip")) vip++;
        }
        JsonObject t = obj("direct_invitate", direct.size());
        t.addProperty("indirect_invitate", String.valueOf(indirect));
        t.addProperty("total_num", String.valueOf(direct.size() + indirect));
        t.addProperty("fans_num", String.valueOf(direct.size() - vip));
        t.addProperty("vip_num", String.valueOf(vip));
        return Res.ok(t);
    }

    /** A member level of member/list (rates in whole percents). */
    private JsonObject level(String memberLevel) {
        for (JsonElement e : db.find("member_levels", x -> true).get(0).getAsJsonArray("discount_list")) {
            if (Db.str(e.getAsJsonObject(), "member_level").equals(memberLevel)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** What the caller still needs for the next level: the conditions of their level, a count (type 0) less the VIPs they invited. */
    private Res promotionConditions(Req r) {
        JsonObject c = db.first("promotion_conditions", "member_level", Db.str(r.user, "member_level"));
        if (c == null) return Res.fail("已是最高等级");
        JsonObject v = c.deepCopy();
        long vips = invited(Db.str(r.user, "user_id")).stream().filter(x -> Db.str(x, "role").equals("vip")).count();
        for (JsonElement e : v.getAsJsonArray("condition")) {
            JsonObject x = e.getAsJsonObject();
            if (Db.str(x, "type").equals("0")) x.addProperty("num", String.valueOf(Math.max(0, Db.intOf(Db.str(x, "num"), 0) - vips)));
        }
        return Res.ok(v);
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else o.addProperty(k, String.valueOf(v));
        return o;
    }

    List<JsonObject> mine(Req r, String table) {
        return mine(Db.str(r.user, "user_id"), table);
    }

    List<JsonObject> mine(String id, String table) {
        return db.find(table, x -> Db.str(x, "user_id").equals(id));
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Adds the caller's view to a detail record: a goods' shop, a shop's QR code, the shop's coupons on goods and shops,
     * favourite flags on goods and shops, the like flag on schemes, the designer and craftsman a cloud home names (an
     * empty one where it names none); a visit's status is brought up to date.
     */
    JsonElement decorate(String table, JsonObject o, Req r) {
        if (table.equals("room_reservations")) visited();
        JsonObject v = o.deepCopy();
        if (table.equals("goods")) v.add("store_data", storeData(o));
        if (table.equals("shops")) v.addProperty("qrcode", qrUrl(r, "store", Db.str(o, "store_id")));
        if (table.equals("goods") || table.equals("shops")) v.add("coupon_list", storeCoupons(Db.str(o, "store_id")));
        if (r.user == null) return secKillView(table, v, r);
        String uid = Db.str(r.user, "user_id");
        if (table.equals("goods") || table.equals("shops")) {
            String field = table.equals("goods") ? "goods_id" : "store_id";
            String type = table.equals("goods") ? "1" : "2";
            List<JsonObject> c = db.find("favourites", x -> Db.str(x, "user_id").equals(uid)
                    && Db.str(x, "collection_type").equals(type) && Db.str(x, field).equals(Db.str(o, field)));
            v.addProperty("is_collect", c.isEmpty() ? 0 : 1);
            v.addProperty("collect", !c.isEmpty());
            v.addProperty("collection_id", c.isEmpty() ? "" : Db.str(c.get(0), "collection_id"));
        }
        if (table.equals("schemes")) {
            v.addProperty("is_like", db.find("supports", x -> Db.str(x, "user_id").equals(uid)
                    && Db.str(x, "scheme_id").equals(Db.str(o, "scheme_id"))).isEmpty() ? 0 : 1);
        }
        if (table.equals("cloud_homes")) {
            for (String[] f : new String[][]{{"designer_info", "designer_id", "room_designers"}, {"artisan_info", "artisan_id", "room_artisans"}}) {
                JsonObject p = Db.str(o, f[1]).isEmpty() ? null : db.first(f[2], f[1], Db.str(o, f[1]));
                v.add(f[0], p == null ? new JsonObject() : p.deepCopy());
            }
            roomFlags(v, r);
        }
        return secKillView(table, v, r);
    }

    /** The caller's flags on a cloud home: like (the caller's like is held) and collect (the caller keeps it as a favourite). */
    private void roomFlags(JsonObject v, Req r) {
        String uid = Db.str(r.user, "user_id"), rid = Db.str(v, "room_id");
        for (String[] f : new String[][]{{"like", "likes"}, {"collect", "fav_rooms"}}) {
            v.addProperty(f[0], r.user != null && !db.find(f[1], x -> Db.str(x, "user_id").equals(uid) && Db.str(x, "room_id").equals(rid)).isEmpty());
        }
    }

    /**
     * A record of a list as the caller sees it: a cloud home with the caller's flags and, where the caller sends its place
     * (latitude, longitude), its distance from there in km ("1.2"); other records as they are.
     */
    JsonObject listView(String table, JsonObject o, Req r) {
        if (!table.equals("cloud_homes")) return o;
        JsonObject v = o.deepCopy();
        roomFlags(v, r);
        try {
            double lat1 = Math.toRadians(Double.parseDouble(r.p("latitude"))), lat2 = Math.toRadians(Double.parseDouble(Db.str(o, "latitude")));
            double dLng = Math.toRadians(Double.parseDouble(Db.str(o, "longitude")) - Double.parseDouble(r.p("longitude")));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            v.addProperty("distance", String.format("%.1f", 2 * 6371 * Math.asin(Math.sqrt(h))));
        } catch (NumberFormatException e) {
            // no place sent (or none held): the distance held stays
        }
        return v;
    }

    /** The goods' shop as the goods page reads it (StoreData), from the shop's record. */
    private JsonElement storeData(JsonObject g) {
        JsonObject s = db.first("shops", "store_id", Db.str(g, "store_id"));
        if (s == null) return g.get("store_data");
        JsonObject d = new JsonObject();
        for (String k : new String[] {"store_id", "store_template", "store_name", "store_logo", "store_main_business", "store_address", "store_score", "comment", "distance"}) {
            d.addProperty(k, Db.str(s, k));
        }
        return d;
    }

    /** Goods asked for with a flash-sale ga_id: its state, and one spec at the kill price. */
    private JsonObject secKillView(String table, JsonObject o, Req r) {
        JsonObject sg = table.equals("goods") ? db.first("seckill_goods", "ga_id", r.p("ga_id")) : null;
        if (sg == null) return o;
        JsonObject v = o.deepCopy(), p = new JsonObject();
        p.add("key", new JsonArray());
        p.addProperty("remain_num", Db.str(sg, "remain_num"));
        p.addProperty("limit_num", Db.str(sg, "kill_limit"));
        p.addProperty("price", Db.str(sg, "kill_price"));
        p.addProperty("activity_goods_attr_id", Db.str(sg, "ga_id"));
        p.addProperty("attr_combination_str", "默认");
        p.addProperty("img_list", "");
        JsonArray a = new JsonArray();
        a.add(p);
        v.add("sec_kill_params_list", a);
        v.addProperty("sec_kill_status", Db.intOf(Db.str(sg, "status"), 0));
        v.addProperty("sec_kill_min_price", Db.str(sg, "kill_price"));
        v.addProperty("sec_kill_remain_num_total", Db.str(sg, "remain_num"));
        return v;
    }

    // ---------------------------------------------------------------- merchant tools

    /**
     * An application to open a shop: the caller's shop, waiting for review (status 0), with the form's fields and
     * the names of its areas as the form reads them back (theme_* for the shop's address, server_* for its service area).
     */
    private Res storeOpen(Req r) {
        JsonObject o = r.obj().deepCopy();
        String id = db.newId();
        o.addProperty("store_id", id);
        o.addProperty("user_id", Db.str(r.user, "user_id"));
        o.addProperty("status", "0");
        o.addProperty("reason", "");
        o.addProperty("theme_address", Db.str(o, "store_address"));
        o.addProperty("theme_region_code", Db.str(o, "region"));
        areaNames(o, o, true);
        o.addProperty("ctime", now());
        synchronized (db) {
            db.table("shops").add(o);
            r.user.addProperty("store_id", id);
        }
        return Res.ok(obj("store_id", id));
    }

    /**
     * Changes a shop (PUT store/info): the fields sent are merged in, and a service area sent (server_region) is named as
     * the forms read it. The application form sends its corrections with action "apply": the application is sent again and
     * waits for review (status 0, no reason) as a new one does, its address named after the region sent.
     */
    private Res storeEdit(Req r) {
        JsonObject o = db.first("shops", "store_id", r.p("store_id")), b = r.obj();
        if (o == null) return Res.fail("记录不存在");
        boolean apply = Db.str(b, "action").equals("apply");
        synchronized (db) {
            for (String k : b.keySet()) if (!k.equals("store_id")) o.add(k, b.get(k));
            areaNames(o, b, apply);
            if (apply) {
                o.addProperty("status", "0");
                o.addProperty("reason", "");
                if (b.has("store_address")) o.addProperty("theme_address", Db.str(b, "store_address"));
                if (b.has("region")) o.addProperty("theme_region_code", Db.str(b, "region"));
            }
            o.addProperty("mtime", now());
        }
        return Res.ok(new JsonObject());
    }

    /**
     * Names a shop's areas sent as codes, as the forms read them back: server_* for its service area (server_region) and,
     * with theme, theme_* for its address (region).
     */
    private void areaNames(JsonObject o, JsonObject sent, boolean theme) {
        String[] names = {"theme_province", "theme_city", "theme_region", "server_province_name", "server_city_name", "server_region_name"};
        for (int i = theme ? 0 : 3; i < 6; i++) {
            String code = i < 3 ? "region" : "server_region";
            if (!sent.has(code)) continue;
            List<String> path = areaPath(Db.str(sent, code));
            o.addProperty(names[i], path.size() > i % 3 ? path.get(i % 3) : "");
        }
    }

    /** The names from the province down to the area of the code (none when no area has it). */
    private List<String> areaPath(String code) {
        List<String> path = new ArrayList<>();
        for (JsonObject p : db.find("provinces", x -> true)) if (areaPath(p, code, path)) break;
        return path;
    }

    private static boolean areaPath(JsonObject a, String code, List<String> path) {
        path.add(Db.str(a, "name"));
        if (!code.isEmpty() && Db.str(a, "area_code").equals(code)) return true;
        if (a.has("children")) for (JsonElement c : a.getAsJsonArray("children")) if (areaPath(c.getAsJsonObject(), code, path)) return true;
        path.remove(path.size() - 1);
        return false;
    }

    /** The booking leads of the caller's own shops that fit the request (source names the screen that asks: 1 the shop's leads, 2 a designer's page). */
    private Res leads(Req r) {
        Map<String, String> p = r.params();
        p.remove("source");
        String uid = Db.str(r.user, "user_id");
        return Res.ok(Db.page(db.find("decorate_reservations", x -> Db.str(db.first("shops", "store_id", Db.str(x, "store_id")), "user_id").equals(uid)
                && Db.fits(x, p)), p, "data_list"));
    }

    /**
     * A booking left with a shop: a lead not followed up yet (follow_result 0), and the caller becomes the shop's potential customer.
     * The lead is labelled (service_type) with the name of what was booked (service_name), else with the name of the kind
     * booked (service_type 1 a shop, 2 a designer, 3 a craftsman).
     */
    private Res leadAdd(Req r) {
        JsonObject o = r.obj().deepCopy();
        String id = db.newId();
        String[] kinds = {"", "装修咨询", "设计咨询", "施工咨询"};
        int kind = Db.intOf(Db.str(o, "service_type"), 0);
        o.addProperty("service_type", !Db.str(o, "service_name").isEmpty() ? Db.str(o, "service_name")
                : kind > 0 && kind < kinds.length ? kinds[kind] : Db.str(o, "service_type"));
        o.addProperty("reservation_id", id);
        o.addProperty("user_id", Db.str(r.user, "user_id"));
        o.addProperty("avatar", Db.str(r.user, "avatar"));
        o.addProperty("follow_result", 0);
        o.addProperty("ctime", now());
        db.add("decorate_reservations", o);
        if (!Db.str(o, "store_id").isEmpty()) customer(r.user, Db.str(o, "store_id"), "1", "预约了", Db.str(o, "service_type"), "");
        return Res.ok(obj("reservation_id", id));
    }

    /**
     * Makes the user a customer of the shop with a trace entry: customer_type 2 (a deal) on an order, 1 (potential)
     * on a booking; a customer who has ordered stays a deal. The entry joins the customer's log_list and the customer_logs.
     */
    private void customer(JsonObject user, String storeId, String type, String action, String name, String price) {
        String uid = Db.str(user, "user_id");
        JsonObject log = new JsonObject();
        log.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        log.addProperty("action", action);
        log.addProperty("goods_name", name);
        log.addProperty("price", price);
        log.addProperty("unix_time", now());
        synchronized (db) {
            List<JsonObject> had = db.find("customers", x -> Db.str(x, "user_id").equals(uid) && Db.str(x, "store_id").equals(storeId));
            JsonObject c = had.isEmpty() ? obj("user_id", uid) : had.get(0);
            if (had.isEmpty()) {
                c.addProperty("store_id", storeId);
                for (String k : new String[]{"nick_name", "avatar", "phone"}) c.addProperty(k, Db.str(user, k));
                c.add("log_list", new JsonArray());
                db.add("customers", c);
            }
            if (type.equals("2") || !Db.str(c, "customer_type").equals("2")) c.addProperty("customer_type", type);
            c.getAsJsonArray("log_list").add(log);
            for (JsonObject l : db.find("customer_logs", x -> Db.str(x, "customer_id").equals(uid) && Db.str(x, "store_id").equals(storeId))) {
                l.addProperty("customer_type", Db.str(c, "customer_type"));
            }
            JsonObject l = obj("log_id", db.newId());
            for (String[] f : new String[][]{{"customer_id", uid}, {"store_id", storeId}, {"customer_type", Db.str(c, "customer_type")},
                    {"log_type", "1"}, {"create_by", uid}}) l.addProperty(f[0], f[1]);
            l.add("content", log);
            l.addProperty("ctime", now());
            l.addProperty("mtime", now());
            l.addProperty("update_by", 0);
            db.add("customer_logs", l);
        }
    }

    /**
     * The comments that fit the request (a scheme's by scheme_id, a craftsman's by position_id): the owner of the shop that
     * the scheme or craftsman belongs to gets all of them, to moderate; other readers only the shown ones (comment_status 1).
     */
    private Res decorateComments(Req r) {
        Map<String, String> p = r.params();
        boolean scheme = !r.p("scheme_id").isEmpty();
        JsonObject of = scheme ? db.first("schemes", "scheme_id", r.p("scheme_id")) : db.first("craftsmen", "position_id", r.p("position_id"));
        JsonObject shop = of == null ? null : db.first("shops", "store_id", Db.str(of, "store_id"));
        boolean owner = r.user != null && shop != null && Db.str(shop, "user_id").equals(Db.str(r.user, "user_id"));
        return Res.ok(Db.page(db.find("decorate_comments", x -> Db.fits(x, p) && (owner || Db.str(x, "comment_status").equals("1"))), p, "comment_list"));
    }

    /** A comment on a scheme or a craftsman, shown (comment_status 1) and not pinned (comment_sort 0), under the caller's name. */
    private Res decorateCommentAdd(Req r) {
        JsonObject c = r.obj().deepCopy();
        String id = db.newId();
        c.addProperty("comment_id", id);
        c.addProperty("user_id", Db.str(r.user, "user_id"));
        c.addProperty("nick_name", Db.str(r.user, "nick_name"));
        c.addProperty("avatar", Db.str(r.user, "avatar"));
        c.addProperty("comment_status", 1);
        c.addProperty("comment_sort", 0);
        c.addProperty("ctime", now());
        db.add("decorate_comments", c);
        return Res.ok(obj("comment_id", id));
    }

    // ---------------------------------------------------------------- merchant goods

    /** A shop's goods as the goods manager reads them: one image, supplier_status 1 on sale, 0 off. */
    private Res storeGoods(Req r) {
        String store = r.p("store_id"), status = r.p("supplier_status");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : db.find("goods", x -> Db.str(x, "store_id").equals(store))) {
            JsonObject v = g.deepCopy();
            JsonElement img = g.get("img_list");
            v.addProperty("img_list", img != null && img.isJsonArray() && img.getAsJsonArray().size() > 0 ? img.getAsJsonArray().get(0).getAsString() : "");
            v.addProperty("supplier_status", g.has("supplier_status") ? g.get("supplier_status").getAsInt() : 1);
            v.addProperty("is_distri", g.has("is_distri") ? g.get("is_distri").getAsInt() : 0);
            if (status.isEmpty() || status.equals("-1") || status.equals(Db.str(v, "supplier_status"))) all.add(v);
        }
        JsonObject page = Db.page(all, r.params(), "goods_list");
        page.addProperty("sale_price_rate", "1.2");
        return Res.ok(page);
    }

    /** Shelves or unshelves goods_id_list (release 1 / 0), or merges the body into one goods_id. */
    private Res goodsOption(Req r) {
        JsonObject b = r.obj();
        List<String> ids = new ArrayList<>();
        if (b.has("goods_id_list")) b.getAsJsonArray("goods_id_list").forEach(x -> ids.add(x.getAsString()));
        else ids.add(r.p("goods_id"));
        synchronized (db) {
            for (String id : ids) {
                JsonObject g = goods(id);
                if (g == null) return Res.fail("商品不存在");
                for (String k : b.keySet()) if (!k.equals("goods_id") && !k.equals("goods_id_list")) g.add(k, b.get(k));
                if (b.has("release")) g.addProperty("supplier_status", b.get("release").getAsInt());
            }
        }
        return Res.ok(new JsonObject());
    }

    /** Puts the sites of site_id_list on show or off (putaway 1 / 0), merging the rest of the body. */
    private Res siteOption(Req r) {
        JsonObject b = r.obj();
        synchronized (db) {
            for (String id : idList(b, "site_id_list")) {
                JsonObject s = db.first("sites", "site_id", id);
                if (s == null) return Res.fail("工地不存在");
                for (String k : b.keySet()) if (!k.equals("site_id_list")) s.add(k, b.get(k));
            }
        }
        return Res.ok(new JsonObject());
    }

    /** The upload credentials; a blank host is this server, which takes the uploads (PUT bucket/dir/file). */
    private Res ossToken(Req r) {
        JsonObject t = db.find("oss_tokens", x -> true).get(0).deepCopy();
        if (Db.str(t, "host").isEmpty()) t.addProperty("host", "http://" + r.host);
        return Res.ok(t);
    }

    // ---------------------------------------------------------------- cart

    private JsonObject goods(String id) {
        return db.first("goods", "goods_id", id);
    }

    /** Unit price of goods with the chosen attributes (add_price of priced attributes). */
    private double unitPrice(JsonObject g, JsonElement attrs) {
        double p = Db.num(g, "sale_price");
        if (attrs != null && attrs.isJsonArray() && g.has("attr_dict")) {
            for (JsonElement a : attrs.getAsJsonArray()) {
                for (JsonElement d : g.getAsJsonArray("attr_dict")) {
                    for (JsonElement x : d.getAsJsonObject().getAsJsonArray("attr_list")) {
                        JsonObject xo = x.getAsJsonObject();
                        if (Db.str(xo, "goods_attr_id").equals(a.getAsString())) p += Db.num(xo, "add_price");
                    }
                }
            }
        }
        return p;
    }

    private JsonArray attrNames(JsonObject g, JsonElement attrs) {
        JsonArray names = new JsonArray();
        if (attrs != null && attrs.isJsonArray() && g.has("attr_dict")) {
            for (JsonElement a : attrs.getAsJsonArray()) {
                for (JsonElement d : g.getAsJsonArray("attr_dict")) {
                    for (JsonElement x : d.getAsJsonObject().getAsJsonArray("attr_list")) {
                        JsonObject xo = x.getAsJsonObject();
                        if (Db.str(xo, "goods_attr_id").equals(a.getAsString())) names.add(Db.str(xo, "unit_name"));
                    }
                }
            }
        }
        return names;
    }

    private Res cartAdd(Req r) {
        JsonObject b = r.obj();
        JsonObject g = goods(Db.str(b, "goods_id"));
        if (g == null) return Res.fail("商品不存在");
        int num = Math.max(1, Db.intOf(Db.str(b, "num"), 1));
        String attrs = b.has("attr_list") ? b.get("attr_list").toString() : "[]";
        for (JsonObject item : mine(r, "trolley")) {
            if (Db.str(item, "goods_id").equals(Db.str(g, "goods_id")) && item.get("attr_list").toString().equals(attrs)) {
                item.addProperty("num", Db.intOf(Db.str(item, "num"), 0) + num);
                return Res.ok(new JsonObject());
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("item_id", db.newId());
        item.addProperty("user_id", Db.str(r.user, "user_id"));
        item.addProperty("goods_id", Db.str(g, "goods_id"));
        item.addProperty("store_id", Db.str(g, "store_id"));
        item.addProperty("num", num);
        item.add("attr_list", b.has("attr_list") && b.get("attr_list").isJsonArray() ? b.get("attr_list") : new JsonArray());
        item.addProperty("is_gift", Db.intOf(Db.str(b, "is_gift"), 0));
        db.add("trolley", item);
        return Res.ok(new JsonObject());
    }

    private Res cartEdit(Req r) {
        JsonObject b = r.obj();
        String id = Db.str(b, "item_id");
        for (JsonObject item : mine(r, "trolley")) {
            if (Db.str(item, "item_id").equals(id)) {
                if (b.has("num") && !b.get("num").isJsonNull()) item.addProperty("num", Math.max(1, Db.intOf(Db.str(b, "num"), 1)));
                if (b.has("attr_list") && b.get("attr_list").isJsonArray()) item.add("attr_list", b.get("attr_list"));
                return Res.ok(new JsonObject());
            }
        }
        return Res.fail("购物车中没有该商品");
    }

    private List<String> idList(JsonObject b, String key) {
        List<String> ids = new ArrayList<>();
        JsonElement e = b.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) ids.add(x.getAsString().replaceAll("\\.0$", ""));
        return ids;
    }

    private Res cartDelete(Req r) {
        List<String> ids = idList(r.obj(), "item_id_list");
        String uid = Db.str(r.user, "user_id");
        db.remove("trolley", x -> Db.str(x, "user_id").equals(uid) && ids.contains(Db.str(x, "item_id")));
        return Res.ok(new JsonObject());
    }

    /** Whether the user's member level has a discount (discount_rate below 100 percent in member/list). */
    private boolean memberDiscount(JsonObject u) {
        JsonObject l = level(Db.str(u, "member_level"));
        return l.has("discount_rate") && Db.num(l, "discount_rate") < 100;
    }

    private JsonObject cartLine(Req r, JsonObject item) {
        JsonObject g = goods(Db.str(item, "goods_id"));
        JsonObject v = item.deepCopy();
        if (g == null) return v;
        for (String k : new String[]{"goods_name", "img_list", "brand_name", "model", "specification", "erection",
                "erection_price", "free_shipping", "sale_by_package", "discount", "store_name"}) {
            if (g.has(k)) v.add(k, g.get(k));
        }
        double unit = unitPrice(g, item.get("attr_list"));
        int num = Db.intOf(Db.str(item, "num"), 1);
        v.addProperty("sale_price", money(unit));
        v.addProperty("show_price", money(unit));
        v.addProperty("sale_num", (double) num);
        v.addProperty("num", String.valueOf(num));
        v.addProperty("total_price", unit * num);
        v.addProperty("total_erection", Db.num(g, "erection_price") * num);
        v.add("attr_name", attrNames(g, item.get("attr_list")));
        if (!memberDiscount(r.user)) v.addProperty("discount", "0");
        return v;
    }

    private Res cartList(Req r) {
        Map<String, JsonObject> byStore = new LinkedHashMap<>();
        for (JsonObject item : mine(r, "trolley")) {
            String sid = Db.str(item, "store_id");
            JsonObject group = byStore.computeIfAbsent(sid, k -> {
                JsonObject s = db.first("shops", "store_id", k);
                JsonObject o = new JsonObject();
                o.addProperty("store_id", k);
                o.addProperty("store_name", Db.str(s, "store_name"));
                o.addProperty("store_template", Db.str(s, "store_template"));
                o.addProperty("exist_coupon", db.find("coupons", c -> Db.str(c, "store_id").equals(k)).isEmpty() ? "0" : "1");
                o.add("goods_list", new JsonArray());
                return o;
            });
            group.getAsJsonArray("goods_list").add(cartLine(r, item));
        }
        return Res.ok(Db.page(new ArrayList<>(byStore.values()), r.params(), "trolley_list"));
    }

    /** Moves cart lines to the goods favourites. */
    private Res cartCollect(Req r) {
        List<String> ids = idList(r.obj(), "item_id_list");
        for (JsonObject item : mine(r, "trolley")) {
            if (!ids.contains(Db.str(item, "item_id"))) continue;
            addFavourite(r, "1", Db.str(item, "goods_id"), Db.str(item, "store_id"));
        }
        String uid = Db.str(r.user, "user_id");
        db.remove("trolley", x -> Db.str(x, "user_id").equals(uid) && ids.contains(Db.str(x, "item_id")));
        JsonObject d = new JsonObject();
        d.add("data_list", new JsonArray());
        return Res.ok(d);
    }

    // ---------------------------------------------------------------- orders

    /** Statuses as the app reads them (StringUtil.getOrderStatusName): 16 to pay, 6 paid (to ship), 8 shipped (to receive), 17 received (to review), 9 reviewed (done). */
    private Res orderAdd(Req r) {
        JsonObject b = r.obj();
        JsonElement lines = b.get("goods_list");
        if (lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() == 0) return Res.fail("请选择商品");
        JsonObject coupons = b.has("coupon_dict") && b.get("coupon_dict").isJsonObject() ? b.getAsJsonObject("coupon_dict") : new JsonObject();
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        List<String> cartIds = new ArrayList<>();
        for (JsonElement le : lines.getAsJsonArray()) {
            JsonObject l = le.getAsJsonObject();
            JsonObject g = goods(Db.str(l, "goods_id"));
            if (g == null) return Res.fail("商品不存在");
            String sid = Db.str(g, "store_id");
            JsonObject o = orders.computeIfAbsent(sid, k -> newOrder(r, b, k));
            int num = Math.max(1, Db.intOf(Db.str(l, "num"), 1));
            double unit = unitPrice(g, l.get("attr_list"));
            // The install fee of goods with erection 1, as the submit screen adds it.
            double fee = Db.str(g, "erection").equals("1") ? Db.num(g, "erection_price") : 0;
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", Db.str(g, "goods_id"));
            line.addProperty("order_goods_id", db.newId());
            line.addProperty("goods_name", Db.str(g, "goods_name"));
            line.add("img_list", g.get("img_list"));
            line.add("goods_image", g.get("img_list"));
            line.add("attr_name", attrNames(g, l.get("attr_list")));
            line.addProperty("goods_num", String.valueOf(num));
            line.addProperty("real_num", String.valueOf(num));
            line.addProperty("goods_price", money(unit));
            line.addProperty("sale_price", money(unit));
            line.addProperty("old_total_prices", money(unit * num));
            line.addProperty("erection_price", money(fee));
            line.addProperty("goods_specification", Db.str(g, "specification"));
            line.addProperty("goods_model", Db.str(g, "model"));
            o.getAsJsonArray("goods_list").add(line);
            o.getAsJsonArray("goods_details").add(line);
            o.addProperty("amount", Db.num(o, "amount") + (unit + fee) * num);
            if (l.has("remarks")) o.add("remarks", l.get("remarks"));
            if (!Db.str(l, "item_id").isEmpty()) cartIds.add(Db.str(l, "item_id"));
        }
        double all = 0;
        JsonArray ids = new JsonArray(), storeOrder = new JsonArray();
        for (JsonObject o : orders.values()) {
            double amount = Db.num(o, "amount"), off = 0;
            JsonObject uc = couponDict(r, coupons, Db.str(o, "store_id"));
            if (uc != null && amount >= Db.num(uc, "full_reduction")) {
                off = Math.min(amount, Db.num(uc, "discount_limit"));
                uc.addProperty("use_status", "2");
                uc.addProperty("coupon_status", "1");
                o.addProperty("coupon_id", Db.str(uc, "coupon_id"));
            }
            o.addProperty("order_discount", "0.00");
            o.addProperty("discount_limit", money(off));
            o.addProperty("entry_price", money(amount));
            o.addProperty("offer_amount", money(amount - off));
            o.addProperty("sale_offer_amount", money(amount - off));
            o.addProperty("real_price", money(amount - off));
            if (amount - off <= 0) {
                o.addProperty("order_status", "6");
                o.addProperty("pay_time", now());
            }
            all += amount - off;
            db.add("orders", o);
            for (JsonElement l : o.getAsJsonArray("goods_list")) {
                customer(r.user, Db.str(o, "store_id"), "2", "购买了", Db.str(l.getAsJsonObject(), "goods_name"), Db.str(l.getAsJsonObject(), "old_total_prices"));
            }
            ids.add(Db.str(o, "order_id"));
            JsonObject so = new JsonObject();
            so.addProperty("order_id", Db.str(o, "order_id"));
            so.addProperty("store_name", Db.str(o, "store_name"));
            storeOrder.add(so);
        }
        String uid = Db.str(r.user, "user_id");
        db.remove("trolley", x -> Db.str(x, "user_id").equals(uid) && cartIds.contains(Db.str(x, "item_id")));
        JsonObject d = new JsonObject();
        d.addProperty("all_amount", money(all));
        d.add("ret_order_id_list", ids);
        d.add("store_order", storeOrder);
        return Res.ok(d);
    }

    /** The caller's unused coupon that coupon_dict names for the shop (by its unique_id): the shop's own or a platform one (store_id 0). */
    private JsonObject couponDict(Req r, JsonObject dict, String storeId) {
        JsonElement e = dict.get(storeId);
        if (e == null) return null;
        String id = e.isJsonPrimitive() ? e.getAsString() : Db.str(e.getAsJsonObject(), "unique_id");
        for (JsonObject uc : mine(r, "user_coupons")) {
            if (Db.str(uc, "unique_id").equals(id) && !Db.str(uc, "use_status").equals("2")
                    && (Db.str(uc, "store_id").equals(storeId) || Db.str(uc, "store_id").equals("0"))) return uc;
        }
        return null;
    }

    private JsonObject newOrder(Req r, JsonObject b, String storeId) {
        JsonObject s = db.first("shops", "store_id", storeId);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", db.newId());
        o.addProperty("user_id", Db.str(r.user, "user_id"));
        o.addProperty("store_id", storeId);
        o.addProperty("store_name", Db.str(s, "store_name"));
        o.addProperty("store_user_id", Db.str(s, "user_id"));
        o.addProperty("order_status", "16");
        o.addProperty("red_status", "0");
        o.addProperty("refund_button", "0");
        o.addProperty("order_species", "1");
        o.addProperty("ctime", now());
        o.addProperty("close_time", now() + 30 * 60);
        o.addProperty("pay_time", 0);
        o.addProperty("pay_method", "");
        o.addProperty("channel", "");
        o.addProperty("receive_name", Db.str(b, "customer_name"));
        o.addProperty("receive_phone", Db.str(b, "customer_phone"));
        o.addProperty("receive_address", Db.str(b, "customer_address"));
        o.addProperty("remarks", "");
        o.addProperty("create_name", Db.str(r.user, "nick_name"));
        o.addProperty("amount", 0.0);
        o.add("goods_list", new JsonArray());
        o.add("goods_details", new JsonArray());
        return o;
    }

    /**
     * The caller's orders: order_type 1 = those sold by the caller's shop, 3 = those placed through
     * the caller's promotion, else those bought.
     */
    private Res orderList(Req r) {
        String uid = Db.str(r.user, "user_id");
        Map<String, String> p = r.params();
        String type = String.valueOf(p.remove("order_type"));
        if (type.equals("3")) return promoteOrders(r, p);
        String owner = type.equals("1") ? "store_user_id" : "user_id";
        return Res.ok(Db.page(db.find("orders", x -> Db.str(x, owner).equals(uid) && Db.fits(x, p)), p, "order_list"));
    }

    /** The orders of the users the caller invited (order_status "0" = all), each with the caller's bonus at their level's prize rate. */
    private Res promoteOrders(Req r, Map<String, String> p) {
        String status = p.remove("order_status");
        p.remove("order_type");
        double rate = Db.num(level(Db.str(r.user, "member_level")), "prize_rate") / 100;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : invited(Db.str(r.user, "user_id"))) {
            for (JsonObject o : mine(Db.str(u, "user_id"), "orders")) {
                if (status != null && !status.equals("0") && !status.equals(Db.str(o, "order_status"))) continue;
                JsonObject v = o.deepCopy();
                v.addProperty("amount_of_bonus", money(Db.num(o, "offer_amount") * rate));
                for (JsonElement g : v.getAsJsonArray("goods_list")) {
                    JsonObject line = g.getAsJsonObject();
                    line.addProperty("amount_of_bonus", money(Db.num(line, "goods_price") * Db.num(line, "real_num") * rate));
                }
                out.add(v);
            }
        }
        return Res.ok(Db.page(out, p, "order_list"));
    }

    /** The order of the caller, as buyer or as the shop's owner. */
    private JsonObject order(Req r, String id) {
        JsonObject o = db.first("orders", "order_id", id);
        if (o == null) return null;
        String uid = Db.str(r.user, "user_id");
        return Db.str(o, "user_id").equals(uid) || Db.str(o, "store_user_id").equals(uid) ? o : null;
    }

    private Res orderNum(Req r) {
        String status = r.p("order_status");
        int n = 0;
        for (JsonObject o : mine(r, "orders")) if (status.isEmpty() || status.contains(Db.str(o, "order_status"))) n++;
        JsonObject d = new JsonObject();
        d.addProperty("OrderNumData", n);
        d.addProperty("orderNumData", n);
        return Res.ok(d);
    }

    private Res orderTime(Req r) {
        JsonObject o = order(r, r.p("order_id"));
        if (o == null) return Res.fail("订单不存在");
        return Res.ok(new com.google.gson.JsonPrimitive(Math.max(0, (long) Db.num(o, "close_time") - now())));
    }

    private Res orderDelete(Req r) {
        JsonObject o = order(r, r.p("order_id"));
        if (o == null) return Res.fail("订单不存在");
        String s = Db.str(o, "order_status");
        if (!s.equals("16") && !s.equals("9") && !s.equals("17") && !s.equals("13")) return Res.fail("该订单不能删除");
        // An unpaid order is closed (the app says "关闭成功" and reloads it); a finished one goes.
        if (s.equals("16")) o.addProperty("order_status", "13");
        else db.remove("orders", x -> x == o);
        return Res.ok(new JsonObject());
    }

    private Res orderState(Req r, String from, String to) {
        JsonObject b = r.obj();
        String id = r.p("order_id");
        JsonObject o = order(r, id);
        if (o == null) return Res.fail("订单不存在");
        if (!Db.str(o, "order_status").equals(from)) return Res.fail("订单状态已变化");
        synchronized (db) {
            o.addProperty("order_status", to);
            if (to.equals("8")) {
                o.addProperty("deliver_time", now());
                for (String k : b.keySet()) if (!k.equals("order_id")) o.add("ship_" + k, b.get(k));
                shipParcels(o, b);
                message(o, "1", "订单已发货", "您的订单已发货,请注意查收");
            }
        }
        return Res.ok(new JsonObject());
    }

    /** One parcel per shipped line: what express/relation and express/details read back. */
    private void shipParcels(JsonObject o, JsonObject b) {
        JsonArray sent = b.has("goods_list") && b.get("goods_list").isJsonArray() ? b.getAsJsonArray("goods_list") : o.getAsJsonArray("goods_list");
        for (JsonElement e : sent) {
            JsonObject l = e.getAsJsonObject(), rel = new JsonObject(), t = new JsonObject(), step = new JsonObject();
            String id = db.newId(), express = "";
            for (JsonObject c : db.find("express_companies", x -> true))
                for (JsonElement v : c.getAsJsonArray("value")) if (Db.str(v.getAsJsonObject(), "code").equals(Db.str(l, "code"))) express = Db.str(v.getAsJsonObject(), "name");
            for (String k : new String[]{"order_id", "goods_id", "goods_name"}) rel.addProperty(k, k.equals("order_id") ? Db.str(o, k) : Db.str(l, k));
            rel.addProperty("id", id);
            rel.addProperty("goods_img", "");
            rel.addProperty("express_id", Db.str(l, "code"));
            rel.addProperty("ctime", String.valueOf(now()));
            rel.addProperty("mtime", String.valueOf(now()));
            rel.addProperty("create_by", Db.str(o, "store_user_id"));
            rel.addProperty("update_by", Db.str(o, "store_user_id"));
            db.add("express_relations", rel);
            step.addProperty("AcceptStation", "快件已揽收");
            step.addProperty("AcceptTime", now() * 1000);
            step.addProperty("Remark", "");
            JsonArray steps = new JsonArray();
            steps.add(step);
            t.addProperty("order_id", Db.str(o, "order_id"));
            t.addProperty("order_goods_id", id);
            t.addProperty("goods_name", Db.str(l, "goods_name"));
            t.addProperty("goods_img", "");
            t.addProperty("trace_type", "NORMAL");
            t.addProperty("tracking_num", Db.str(l, "tracking_num"));
            t.addProperty("express_name", express);
            t.addProperty("express_logo", "");
            t.addProperty("deliver_time", now());
            t.addProperty("receive_time", 0);
            t.addProperty("remark", "");
            t.add("send_image", new JsonArray());
            t.add("traces", steps);
            t.addProperty("store_address", "");
            t.addProperty("store_phone", "");
            db.add("express_traces", t);
        }
    }

    private Res orderPay(Req r) {
        JsonObject b = r.obj();
        List<JsonObject> orders = new ArrayList<>();
        double total = 0;
        for (String id : idList(b, "order_id_list")) {
            JsonObject o = order(r, id);
            if (o == null) return Res.fail("订单不存在");
            if (!Db.str(o, "order_status").equals("16")) return Res.fail("订单已支付或已关闭");
            orders.add(o);
            total += Db.num(o, "offer_amount");
        }
        if (orders.isEmpty()) return Res.fail("请选择订单");
        String channel = Db.str(b, "pay_channel");
        JsonObject details = new JsonObject();
        if (!channel.equals("ye")) {
            // WeChat / Alipay: the app hands these to the payment SDK; the orders stay unpaid.
            details.addProperty("appid", "");
            details.addProperty("partnerid", "");
            details.addProperty("prepayid", "");
            details.addProperty("package", "Sign=WXPay");
            details.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            details.addProperty("timestamp", String.valueOf(now()));
            details.addProperty("sign", "");
            details.addProperty("pay_info", "");
            return Res.ok(obj("details", details));
        }
        if (Db.str(r.user, "pay_password").isEmpty()) return Res.fail("请先设置支付密码");
        if (!payPasswordFits(r.user, Db.str(b, "password"))) return Res.fail("支付密码错误");
        synchronized (db) {
            JsonObject w = wallet(r.user);
            if (Db.num(w, "available_amount") < total) return Res.fail("可用余额不足");
            w.addProperty("available_amount", money(Db.num(w, "available_amount") - total));
            w.addProperty("balance_amount", money(Db.num(w, "balance_amount") - total));
            // The pay screen offers withdraw_amount as the spendable balance (PayOrderActivity).
            w.addProperty("withdraw_amount", money(Math.max(0, Db.num(w, "withdraw_amount") - total)));
            for (JsonObject o : orders) {
                o.addProperty("order_status", "6");
                o.addProperty("refund_button", "1");
                o.addProperty("pay_time", now());
                o.addProperty("pay_method", "ye");
                o.addProperty("channel", "ye");
                bill(r.user, 2, 3, Db.num(o, "offer_amount"), Db.str(o, "order_id"), "订单支付", 1);
                bonus(r.user, o);
                for (JsonElement g : o.getAsJsonArray("goods_list")) {
                    if (Db.num(goods(Db.str(g.getAsJsonObject(), "goods_id")), "is_gift") == 1) becomeVip(r.user);
                }
            }
        }
        return Res.ok(obj("details", details));
    }

    /**
     * A paid order of an invitee books the inviter's bonus at the inviter's prize rate (as the promotion orders show it):
     * a bonus bill (trade_type 4) pending (status 3), also in the inviter's wallet's unrecorded amount.
     */
    private void bonus(JsonObject buyer, JsonObject o) {
        JsonObject inviter = db.first("users", "user_id", Db.str(buyer, "inviter_id"));
        if (inviter == null) return;
        double amount = Db.num(o, "offer_amount") * Db.num(level(Db.str(inviter, "member_level")), "prize_rate") / 100;
        if (amount <= 0) return;
        JsonObject l = bill(inviter, 1, 4, amount, Db.str(o, "order_id"), "推广奖金", 3);
        l.addProperty("sale_offer_amount", Db.str(o, "offer_amount"));
        l.addProperty("order_status", Db.intOf(Db.str(o, "order_status"), 0));
        JsonObject w = wallet(inviter);
        w.addProperty("unrecorded_amount", money(Db.num(w, "unrecorded_amount") + amount));
    }

    /** Paid member (gift) goods make the buyer a VIP: level 1 of member/list, which VipPossessActivity's goods offer. */
    private void becomeVip(JsonObject u) {
        if (Db.num(u, "member_level") >= 1) return;
        u.addProperty("member_level", 1);
        u.addProperty("member_level_name", Db.str(level("1"), "member_name"));
        if (!Db.str(u, "role").isEmpty()) u.addProperty("role", "vip"); // a shop's account ("") keeps its role
    }

    /** A flash-sale order, queued under an order_key that GET order/sec_kill_info reports as done or error. */
    private Res secKillOrder(Req r) {
        JsonObject b = r.obj(), q = new JsonObject();
        JsonObject sg = db.first("seckill_goods", "ga_id", Db.str(b, "ga_id"));
        int num = Db.intOf(Db.str(b, "num"), 0);
        q.addProperty("order_key", db.newId());
        q.addProperty("user_id", Db.str(r.user, "user_id"));
        q.addProperty("status", "error");
        synchronized (db) {
            if (sg != null && Db.intOf(Db.str(sg, "status"), 0) == 1 && num >= 1 && num <= Db.num(sg, "kill_limit")
                    && num <= Db.num(sg, "remain_num")) {
                Req o = new Req();
                o.user = r.user;
                o.body = b.deepCopy();
                JsonObject line = new JsonObject();
                line.addProperty("goods_id", Db.str(sg, "goods_id"));
                line.addProperty("num", num);
                line.addProperty("remarks", Db.str(b, "remarks"));
                JsonArray lines = new JsonArray();
                lines.add(line);
                o.obj().add("goods_list", lines);
                Res made = orderAdd(o);
                if (made.code != StubServer.OK) return made;
                JsonObject d = made.data.getAsJsonObject();
                JsonObject order = db.first("orders", "order_id", d.getAsJsonArray("ret_order_id_list").get(0).getAsString());
                String amount = money(Db.num(sg, "kill_price") * num);
                for (String k : new String[]{"entry_price", "offer_amount", "sale_offer_amount", "real_price"}) order.addProperty(k, amount);
                d.addProperty("all_amount", amount);
                sg.addProperty("remain_num", String.valueOf(Db.intOf(Db.str(sg, "remain_num"), 0) - num));
                q.addProperty("status", "done");
                q.add("result", d);
            }
        }
        db.add("sec_kill_orders", q);
        return Res.ok(obj("order_key", Db.str(q, "order_key")));
    }

    private Res refundAdd(Req r) {
        JsonObject b = r.obj();
        JsonObject o = order(r, Db.str(b, "order_id"));
        if (o == null) return Res.fail("订单不存在");
        JsonObject f = b.deepCopy();
        f.addProperty("id", db.newId());
        f.addProperty("user_id", Db.str(r.user, "user_id"));
        f.addProperty("status", "4");
        f.addProperty("ctime", now());
        f.add("refound", new JsonArray());
        db.remove("refunds", x -> Db.str(x, "order_id").equals(Db.str(o, "order_id")));
        db.add("refunds", f);
        o.addProperty("red_status", "4");
        return Res.ok(new JsonObject());
    }

    /** The shop's answer to a refund (status 2 agree, 3 refuse): the order's red_status 5 / 6; an agreed refund closes the order and pays the buyer back. */
    private Res refundHandle(Req r) {
        JsonObject b = r.obj();
        JsonObject o = db.first("orders", "order_id", Db.str(b, "order_id"));
        if (o == null || !Db.str(o, "store_user_id").equals(Db.str(r.user, "user_id"))) return Res.fail("订单不存在");
        JsonObject f = db.first("refunds", "order_id", Db.str(o, "order_id"));
        String status = Db.str(b, "status");
        if (f == null || !Db.str(f, "status").equals("4")) return Res.fail("退款已处理");
        if (!status.equals("2") && !status.equals("3")) return Res.fail("请选择处理结果");
        synchronized (db) {
            JsonObject step = new JsonObject();
            step.addProperty("return_goods_address", Db.str(b, "return_goods_address"));
            step.addProperty("status", status);
            step.addProperty("store_deal_time", now());
            step.add("store_refuse_img", b.has("store_refuse_img") ? b.get("store_refuse_img") : new JsonArray());
            step.addProperty("store_refuse_reason", Db.str(b, "store_refuse_reason"));
            f.getAsJsonArray("refound").add(step);
            f.addProperty("status", status);
            o.addProperty("red_status", status.equals("2") ? "5" : "6");
            if (status.equals("2")) {
                JsonObject buyer = db.first("users", "user_id", Db.str(o, "user_id"));
                JsonObject w = wallet(buyer);
                double amount = Db.num(f, "refound_amount");
                for (String k : new String[]{"available_amount", "balance_amount", "withdraw_amount"}) w.addProperty(k, money(Db.num(w, k) + amount));
                bill(buyer, 1, 5, amount, Db.str(o, "order_id"), "退款", 1);
                o.addProperty("order_status", "13");
                o.addProperty("refund_button", "0");
            }
        }
        message(o, "2", status.equals("2") ? "商家已同意退款" : "商家不同意退款", "您的退款申请已处理,请查看");
        return Res.ok(new JsonObject());
    }

    /** The buyer withdraws a pending refund: the order may be refunded again. */
    private Res refundWithdraw(Req r) {
        String uid = Db.str(r.user, "user_id"), id = r.p("order_id");
        JsonObject o = order(r, id);
        int n = db.remove("refunds", x -> Db.str(x, "order_id").equals(id) && Db.str(x, "user_id").equals(uid) && Db.str(x, "status").equals("4"));
        if (o == null || n == 0) return Res.fail("记录不存在");
        o.addProperty("red_status", "0");
        return Res.ok(new JsonObject());
    }

    /** An order message to the order's buyer (msg_type 1 opens the order, 2 its refund). */
    private void message(JsonObject o, String type, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", db.newId());
        m.addProperty("user_id", Db.str(o, "user_id"));
        m.addProperty("msg_type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("push_content", title);
        m.addProperty("order_id", Db.str(o, "order_id"));
        m.addProperty("found_id", "");
        m.addProperty("status", "0");
        m.addProperty("belong", "1");
        m.addProperty("ctime", now());
        m.addProperty("mtime", now());
        m.addProperty("create_by", Db.str(o, "store_user_id"));
        m.addProperty("update_by", Db.str(o, "store_user_id"));
        db.add("messages", m);
    }

    private Res commentAdd(Req r) {
        JsonObject b = r.obj();
        JsonObject o = order(r, Db.str(b, "order_id"));
        if (o == null) return Res.fail("订单不存在");
        if (!Db.str(o, "order_status").equals("17")) return Res.fail("该订单不能评价");
        JsonObject c = b.deepCopy();
        c.addProperty("user_id", Db.str(r.user, "user_id"));
        c.addProperty("store_id", Db.str(o, "store_id"));
        c.addProperty("ctime", now());
        db.add("order_comments", c);
        JsonElement lines = b.get("comment");
        if (lines != null && lines.isJsonArray()) {
            for (JsonElement le : lines.getAsJsonArray()) {
                JsonObject l = le.getAsJsonObject();
                JsonObject g = goods(Db.str(l, "goods_id"));
                JsonObject cm = new JsonObject();
                cm.addProperty("comment_id", db.newId());
                cm.addProperty("goods_id", Db.str(l, "goods_id"));
                cm.addProperty("goods_name", Db.str(g, "goods_name"));
                cm.addProperty("store_id", Db.str(o, "store_id"));
                cm.addProperty("order_id", Db.str(o, "order_id"));
                cm.addProperty("content", Db.str(l, "content"));
                cm.add("comment_img", l.has("img") ? l.get("img") : new JsonArray());
                cm.addProperty("user_id", Db.str(r.user, "user_id"));
                cm.addProperty("nick_name", Db.str(r.user, "nick_name"));
                cm.addProperty("avatar", Db.str(r.user, "avatar"));
                cm.addProperty("role", Db.str(r.user, "role"));
                cm.addProperty("store_goods_score", Db.str(l, "goods_score"));
                cm.addProperty("ctime", now());
                db.add("comments", cm);
            }
        }
        o.addProperty("order_status", "9");
        return Res.ok(new JsonObject());
    }

    /**
     * The comments that fit the request (goods_id, store_id; origin only says which page asks); status 1 newest first,
     * 2 the good ones (4-5 points), 3 the bad ones (1-2). The scores are the averages of all that fit, the rates their shares in percent.
     */
    private Res commentList(Req r) {
        Map<String, String> p = r.params();
        String status = p.getOrDefault("status", "0");
        p.remove("status");
        p.remove("origin");
        List<JsonObject> all = db.find("comments", x -> Db.fits(x, p)), shown = new ArrayList<>();
        int good = 0, bad = 0;
        for (JsonObject c : all) {
            double s = Db.num(c, "store_goods_score");
            if (s >= 4) good++;
            if (s > 0 && s <= 2) bad++;
            if (status.equals("2") ? s >= 4 : !status.equals("3") || s > 0 && s <= 2) shown.add(c);
        }
        if (status.equals("1")) shown.sort((a, b) -> Double.compare(Db.num(b, "ctime"), Db.num(a, "ctime")));
        JsonObject page = Db.page(shown, p, "result");
        page.addProperty("count", String.valueOf(all.size()));
        page.addProperty("score", average(all, "store_goods_score"));
        page.addProperty("product_score", average(all, "store_product_score"));
        page.addProperty("service_score", average(all, "store_service_score"));
        page.addProperty("delivery_score", average(all, "store_delivery_score"));
        page.addProperty("good_rate", all.isEmpty() ? "0" : String.valueOf(Math.round(100.0 * good / all.size())));
        page.addProperty("bad_rate", all.isEmpty() ? "0" : String.valueOf(Math.round(100.0 * bad / all.size())));
        return Res.ok(page);
    }

    /** The average of a score field over the records that hold one, to one decimal ("0" when none does). */
    private static String average(List<JsonObject> rows, String field) {
        double sum = 0;
        int n = 0;
        for (JsonObject x : rows) {
            if (Db.num(x, field) > 0) {
                sum += Db.num(x, field);
                n++;
            }
        }
        return n == 0 ? "0" : String.format("%.1f", sum / n);
    }

    // ---------------------------------------------------------------- wallet

    JsonObject wallet(JsonObject u) {
        String uid = Db.str(u, "user_id");
        synchronized (db) {
            JsonObject w = db.first("wallets", "user_id", uid);
            if (w == null) {
                w = new JsonObject();
                w.addProperty("wallet_id", db.newId());
                w.addProperty("user_id", uid);
                for (String k : new String[]{"balance_amount", "available_amount", "unrecorded_amount", "withdraw_amount",
                        "withdraw_prize_amount", "total_withdraw_prize_amount", "unrecorded_prize_amount", "today_promote_prize",
                        "month_promote_prize", "total_promote_prize", "today_sale_amount", "month_sale_amount", "total_sale_amount"}) {
                    w.addProperty(k, "0.00");
                }
                db.add("wallets", w);
            }
            return w;
        }
    }

    /**
     * The wallet as the app reads it, its bonus figures worked out from the user's bonus bills (trade_type 4, status 3 pending,
     * 1 booked): pending, withdrawable (booked less withdrawn), and of today, this month and in all.
     */
    JsonObject walletView(JsonObject u) {
        JsonObject w = wallet(u).deepCopy();
        java.time.LocalDate day = java.time.LocalDate.now();
        long today = day.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        long month = day.withDayOfMonth(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        double pending = 0, booked = 0, ofToday = 0, ofMonth = 0;
        for (JsonObject l : mine(Db.str(u, "user_id"), "bills")) {
            if (!Db.str(l, "trade_type").equals("4")) continue;
            double a = Db.num(l, "trade_amount");
            if (Db.str(l, "status").equals("3")) pending += a;
            else if (Db.str(l, "status").equals("1")) booked += a;
            else continue;
            if (Db.num(l, "ctime") >= today) ofToday += a;
            if (Db.num(l, "ctime") >= month) ofMonth += a;
        }
        w.addProperty("unrecorded_prize_amount", money(pending));
        w.addProperty("withdraw_prize_amount", money(Math.max(0, booked - Db.num(w, "total_withdraw_prize_amount"))));
        w.addProperty("today_promote_prize", money(ofToday));
        w.addProperty("month_promote_prize", money(ofMonth));
        w.addProperty("total_promote_prize", money(pending + booked));
        return w;
    }

    /** A wallet bill. income_type 1 = income, 2 = expense; trade_type 1 recharge, 2 withdraw, 3 payment, 4 bonus. */
    private JsonObject bill(JsonObject u, int incomeType, int tradeType, double amount, String orderId, String remark, int status) {
        JsonObject w = wallet(u);
        JsonObject l = new JsonObject();
        String id = db.newId();
        l.addProperty("wallet_detail_id", id);
        l.addProperty("wallet_detail_sn", "W" + id);
        l.addProperty("trade_sn", "T" + id);
        l.addProperty("wallet_id", Db.str(w, "wallet_id"));
        l.addProperty("user_id", Db.str(u, "user_id"));
        l.addProperty("income_type", incomeType);
        l.addProperty("trade_type", tradeType);
        l.addProperty("trade_name", tradeType);
        l.addProperty("trade_channel", 0);
        l.addProperty("trade_amount", money(amount));
        l.addProperty("arrival_amount", money(amount));
        l.addProperty("offer_amount", money(amount));
        l.addProperty("balance_amount", Db.str(w, "balance_amount"));
        l.addProperty("available_amount", Db.str(w, "available_amount"));
        l.addProperty("order_id", orderId);
        l.addProperty("remark", remark);
        l.addProperty("status", status);
        l.addProperty("ctime", now());
        l.addProperty("mtime", now());
        l.addProperty("trade_time", now());
        l.add("goods_list", new JsonArray());
        l.add("goods_name_list", new JsonArray());
        JsonObject o = orderId.isEmpty() ? null : db.first("orders", "order_id", orderId);
        if (o != null) {
            for (JsonElement g : o.getAsJsonArray("goods_list")) {
                l.getAsJsonArray("goods_name_list").add(Db.str(g.getAsJsonObject(), "goods_name"));
            }
            l.add("goods_list", o.get("goods_list"));
        }
        db.add("bills", l);
        return l;
    }

    /** trade_type 1 = recharge (WeChat / Alipay: stays pending), 2 = withdraw with the pay password. */
    private Res walletLog(Req r) {
        JsonObject b = r.obj();
        int type = Db.intOf(Db.str(b, "trade_type"), 1);
        double amount = Db.num(b, "amount");
        if (amount <= 0) amount = Db.num(b, "trade_amount");
        if (amount <= 0) return Res.fail("请输入金额");
        JsonObject details = new JsonObject();
        int channel = Db.intOf(Db.str(b, "trade_channel"), 0);
        if (type == 1) {
            bill(r.user, 1, 1, amount, "", "充值", 0).addProperty("trade_channel", channel);
            details.addProperty("package", "Sign=WXPay");
            details.addProperty("timestamp", String.valueOf(now()));
            details.addProperty("pay_info", "");
            return Res.ok(obj("details", details));
        }
        if (!payPasswordFits(r.user, Db.str(b, "password"))) return Res.fail("支付密码错误");
        synchronized (db) {
            JsonObject w = wallet(r.user);
            if (Db.num(w, "available_amount") < amount) return Res.fail("可用余额不足");
            w.addProperty("available_amount", money(Db.num(w, "available_amount") - amount));
            w.addProperty("balance_amount", money(Db.num(w, "balance_amount") - amount));
            // withdraw_amount is what may still be withdrawn (RechargeActivity: 可提现金额).
            if (Db.num(w, "withdraw_amount") < amount) return Res.fail("可提现金额不足");
            w.addProperty("withdraw_amount", money(Db.num(w, "withdraw_amount") - amount));
            JsonObject l = bill(r.user, 2, 2, amount, "", "提现", 1);
            l.addProperty("trade_channel", channel);
            l.addProperty("payee", Db.str(b, "payee"));
            l.addProperty("payee_account", Db.str(b, "payee_account"));
        }
        return Res.ok(obj("details", details));
    }

    /**
     * The caller's bills that fit the request (status 1 booked, 3 pending; trade_type and month 0 = any, month of ctime),
     * with the income and expenditure of them all.
     */
    private Res billList(Req r) {
        Map<String, String> p = r.params();
        String type = p.remove("trade_type"), month = p.remove("month");
        double income = 0, expenditure = 0;
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject l : mine(r, "bills")) {
            if (!Db.fits(l, p) || type != null && !type.equals("0") && !type.equals(Db.str(l, "trade_type"))) continue;
            int m = java.time.Instant.ofEpochSecond((long) Db.num(l, "ctime")).atZone(java.time.ZoneId.systemDefault()).getMonthValue();
            if (month != null && !month.equals("0") && !month.equals(String.valueOf(m))) continue;
            all.add(l);
            if (Db.str(l, "income_type").equals("1")) income += Db.num(l, "trade_amount");
            else expenditure += Db.num(l, "trade_amount");
        }
        JsonObject d = Db.page(all, p, "data_list");
        d.addProperty("total_income", money(income));
        d.addProperty("total_expenditure", money(expenditure));
        return Res.ok(d);
    }

    // ---------------------------------------------------------------- call service

    /** A call-back to mobile: asked of the caller's call account, which needs time left. */
    private Res callBack(Req r) {
        JsonObject a = db.first("phone_accounts", "user_id", Db.str(r.user, "user_id"));
        if (a == null || Db.num(a.getAsJsonObject("json"), "Time") <= 0) return Res.fail("通话时长不足,请先充值");
        JsonObject c = obj("user_id", Db.str(r.user, "user_id"));
        r.params().forEach(c::addProperty);
        c.addProperty("ctime", now());
        db.add("phone_calls", c);
        return Res.ok(new JsonObject());
    }

    /** Tops up the caller's call account with a held, unused card (cardno, pwd): its money and minutes, once. */
    private Res cardPay(Req r) {
        JsonObject card = db.first("phone_cards", "cardno", r.p("cardno"));
        if (card == null || !Db.str(card, "pwd").equals(r.p("pwd"))) return Res.fail("卡号或卡密错误");
        synchronized (db) {
            if (!Db.str(card, "user_id").isEmpty()) return Res.fail("该充值卡已使用");
            JsonObject a = db.first("phone_accounts", "user_id", Db.str(r.user, "user_id"));
            if (a == null) {
                a = obj("user_id", Db.str(r.user, "user_id"));
                a.add("json", obj("Time", "0"));
                a.getAsJsonObject("json").addProperty("Money", "0.00");
                db.add("phone_accounts", a);
            }
            JsonObject j = a.getAsJsonObject("json");
            j.addProperty("Time", String.valueOf(Db.intOf(Db.str(j, "Time"), 0) + Db.intOf(Db.str(card, "time"), 0)));
            j.addProperty("Money", money(Db.num(j, "Money") + Db.num(card, "money")));
            card.addProperty("user_id", Db.str(r.user, "user_id"));
            card.addProperty("use_time", now());
        }
        return Res.ok(new JsonObject());
    }

    // ---------------------------------------------------------------- coupons

    private boolean claimed(Req r, String couponId) {
        if (r.user == null) return false;
        for (JsonObject uc : mine(r, "user_coupons")) if (Db.str(uc, "coupon_id").equals(couponId)) return true;
        return false;
    }

    private Res couponList(Req r, String listKey) {
        Map<String, String> p = r.params();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.find("coupons", x -> Db.fits(x, p))) {
            JsonObject v = c.deepCopy();
            // The centre reads "-1" = claimed, "1" = claimable; a shop's sheet reads "1" = claimed, "2" = claimable.
            boolean got = claimed(r, Db.str(c, "coupon_id"));
            v.addProperty("get_status", listKey.equals("data_list") ? (got ? "-1" : "1") : (got ? "1" : "2"));
            out.add(v);
        }
        return Res.ok(Db.page(out, p, listKey));
    }

    private Res couponClaim(Req r) {
        String id = r.p("coupon_id");
        JsonObject c = db.first("coupons", "coupon_id", id);
        if (c == null) return Res.fail("优惠券不存在");
        if (claimed(r, id)) return Res.fail("您已领取过该优惠券");
        JsonObject uc = c.deepCopy();
        uc.addProperty("unique_id", db.newId());
        uc.addProperty("user_id", Db.str(r.user, "user_id"));
        uc.addProperty("use_status", "1");
        uc.addProperty("coupon_status", "2");
        uc.addProperty("get_status", "1");
        db.add("user_coupons", uc);
        JsonObject d = new JsonObject();
        d.addProperty("upper_limit", "1");
        d.addProperty("user_owner_coupon_num", "1");
        return Res.ok(d);
    }

    /** sort_coupon 1 = usable (coupon_status 2), otherwise used (1) or expired (4). */
    private Res myCoupons(Req r) {
        boolean usable = !r.p("sort_coupon").equals("2");
        long now = now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : mine(r, "user_coupons")) {
            boolean ok = !Db.str(uc, "use_status").equals("2") && Db.num(uc, "valid_time_end") > now;
            if (ok != usable) continue;
            JsonObject v = uc.deepCopy();
            if (!ok && !Db.str(uc, "use_status").equals("2")) v.addProperty("coupon_status", "4");
            out.add(v);
        }
        return Res.ok(Db.page(out, r.params(), "data"));
    }

    private Res availableCoupons(Req r) {
        JsonObject b = r.obj();
        String body = b.toString();
        JsonArray use = new JsonArray(), unuse = new JsonArray();
        for (JsonObject uc : mine(r, "user_coupons")) {
            if (Db.str(uc, "use_status").equals("2")) continue;
            String sid = Db.str(uc, "store_id");
            if (!sid.isEmpty() && !sid.equals("0") && !body.contains("\"" + sid + "\"")) continue;
            JsonObject v = uc.deepCopy();
            if (Db.num(uc, "valid_time_end") > now()) use.add(v);
            else {
                v.addProperty("reason", "已过期");
                unuse.add(v);
            }
        }
        JsonObject d = new JsonObject();
        d.add("use_data_list", use);
        d.add("unuse_data_list", unuse);
        return Res.ok(d);
    }

    // ---------------------------------------------------------------- favourites and footprints

    private JsonObject addFavourite(Req r, String type, String goodsId, String storeId) {
        String uid = Db.str(r.user, "user_id");
        for (JsonObject f : db.find("favourites", x -> Db.str(x, "user_id").equals(uid) && Db.str(x, "collection_type").equals(type))) {
            if (type.equals("1") ? Db.str(f, "goods_id").equals(goodsId) : Db.str(f, "store_id").equals(storeId)) return f;
        }
        JsonObject f = new JsonObject();
        f.addProperty("collection_id", db.newId());
        f.addProperty("user_id", uid);
        f.addProperty("collection_type", type);
        f.addProperty("goods_id", goodsId);
        f.addProperty("store_id", storeId);
        f.addProperty("ctime", now());
        db.add("favourites", f);
        return f;
    }

    /** collection_type 1 = goods, 2 = shop. */
    private Res collect(Req r) {
        String type = r.p("collection_type");
        String storeId = r.p("store_id");
        if (type.equals("1")) {
            JsonObject g = goods(r.p("goods_id"));
            if (g == null) return Res.fail("商品不存在");
            storeId = Db.str(g, "store_id");
        } else if (db.first("shops", "store_id", storeId) == null) {
            return Res.fail("店铺不存在");
        }
        JsonObject f = addFavourite(r, type.equals("1") ? "1" : "2", r.p("goods_id"), storeId);
        return Res.ok(obj("collection_id", Db.str(f, "collection_id")));
    }

    private Res collectionList(Req r) {
        String type = r.p("collection_type").isEmpty() ? "1" : r.p("collection_type");
        Map<String, JsonObject> byStore = new LinkedHashMap<>();
        for (JsonObject f : mine(r, "favourites")) {
            if (!Db.str(f, "collection_type").equals(type)) continue;
            String sid = Db.str(f, "store_id");
            JsonObject s = db.first("shops", "store_id", sid);
            JsonObject group = byStore.computeIfAbsent(sid, k -> {
                JsonObject o = s == null ? new JsonObject() : s.deepCopy();
                o.addProperty("store_id", k);
                o.addProperty("id", Db.str(f, "collection_id"));
                o.add("goods_list", new JsonArray());
                return o;
            });
            if (type.equals("1")) {
                JsonObject g = goods(Db.str(f, "goods_id"));
                JsonObject v = g == null ? new JsonObject() : g.deepCopy();
                v.addProperty("id", Db.str(f, "collection_id"));
                v.addProperty("collection_id", Db.str(f, "collection_id"));
                v.add("goods_img", g == null ? new JsonArray() : g.get("img_list"));
                v.addProperty("goods_price", Db.str(g, "min_price"));
                v.addProperty("goods_brand", Db.str(g, "brand_name"));
                v.addProperty("goods_specification", Db.str(g, "specification"));
                v.addProperty("goods_model", Db.str(g, "model"));
                group.getAsJsonArray("goods_list").add(v);
            }
        }
        JsonObject d = Db.page(new ArrayList<>(byStore.values()), r.params(), "store_list");
        // delete_name_list only when a favourite was taken down: the app shows a notice for any list sent.
        return Res.ok(d);
    }

    /** Keeps a cloud home (room_id) among the caller's favourites, once: a home kept already keeps its collection_id. */
    private Res favRoomAdd(Req r) {
        JsonObject room = db.first("cloud_homes", "room_id", r.p("room_id"));
        if (room == null) return Res.fail("云屋不存在");
        String uid = Db.str(r.user, "user_id"), rid = Db.str(room, "room_id");
        synchronized (db) {
            List<JsonObject> had = db.find("fav_rooms", x -> Db.str(x, "user_id").equals(uid) && Db.str(x, "room_id").equals(rid));
            if (!had.isEmpty()) return Res.ok(obj("collection_id", Db.str(had.get(0), "collection_id")));
            JsonObject f = obj("collection_id", db.newId());
            f.addProperty("user_id", uid);
            f.add("room_id", room.get("room_id"));
            f.addProperty("ctime", now());
            db.add("fav_rooms", f);
            return Res.ok(obj("collection_id", Db.str(f, "collection_id")));
        }
    }

    /**
     * A page of the caller's favourites of one kind (list field "data"), each the record it points at plus
     * collection_id; designers and craftsmen share fav_positions (collection_type 1 / 2 = position_type).
     */
    private Res favJoined(Req r, String favTable, String table, String key) {
        String type = table.equals("craftsmen") ? "2" : "1";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : mine(r, favTable)) {
            if (favTable.equals("fav_positions") && !Db.str(f, "collection_type").equals(type)) continue;
            JsonObject rec = db.first(table, key, Db.str(f, key));
            if (rec == null) continue;
            JsonObject v = rec.deepCopy();
            v.addProperty("collection_id", Db.str(f, "collection_id"));
            if (table.equals("cloud_homes")) {
                v.add("community_name", rec.get("room_name"));
                v.add("image_url", rec.getAsJsonObject("main_image").get("url"));
                v.addProperty("Invalidation", 1);
            }
            out.add(v);
        }
        return Res.ok(Db.page(out, r.params(), "data"));
    }

    /** A decoration company's page: the shop, its services by category, and its tabs of sites, cases, designers, craftsmen. */
    private Res decorateStore(Req r) {
        JsonObject shop = db.first("shops", "store_id", r.p("store_id"));
        if (shop == null) return Res.fail("店铺不存在");
        JsonObject v = decorate("shops", shop, r).getAsJsonObject().deepCopy();
        String sid = Db.str(shop, "store_id");
        Map<String, JsonObject> cates = new LinkedHashMap<>();
        for (JsonObject s : db.find("services", x -> Db.str(x, "store_id").equals(sid))) {
            JsonObject c = cates.computeIfAbsent(Db.str(s, "cate_name"), k -> {
                JsonObject o = obj("cate_name", k);
                o.addProperty("cate_id", Db.str(s, "cate_id"));
                o.add("details", new JsonArray());
                return o;
            });
            c.getAsJsonArray("details").add(s);
        }
        JsonArray servers = new JsonArray();
        cates.values().forEach(servers::add);
        v.add("server_list", servers);
        JsonArray tabs = new JsonArray();
        String[][] kinds = {{"工地", "sites"}, {"案例", "cases"}, {"设计团队", "designers"}, {"名匠团队", "craftsmen"}};
        for (String[] k : kinds) {
            JsonArray details = new JsonArray();
            db.find(k[1], x -> Db.str(x, "store_id").equals(sid)).forEach(details::add);
            if (details.size() == 0) continue;
            JsonObject tab = obj("tab_name", k[0]);
            tab.add("details", details);
            tab.addProperty("total_num", details.size());
            tabs.add(tab);
        }
        v.add("case_list", tabs);
        return Res.ok(Routes.wrap("details", v));
    }

    /** A designer's (position_type 1) or craftsman's (2) page, with the services they serve in. */
    private Res positionPage(Req r) {
        JsonObject p = db.first(r.p("position_type").equals("2") ? "craftsmen" : "designers", "position_id", r.p("position_id"));
        if (p == null) return Res.fail("记录不存在");
        JsonObject v = p.deepCopy();
        if (!v.has("server_list")) {
            JsonArray servers = new JsonArray();
            db.find("services", x -> x.has("designer_worker_data") && Db.str(x.getAsJsonObject("designer_worker_data"),
                    "designer_worker_id").equals(Db.str(p, "position_id"))).forEach(servers::add);
            v.add("server_list", servers);
        }
        if (!v.has("introduction")) v.addProperty("introduction", "");
        return Res.ok(v);
    }

    /** The style test's result: the paper's result range that holds the summed score, with that style's schemes. */
    private Res styleResult(Req r) {
        JsonObject paper = db.first("questions", "paper_id", r.p("paper_id"));
        if (paper == null) return Res.fail("试卷不存在");
        int score = Db.intOf(r.p("result"), 0);
        for (JsonElement e : paper.getAsJsonArray("results")) {
            JsonObject t = e.getAsJsonObject();
            if (score < Db.num(t, "min_score") || score > Db.num(t, "max_score")) continue;
            String type = Db.str(t, "type_id");
            JsonArray schemes = new JsonArray();
            db.find("schemes", x -> Db.str(x, "style_id").equals(type)).forEach(schemes::add);
            JsonObject d = obj("paper_result", Db.str(t, "type_name"));
            d.addProperty("paper_type_id", type);
            d.addProperty("type_id", type);
            d.add("scheme_list", schemes);
            return Res.ok(d);
        }
        return Res.fail("没有对应的风格");
    }

    /**
     * Footprint kinds by track_type as the footprint tabs send it (tab + 1): 1 goods, 2 scheme, 3 site,
     * 4 designer, 5 craftsman, 6 cloud home; {table, key, the id parameter the detail pages post}.
     */
    private static final String[][] TRACKED = {
            {"goods", "goods_id", "goods_id"}, {"schemes", "scheme_id", "scheme_id"}, {"sites", "site_id", "site_id"},
            {"designers", "position_id", "designer_id"}, {"craftsmen", "position_id", "artisan_id"}, {"cloud_homes", "room_id", "room_id"}};

    /** The detail pages post only their id (goods_id, scheme_id, site_id, designer_id, artisan_id, room_id). */
    private Res trackAdd(Req r) {
        int type = Db.intOf(r.p("track_type"), 1);
        for (int i = 0; i < TRACKED.length; i++) if (!r.p(TRACKED[i][2]).isEmpty()) type = i + 1;
        if (type < 1 || type > TRACKED.length) type = 1;
        String id = r.p(TRACKED[type - 1][2]).isEmpty() ? r.p("track_id") : r.p(TRACKED[type - 1][2]);
        if (r.user == null) return Res.ok(new JsonObject());
        String uid = Db.str(r.user, "user_id");
        final String t = String.valueOf(type);
        db.remove("footprints", x -> Db.str(x, "user_id").equals(uid) && Db.str(x, "track_type").equals(t) && Db.str(x, "record_id").equals(id));
        JsonObject f = new JsonObject();
        f.addProperty("track_id", db.newId());
        f.addProperty("user_id", uid);
        f.addProperty("track_type", t);
        f.addProperty("record_id", id);
        f.addProperty("ctime", now());
        db.add("footprints", f);
        return Res.ok(new JsonObject());
    }

    private static String first(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0 ? e.getAsJsonArray().get(0).getAsString() : "";
    }

    /** A footprint row in the field names of the tab's item bean. */
    private static JsonObject trackView(int type, JsonObject rec) {
        JsonObject v = rec.deepCopy();
        v.addProperty("delete", false);
        switch (type) {
            case 1:
                v.addProperty("goods_img", first(rec, "img_list"));
                v.addProperty("goods_price", Db.str(rec, "min_price"));
                break;
            case 2:
                v.addProperty("scheme_img", Db.str(rec, "desc_img"));
                v.addProperty("scheme_style_str", Db.str(rec, "scheme_style"));
                v.addProperty("scheme_template", Db.str(rec, "template_name"));
                break;
            case 3:
                v.addProperty("site_img", first(rec, "img_url"));
                v.addProperty("site_template", Db.str(rec, "house_type_name"));
                v.addProperty("site_area", Db.str(rec, "house_area"));
                v.addProperty("site_budget", Db.str(rec, "decorate_budget"));
                v.addProperty("site_status_str", Db.intOf(Db.str(rec, "site_status"), 0) == 1 ? "施工中" : "已完工");
                break;
            case 4:
                v.addProperty("designer_id", Db.str(rec, "position_id"));
                v.addProperty("designer_name", Db.str(rec, "position_name"));
                v.addProperty("program_num", Db.str(rec, "service_num"));
                v.add("style_list", rec.get("style_name"));
                break;
            case 5:
                v.addProperty("artisan_id", Db.str(rec, "position_id"));
                v.addProperty("artisan_name", Db.str(rec, "position_name"));
                break;
            default:
                v.add("community_name", rec.get("room_name"));
                v.add("image_url", rec.getAsJsonObject("main_image").get("url"));
                v.addProperty("invalidation", 1);
        }
        return v;
    }

    private Res trackList(Req r) {
        int type = Db.intOf(r.p("track_type"), 1);
        if (type < 1 || type > TRACKED.length) type = 1;
        String[] kind = TRACKED[type - 1];
        Map<Long, JsonObject> byDay = new LinkedHashMap<>();
        List<JsonObject> days = new ArrayList<>();
        JsonArray dayList = new JsonArray();
        for (JsonObject f : mine(r, "footprints")) {
            if (Db.intOf(Db.str(f, "track_type"), 0) != type) continue;
            JsonObject rec = db.first(kind[0], kind[1], Db.str(f, "record_id"));
            if (rec == null) continue;
            long day = (long) Db.num(f, "ctime") / 86400 * 86400;
            JsonObject group = byDay.get(day);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("track_date", day);
                group.add("track_data", new JsonArray());
                byDay.put(day, group);
                days.add(group);
                dayList.add(day);
            }
            JsonObject v = trackView(type, rec);
            v.addProperty("track_id", Db.str(f, "track_id"));
            group.getAsJsonArray("track_data").add(v);
        }
        JsonObject d = Db.page(days, r.params(), "data_list");
        d.add("day_list", dayList);
        return Res.ok(d);
    }

    private Res trackDelete(Req r) {
        List<String> ids = idList(r.obj(), "track_id_list");
        if (ids.isEmpty()) ids.add(r.p("track_id"));
        String uid = Db.str(r.user, "user_id");
        db.remove("footprints", x -> Db.str(x, "user_id").equals(uid) && ids.contains(Db.str(x, "track_id")));
        return Res.ok(new JsonObject());
    }

    // ---------------------------------------------------------------- marketing, reservations, likes

    /**
     * Whether an activity of the path's kind runs: the one a banner points at (banner_id), or a shop's own (store_id).
     * The kind is the path's, never a filter.
     */
    private Res hasActivity(Req r) {
        String kind = StubServer.segments(r.path).get(1).replace("_activity", "");
        Map<String, String> p = r.params();
        p.remove("kind");
        String banner = p.remove("banner_id");
        String pointed = banner == null ? null : Db.str(db.first("banners", "banner_id", banner), "activity_id");
        List<JsonObject> a = db.find("activities", x -> Db.str(x, "activity_type").equals(kind) && Db.fits(x, p)
                && (pointed == null || pointed.equals(Db.str(x, "activity_id"))) && Db.num(x, "end_time") > now());
        JsonObject d = new JsonObject();
        d.addProperty("has_activity", !a.isEmpty());
        d.addProperty("activity_id", a.isEmpty() ? 0 : (long) Db.num(a.get(0), "activity_id"));
        return Res.ok(d);
    }

    private int drawsLeft(Req r, JsonObject a) {
        String uid = Db.str(r.user, "user_id"), aid = Db.str(a, "activity_id");
        int used = db.find("draws", x -> Db.str(x, "user_id").equals(uid) && Db.str(x, "activity_id").equals(aid)).size();
        return Math.max(0, Db.intOf(Db.str(a, "chances"), 3) - used);
    }

    JsonObject activityView(Req r, JsonObject a) {
        JsonObject v = a.deepCopy();
        v.addProperty("remain_num", r.user == null ? 0 : drawsLeft(r, a));
        return v;
    }

    private Res draw(Req r) {
        JsonObject a = db.first("activities", "activity_id", r.p("activity_id"));
        if (a == null) return Res.fail("活动不存在");
        JsonObject d = new JsonObject();
        if (Db.num(a, "end_time") < now()) {
            d.addProperty("finish_activity", true);
            d.addProperty("finish_msg", "活动已结束");
            return Res.ok(d);
        }
        int left = drawsLeft(r, a);
        if (left <= 0) return Res.fail("您的抽奖次数已用完");
        JsonArray prizes = a.getAsJsonArray("prize_list");
        JsonObject prize = prizes.get(random.nextInt(prizes.size())).getAsJsonObject();
        JsonObject log = prize.deepCopy();
        log.addProperty("user_id", Db.str(r.user, "user_id"));
        log.addProperty("activity_id", Db.str(a, "activity_id"));
        log.addProperty("activity_type", Db.str(a, "activity_type"));
        log.addProperty("username", Db.str(r.user, "nick_name"));
        String phone = Db.str(r.user, "phone");
        log.addProperty("phone", phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        db.add("draws", log);
        int type = Db.intOf(Db.str(prize, "prize_type"), 0);
        boolean won = type != 0 && type != 4; // the turntable types its losses 4
        if (won) db.add("prize_logs", log);
        d = prize.deepCopy();
        d.addProperty("success", won);
        d.addProperty("qr_img", "");
        d.addProperty("remain_num", left - 1);
        d.addProperty("finish_activity", false);
        d.addProperty("finish_msg", "");
        d.addProperty("default_hint", won ? "" : "很遗憾,没有中奖");
        return Res.ok(d);
    }

    /** Estimates a decoration by area (yuan per square metre for each part) and keeps the request. */
    private Res quotation(Req r) {
        JsonObject q = new JsonObject();
        r.params().forEach(q::addProperty);
        double area = Db.num(q, "area_size");
        String id = db.newId();
        q.addProperty("quota_id", id);
        q.addProperty("user_id", Db.str(r.user, "user_id"));
        JsonObject res = new JsonObject();
        res.addProperty("quota_id", Long.parseLong(id));
        String[][] parts = {{"material_cost", "600"}, {"manual_cost", "300"}, {"design_cost", "60"}, {"quality_testing_cost", "20"}};
        for (String[] p : parts) res.addProperty(p[0], String.valueOf(Math.round(area * Integer.parseInt(p[1]))));
        res.addProperty("total", String.valueOf(Math.round(area * 980)));
        q.add("price", res);
        db.add("quotations", q);
        return Res.ok(res);
    }

    /** Books a visit to a cloud home: the record carries what the list and details screens show (status 0, pending). */
    private Res roomReservation(Req r) {
        JsonObject room = db.first("cloud_homes", "room_id", r.p("room_id"));
        if (room == null) return Res.fail("云屋不存在");
        String id = db.newId();
        String time = new java.text.SimpleDateFormat("MM月dd日 HH:mm").format(new java.util.Date(Db.intOf(r.p("reservation_ts"), 0) * 1000L));
        String visitors = "男" + r.p("entourage_man") + "人 女" + r.p("entourage_women") + "人";
        JsonObject info = new JsonObject();
        for (String[] f : new String[][]{{"address", Db.str(room, "address")}, {"cancel_reason", ""}, {"latitude", Db.str(room, "latitude")},
                {"longitude", Db.str(room, "longitude")}, {"reservation_time", time}, {"visitors", visitors}, {"remark", r.p("remark")},
                {"reservation_name", r.p("name")}, {"reservation_phone", r.p("phone")}}) info.addProperty(f[0], f[1]);
        info.addProperty("cancel_from", 0);
        JsonObject roomInfo = new JsonObject();
        for (String f : new String[]{"area", "house_type", "room_name", "style", "welcome_slogan"}) roomInfo.addProperty(f, Db.str(room, f));
        roomInfo.addProperty("image_url", Db.str(room.getAsJsonObject("main_image"), "url"));
        roomInfo.add("room_tags", room.get("room_tag_list"));
        roomInfo.addProperty("room_id", Db.intOf(Db.str(room, "room_id"), 0));
        JsonObject x = new JsonObject();
        x.addProperty("reservation_id", id);
        x.addProperty("user_id", Db.str(r.user, "user_id"));
        x.addProperty("owner_id", Db.str(room, "user_id"));
        x.addProperty("room_id", Db.intOf(Db.str(room, "room_id"), 0));
        x.addProperty("room_name", Db.str(room, "room_name"));
        x.addProperty("address", Db.str(room, "address"));
        x.addProperty("image_url", roomInfo.get("image_url").getAsString());
        x.addProperty("reservation_time", time);
        x.addProperty("status", 0);
        x.addProperty("reservation_ts", Db.intOf(r.p("reservation_ts"), 0));
        x.addProperty("reservation_again", true);
        x.addProperty("left_time", "");
        x.add("contact_info", obj("name", Db.str(room, "real_name")));
        x.getAsJsonObject("contact_info").addProperty("phone", Db.str(room, "phone"));
        x.add("reservation_info", info);
        x.addProperty("nick_name", Db.str(r.user, "nick_name"));
        x.addProperty("avatar", Db.str(r.user, "avatar"));
        x.addProperty("visitors", visitors);
        x.add("accompany_info", x.get("contact_info"));
        x.add("evaluation_info", new JsonArray());
        x.add("sample_room_info", roomInfo);
        x.addProperty("ctime", System.currentTimeMillis() / 1000);
        db.add("room_reservations", x);
        return Res.ok(obj("reservation_id", id));
    }

    private Res reservationCancel(Req r) {
        String id = r.p("reservation_id");
        for (JsonObject x : mine(r, "room_reservations")) {
            if (Db.str(x, "reservation_id").equals(id)) {
                x.addProperty("status", -1);
                x.addProperty("cancel_reason", r.p("cancel_reason"));
                if (x.has("reservation_info")) x.getAsJsonObject("reservation_info").addProperty("cancel_reason", r.p("cancel_reason"));
                return Res.ok(new JsonObject());
            }
        }
        return Res.fail("预约不存在");
    }

    /** Visits whose time has passed count as visited (status 2): the visitor may then review the home. */
    private void visited() {
        synchronized (db) {
            for (JsonObject x : db.table("room_reservations")) {
                int status = Db.intOf(Db.str(x, "status"), 0);
                if ((status == 0 || status == 1) && Db.num(x, "reservation_ts") > 0 && Db.num(x, "reservation_ts") <= now()) x.addProperty("status", 2);
            }
        }
    }

    /** The visitor's review of a visit: it joins the visited home's reviews and the visit's, and ends the visit (status 3). */
    private Res roomEvaluation(Req r) {
        visited();
        JsonObject x = null;
        for (JsonObject m : mine(r, "room_reservations")) if (Db.str(m, "reservation_id").equals(r.p("reservation_id"))) x = m;
        if (x == null) return Res.fail("预约不存在");
        JsonObject e = obj("evaluation_id", db.newId());
        e.addProperty("room_id", Db.str(x, "room_id"));
        e.addProperty("user_id", Db.str(r.user, "user_id"));
        e.addProperty("nick_name", Db.str(r.user, "nick_name"));
        e.addProperty("avatar", Db.str(r.user, "avatar"));
        e.addProperty("evaluation_txt", r.p("evaluation_txt"));
        e.addProperty("evaluation_score", Db.num(r.obj(), "evaluation_score"));
        e.addProperty("ctime", now());
        db.add("room_evaluations", e);
        synchronized (db) {
            JsonArray reviews = x.has("evaluation_info") ? x.getAsJsonArray("evaluation_info") : new JsonArray();
            reviews.add(e);
            x.add("evaluation_info", reviews);
            x.addProperty("status", 3);
        }
        return Res.ok(obj("evaluation_id", Db.str(e, "evaluation_id")));
    }

    /**
     * Likes a scheme (scheme_id, select_type 1) or a craftsman (position_id), or takes the like back (select_type 0): the
     * caller's one like is kept, and the record counts them (num_is_like / like_num, support_num).
     */
    private Res supported(Req r) {
        boolean scheme = !r.p("scheme_id").isEmpty();
        String key = scheme ? "scheme_id" : "position_id", id = r.p(key), uid = Db.str(r.user, "user_id");
        JsonObject o = db.first(scheme ? "schemes" : "craftsmen", key, id);
        if (o == null) return Res.fail("记录不存在");
        boolean had = db.remove("supports", x -> Db.str(x, "user_id").equals(uid) && Db.str(x, key).equals(id)) > 0;
        boolean want = r.p("select_type").equals("1");
        if (want) {
            JsonObject l = obj("user_id", uid);
            l.addProperty(key, id);
            db.add("supports", l);
        }
        int n = Math.max(0, Db.intOf(Db.str(o, scheme ? "like_num" : "support_num"), 0) + (want ? 1 : 0) - (had ? 1 : 0));
        synchronized (db) {
            if (scheme) {
                o.addProperty("like_num", n);
                o.addProperty("num_is_like", String.valueOf(n));
            } else {
                o.addProperty("support_num", n);
            }
        }
        return Res.ok(new JsonObject());
    }

    /** Likes a cloud home (action like; one like a user) or takes the like back (action cancel). */
    private Res like(Req r) {
        JsonObject room = db.first("cloud_homes", "room_id", r.p("room_id"));
        if (room == null) return Res.fail("云屋不存在");
        String uid = Db.str(r.user, "user_id"), rid = Db.str(room, "room_id");
        boolean had = db.remove("likes", x -> Db.str(x, "user_id").equals(uid) && Db.str(x, "room_id").equals(rid)) > 0;
        boolean want = r.p("action").equals("like");
        if (want) {
            JsonObject l = new JsonObject();
            l.addProperty("user_id", uid);
            l.addProperty("room_id", rid);
            db.add("likes", l);
        }
        room.addProperty("like_num", Math.max(0, Db.intOf(Db.str(room, "like_num"), 0) + (want ? 1 : 0) - (had ? 1 : 0)));
        return Res.ok(new JsonObject());
    }

    /**
     * Shops that fit the request; distance ("3" km) is an upper bound ("0" none), score ("4.5-5.0") a range of store_score;
     * area_code the shop's city or district (city_code / region_code; "0" or none any);
     * each with its coupons, and with store_coupon=1 (merchant offers) only the shops that have coupons. An application waiting
     * for review (status 0) or turned down (3) is no open shop.
     */
    private Res shopList(Req r) {
        Map<String, String> p = r.params();
        String km = p.remove("distance"), score = p.remove("score"), area = p.remove("area_code"), coupon = p.remove("store_coupon");
        String[] range = score == null ? new String[0] : score.split("-");
        List<JsonObject> all = db.find("shops", x -> Db.fits(x, p) && !Db.str(x, "status").matches("[03]")
                && (area == null || area.isEmpty() || area.equals("0") || area.equals(Db.str(x, "city_code")) || area.equals(Db.str(x, "region_code")))
                && (km == null || km.isEmpty() || km.equals("0") || Db.num(x, "distance") <= Double.parseDouble(km))
                && (range.length != 2 || Db.num(x, "store_score") >= Double.parseDouble(range[0])
                        && Db.num(x, "store_score") <= Double.parseDouble(range[1])));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : all) {
            JsonArray coupons = storeCoupons(Db.str(shop, "store_id"));
            if ("1".equals(coupon) && coupons.size() == 0) continue;
            JsonObject v = shop.deepCopy();
            v.add("coupon_list", coupons);
            out.add(v);
        }
        return Res.ok(Db.page(out, p, "data_list"));
    }

    /** A shop's own coupons. */
    private JsonArray storeCoupons(String storeId) {
        JsonArray coupons = new JsonArray();
        db.find("coupons", c -> Db.str(c, "store_id").equals(storeId)).forEach(coupons::add);
        return coupons;
    }

    /**
     * The mall's goods that fit the request, in the order that sort asks; the filter lists (brand_id_list, store_id_list,
     * specification_list) pick by their field. A shop's page, which asks for a category of the shop (store_id with cate_level),
     * reads its goods grouped by category.
     */
    private Res goodsList(Req r) {
        Map<String, String> p = r.params();
        for (String f : new String[] {"brand_id", "store_id", "specification"}) {
            String v = p.remove(f + "_list");
            if (v != null) p.put(f, v);
        }
        String sort = p.remove("sort");
        List<JsonObject> all = db.find("goods", x -> Db.fits(x, p));
        // the sort codes of the Find tab and the goods list: "0" price low to high, "1" high to low, "-1" as they come
        if ("0".equals(sort) || "1".equals(sort)) {
            all.sort((a, b) -> Double.compare(Db.num(a, "sale_price"), Db.num(b, "sale_price")) * (sort.equals("1") ? -1 : 1));
        }
        if (!r.p("store_id").isEmpty() && !r.p("cate_level").isEmpty()) {
            // cate_name with that category's goods_list (the chat's goods picker sends no category and reads them one by one)
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject g : all) {
                JsonObject c = groups.computeIfAbsent(Db.str(g, "cate_id"), k -> obj("cate_name", Db.str(g, "cate_name")));
                if (!c.has("goods_list")) c.add("goods_list", new JsonArray());
                c.getAsJsonArray("goods_list").add(g);
            }
            all = new ArrayList<>(groups.values());
        }
        return Res.ok(Db.page(all, p, "goods_list"));
    }

    /**
     * The mini-program pages that the app's share cards open, by the kind a QR code is asked for: the record's table and key,
     * and the page (%1$s the record's id, %2$s the sharer's invitation code).
     */
    private static final String[][] SHARES = {
            {"goods", "goods", "goods_id", "pages/product/details?invitation_code=%2$s&goods_id=%1$s"},
            {"store", "shops", "store_id", "/pages/merchant-detail/index?id=%1$s&invitation_code=%2$s"},
            {"store_id", "shops", "store_id", "packageDecoration/pages/shopDetail/index?store_id=%1$s&invitation_code=%2$s"},
            {"scheme_id", "schemes", "scheme_id", "packageDecoration/pages/planDetails/index?invitation_code=%2$s&scheme_id=%1$s"},
            {"server_id", "services", "server_id", "packageDecoration/pages/serviceDetail/index?server_id=%1$s&invitation_code=%2$s"},
            {"case_id", "cases", "case_id", "packageDecoration/pages/caseDetail/index?case_id=%1$s&invitation_code=%2$s"}};

    /** Where the QR image of a record's share page is served (qrImage), with the caller's invitation code ("fans" without one). */
    private String qrUrl(Req r, String kind, String id) {
        return "http://" + r.host + "/qrcode/" + kind + "/" + id + "?invitation_code=" + sharerCode(r);
    }

    private static String sharerCode(Req r) {
        return r.user == null || Db.str(r.user, "invitation_code").isEmpty() ? "fans" : Db.str(r.user, "invitation_code");
    }

    /** A goods' share poster: the sharer's invitation code and the QR image of the goods' page. */
    private Res goodsShare(Req r) {
        if (goods(r.p("goods_id")) == null) return Res.fail("商品不存在");
        JsonObject o = obj("qrcode", qrUrl(r, "goods", r.p("goods_id")));
        o.addProperty("invitation_code", sharerCode(r));
        return Res.ok(o);
    }

    /** A decoration share poster's QR image, for the one record that the request names (scheme_id, store_id, server_id or case_id). */
    private Res shareCode(Req r) {
        for (String[] s : SHARES) {
            if (!r.p(s[0]).isEmpty()) {
                if (db.first(s[1], s[2], r.p(s[0])) == null) return Res.fail("记录不存在");
                return Res.ok(obj("qrcode", qrUrl(r, s[0], r.p(s[0]))));
            }
        }
        return Res.fail("记录不存在");
    }

    /** The QR image (PNG) of a record's share page, kind and id as qrUrl names them. */
    private Res qrImage(Req r) {
        for (String[] s : SHARES) {
            if (s[0].equals(r.p("kind")) && db.first(s[1], s[2], r.p("id")) != null) {
                String code = r.p("invitation_code").isEmpty() ? "fans" : r.p("invitation_code");
                return Res.png(qrPng(String.format(s[3], r.p("id"), code)));
            }
        }
        return Res.fail("记录不存在");
    }

    static byte[] qrPng(String text) {
        com.google.zxing.common.BitMatrix m;
        try {
            m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        return png(img);
    }

    /** Whether the caller has a flash-sale reminder for the goods. */
    private boolean reminded(Req r, String gaId) {
        return r.user != null && mine(r, "seckill_reminders").stream().anyMatch(m -> Db.str(m, "ga_id").equals(gaId));
    }

    /** The flash-sale goods that fit the request: status 1 on sale, 2 to come; one to come that the caller is reminded of reads 3 (取消提醒). */
    private Res secKillGoods(Req r) {
        Map<String, String> p = r.params();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : db.find("seckill_goods", x -> Db.fits(x, p))) {
            JsonObject v = g.deepCopy();
            if (Db.str(g, "status").equals("2") && reminded(r, Db.str(g, "ga_id"))) v.addProperty("status", 3);
            all.add(v);
        }
        return Res.ok(Db.page(all, p, "data_list"));
    }

    /** A flash-sale reminder of the caller for one goods (ga_id): once a goods. */
    private Res remind(Req r) {
        JsonObject g = db.first("seckill_goods", "ga_id", r.p("ga_id"));
        if (g == null) return Res.fail("商品不存在");
        synchronized (db) {
            if (reminded(r, Db.str(g, "ga_id"))) return Res.fail("您已设置过提醒");
            JsonObject m = obj("msg_id", db.newId());
            m.addProperty("ga_id", Db.str(g, "ga_id"));
            m.addProperty("user_id", Db.str(r.user, "user_id"));
            m.addProperty("ctime", now());
            db.add("seckill_reminders", m);
            return Res.ok(obj("msg_id", Db.str(m, "msg_id")));
        }
    }

    /** The caller's flash-sale reminders, each as its goods: status 0 not on sale yet, 1 on sale. */
    private Res reminders(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : mine(r, "seckill_reminders")) {
            JsonObject g = db.first("seckill_goods", "ga_id", Db.str(m, "ga_id"));
            if (g == null) continue;
            JsonObject v = g.deepCopy();
            v.addProperty("msg_id", Db.str(m, "msg_id"));
            v.addProperty("status", Db.str(g, "status").equals("1") ? 1 : 0);
            all.add(v);
        }
        return Res.ok(Db.page(all, r.params(), "data_list"));
    }

    /** The caller's visits (field user_id) or those booked to the caller's cloud homes (owner_id), brought up to date. */
    private Res visits(Req r, String field) {
        visited();
        String uid = Db.str(r.user, "user_id");
        Map<String, String> p = r.params();
        return Res.ok(Db.page(db.find("room_reservations", x -> Db.str(x, field).equals(uid) && Db.fits(x, p)), p, "data_list"));
    }

    /** Goods to tag on a cloud home's photo: one image each. */
    private Res tagGoods(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : db.find("goods", x -> Db.fits(x, r.params()))) {
            JsonObject v = g.deepCopy();
            JsonElement img = g.get("img_list");
            v.addProperty("img_list", img != null && img.isJsonArray() && img.getAsJsonArray().size() > 0 ? img.getAsJsonArray().get(0).getAsString() : "");
            all.add(v);
        }
        return Res.ok(Db.page(all, r.params(), "goods_list"));
    }

    /** Takes one of the caller's cloud homes off the shelf. */
    private Res roomRemove(Req r) {
        JsonObject o = db.first("cloud_homes", "room_id", r.p("room_id"));
        if (o == null || !Routes.owns(r, o)) return Res.fail("云屋不存在");
        o.addProperty("approval_status", 3);
        o.addProperty("approval_status_str", "已下架");
        return Res.ok(new JsonObject());
    }

    /**
     * Saves a cloud home as the sign-up form sends it (POST a new one, PUT one of the caller's by room_id):
     * the chosen style and house type are kept by id and shown by name, the district (region) by name with its
     * region_code, the tags, special requirements, visiting times and welcome slogan picked by their names, and the
     * goods tagged on its photos with their prices (min_price); the home then waits for review.
     */
    private Res roomSave(Req r) {
        JsonObject b = r.obj(), o;
        if (r.method.equals("PUT")) {
            o = db.first("cloud_homes", "room_id", r.p("room_id"));
            if (o == null || !Routes.owns(r, o)) return Res.fail("云屋不存在");
        } else {
            o = obj("user_id", Db.str(r.user, "user_id"));
            o.addProperty("room_id", Db.intOf(db.newId(), 0));
            o.addProperty("room_name", Db.str(b, "community_name"));
            o.addProperty("ctime", now());
            db.add("cloud_homes", o);
        }
        JsonObject style = db.first("room_styles", "style_id", Db.str(b, "style_id"));
        JsonObject house = db.first("house_templates", "template_id", Db.str(b, "house_type"));
        synchronized (db) {
            for (String k : b.keySet()) if (!k.equals("room_id") && !k.equals("house_type") && !k.equals("welcome_slogan")) o.add(k, b.get(k));
            o.addProperty("house_type_id", Db.intOf(Db.str(b, "house_type"), 0));
            o.addProperty("house_type", house == null ? "" : Db.str(house, "template_name"));
            o.addProperty("style", style == null ? "" : Db.str(style, "style_name"));
            JsonArray w = b.has("welcome_slogan") && b.get("welcome_slogan").isJsonArray() ? b.getAsJsonArray("welcome_slogan") : new JsonArray();
            o.addProperty("welcome_slogan_key", w.size() > 0 ? w.get(0).getAsInt() : 0);
            JsonObject options = db.find("room_options", x -> true).get(0), filters = db.find("cloud_filters", x -> true).get(0);
            JsonArray slogan = names(w, options.getAsJsonArray("welcome_slogan_list"), "key", "value");
            o.addProperty("welcome_slogan", slogan.size() > 0 ? slogan.get(0).getAsString() : "");
            if (b.has("region")) {
                List<String> at = areaPath(Db.str(b, "region"));
                o.addProperty("region_code", Db.str(b, "region"));
                o.addProperty("region", at.isEmpty() ? Db.str(b, "region") : at.get(at.size() - 1));
            }
            if (b.has("room_tag_list")) o.add("room_tag_list", names(b.get("room_tag_list"), db.find("room_tags", x -> true), "tag_id", "tag_name"));
            if (b.has("special_requirements")) {
                o.add("special_requirements", names(b.get("special_requirements"), options.getAsJsonArray("special_requirements_list"), "key", "value"));
            }
            StringBuilder times = new StringBuilder();
            for (JsonElement t : names(o.get("available_time_list"), filters.getAsJsonArray("available_time_list"), "key", "value")) {
                times.append(times.length() > 0 ? "、" : "").append(t.getAsString());
            }
            o.addProperty("available_time", times.toString());
            for (String f : new String[]{"detail_image_list", "special_requirements", "room_tag_list"}) if (!o.has(f)) o.add(f, new JsonArray());
            // the details' goods checklist: the goods tagged on the home's photos
            JsonArray photos = new JsonArray(), goods = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            if (o.has("main_image")) photos.add(o.get("main_image"));
            photos.addAll(o.getAsJsonArray("detail_image_list"));
            for (JsonElement photo : photos) {
                JsonElement labels = photo.isJsonObject() ? photo.getAsJsonObject().get("label_list") : null;
                for (JsonElement l : labels != null && labels.isJsonArray() ? labels.getAsJsonArray() : new JsonArray()) {
                    JsonObject g = db.first("goods", "goods_id", Db.str(l.getAsJsonObject(), "goods_id"));
                    if (g != null) l.getAsJsonObject().addProperty("min_price", Db.str(g, "min_price"));
                    if (g == null || !seen.add(Db.str(g, "goods_id"))) continue;
                    JsonObject item = obj("goods_name", Db.str(g, "goods_name"));
                    for (String f : new String[]{"cate_id", "goods_id"}) item.addProperty(f, Db.intOf(Db.str(g, f), 0));
                    for (String f : new String[]{"model", "specification", "brand_name"}) item.addProperty(f, Db.str(g, f));
                    item.addProperty("goods_img", g.has("img_list") && g.getAsJsonArray("img_list").size() > 0 ? g.getAsJsonArray("img_list").get(0).getAsString() : "");
                    goods.add(item);
                }
            }
            o.add("goods_list", goods);
            o.addProperty("approval_status", 0);
            o.addProperty("approval_status_str", "待审核");
        }
        return Res.ok(obj("room_id", Db.str(o, "room_id")));
    }

    /** A stage update posted for a site: it joins the site's timeline under its section, where GET decorate/site_live reads it. */
    private Res siteLive(Req r) {
        JsonObject b = r.obj();
        JsonObject site = db.first("sites", "site_id", Db.str(b, "site_id"));
        if (site == null) return Res.fail("工地不存在");
        JsonObject live = b.deepCopy();
        live.addProperty("id", db.newId());
        live.addProperty("section", Db.str(b, "section"));
        live.addProperty("name", Db.str(r.user, "nick_name"));
        live.addProperty("avtar", Db.str(r.user, "avatar"));
        live.addProperty("ctime", now());
        live.addProperty("mtime", now());
        synchronized (db) {
            JsonArray sections = site.has("site_live_data") ? site.getAsJsonArray("site_live_data") : new JsonArray();
            JsonObject section = null;
            for (JsonElement e : sections) if (Db.str(e.getAsJsonObject(), "section").equals(Db.str(b, "section"))) section = e.getAsJsonObject();
            if (section == null) {
                section = new JsonObject();
                section.addProperty("section", Db.intOf(Db.str(b, "section"), 0));
                section.add("list", new JsonArray());
                sections.add(section);
            }
            section.getAsJsonArray("list").add(live);
            site.add("site_live_data", sections);
        }
        return Res.ok(obj("id", Db.str(live, "id")));
    }

    /** The names (field name) of the options (field key) picked, in the order picked; or the keys of names, the other way round. */
    private static JsonArray names(JsonElement picked, Iterable<? extends JsonElement> options, String key, String name) {
        JsonArray out = new JsonArray();
        for (JsonElement p : picked != null && picked.isJsonArray() ? picked.getAsJsonArray() : new JsonArray()) {
            for (JsonElement e : options) {
                if (Db.str(e.getAsJsonObject(), key).equals(p.getAsString())) out.add(Db.str(e.getAsJsonObject(), name));
            }
        }
        return out;
    }

    /** One of the caller's cloud homes as the sign-up form reads it back for editing. */
    private Res roomInfo(Req r) {
        JsonObject o = db.first("cloud_homes", "room_id", r.p("room_id"));
        if (o == null || !Routes.owns(r, o)) return Res.fail("记录不存在");
        JsonObject v = o.deepCopy();
        JsonObject house = obj("name", Db.str(o, "house_type"));
        house.addProperty("house_type", Db.intOf(Db.str(o, "house_type_id"), 0));
        v.add("house_type", house);
        JsonObject style = obj("style_name", Db.str(o, "style"));
        style.addProperty("style_id", Db.intOf(Db.str(o, "style_id"), 0));
        v.add("style_info", style);
        v.addProperty("city_str", Db.str(o, "region"));
        v.addProperty("region", Db.str(o, "region_code"));
        v.addProperty("welcome_slogan", Db.intOf(Db.str(o, "welcome_slogan_key"), 0));
        JsonArray requirements = db.find("room_options", x -> true).get(0).getAsJsonArray("special_requirements_list");
        Map<String, JsonElement> picked = new LinkedHashMap<>();
        picked.put("room_tag_list", names(o.get("room_tag_list"), db.find("room_tags", x -> true), "tag_name", "tag_id"));
        picked.put("special_requirements", names(o.get("special_requirements"), requirements, "value", "key"));
        picked.put("available_time_list", o.get("available_time_list"));
        for (Map.Entry<String, JsonElement> f : picked.entrySet()) {
            JsonArray ints = new JsonArray();
            if (f.getValue() != null && f.getValue().isJsonArray()) {
                for (JsonElement e : f.getValue().getAsJsonArray()) if (Db.intOf(e.getAsString(), -1) >= 0) ints.add(Db.intOf(e.getAsString(), 0));
            }
            v.add(f.getKey(), ints);
        }
        for (String[] f : new String[][]{{"designer_list", "designer_id", "room_designers"}, {"artisan_list", "artisan_id", "room_artisans"}}) {
            JsonArray people = new JsonArray();
            db.find(f[2], x -> Db.str(x, f[1]).equals(Db.str(o, f[1]))).forEach(people::add);
            v.add(f[0], people);
        }
        if (!v.has("desc_video")) v.addProperty("desc_video", "");
        if (!v.has("detail_image_list")) v.add("detail_image_list", new JsonArray());
        return Res.ok(v);
    }
}
