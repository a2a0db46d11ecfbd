// Stand-in for the backend's account services (UCenterRUserService, UserService, BYDUtilService),
// the start chain's InformationService.findLoadingAd (findBanner: HomeServices) and UpdateAppInfoService, and file
// upload: users, tickets, SMS and picture codes kept in the store (tables user, ticket, thirdbind, smscode,
// captcha; seeded from account.json with loading_ad, version).
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.Backend.Fail;

public class AccountServices {
    private static final SecureRandom random = new SecureRandom();
    private static final String UCR = "byd.user.UCenterRUserService.";

    /** Profile fields of userInfoByTicket that a new user starts with (AccountApi.saveUserInfo reads them). */
    private static final String[][] DEFAULTS = {{"nickName", ""}, {"name", ""}, {"birthday", ""}, {"sex", ""},
            {"ofUserImage", ""}, {"identityCard", ""}, {"c_province_name", ""}, {"c_city_name", ""},
            {"c_user_mail", ""}, {"c_car_owner", "0"}, {"status", ""}, {"c_byd_user_flag", "0"}, {"c_bank_flag", "0"},
            {"c_allow_recommend", "1"}, {"c_allow_push", "1"}, {"c_allow_location", "1"}, {"carCount", "0"},
            {"c_need_verify", "0"}, {"c_qq_id", ""}, {"c_weibo_id", ""}, {"c_weixin_id", ""},
            {"c_allow_search_by_phone", "1"}, {"c_allow_recommended_phonebook", "1"}, {"club", "0"}, {"fans", "0"},
            {"custName", ""}, {"c_is_top", "0"}, {"goldCoin", "0"}, {"credits", "0"}, {"c_user_type", "0"}};

    /** The profile field naming the user's linked account of each platform (a binding's type): its nickname. */
    private static final Map<String, String> BOUND_NAMES = Map.of("qq", "c_qq_id", "sina_weibo", "c_weibo_id", "wechat", "c_weixin_id");

