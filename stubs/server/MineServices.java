/*
 * Stand-in for the backend services of the mine tab (profile extras, settings, certifications,
 * complaints, service records, my lists) that AccountServices and the other service classes do not cover.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.Backend.Fail;

public class MineServices {
    private static final String MF = "byd.forum.MyForumService.";
    private static final String F = "byd.forum.ForumService.";
    private static final String CO = "byd.car.CarOwnerService.";

    public static void register() {
        Backend.db().seed("mine.json");

        // ---- profile extras
        Backend.on(MF + "queryMyCredits", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            return new JSONArray().put(new JSONObject().put("goldCoin", user.optString("goldCoin", "0"))
                    .put("credits", user.optString("credits", "0")));
        });
        Backend.on(MF + "queryMyRenameCarNum", (p, db) ->
                new JSONObject().put("renameCardNum", Backend.user(p, db).optString("renameCardNum", "1")));

        // ---- settings
        Backend.on("byd.user.SecretService.setSecret", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            for (String k : new String[] {"c_allow_push", "c_allow_recommend", "c_allow_location", "c_need_verify",
                    "c_allow_search_by_phone", "c_allow_recommended_phonebook"}) {
                if (p.containsKey(k)) user.put(k, p.get(k));
            }
            return "";
        });
        Backend.on("byd.user.AdviceService.addAdvice", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            return db.insert("advice", new JSONObject().put("uid", user.get("id"))
                    .put("title", p.getOrDefault("c_advice_title", "")).put("type", p.getOrDefault("c_advice_type", ""))
                    .put("content", Backend.need(p, "c_advice_content")));
        });

        // ---- complaint and suggestion
        Backend.on("byd.car.CarServeService.insertCarComplain", (p, db) -> keep(p, db, "complaint", "content", "realName", "telPhone"));
        Backend.on("byd.car.CarServeService.insertCarSuggestFaq", (p, db) -> keep(p, db, "suggestion", "content", "realName", "telPhone"));

        // ---- bookings (written by HomeServices' insertCarService into "repair"/"maintain") as the
        // records screens read them: bookings with their kind, and the finished ones as service records
        bookings("byd.car.CarServiceService.", "repair", "1");
        bookings("byd.car.CarUpKeepService.", "maintain", "0");
        Backend.on("byd.car.CarServiceService.deleteService", (p, db) -> cancel(p, db, "repair"));
        Backend.on("byd.car.CarUpKeepService.deleteMaintenanceReservation", (p, db) -> cancel(p, db, "maintain"));

        // ---- rating a service
        Backend.on("byd.dealer.DealerPostService.insertDealerPost", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String grade = Backend.need(p, "goodgrade");
            if (Double.parseDouble(grade) <= 0) throw new Fail("10001", "请评分");
            JSONObject dealer = dealer(db, p.getOrDefault("did", ""));
            String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
            return db.insert("dealer_post", new JSONObject().put("uid", String.valueOf(user.get("id"))).put("ctime", time)
                    .put("c_jxs_name", dealer == null ? "" : dealer.optString("c_jxs_name")).put("extend", p.getOrDefault("extend", ""))
                    .put("username", user.optString("username")).put("did", p.getOrDefault("did", ""))
                    .put("orderId", Backend.need(p, "orderId")).put("goodgrade", grade)
                    .put("content", Backend.need(p, "content")).put("pictures", p.getOrDefault("pictures", ""))
                    .put("hidden", p.getOrDefault("hidden", "0")));
        });
        Backend.on("byd.dealer.DealerPostService.queryDealerPostInfo", (p, db) -> {
            for (JSONObject r : mineRows(db, "dealer_post", Backend.user(p, db))) {
                if (r.optString("orderId").equals(p.get("orderId"))) return r;
            }
            throw new Fail("10002", "没有这条评价");
        });
        // my ratings, each with its dealer's name as the dealer has it, and its car (extend) as it was given
        Backend.on("byd.dealer.DealerPostService.queryMyDealerPostByPage", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : mineRows(db, "dealer_post", Backend.user(p, db))) {
                JSONObject dealer = dealer(db, r.optString("did"));
                rows.add(new JSONObject(r.toString()).put("c_jxs_name", dealer == null ? r.optString("c_jxs_name") : dealer.optString("c_jxs_name")));
            }
            return list(rows, p);
        });

        // ---- certifications
        Backend.on(F + "findUserAuthStatus", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            JSONArray rows = new JSONArray();
            for (String type : new String[] {"fans", "club"}) {
                JSONObject r = certification(db, user, type);
                if (r != null) rows.put(new JSONObject().put("username", user.optString("username")).put("type", type)
                        .put("status", r.optString("status")).put("remark", r.optString("remark")));
            }
            return new JSONObject().put("datalist", rows);
        });
        Backend.on(F + "queryFansRecordByUid", (p, db) -> record(db, Backend.user(p, db), "fans"));
        Backend.on(F + "queryComplaintByUid", (p, db) -> record(db, Backend.user(p, db), "club"));
        Backend.on(F + "addFansCertification", (p, db) -> certify(p, db, "fans", "name", "tel"));
        Backend.on(F + "addClubCertification", (p, db) -> certify(p, db, "club", "clubname", "tel"));

        // ---- owner certification and cars (table "car": the factory's sold cars, seeded)
        Backend.on(CO + "queryCarListByCarOwnerInfo", (p, db) -> {
            Backend.user(p, db);
            JSONArray cars = new JSONArray();
            for (JSONObject c : db.where("car", "CUST_NAME", Backend.need(p, "name"))) {
                String card = p.getOrDefault("identityCard", "");
                if ((card.isEmpty() || card.equalsIgnoreCase(c.optString("ID_CARD")))
                        && p.getOrDefault("birthday", "").replace("-0", "-").equals(c.optString("BIRTHDAY").replace("-0", "-"))) cars.put(c);
            }
            // name and birthday alone not found: the screen then asks for the card (40047)
            if (cars.length() == 0 && !p.containsKey("identityCard")) throw new Fail("40047", "请补充证件信息");
            if (cars.length() == 0) throw new Fail("30001", "没有找到您名下的车辆");
            return new JSONObject().put("datalist", cars);
        });
        Backend.on(CO + "carOwnerAuthenticationAll", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            List<JSONObject> cars = db.where("car", "CUST_ID", Backend.need(p, "cust_id"));
            if (cars.isEmpty()) throw new Fail("30001", "没有找到您名下的车辆");
            for (JSONObject c : cars) c.put("userId", String.valueOf(user.get("id")));
            user.put("c_car_owner", "1").put("carCount", String.valueOf(cars.size()));
            return new JSONObject().put("carCount", String.valueOf(cars.size()));
        });
        Backend.on(CO + "queryCarNumByUserId", (p, db) ->
                new JSONObject().put("carNum", String.valueOf(db.where("car", "userId", String.valueOf(Backend.user(p, db).get("id"))).size())));
        Backend.on(CO + "queryCarListByUserId", (p, db) -> {
            JSONArray cars = new JSONArray();
            for (JSONObject c : db.where("car", "userId", String.valueOf(Backend.user(p, db).get("id")))) {
                cars.put(new JSONObject().put("nRealcarId", String.valueOf(c.get("id"))).put("cCarType", c.optString("MOTO_SERIES"))
                        .put("cExtColor", c.optString("EXT_COLOR")).put("cVinNum", c.optString("VIN_NUM"))
                        .put("cCarSeries", c.optString("MOTO_SERIES")).put("tProductTm", c.optString("SHIT_DATE"))
                        .put("cPlateNumber", c.optString("PLATE_NUM")).put("cCarPhoto", ""));
            }
            return new JSONObject().put("bydCarList", cars);
        });
        Backend.on(CO + "updateCarNo", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            JSONObject car = db.find("car", Backend.need(p, "realCarId"));
            if (car == null || !car.optString("userId").equals(String.valueOf(user.get("id")))) throw new Fail("10002", "车辆不存在");
            car.put("PLATE_NUM", Backend.need(p, "carNo"));
            return "";
        });

        // ---- my lists
        Backend.on("byd.message.MyPictureService.findMyPictureByPage", (p, db) -> {
            List<JSONObject> groups = new ArrayList<>();
            String owner = p.getOrDefault("uid", "").isEmpty() ? String.valueOf(Backend.user(p, db).get("id")) : p.get("uid");
            for (JSONObject r : db.where("picture", "uid", owner)) {
                JSONObject g = null;
                for (JSONObject x : groups) if (x.optString("groupName").equals(r.optString("date"))) g = x;
                if (g == null) groups.add(g = new JSONObject().put("groupName", r.optString("date")).put("pictures", new JSONArray()));
                g.getJSONArray("pictures").put(r.optString("url"));
            }
            return list(groups, p);
        });
        Backend.on("byd.message.MyTranspondService.findTranspondList", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : mineRows(db, "transpond", Backend.user(p, db))) {
                if (p.getOrDefault("idtype", "").isEmpty() || p.get("idtype").equals(r.optString("idtype"))) rows.add(r);
            }
            return list(rows, p);
        });
        Backend.on("byd.message.MyTranspondService.addTranspondInfo", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String idtype = Backend.need(p, "idtype");
            String id = Backend.need(p, "id");
            JSONObject source = "tid".equals(idtype) ? db.first("thread", "tid", id) : null;
            JSONObject news = "aid".equals(idtype) ? db.find("news", id) : null;
            // the shared post's or article's title, page and picture as the lists give them (the news lists give no picture)
            JSONObject row = db.insert("transpond", new JSONObject().put("uid", String.valueOf(user.get("id")))
                    .put("username", user.optString("username")).put("idtype", idtype).put("atid", id)
                    .put("describe", p.getOrDefault("describe", "")).put("fid", p.getOrDefault("fid", ""))
                    .put("title", source != null ? source.optString("subject") : news != null ? news.optString("title") : "")
                    .put("detailUrl", source != null ? DicarServices.threadUrl(id) : news != null ? HomeServices.articleUrl(news.get("id")) : "")
                    .put("pic", source == null ? "" : source.optString("shareIcon"))
                    .put("headIco", user.optString("ofUserImage")).put("commentnum", "0")
                    .put("dateline", String.valueOf(System.currentTimeMillis() / 1000)));
            return row.put("tid", String.valueOf(row.get("id")));
        });
        Backend.on("byd.message.MyTranspondService.removeTranspondInfo", (p, db) ->
                remove(db, "transpond", Backend.user(p, db), "tid", Backend.need(p, "tid")));
        Backend.on(MF + "queryMyPostList", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : db.where("thread", "authorid", String.valueOf(Backend.user(p, db).get("id")))) rows.add(thread(db, t));
            return list(rows, p);
        });
        Backend.on(MF + "queryMyRePostList", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject post : db.where("post", "authorid", String.valueOf(Backend.user(p, db).get("id")))) {
                JSONObject t = db.first("thread", "tid", post.optString("tid"));
                rows.add(new JSONObject().put("tid", post.optString("tid")).put("fid", post.optString("fid"))
                        .put("subject", t == null ? "" : t.optString("subject")).put("author", t == null ? "" : t.optString("author"))
                        .put("message", new JSONObject().put("content", text(post.optString("content"))).toString())
                        .put("dateline", String.valueOf(seconds(post.optString("dateline")))).put("forumDetailUrl", DicarServices.threadUrl(post.optString("tid"))).put("shareIcon", ""));
            }
            return list(rows, p);
        });
        Backend.on(MF + "queryMyCollectList", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            List<JSONObject> rows = new ArrayList<>();
            if ("fid".equals(p.get("idtype"))) {
                for (JSONObject f : mineRows(db, "favforum", user)) {
                    JSONObject forum = db.first("forum", "fid", f.optString("fid"));
                    if (forum != null) rows.add(new JSONObject().put("fid", forum.optString("fid")).put("name", forum.optString("name")));
                }
            } else if ("aid".equals(p.get("idtype"))) {
                // kept news, as the news lists give them
                for (JSONObject f : mineRows(db, "favarticle", user)) {
                    JSONObject n = db.find("news", f.optString("aid"));
                    if (n != null) rows.add(HomeServices.article(n));
                }
            } else {
                for (JSONObject f : mineRows(db, "favthread", user)) {
                    JSONObject t = db.first("thread", "tid", f.optString("tid"));
                    if (t != null) rows.add(thread(db, t));
                }
            }
            return list(rows, p);
        });
        Backend.on("byd.message.DiscuzInformationService.addInformation", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String aid = Backend.need(p, "aid");
            if (db.find("news", aid) == null) throw new Fail("10002", "资讯不存在");
            for (JSONObject r : mineRows(db, "favarticle", user)) if (r.optString("aid").equals(aid)) throw new Fail("10003", "已收藏");
            return db.insert("favarticle", new JSONObject().put("uid", String.valueOf(user.opt("id"))).put("aid", aid));
        });
        Backend.on("byd.message.DiscuzInformationService.removeInformation", (p, db) ->
                remove(db, "favarticle", Backend.user(p, db), "aid", Backend.need(p, "aid")));
        // ---- car knowledge kept and shared by the user (the pages of table "knowledge", seeded, by mid)
        String k = "byd.car.CarKnowledgeService.";
        Backend.on(k + "addFavoriteKnowledge", (p, db) -> keepKnowledge(p, db, "favknowledge"));
        Backend.on(k + "removeFavoriteKnowledge", (p, db) -> dropKnowledge(p, db, "favknowledge"));
        Backend.on(k + "findMyFavorite", (p, db) -> list(mineRows(db, "favknowledge", Backend.user(p, db)), p));
        Backend.on(k + "addTranspond", (p, db) -> keepKnowledge(p, db, "knowtranspond"));
        Backend.on(k + "removeTranspond", (p, db) -> dropKnowledge(p, db, "knowtranspond"));
        Backend.on(k + "findTranspondList", (p, db) -> list(mineRows(db, "knowtranspond", Backend.user(p, db)), p));

        // ---- my questions and answers (tables "question"/"answer" of DicarServices)
        String qa = "byd.tipask.BydAskQuestionService.";
        Backend.on(qa + "myQuestion", (p, db) -> {
            String uid = String.valueOf(Backend.user(p, db).get("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject q : db.where("question", "authorid", uid)) {
                // status "1" waits for an answer, "2" is solved; empty = all
                String status = p.getOrDefault("status", "");
                if ("1".equals(status) && q.optInt("status") == 2 || "2".equals(status) && q.optInt("status") != 2) continue;
                rows.add(question(db, q));
            }
            return list(rows, p);
        });
        Backend.on(qa + "myAnswerQuestion", (p, db) -> {
            String uid = String.valueOf(Backend.user(p, db).get("id"));
            List<JSONObject> rows = new ArrayList<>();
            // isAdopt / hasAppraise "1" keep the questions where an answer of mine is adopted / rated, "0" the others
            String adopted = p.getOrDefault("isAdopt", ""), rated = p.getOrDefault("hasAppraise", "");
            for (JSONObject q : db.all("question")) {
                for (JSONObject a : db.where("answer", "qid", q.opt("id"))) {
                    if (!adopted.isEmpty() && "1".equals(adopted) != a.optBoolean("status")) continue;
                    if (!rated.isEmpty() && "1".equals(rated) == db.where("appraise", "aid", a.opt("id")).isEmpty()) continue;
                    if (a.optString("authorid").equals(uid)) {
                        rows.add(question(db, q));
                        break;
                    }
                }
            }
            return list(rows, p);
        });
        Backend.on(qa + "getWaitMyAnswer", (p, db) -> {
            String uid = String.valueOf(Backend.user(p, db).get("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject q : db.where("question", "to_uid", uid)) if (q.optInt("status") != 2) rows.add(question(db, q));
            return list(rows, p);
        });
        Backend.on(qa + "myFavorite", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : mineRows(db, "favquestion", Backend.user(p, db))) {
                JSONObject q = db.find("question", f.optString("qid"));
                if (q != null) rows.add(question(db, q));
            }
            return list(rows, p);
        });
        Backend.on("byd.activit.ActivitService.findMyFavorite", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : mineRows(db, "favact", user)) {
                JSONObject a = db.first("activity", "tid", f.optString("tid"));
                if (a != null) rows.add(DicarServices.activityOut(db, a, user));// as the event list answers it
            }
            return list(rows, p);
        });

        Backend.on(F + "queryLastViewList", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject v : mineRows(db, "lastview", Backend.user(p, db))) {
                if (!v.optString("idtype").equals(p.getOrDefault("idtype", v.optString("idtype")))) continue;
                // a view is stored anew at the end of the table: the latest view is listed first;
                // "aid" rows are news articles (HomeServices' table, as the news lists give them), "fid" rows boards, "tid" rows threads
                JSONObject n = "aid".equals(v.optString("idtype")) ? db.find("news", v.optString("tid")) : null;
                if (n != null) rows.add(0, HomeServices.article(n));
                JSONObject f = "fid".equals(v.optString("idtype")) ? db.first("forum", "fid", v.optString("tid")) : null;
                if (f != null) rows.add(0, new JSONObject().put("ffid", f.optString("fid")).put("ffname", f.optString("name")).put("icon", f.optString("icon")));
                JSONObject t = "tid".equals(v.optString("idtype")) ? db.first("thread", "tid", v.optString("tid")) : null;
                if (t != null) rows.add(0, thread(db, t));
            }
            return list(rows, p);
        });
        Backend.on(F + "deleteLastView", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            for (JSONObject v : mineRows(db, "lastview", user)) {
                if (p.getOrDefault("idtype", "").isEmpty() || v.optString("idtype").equals(p.get("idtype"))) db.delete("lastview", v.get("id"));
            }
            return "";
        });

        // my news comments: DicarServices' "reply" rows (aid = news id) with their article
        Backend.on("byd.message.DiscuzInformationService.queryMyCommentList", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : db.where("reply", "uid", String.valueOf(user.get("id")))) {
                JSONObject news = db.find("news", r.optString("aid"));
                rows.add(new JSONObject().put("aid", r.optString("aid")).put("author", user.optString("username"))
                        .put("message", r.optString("content")).put("dateline", String.valueOf(seconds(r.optString("dateline"))))
                        .put("title", news == null ? "" : news.optString("title"))
                        .put("catname", news == null ? "" : news.optString("catname"))
                        .put("infoDetailUrl", news == null ? "" : HomeServices.articleUrl(news.get("id")))
                        .put("commentnum", String.valueOf(db.where("reply", "aid", r.optString("aid")).size())));
            }
            return list(rows, p);
        });
        // live watch history: HomeFunctionServices' "live_history" rows (video_id, uid), the latest first
        Backend.on("byd.studiohistory.StudioHistoryService.queryHistoryList", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject h : mineRows(db, "live_history", Backend.user(p, db))) {
                rows.add(0, new JSONObject().put("h_id", String.valueOf(h.get("id"))).put("video_id", h.optString("video_id")));
            }
            return list(rows, p);
        });
        Backend.on("byd.studiohistory.StudioHistoryService.deleteHistory", (p, db) -> {
            db.deleteWhere("live_history", "uid", String.valueOf(Backend.user(p, db).get("id")));
            return "";
        });
    }

    /** A row of the user's own: required fields checked, the other parameters kept as given. */
    private static JSONObject keep(Map<String, String> p, Store db, String table, String... required) throws Fail, JSONException {
        JSONObject user = Backend.user(p, db);
        for (String f : required) Backend.need(p, f);
        JSONObject row = new JSONObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().startsWith("log") && !e.getKey().equals("ticket") && !e.getKey().equals("method")) row.put(e.getKey(), e.getValue());
        }
        return db.insert(table, row.put("uid", String.valueOf(user.get("id"))));
    }

    private static void bookings(String service, String table, String kind) {
        Backend.on(service + "findMyCarServiceList", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : db.where(table, "userId", String.valueOf(Backend.user(p, db).get("id")))) {
                rows.add(new JSONObject(r.toString()).put("sid", String.valueOf(r.get("id"))).put("reservation", kind));
            }
            return list(rows, p);
        });
        Backend.on(service + "findMyServiceList", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : db.where(table, "userId", String.valueOf(Backend.user(p, db).get("id")))) {
                if (!"2".equals(r.optString("status"))) continue;
                rows.add(new JSONObject().put("RO_NO", String.valueOf(r.get("id"))).put("DEALER_NAME", r.optString("dealerName"))
                        .put("DEALER_CODE", r.optString("dealerCode")).put("SERIES_NAME", r.optString("carType"))
                        .put("BILL_DATE", r.optString("serviceTm")).put("SERVICE_MONEY", r.optInt("serviceMoney"))
                        .put("LICENSE", r.optString("carNo")).put("RESERVATION", kind).put("FORM_TYPE", "1")
                        .put("POST_STATUS", db.first("dealer_post", "orderId", String.valueOf(r.get("id"))) == null ? 0 : 1));
            }
            return list(rows, p);
        });
    }

    private static Object cancel(Map<String, String> p, Store db, String table) throws Fail, JSONException {
        JSONObject user = Backend.user(p, db);
        JSONObject row = db.find(table, Backend.need(p, "reservationId"));
        if (row == null || !row.optString("userId").equals(String.valueOf(user.get("id")))) throw new Fail("10002", "预约不存在");
        if (!"0".equals(row.optString("status")) && !"1".equals(row.optString("status"))) throw new Fail("10003", "预约已不能取消");
        row.put("status", "3");
        return "";
    }

    private static JSONObject certification(Store db, JSONObject user, String type) {
        for (JSONObject r : mineRows(db, "certification", user)) if (type.equals(r.optString("type"))) return r;
        return null;
    }

    /** {"datalist": the latest record}; with none yet, the user's own details that prefill the form. */
    private static JSONObject record(Store db, JSONObject user, String type) throws JSONException {
        JSONObject r = certification(db, user, type);
        if (r == null) {
            String sex = user.optString("sex");
            r = new JSONObject().put("name", user.optString("name")).put("tel", user.optString("mobile"))
                    .put("identity", user.optString("identityCard")).put("gender", sex)
                    .put("gengertext", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "")
                    .put("provincename", user.optString("c_province_name")).put("cityname", user.optString("c_city_name"));
        }
        return new JSONObject().put("datalist", r);
    }

    private static JSONObject certify(Map<String, String> p, Store db, String type, String... required) throws Fail, JSONException {
        JSONObject user = Backend.user(p, db);
        JSONObject old = certification(db, user, type);
        if (old != null && "0".equals(old.optString("status"))) throw new Fail("10003", "认证正在审核中");
        if (old != null) db.delete("certification", old.get("id"));
        JSONObject row = keep(p, db, "certification", required);
        return row.put("type", type).put("status", "0").put("remark", "");
    }

    /** The dealer that a rating names (did): by its code, which the app sends, or by its number. */
    private static JSONObject dealer(Store db, String did) {
        JSONObject dealer = db.first("dealer", "c_jxs_code", did);
        return dealer != null ? dealer : db.first("dealer", "n_jxs_id", did);
    }

    private static List<JSONObject> mineRows(Store db, String table, JSONObject user) {
        return db.where(table, "uid", String.valueOf(user.opt("id")));
    }

    private static Object remove(Store db, String table, JSONObject user, String field, String value) throws Fail {
        for (JSONObject r : mineRows(db, table, user)) {
            if (r.optString(field).equals(value)) {
                db.delete(table, r.opt("id"));
                return "";
            }
        }
        throw new Fail("10002", "记录不存在");
    }

    /** A thread row as the app's BbsSimplePostBean parsers read it. */
    private static JSONObject thread(Store db, JSONObject t) throws JSONException {
        JSONObject forum = db.first("forum", "fid", t.optString("fid"));
        return new JSONObject().put("tid", t.optString("tid")).put("fid", t.optString("fid"))
                .put("subject", t.optString("subject")).put("message", t.optString("allMessage"))
                .put("forumname", forum == null ? "" : forum.optString("name")).put("views", t.optString("views"))
                .put("replies", String.valueOf(db.where("post", "tid", t.optString("tid")).size())).put("dateline", String.valueOf(seconds(t.optString("dateline"))))
                .put("author", t.optString("author")).put("isAnnouncement", t.optString("isAnnouncement", "0"))
                .put("displayorder", t.optString("displayorder", "0")).put("special", t.optString("special", "0"))
                .put("heats", t.optString("heats", "0")).put("isHtml", t.optString("isHtml", "0"))
                .put("forumDetailUrl", DicarServices.threadUrl(t.optString("tid"))).put("shareIcon", t.optString("shareIcon")).put("shareIon", t.optString("shareIcon"));
    }

    private static Object keepKnowledge(Map<String, String> p, Store db, String table) throws Fail, JSONException {
        JSONObject user = Backend.user(p, db);
        String mid = Backend.need(p, "mid");
        for (JSONObject r : mineRows(db, table, user)) {
            if (r.optString("mid").equals(mid) && "favknowledge".equals(table)) throw new Fail("10003", "已收藏");
        }
        JSONObject article = db.first("knowledge", "mid", mid);
        return db.insert(table, new JSONObject().put("uid", String.valueOf(user.get("id"))).put("mid", mid)
                .put("classid", p.getOrDefault("classId", "")).put("remark", p.getOrDefault("remark", ""))
                .put("title", article == null ? "" : article.optString("title"))
                .put("titlepic", article == null ? "" : article.optString("titlepic"))
                .put("knowlegeUrl", article == null ? "" : HomeServices.knowledgeUrl(article))
                .put("plnum", "0").put("ctime", System.currentTimeMillis() / 1000));
    }

    private static Object dropKnowledge(Map<String, String> p, Store db, String table) throws Fail, JSONException {
        return remove(db, table, Backend.user(p, db), "mid", Backend.need(p, "mid"));
    }

    /** A question row as DicarServices lists it (id as text, answer count in "num"). */
    private static JSONObject question(Store db, JSONObject q) throws JSONException {
        return new JSONObject(q.toString()).put("id", String.valueOf(q.opt("id")))
                .put("num", String.valueOf(db.where("answer", "qid", q.opt("id")).size()));
    }

    /** A post body's text as the lists show it: its [p] blocks without the markup, pictures left out. */
    static String text(String body) {
        return body.replaceAll("\\[img\\].*?\\[/img\\]", "").replaceAll("\\[/?p\\]", "");
    }

    /** Seconds from a stored time: digits as they are (ms are cut), else 0. */
    private static long seconds(String time) {
        try {
            long v = Long.parseLong(time);
            return v > 100000000000L ? v / 1000 : v;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page with the totals under both names the app's parsers use. */
    static JSONObject list(List<JSONObject> rows, Map<String, String> p) throws JSONException {
        int per = 10;
        try {
            per = Integer.parseInt(p.containsKey("numPerPage") ? p.get("numPerPage") : p.getOrDefault("pageSize", "10"));
        } catch (RuntimeException e) {
            // default page size
        }
        String pages = String.valueOf(per <= 0 ? 1 : Math.max(1, (rows.size() + per - 1) / per));
        return new JSONObject().put("datalist", Backend.page(rows, p)).put("totalNum", String.valueOf(rows.size()))
                .put("total", String.valueOf(rows.size())).put("totalPage", pages).put("totalPages", pages);
    }
}
