// Stand-in for the backend services of the home functions: traffic
// violations and the user's cars; win-win, with its rules page. Seeded from homefunctions.json.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.Backend.Fail;

public class HomeFunctionServices {

    private static final String Q = "byd.illegal.BYDIllegalQueryService.";

    public static void register() {
        Store db = Backend.db();
        db.seed("homefunctions.json");
        registerWinwin();

        Backend.on("byd.util.BYDUtilService.getFlushIllegalInterval", (p, s) ->
                new JSONObject().put("interval", String.valueOf(System.currentTimeMillis())));
        Backend.on(Q + "cityList", (p, s) -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : s.all("violation_city")) out.put(cityRow(c));
            return new JSONObject().put("datalist", out);
        });
        Backend.on(Q + "getCarSeries", (p, s) -> HomeServices.list(s.all("car_series"), p));
        // the user's cars, or (not logged in) the cars named by "plate,cities;plate,cities"
        Backend.on(Q + "getMyCarListNew", (p, s) -> {
            JSONArray out = new JSONArray();
            if (p.containsKey("carNoCity")) {
                for (String one : p.get("carNoCity").split(";")) {
                    String[] parts = one.split(",", 2);
                    if (parts[0].isEmpty()) continue;
                    JSONObject car = new JSONObject().put("carno", parts[0]).put("city", parts.length > 1 ? parts[1] : "")
                            .put("id", "0").put("canEdit", "1").put("type", "1");
                    out.put(carRow(s, car));
                }
                return out;
            }
            JSONObject user = Backend.user(p, s);
            List<JSONObject> cars = new ArrayList<>(s.where("car", "uid", String.valueOf(user.get("id"))));
            cars.sort((a, b) -> Integer.compare(a.optInt("sort"), b.optInt("sort")));
            for (JSONObject car : cars) out.put(carRow(s, car));
            return out;
        });
        Backend.on(Q + "addCarInfo", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String plate = Backend.need(p, "carno").toUpperCase();
            for (JSONObject car : s.where("car", "uid", String.valueOf(user.get("id")))) {
                if (plate.equals(car.getString("carno"))) throw new Fail("30001", "该车牌已添加");
            }
            JSONObject car = new JSONObject().put("uid", String.valueOf(user.get("id"))).put("carno", plate)
                    .put("city", p.getOrDefault("city", "")).put("ein", p.getOrDefault("ein", ""))
                    .put("vin", p.getOrDefault("vin", "")).put("series", p.getOrDefault("series", ""))
                    .put("type", p.getOrDefault("type", "1")).put("remark", p.getOrDefault("remark", ""))
                    .put("canEdit", "1").put("sort", s.where("car", "uid", String.valueOf(user.get("id"))).size());
            return carRow(s, s.insert("car", car));
        });
        Backend.on(Q + "updateCarInfo", (p, s) -> {
            JSONObject car = ownCar(p, s);
            JSONObject changes = new JSONObject();
            for (String f : new String[] {"carno", "ein", "vin", "series", "remark", "type"}) {
                if (p.containsKey(f)) changes.put(f, p.get(f));
            }
            return carRow(s, s.update("car", car.get("id"), changes));
        });
        Backend.on(Q + "setMyCity", (p, s) -> {
            JSONObject car = ownCar(p, s);
            return carRow(s, s.update("car", car.get("id"), new JSONObject().put("city", p.getOrDefault("city", ""))));
        });
        Backend.on(Q + "removeCarInfo", (p, s) -> {
            JSONObject car = ownCar(p, s);
            s.delete("car", car.get("id"));
            return null;
        });
        // order: the cars' ids in their new order, comma separated
        Backend.on(Q + "setOrder", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String[] ids = Backend.need(p, "order").split(",");
            for (int i = 0; i < ids.length; i++) {
                JSONObject car = s.find("car", ids[i].trim());
                if (car != null && String.valueOf(user.get("id")).equals(car.getString("uid"))) {
                    s.update("car", car.get("id"), new JSONObject().put("sort", i));
                }
            }
            return null;
        });
        Backend.on(Q + "otherQuery", (p, s) -> {
            String plate = Backend.need(p, "carno").toUpperCase();
            String city = Backend.need(p, "city");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject v : s.where("violation", "carno", plate)) {
                if (city.equals(v.getString("city"))) rows.add(v);
            }
            return new JSONObject().put("datalist", Store.array(rows)).put("cityImg", "");
        });
        // ---- live video: the video cloud's calls and the app's room, comment, history and host-application services
        Backend.onRaw("video.list", (p, s) ->
                new JSONObject().put("code", "0").put("message", "").put("data", Store.array(s.all("live_video"))));
        Backend.onRaw("lecloud.cloudlive.vrs.activity.vrsinfo.search", (p, s) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : s.all("live_activity")) {
                if (!p.containsKey("activityStatus") || p.get("activityStatus").equals(a.optString("activityStatus"))) rows.add(a);
            }
            return new JSONObject().put("total", rows.size()).put("rows", Store.array(rows));
        });
        Backend.on("byd.room.RoomService.getLive", (p, s) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (String id : p.getOrDefault("ids", "").split(",")) {
                JSONObject room = s.first("live_room", "lid", id.trim());
                if (room != null) rows.add(room);
            }
            return new JSONObject().put("datalist", Store.array(rows));
        });
        Backend.on("byd.room.RoomService.OperateRoomMember", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String tid = Backend.need(p, "tid");
            String uid = String.valueOf(user.get("id"));
            for (JSONObject m : s.where("live_member", "tid", tid)) {
                if (uid.equals(m.optString("uid"))) s.delete("live_member", m.get("id"));
            }
            if ("1".equals(p.get("type"))) s.insert("live_member", new JSONObject().put("tid", tid).put("uid", uid));
            // the room's chat is an IM team: the backend adds the viewer's IM account to it, or removes it
            com.netease.nimlib.sdk.NimStandIn.serverTeamMember(tid, "yx" + uid, "1".equals(p.get("type")));
            return new JSONObject().put("count", s.where("live_member", "tid", tid).size());
        });
        Backend.on("byd.studiocomment.StudioCommentService.addComment", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String text = Backend.need(p, "commentContent").trim();
            if (text.isEmpty()) throw new Fail("10001", "评论内容不能为空");
            return s.insert("live_comment", new JSONObject().put("video_id", Backend.need(p, "videoId"))
                    .put("c_type", p.getOrDefault("commentType", "1")).put("c_content", text)
                    .put("c_user_nick", user.optString("nickName", user.optString("username")))
                    .put("c_user_portrait", "").put("create_by", String.valueOf(user.get("id")))
                    .put("create_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
        });
        Backend.on("byd.studiocomment.StudioCommentService.queryCommentList", (p, s) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.where("live_comment", "video_id", Backend.need(p, "videoId"))) {
                rows.add(new JSONObject(c.toString()).put("c_id", String.valueOf(c.get("id"))));
            }
            java.util.Collections.reverse(rows);
            JSONObject page = HomeServices.list(rows, p);
            return page.put("totalPages", page.get("totalPage"));
        });
        Backend.on("byd.studiocomment.StudioCommentService.relevantInformation", (p, s) ->
                HomeServices.list(s.where("live_news", "video_id", Backend.need(p, "videoId")), p));
        Backend.on("byd.studiohistory.StudioHistoryService.addHistory", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String video = Backend.need(p, "videoId");
            for (JSONObject h : s.where("live_history", "video_id", video)) {
                if (String.valueOf(user.get("id")).equals(h.optString("uid"))) return h;
            }
            return s.insert("live_history", new JSONObject().put("video_id", video).put("uid", String.valueOf(user.get("id"))));
        });
        Backend.on("byd.user.UserService.getHighMember", (p, s) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : s.all("user")) {
                if ("1".equals(u.optString("c_is_top"))) { // the hosts
                    rows.add(new JSONObject().put("uid", String.valueOf(u.get("id"))).put("c_user_accounts", u.optString("username"))
                            .put("yx_accid", "yx" + u.get("id")).put("nickName", u.optString("nickName")).put("name", u.optString("nickName"))
                            .put("username", u.optString("username")));
                }
            }
            return new JSONObject().put("datalist", Store.array(rows));
        });
        Backend.on("byd.live.LiveService.apply", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String to = Backend.need(p, "to_uid");
            if (to.equals(String.valueOf(user.get("id")))) throw new Fail("40001", "不能向自己申请");
            return s.insert("live_apply", new JSONObject().put("from_uid", String.valueOf(user.get("id"))).put("to_uid", to)
                    .put("accid", "yx" + user.get("id")).put("message", p.getOrDefault("msg", ""))
                    .put("name", user.optString("nickName", user.optString("username"))).put("icon", "")
                    .put("time", String.valueOf(System.currentTimeMillis())).put("type", "0"));
        });
        Backend.on("byd.live.LiveService.getHistoryApply", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String uid = String.valueOf(user.get("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : s.all("live_apply")) {
                if (uid.equals(a.optString("to_uid")) || uid.equals(a.optString("from_uid"))) {
                    rows.add(new JSONObject(a.toString()).put("id", String.valueOf(a.get("id"))));
                }
            }
            return HomeServices.list(rows, p);
        });
        Backend.on("byd.live.LiveService.updateApply", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            JSONObject a = s.find("live_apply", Backend.need(p, "id"));
            if (a == null || !String.valueOf(user.get("id")).equals(a.optString("to_uid"))) throw new Fail("40002", "申请不存在");
            return s.update("live_apply", a.get("id"), new JSONObject().put("type", Backend.need(p, "status")));
        });
        Backend.on("byd.live.LiveService.getUnReadCount", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            int n = 0;
            for (JSONObject a : s.where("live_apply", "to_uid", String.valueOf(user.get("id")))) {
                if ("0".equals(a.optString("type"))) n++;
            }
            return new JSONObject().put("count", String.valueOf(n));
        });
    }

    /** The win-win reward of each confirmed referral, the rule that the rules page states. */
    static final int FEE = 300;

    /** What the tree counts a referral on its farthest level (l1), as the app counts a node's birds. */
    static final int FAR_FEE = 200;

    /** The win-win rules page (/rule_new.html): the rule that this stand-in applies. */
    static String rulePage() {
        return "<h1>Win-win rules</h1><p>Each confirmed referral earns its referrer " + FEE + " 元.</p>";
    }

    /** The place of a reward among the ranked referrers: one behind each who earned more. */
    private static int rank(List<JSONObject> ranked, int fee) {
        int rank = 1;
        for (JSONObject r : ranked) if (r.optInt("NUM") > fee) rank++;
        return rank;
    }

    /** Win-win referral: ranking, the user's referral tree and notices, referrers, and bank cards. */
    static void registerWinwin() {
        Backend.on("byd.car.CarOwnerService.queryRankingList", (p, s) -> {
            JSONObject user = Backend.userOrNull(p, s);
            // the ranked referrers: the seeded ones and each user with confirmed referrals, by reward
            Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            for (JSONObject r : s.all("winwin_referee")) if ("1".equals(r.optString("confirmed"))) counts.merge(r.optString("by"), 1, Integer::sum);
            List<JSONObject> ranked = new ArrayList<>(s.all("winwin_rank"));
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                JSONObject u = s.find("user", c.getKey());
                ranked.add(new JSONObject().put("CUST_ID", c.getKey()).put("CUST_NAME", u == null ? "" : u.optString("username"))
                        .put("NUM", String.valueOf(c.getValue() * FEE)).put("portait", ""));
            }
            ranked.sort((a, b) -> Integer.compare(b.optInt("NUM"), a.optInt("NUM")));
            JSONArray list = new JSONArray();
            for (JSONObject r : ranked) list.put(new JSONObject(r.toString()).put("RN", String.valueOf(rank(ranked, r.optInt("NUM")))));
            // my confirmed referrals (as the win-win page counts them) and my place among the ranked referrers
            int mine = user == null ? 0 : counts.getOrDefault(String.valueOf(user.get("id")), 0);
            return new JSONObject().put("money_amount", String.valueOf(mine * FEE)).put("rank", user == null ? "0" : String.valueOf(rank(ranked, mine * FEE)))
                    .put("count_mem", String.valueOf(mine)).put("datalist", list.toString());
        });
        // the app hangs the owner's own referrals from l3list (their referrals from l2list, theirs from l1list)
        Backend.on("byd.car.CarOwnerService.queryCurryuserAffliation", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String uid = String.valueOf(user.get("id"));
            JSONArray l3 = new JSONArray(), l2 = new JSONArray(), l1 = new JSONArray(); // the tree's root: the owner himself
            referrals(s, referrals(s, referrals(s, java.util.Collections.singletonList(new JSONObject().put("id", uid).put("uid", uid)), l3), l2), l1);
            int unread = 0;
            for (JSONObject n : s.where("winwin_notice", "uid", uid)) if ("0".equals(n.optString("c_read_status"))) unread++;
            return new JSONObject().put("curryuser_name", user.optString("nickName", user.optString("username")))
                    .put("pay_money", "0").put("unpay_money", String.valueOf(l3.length() * FEE)).put("count_money", String.valueOf(l3.length() * FEE))
                    .put("l1num", String.valueOf(l1.length())).put("l2num", String.valueOf(l2.length())).put("l3num", String.valueOf(l3.length()))
                    .put("l1fee", String.valueOf(l1.length() * FAR_FEE)).put("l2fee", String.valueOf(l2.length() * FEE)).put("l3fee", String.valueOf(l3.length() * FEE))
                    .put("curr_parent_id", "").put("cust_name", user.optString("username")).put("photos_url", "")
                    .put("un_read", String.valueOf(unread)).put("l1list", l1.toString()).put("l2list", l2.toString()).put("l3list", l3.toString());
        });
        Backend.on("byd.car.CarOwnerService.queryCurryuserNotice", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            List<JSONObject> rows = new ArrayList<>();
            // every notice carries its highlighted names (none: an empty list)
            for (JSONObject n : s.where("winwin_notice", "uid", String.valueOf(user.get("id")))) rows.add(0, new JSONObject(n.toString()).put("names", n.optJSONArray("names") == null ? new JSONArray() : n.getJSONArray("names")));
            return HomeServices.list(rows, p);
        });
        Backend.on("byd.car.CarOwnerService.queryReferrerByphone", (p, s) -> {
            String phone = Backend.need(p, "c_user_phone");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : s.all("referrer")) if (phone.equals(r.optString("MOBILE_NUM"))) rows.add(r);
            for (JSONObject u : s.where("user", "mobile", phone)) { // a member who certified a car as his
                JSONObject car = s.first("car", "userId", String.valueOf(u.get("id")));
                if (car != null) rows.add(certified(car, u));
            }
            return new JSONObject().put("datalist", Store.array(rows).toString());
        });
        // the user names who referred a car: a referee row waits for the named one's confirmation, asked
        // in a notice (type 4, not yet answered) to the account with the named one's phone
        Backend.on("byd.car.CarOwnerService.addIntroNtice", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String cust = Backend.need(p, "old_cust_id");
            JSONObject ref = referrer(s, cust);
            JSONObject row = s.insert("winwin_referee", new JSONObject().put("uid", String.valueOf(user.get("id"))).put("cust", cust)
                    .put("name", ref == null ? cust : ref.optString("CUST_NAME")).put("vin", p.getOrDefault("vin_num", "")).put("confirmed", "0"));
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
            s.insert("winwin_notice", new JSONObject().put("uid", String.valueOf(user.get("id"))).put("c_notic_cont", "Referral sent")
                    .put("t_crt_tm", now).put("c_read_status", "0").put("c_notic_type", "1").put("n_notic_id", String.valueOf(row.get("id"))));
            JSONObject named = ref == null ? null : s.first("user", "mobile", ref.optString("MOBILE_NUM"));
            String owner = user.optString("nickName").isEmpty() ? user.optString("username") : user.optString("nickName");
            if (named != null) {
                s.insert("winwin_notice", new JSONObject().put("uid", String.valueOf(named.get("id"))).put("c_notic_cont", owner + " named you as the referee of a car")
                        .put("names", new JSONArray().put(owner)).put("t_crt_tm", now).put("c_read_status", "0").put("c_notic_type", "4")
                        .put("c_intro_read", "0").put("n_notic_id", String.valueOf(row.get("id"))));
            }
            return row;
        });
        // the user's own cars (table car, linked by the owner certification), grouped by series, each with
        // its latest referee: pending -> "other" under check, confirmed -> "appeal", none or declined -> "other" to add
        Backend.on("byd.car.CarOwnerService.queryMyIntroduceCars", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String uid = String.valueOf(user.get("id"));
            Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
            for (JSONObject car : s.where("car", "userId", uid)) {
                JSONObject ref = null;
                for (JSONObject r : s.where("winwin_referee", "uid", uid)) {
                    if (car.optString("VIN_NUM").equals(r.optString("vin")) && !"2".equals(r.optString("confirmed"))) ref = r;
                }
                JSONObject referrer = ref == null ? null : referrer(s, ref.optString("cust"));
                JSONObject item = new JSONObject().put("c_plate_number", car.optString("PLATE_NUM")).put("c_vin_num", car.optString("VIN_NUM"))
                        .put("t_regist_tm", car.optString("SHIT_DATE")).put("n_user_id", uid)
                        .put("type", ref != null && "1".equals(ref.optString("confirmed")) ? "appeal" : "other")
                        .put("introduce", ref == null ? "" : ref.optString("name")).put("isIntroduce", ref != null && "0".equals(ref.optString("confirmed")) ? "1" : "0")
                        .put("phone", referrer == null ? "" : referrer.optString("MOBILE_NUM")).put("old_cust_id", ref == null ? "" : ref.optString("cust"))
                        .put("c_rel_id", ref == null ? "" : String.valueOf(ref.get("id")));
                String series = car.optString("MOTO_SERIES");
                if (!groups.containsKey(series)) groups.put(series, new JSONObject().put("tilte", series).put("carList", new JSONArray()));
                groups.get(series).getJSONArray("carList").put(item);
            }
            return new JSONObject().put("datalist", Store.array(new ArrayList<>(groups.values())));
        });
        Backend.on("byd.car.CarOwnerService.comfirmWwAffiliation", (p, s) -> affiliation(p, s, "1"));
        Backend.on("byd.car.CarOwnerService.notComfirmWwAffiliation", (p, s) -> affiliation(p, s, "2"));
        Backend.on("byd.car.CarOwnerService.supportAppeal", (p, s) -> {
            Backend.user(p, s);
            return s.insert("winwin_appeal", new JSONObject().put("rel", Backend.need(p, "rel_custId")).put("reason", p.getOrDefault("appeal_reason", "")));
        });
        // byd.util.BYDUtilService.sendIntroduceSMS (the invitation to a referee not found) is served in ChatServices
        Backend.on("byd.bank.BankService.findOpenBankList", (p, s) -> HomeServices.list(s.all("open_bank"), p));
        Backend.on("byd.bank.BankService.findBankInfoByuserId", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            List<JSONObject> rows = new ArrayList<>(s.where("bank_card", "userId", String.valueOf(user.get("id"))));
            rows.sort((a, b) -> Integer.compare(a.optInt("sort"), b.optInt("sort")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : rows) out.add(new JSONObject(r.toString()).put("bankId", String.valueOf(r.get("id"))));
            return new JSONObject().put("datalist", Store.array(out));
        });
        Backend.on("byd.bank.BankService.addUserBankInfo", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String no = Backend.need(p, "bankNo");
            if (no.replace(" ", "").length() < 16) throw new Fail("10003", "银行卡号不正确");
            JSONObject card = s.insert("bank_card", bankRow(p).put("userId", String.valueOf(user.get("id")))
                    .put("isWin", s.where("bank_card", "userId", String.valueOf(user.get("id"))).isEmpty() ? "1" : "0")
                    .put("sort", s.where("bank_card", "userId", String.valueOf(user.get("id"))).size()));
            return new JSONObject(card.toString()).put("nBankId", String.valueOf(card.get("id"))); // the app reads the new card's id as nBankId
        });
        Backend.on("byd.bank.BankService.ModifyUserBankInfo", (p, s) -> {
            JSONObject card = ownCard(p, s);
            return s.update("bank_card", card.get("id"), bankRow(p));
        });
        Backend.on("byd.bank.BankService.removeUserBankInfo", (p, s) -> {
            JSONObject card = ownCard(p, s);
            s.delete("bank_card", card.get("id"));
            return null;
        });
        Backend.on("byd.bank.BankService.OrderUserBankInfo", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String[] ids = p.getOrDefault("order", "").split(",");
            for (int i = 0; i < ids.length; i++) {
                JSONObject card = s.find("bank_card", ids[i].trim());
                if (card != null && String.valueOf(user.get("id")).equals(card.optString("userId"))) s.update("bank_card", card.get("id"), new JSONObject().put("sort", i));
            }
            return null;
        });
        // the card the win-win rewards are paid to
        Backend.on("byd.bank.BankService.updateWinWinBankInfo", (p, s) -> {
            JSONObject card = ownCard(p, s);
            for (JSONObject c : s.where("bank_card", "userId", card.optString("userId"))) s.update("bank_card", c.get("id"), new JSONObject().put("isWin", "0"));
            return s.update("bank_card", card.get("id"), new JSONObject().put("isWin", "1"));
        });
        Backend.on("byd.car.CarOwnerService.queryCurryuserBankinfo", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            for (JSONObject c : s.where("bank_card", "userId", String.valueOf(user.get("id")))) {
                if ("1".equals(c.optString("isWin"))) {
                    return new JSONObject().put("BANK_NAME", c.optString("bankName")).put("SUB_BANK", c.optString("subBankName"))
                            .put("BANK_ACCOUNT", c.optString("bankNo")).put("BANK_CITY", c.optString("cityName"))
                            .put("MOBILE_NUM", user.optString("mobile")).put("SUBBRANCH_NAME", c.optString("branchBankName"))
                            .put("BANK_LOGO", c.optString("bankIco")).put("bankId", String.valueOf(c.get("id"))).put("CUST_NAME", c.optString("cardHolder"));
                }
            }
            return new JSONObject();
        });
    }

    /**
     * The confirmed referrals whose referrer (the account that confirmed it, "by") is each parent's member (who
     * named him, "uid"), each put in nodes under its parent, named after its member; returns them, the parents of
     * the next level.
     */
    private static List<JSONObject> referrals(Store s, List<JSONObject> parents, JSONArray nodes) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject parent : parents) {
            for (JSONObject r : s.where("winwin_referee", "by", parent.optString("uid"))) {
                if ("1".equals(r.optString("confirmed"))) {
                    out.add(r);
                    JSONObject member = s.find("user", r.optString("uid"));
                    nodes.put(new JSONObject().put("BUY_CUST_ID", String.valueOf(r.get("id"))).put("PARENT_CUST_ID", String.valueOf(parent.get("id")))
                            .put("CUST_NAME", member == null ? "" : member.optString("nickName", member.optString("username"))));
                }
            }
        }
        return out;
    }

    /** The referrer with this customer id: a seeded one, or else the member who certified that customer's car. */
    private static JSONObject referrer(Store s, String cust) throws JSONException {
        JSONObject ref = s.first("referrer", "CUST_ID", cust), car = s.first("car", "CUST_ID", cust);
        JSONObject member = ref != null || car == null ? null : s.find("user", car.optString("userId"));
        return member == null ? ref : certified(car, member);
    }

    /** A member who certified the car as his, as a referrer row: the car's buyer at the member's phone. */
    private static JSONObject certified(JSONObject car, JSONObject member) throws JSONException {
        return new JSONObject().put("CUST_ID", car.optString("CUST_ID")).put("CUST_NAME", car.optString("CUST_NAME"))
                .put("MOBILE_NUM", member.optString("mobile")).put("ID_CARD", car.optString("ID_CARD"))
                .put("IDCARD_TYPE", car.optString("IDCARD_TYPE")).put("notCarOwner", "0");
    }

    private static JSONObject affiliation(Map<String, String> p, Store s, String state) throws Fail, JSONException {
        JSONObject user = Backend.user(p, s);
        for (JSONObject r : s.all("winwin_referee")) {
            if (String.valueOf(r.get("id")).equals(p.get("n_notic_id"))) {
                for (JSONObject n : s.where("winwin_notice", "n_notic_id", r.get("id"))) n.put("c_intro_read", state); // the notice is answered
                return s.update("winwin_referee", r.get("id"), new JSONObject().put("confirmed", state).put("by", String.valueOf(user.get("id"))));
            }
        }
        throw new Fail("50001", "推荐关系不存在");
    }

    private static JSONObject bankRow(Map<String, String> p) throws JSONException {
        return new JSONObject().put("cardHolder", p.getOrDefault("cardHolder", "")).put("bankNo", p.getOrDefault("bankNo", "").replace(" ", ""))
                .put("bankName", p.getOrDefault("openBank", "")).put("cityId", p.getOrDefault("openCityId", ""))
                .put("cityName", p.getOrDefault("openCityName", "")).put("branchBankName", p.getOrDefault("branchBank", ""))
                .put("subBankName", p.getOrDefault("subBank", "")).put("bankIco", "");
    }

    private static JSONObject ownCard(Map<String, String> p, Store s) throws Fail, JSONException {
        JSONObject user = Backend.user(p, s);
        JSONObject card = s.find("bank_card", Backend.need(p, "bankId"));
        if (card == null || !String.valueOf(user.get("id")).equals(card.optString("userId"))) throw new Fail("10004", "银行卡不存在");
        return card;
    }

    private static JSONObject ownCar(Map<String, String> p, Store s) throws Fail, JSONException {
        JSONObject user = Backend.user(p, s);
        JSONObject car = s.find("car", Backend.need(p, "realcar_id"));
        if (car == null || !String.valueOf(user.get("id")).equals(car.getString("uid"))) throw new Fail("30002", "车辆不存在");
        return car;
    }

    private static JSONObject cityRow(JSONObject c) throws JSONException {
        JSONObject row = new JSONObject().put("name", c.get("name")).put("apikey", c.get("apikey"))
                .put("needcap", c.optString("needcap", "0")).put("params", c.optJSONObject("params") == null ? "{}" : c.getJSONObject("params").toString());
        JSONArray subs = new JSONArray();
        JSONArray from = c.optJSONArray("subcities");
        for (int i = 0; from != null && i < from.length(); i++) subs.put(cityRow(from.getJSONObject(i)));
        return row.put("subcities", subs.toString());
    }

    /** A car as getMyCarListNew gives it, with its query cities and what each city holds against it. */
    private static JSONObject carRow(Store s, JSONObject car) throws JSONException {
        JSONArray cities = new JSONArray();
        for (String key : car.optString("city").split(",")) {
            JSONObject city = findCity(s, key.trim());
            if (city == null) continue;
            int count = 0, point = 0, money = 0;
            for (JSONObject v : s.where("violation", "carno", car.getString("carno"))) {
                if (key.trim().equals(v.getString("city"))) {
                    count++;
                    point += v.optInt("point");
                    money += v.optInt("money");
                }
            }
            cities.put(new JSONObject().put("name", city.get("name")).put("apikey", city.get("apikey"))
                    .put("needcap", city.optString("needcap", "0")).put("untreated", String.valueOf(count))
                    .put("point", String.valueOf(point)).put("money", String.valueOf(money))
                    .put("params", city.optJSONObject("params") == null ? "{}" : city.getJSONObject("params").toString()));
        }
        return new JSONObject().put("realcarId", String.valueOf(car.get("id"))).put("userId", car.optString("uid"))
                .put("carNo", car.getString("carno")).put("ein", car.optString("ein")).put("vin", car.optString("vin"))
                .put("vinNum", car.optString("vin")).put("remark", car.optString("remark")).put("canEdit", car.optString("canEdit", "1"))
                .put("carSeries", car.optString("series")).put("carSeriesPic", "").put("type", car.optString("type", "1"))
                .put("city", cities.toString());
    }

    private static JSONObject findCity(Store s, String key) throws JSONException {
        for (JSONObject c : s.all("violation_city")) {
            if (key.equals(c.getString("apikey"))) return c;
            JSONArray subs = c.optJSONArray("subcities");
            for (int i = 0; subs != null && i < subs.length(); i++) {
                if (key.equals(subs.getJSONObject(i).getString("apikey"))) return subs.getJSONObject(i);
            }
        }
        return null;
    }
}