    public static void register() {
        Backend.db().seed("account.json");
        Backend.on(UCR + "userLogin", AccountServices::login);
        Backend.on(UCR + "userLoginForOpenFree", AccountServices::loginForOpenFree);
        Backend.on(UCR + "userRegister", AccountServices::register);
        Backend.on(UCR + "checkMobileIsbind", AccountServices::checkMobileIsbind);
        Backend.on(UCR + "checkUserName", AccountServices::checkUserName);
        Backend.on(UCR + "findbindUser", AccountServices::findBindUser);
        Backend.on(UCR + "sendSmsCode", AccountServices::sendSmsCode);
        Backend.on(UCR + "checkSmsCode", (p, db) -> {
            checkCode(db, Backend.need(p, "mobile"), p.get("smsCode"));
            return "";
        });
        Backend.on(UCR + "resetPassword", AccountServices::resetPassword);
        Backend.on(UCR + "modifyPassword", AccountServices::modifyPassword);
        Backend.on(UCR + "modifyMobile", AccountServices::modifyMobile);
        Backend.on(UCR + "completionAccount", AccountServices::completeAccount);
        Backend.on(UCR + "unCheckPWBindThirdAccount", AccountServices::bindThirdAccount);
        Backend.on(UCR + "myThirdBindList", (p, db) -> {
            JSONArray list = new JSONArray();
            for (JSONObject bind : db.where("thirdbind", "uid", Backend.user(p, db).get("id"))) {
                list.put(new JSONObject().put("type", bind.optString("type")).put("openid", bind.optString("openid"))
                        .put("nickname", bind.optString("nickname")));
            }
            return list;
        });
        Backend.on("byd.user.UserService.userInfoByTicket", (p, db) -> profile(Backend.user(p, db)));
        Backend.on("byd.user.UserService.updateUserInfo", AccountServices::updateUserInfo);
        Backend.on("byd.user.UserService.updateHeadImage", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            // kept as an address with "=" (the file's name as its parameter), as the new friends read a portrait
            String portrait = Backend.need(p, "c_user_portrait");
            user.put("ofUserImage", portrait + "?name=" + portrait.substring(portrait.lastIndexOf('/') + 1));
            return new JSONObject().put("c_user_portrait", user.getString("ofUserImage"));
        });
        Backend.on("byd.user.UserService.updateUserAccountByUid", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String name = Backend.need(p, "newUserName");
            takeUserName(db, user, name);
            // a rename uses up one of the user's rename cards (queryMyRenameCarNum)
            user.put("renameCardNum", String.valueOf(Math.max(0, Integer.parseInt(user.optString("renameCardNum", "1")) - 1)));
            return profile(user);
        });
        Backend.on("byd.util.BYDUtilService.sendCheckCode", (p, db) -> {
            String mobile = Backend.need(p, "telephone");
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail("10001", "手机号码格式不正确");
            }
            return new JSONObject().put("check_code", newSmsCode(db, mobile));
        });
        Backend.on("byd.util.BYDUtilService.getCheckCodeImg", (p, db) -> {
            String code = "";
            for (int i = 0; i < 4; i++) {
                code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32));
            }
            db.insert("captcha", new JSONObject().put("code", code));
            return new JSONObject().put("checkCode", code).put("checkCodeImg", picture(code));
        });
        Backend.on("byd.message.InformationService.findLoadingAd", (p, db) -> {
            List<JSONObject> ads = db.all("loading_ad");
            if (ads.isEmpty()) {
                throw new Fail("204", "暂无广告");
            }
            return withAddress(ads.get(ads.size() - 1));
        });
        Backend.on("byd.appinfo.UpdateAppInfoService.getLatestVersion", (p, db) -> {
            JSONObject latest = null;
            for (JSONObject version : db.all("version")) {
                if (latest == null || version.optInt("versionCode") > latest.optInt("versionCode")) {
                    latest = version;
                }
            }
            if (latest == null) {
                throw new Fail("204", "暂无版本信息");
            }
            return latest;
        });
        Backend.on("byd.file.UploadFile.upload", (p, db) -> {
            String url = p.get("uploadFile");
            if (url == null || !url.startsWith("http")) {
                throw new Fail("804", "上传失败，没有文件");
            }
            return new JSONObject().put("uploadFileURL", url);
        });
    }

    private static Object login(Map<String, String> p, Store db) throws Fail, JSONException {
        JSONObject user = findByName(db, Backend.need(p, "username"));
        if (user == null) {
            throw new Fail("204", "账户不存在");
        }
        if (!user.optString("password").equals(p.get("password"))) {
            throw new Fail("40002", "密码不正确");
        }
        return session(user);
    }

    /** Log-in by a bound third-party account (openid, type), or by mobile and SMS code. */
    private static Object loginForOpenFree(Map<String, String> p, Store db) throws Fail, JSONException {
        JSONObject user;
        String mobile = p.get("mobile");
        if (mobile != null && !mobile.isEmpty()) {
            checkCode(db, mobile, p.get("smsCode"));
            user = db.first("user", "mobile", mobile);
            if (user == null) {// a new phone gets an account at once, to be named by completionAccount
                String name = "byd" + mobile.substring(mobile.length() - 4);
                user = db.insert("user", newUser(db, findByName(db, name) == null ? name : freeName(db, name), mobile)
                        .put("incomplete", "1"));
            }
            if ("1".equals(user.optString("incomplete"))) {
                throw new Fail("209", "请完善账户信息", user.getString("username"));// MineCompleteInfoActivity shows the name
            }
        } else {
            user = null;
            String openid = Backend.need(p, "openid");
            for (JSONObject bind : db.where("thirdbind", "openid", openid)) {
                if (bind.optString("type").equals(p.get("type"))) {
                    user = db.find("user", bind.get("uid"));
                }
            }
            if (user == null) {
                throw new Fail("209", "请绑定账户");// MineCompleteInfoActivity binds it (loginMode 1)
            }
        }
        if (user == null) {
            throw new Fail("204", "账户不存在");
        }
        return session(user);
    }

    private static Object register(Map<String, String> p, Store db) throws Fail, JSONException {
        String username = p.getOrDefault("username", "");
        String mobile = p.getOrDefault("mobile", "");
        String password = p.getOrDefault("password", "");
        if ("1".equals(p.get("isbind")) && !p.containsKey("mobile")) {// a third-party id bound to an existing account
            JSONObject user = findByName(db, Backend.need(p, "username"));
            if (user == null) {
                throw new Fail("204", "用户不存在");
            }
            if (!user.optString("password").equals(password)) {
                throw new Fail("40002", "密码不正确");
            }
            bind(db, user, Backend.need(p, "openid"), p.get("type"), p.get("nickname"));
            return session(user);
        }
        if (!mobile.isEmpty()) {
            checkCode(db, mobile, p.get("smsCode"));
            JSONObject owner = db.first("user", "mobile", mobile);
            if (owner != null && "1".equals(owner.optString("incomplete"))) {
                db.delete("user", owner.get("id"));// an SMS login never completed
            } else if (owner != null) {
                throw new Fail("40006", "该手机号已被绑定");
            }
        }
        if (username.isEmpty()) {
            username = mobile.isEmpty() ? "u" + Math.abs(random.nextInt()) : mobile;
        }
        if (findByName(db, username) != null) {
            throw new Fail("202", "用户名已存在", new JSONObject().put("newusername", freeName(db, username)));
        }
        if (password.isEmpty()) {
            password = Long.toHexString(random.nextLong());
        }
        JSONObject user = db.insert("user", newUser(db, username, mobile).put("password", password)
                .put("nickName", p.containsKey("nickname") ? p.get("nickname") : username)
                .put("ofUserImage", p.getOrDefault("portrait", "")));
        if (p.containsKey("openid")) {
            bind(db, user, p.get("openid"), p.get("type"), p.get("nickname"));
        }
        return session(user);
    }

    /** Whether a mobile number is bound: third-party form answers the bound user name; plain form refuses a bound one. */
    private static Object checkMobileIsbind(Map<String, String> p, Store db) throws Fail, JSONException {
        JSONObject owner = db.first("user", "mobile", Backend.need(p, "mobile"));
        if ("1".equals(p.get("isthird"))) {
            return owner == null || owner.has("incomplete") ? "" : new JSONObject().put("username", owner.getString("username"));
        }
        if (owner != null && !owner.optString("username").equals(p.get("username"))) {
            throw new Fail("40006", "该手机号已被绑定");
        }
        return "";
    }

    private static Object checkUserName(Map<String, String> p, Store db) throws Fail, JSONException {
        String name = Backend.need(p, "username");
        if (findByName(db, name) != null) {
            throw new Fail("200", "用户名已存在", new JSONObject().put("username", new JSONArray().put(freeName(db, name))));
        }
        return new JSONObject().put("username", name);
    }

    private static Object findBindUser(Map<String, String> p, Store db) throws Fail, JSONException {
        String account = Backend.need(p, "mobile");// 用户名/邮箱/手机号
        JSONObject user = findByName(db, account);
        if (user == null) {
            user = db.first("user", "c_user_mail", account);
        }
        if (user == null) {
            throw new Fail("204", "该账户不存在");
        }
        if (user.optString("mobile").isEmpty()) {
            throw new Fail("99999", "该账户未绑定手机");// 屏幕转到客服电话页
        }
        return new JSONObject().put("mobile", user.getString("mobile")).put("uname", user.getString("username"))
                .put("uid", user.get("id").toString());
    }

    /** Sends a code to the mobile bound to the user (uid, else the ticket's user). */
    private static Object sendSmsCode(Map<String, String> p, Store db) throws Fail, JSONException {
        JSONObject user = p.containsKey("uid") ? db.find("user", p.get("uid")) : Backend.user(p, db);
        if (user == null || user.optString("mobile").isEmpty()) {
            throw new Fail("40007", "该账户未绑定手机");
        }
        newSmsCode(db, user.getString("mobile"));
        return new JSONObject().put("mobile", user.getString("mobile"));
    }

    private static Object resetPassword(Map<String, String> p, Store db) throws Fail, JSONException {
        JSONObject user = p.containsKey("uid") ? db.find("user", p.get("uid")) : null;
        if (user == null) {
            user = findByName(db, Backend.need(p, "username"));
        }
        if (user == null) {
            throw new Fail("204", "账户不存在");
        }
        checkCode(db, user.optString("mobile"), p.get("smsCode"));
        user.put("password", Backend.need(p, "newpw"));
        return "";
    }

    private static Object modifyPassword(Map<String, String> p, Store db) throws Fail, JSONException {
        JSONObject user = Backend.user(p, db);
        if ("1".equals(p.get("ignoreoldpw"))) {
            checkCode(db, user.optString("mobile"), p.get("smsCode"));
        } else if (!user.optString("password").equals(p.get("oldpw"))) {
            throw new Fail("40002", "原密码不正确");
        }
        user.put("password", Backend.need(p, "newpw"));
        return "";
    }

    private static Object modifyMobile(Map<String, String> p, Store db) throws Fail, JSONException {
        String mobile = Backend.need(p, "mobile");
        checkCode(db, mobile, p.get("smsCode"));
        JSONObject user = findByName(db, Backend.need(p, "username"));
        if (user == null) {
            throw new Fail("204", "账户不存在");
        }
        JSONObject owner = db.first("user", "mobile", mobile);
        if (owner != null && owner != user) {
            throw new Fail("40006", "该手机号已被绑定");
        }
        user.put("mobile", mobile).put("c_user_phone", mobile);
        return "";
    }

    /**
     * After an SMS login of a new phone (209): isbind "0" names the phone's new account (password given or
     * none); else the phone is bound to the existing account of username and password, and the new one dropped.
     */
    private static Object completeAccount(Map<String, String> p, Store db) throws Fail, JSONException {
        String mobile = Backend.need(p, "mobile");
        JSONObject pending = db.first("user", "mobile", mobile);
        if (pending == null || !"1".equals(pending.optString("incomplete"))) {
            throw new Fail("204", "账户不存在");
        }
        String name = Backend.need(p, "username");
        JSONObject user;
        if ("0".equals(p.get("isbind"))) {
            user = pending;
            takeUserName(db, user, name);
            user.put("nickName", name);
            if (!p.getOrDefault("password", "").isEmpty()) {
                user.put("password", p.get("password"));
            }
        } else {
            user = findByName(db, name);
            if (user == null || user == pending) {
                throw new Fail("204", "用户不存在");
            }
            if (!user.optString("password").equals(p.get("password"))) {
                throw new Fail("40002", "密码不正确");
            }
            db.delete("user", pending.get("id"));
            user.put("mobile", mobile).put("c_user_phone", mobile);
        }
        user.remove("incomplete");
        return session(user);
    }

    /** Binds (unbind "0", with an SMS code when given) or unbinds (unbind "1") a third-party account of a user. */
    private static Object bindThirdAccount(Map<String, String> p, Store db) throws Fail, JSONException {
        JSONObject user = findByName(db, Backend.need(p, "username"));
        if (user == null) {
            throw new Fail("204", "账户不存在");
        }
        String type = Backend.need(p, "type");
        for (JSONObject bind : db.where("thirdbind", "uid", user.get("id"))) {
            if (bind.optString("type").equals(type)) {
                db.delete("thirdbind", bind.get("id"));
            }
        }
        if (!"1".equals(p.get("unbind"))) {
            if (p.containsKey("smsCode")) {
                checkCode(db, p.getOrDefault("mobile", user.optString("mobile")), p.get("smsCode"));
            }
            bind(db, user, Backend.need(p, "openid"), type, p.get("nickname"));
        }
        return "";
    }

    private static Object updateUserInfo(Map<String, String> p, Store db) throws Fail, JSONException {
        JSONObject user = Backend.user(p, db);
        String[][] fields = {{"c_user_avatar", "status"}, {"c_user_sex", "sex"}, {"c_user_name", "name"},
                {"c_user_birthday", "birthday"}};
        for (String[] field : fields) {
            if (p.containsKey(field[0])) {
                user.put(field[1], p.get(field[0]));
            }
        }
        String place = p.get("provice_city_name");
        if (place != null && place.contains(",")) {
            user.put("c_province_name", place.substring(0, place.indexOf(','))).put("c_city_name", place.substring(place.indexOf(',') + 1));
        }
        user.put("modificationDate", now());
        return profile(user);
    }

    /** A new user row (not yet stored) with a hidden random password. */
    private static JSONObject newUser(Store db, String username, String mobile) throws JSONException {
        return new JSONObject().put("username", username).put("password", Long.toHexString(random.nextLong()))
                .put("mobile", mobile).put("c_user_phone", mobile).put("nickName", username)
                .put("creationDate", now()).put("non_plate_num", Long.toHexString(random.nextLong()))
                .put("yx_token", UUID.randomUUID().toString().replace("-", ""));
    }

    /** The user with this user name, or else with this mobile number; null if none. */
    static JSONObject findByName(Store db, String name) {
        JSONObject user = db.first("user", "username", name);
        return user != null ? user : db.first("user", "mobile", name);
    }

    /** Renames the user, or Fail 202 with a free name when another user has it. */
    private static void takeUserName(Store db, JSONObject user, String name) throws Fail, JSONException {
        JSONObject owner = findByName(db, name);
        if (owner != null && owner != user) {
            throw new Fail("202", "用户名已存在", new JSONObject().put("newusername", freeName(db, name)));
        }
        user.put("username", name);
    }

    private static String freeName(Store db, String name) {
        for (int i = 1; ; i++) {
            if (findByName(db, name + i) == null) {
                return name + i;
            }
        }
    }

    private static void bind(Store db, JSONObject user, String openid, String type, String nickname) throws JSONException {
        db.insert("thirdbind", new JSONObject().put("uid", user.get("id")).put("openid", openid)
                .put("type", type == null ? "" : type).put("nickname", nickname == null ? "" : nickname));
    }

    /** A new ticket for the user (kept in table ticket; earlier ones stay valid): {"ticket", "auth"}. */
    private static JSONObject session(JSONObject user) throws JSONException {
        user.put("ticket", UUID.randomUUID().toString().replace("-", ""));
        user.put("auth", UUID.randomUUID().toString().replace("-", ""));
        Backend.db().insert("ticket", new JSONObject().put("ticket", user.getString("ticket")).put("uid", user.get("id")));
        return new JSONObject().put("ticket", user.getString("ticket")).put("auth", user.getString("auth"));
    }

    /** The user's number (c_user_no), by which the app knows a user in chat and in the Q&A. */
    static String userNo(JSONObject user) throws JSONException {
        return String.valueOf(100000 + Long.parseLong(user.get("id").toString()));
    }

    /** The user's profile as userInfoByTicket answers it (no password, no ticket). */
    static JSONObject profile(JSONObject user) throws JSONException {
        JSONObject profile = new JSONObject();
        for (String[] field : DEFAULTS) {
            profile.put(field[0], user.optString(field[0], field[1]));
        }
        String id = user.get("id").toString();
        profile.put("uid", id).put("n_user_id", id).put("n_userinfo_id", id).put("c_rel_id", id)
                .put("username", user.getString("username")).put("c_user_phone", user.optString("mobile"))
                .put("c_user_no", userNo(user))
                .put("creationDate", user.optString("creationDate")).put("modificationDate", user.optString("modificationDate"))
                .put("non_plate_num", user.optString("non_plate_num")).put("yx_accid", "yx" + id)
                .put("yx_token", user.optString("yx_token"));
        for (JSONObject bind : Backend.db().where("thirdbind", "uid", id)) {
            String field = BOUND_NAMES.get(bind.optString("type"));
            if (field != null) profile.put(field, bind.optString("nickname"));
        }
        return profile;
    }

    /** A new 6-digit code for the mobile number (the newest one counts). */
    static String newSmsCode(Store db, String mobile) throws JSONException {
        String code = String.format("%06d", random.nextInt(1000000));
        db.insert("smscode", new JSONObject().put("mobile", mobile).put("code", code));
        return code;
    }

    /** Fail 40003 unless the code is the newest one sent to the mobile number. */
    static void checkCode(Store db, String mobile, String code) throws Fail {
        List<JSONObject> sent = db.where("smscode", "mobile", mobile);
        if (code == null || sent.isEmpty() || !sent.get(sent.size() - 1).optString("code").equals(code)) {
            throw new Fail("40003", "验证码错误");
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Image fields given as a path ("/img/...") become URLs of this server. */
    private static JSONObject withAddress(JSONObject row) throws JSONException {
        JSONObject copy = new JSONObject(row.toString());
        for (java.util.Iterator<String> it = row.keys(); it.hasNext(); ) {
            String key = it.next();
            if (row.optString(key).startsWith("/")) {
                copy.put(key, BackendServer.address() + row.optString(key));
            }
        }
        return copy;
    }

    /** The picture code as a PNG served by the server; returns its URL. */
    private static String picture(String code) {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0x1F3A93));
        try {
            g.setFont(g.getFont().deriveFont(24f));
            g.drawString(code, 18, 30);
        } catch (RuntimeException | Error noFonts) {
            // a machine without fonts gets the plain picture
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return BackendServer.saveFile("captcha.png", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
