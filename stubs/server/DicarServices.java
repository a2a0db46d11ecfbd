// Stand-in for the backend's club services: the forum (ForumService: boards, threads, replies,
// favourite boards), questions and answers (BydAskQuestionService), events (ActivitService), and
// views of and comments on news (DiscuzInformationService; the news rows are HomeServices').
// Tables: forum, thread, post, favforum, favthread, ask_menu, ask_cartype, ask_category,
// question, answer, append, answerlike, expert, appraise, favquestion, share, act_type, activity,
// act_apply, act_comment, favact, reply, lastview (views, read by MineServices); seeded from dicar.json.
// Q&A notices shown are marked in ChatServices' notice_seen.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.Backend.Fail;

public class DicarServices {
    private static final String F = "byd.forum.ForumService.";
    private static final String T = "byd.tipask.BydAskQuestionService.";
    private static final String A = "byd.activit.ActivitService.";

    public static void register() {
        Backend.db().seed("dicar.json");
        registerForum();
        registerQuestions();
        registerEvents();
        // reading a news article counts a view on it (the news rows are HomeServices' table)
        Backend.on("byd.message.DiscuzInformationService.updateInfoViewHistory", (p, db) -> {
            JSONObject news = db.find("news", Backend.need(p, "aid"));
            if (news == null) throw new Fail("10002", "资讯不存在");
            news.put("views", news.optInt("views") + 1);
            lastView(p, db, "aid", news.opt("id"));
            return "";
        });
        Backend.on("byd.message.DiscuzInformationService.addArticleReply", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            return db.insert("reply", new JSONObject().put("aid", Backend.need(p, "id"))
                    .put("idType", str(p, "idType")).put("uid", user.get("id"))
                    .put("content", Backend.need(p, "publishMsg")).put("location", str(p, "location"))
                    .put("dateline", now()));
        });
    }

    // ---- forum -------------------------------------------------------------------------------

    private static void registerForum() {
        // Sections (boards whose "up" is 0) with their boards under "subs".
        Backend.on(F + "queryForumList", (p, db) -> {
            JSONObject user = Backend.userOrNull(p, db);
            JSONArray sections = new JSONArray();
            for (JSONObject section : db.where("forum", "up", "0")) {
                JSONArray subs = new JSONArray();
                for (JSONObject forum : db.where("forum", "up", section.get("fid"))) {
                    subs.put(forumOut(db, forum, user));
                }
                sections.put(new JSONObject().put("fid", section.get("fid")).put("name", section.get("name"))
                        .put("subs", subs));
            }
            return sections;
        });
        Backend.on(F + "queryDigestForumThreadList", (p, db) -> {
            String order = p.getOrDefault("order", "digest");
            String keyword = str(p, "keyword");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : db.all("thread")) {
                if ("digest".equals(order) && t.optInt("digest") == 0) continue;
                if (!keyword.isEmpty() && !t.optString("subject").toLowerCase().contains(keyword.toLowerCase())) continue;
                rows.add(threadOut(db, t));
            }
            rows.sort(newestFirst("lastpost".equals(order) ? "lastpost" : "dateline"));
            return listOf(Backend.page(rows, p), rows.size(), p).put("total", rows.size());
        });
        // The board screen's tabs: order "2" keeps the essence (digest) threads; type "1" sorts by
        // posting time, any other type by the last reply.
        Backend.on(F + "queryForumThreadListByFid", (p, db) -> {
            String fid = Backend.need(p, "fid");
            if (db.first("forum", "fid", fid) == null) throw new Fail("10002", "版块不存在");
            JSONObject user = Backend.userOrNull(p, db);
            lastView(p, db, "fid", fid);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : db.where("thread", "fid", fid)) {
                if ("2".equals(str(p, "order")) && t.optInt("digest") == 0) continue;
                rows.add(threadOut(db, t));
            }
            rows.sort(newestFirst("1".equals(str(p, "type")) ? "dateline" : "lastpost"));
            return listOf(Backend.page(rows, p), rows.size(), p)
                    .put("isFavorite", user != null && favorite(db, "favforum", user, "fid", fid) ? "1" : "0");
        });
        Backend.on(F + "addFavoriteForum", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String fid = Backend.need(p, "fid");
            if (db.first("forum", "fid", fid) == null) throw new Fail("10002", "版块不存在");
            if (favorite(db, "favforum", user, "fid", fid)) throw new Fail("10003", "已收藏");
            return db.insert("favforum", new JSONObject().put("uid", user.get("id")).put("fid", fid));
        });
        Backend.on(F + "removeFavoriteForum", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            return removeFavorite(db, "favforum", user, "fid", Backend.need(p, "fid"));
        });
        Backend.on(F + "addFavoriteThread", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String tid = Backend.need(p, "tid");
            if (favorite(db, "favthread", user, "tid", tid)) throw new Fail("10003", "已收藏");
            return db.insert("favthread", new JSONObject().put("uid", user.get("id")).put("tid", tid));
        });
        Backend.on(F + "removeFavoriteThread", (p, db) ->
                removeFavorite(db, "favthread", Backend.user(p, db), "tid", Backend.need(p, "tid")));
        Backend.on(F + "newForumThread", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String fid = Backend.need(p, "fid");
            JSONObject forum = db.first("forum", "fid", fid);
            if (forum == null) throw new Fail("10002", "版块不存在");
            long tid = nextId(db, "thread", "tid");
            JSONObject t = db.insert("thread", new JSONObject().put("tid", tid).put("fid", fid)
                    .put("subject", Backend.need(p, "title")).put("allMessage", Backend.need(p, "content"))
                    .put("author", user.optString("username")).put("authorid", user.get("id"))
                    .put("location", str(p, "image")).put("typeid", str(p, "typeid"))
                    .put("views", 0).put("digest", 0).put("heats", 0)
                    .put("dateline", now()).put("lastpost", now()));
            return new JSONObject().put("tid", String.valueOf(tid)).put("fid", fid)
                    .put("forumDetailUrl", threadOut(db, t).get("forumDetailUrl")).put("shareIcon", "");
        });
        Backend.on(F + "newForumPost", (p, db) -> addPost(p, db, null));
        Backend.on(F + "newForumQuotePost", (p, db) -> addPost(p, db, Backend.need(p, "pid")));
        Backend.on(F + "updateThreadViewHistroy", (p, db) -> {
            JSONObject t = db.first("thread", "tid", Backend.need(p, "tid"));
            if (t == null) throw new Fail("10002", "帖子不存在");
            t.put("views", t.optInt("views") + 1);
            lastView(p, db, "tid", t.opt("tid"));
            return "";
        });
    }

    private static Object addPost(Map<String, String> p, Store db, String quotePid) throws Fail, JSONException {
        JSONObject user = Backend.user(p, db);
        JSONObject t = db.first("thread", "tid", Backend.need(p, "tid"));
        if (t == null) throw new Fail("10002", "帖子不存在");
        if (quotePid != null && db.first("post", "pid", quotePid) == null) throw new Fail("10002", "回复不存在");
        long pid = nextId(db, "post", "pid");
        db.insert("post", new JSONObject().put("pid", pid).put("tid", t.get("tid"))
                .put("fid", t.get("fid")).put("authorid", user.get("id")).put("author", user.optString("username"))
                .put("content", Backend.need(p, "content")).put("quote", quotePid == null ? "" : quotePid)
                .put("location", str(p, "location")).put("dateline", now()));
        t.put("lastpost", now());
        // where the new reply sits: its floor (the thread is floor 1) and its page of 20
        int floor = db.where("post", "tid", t.get("tid")).size() + 1;
        return new JSONObject().put("pid", String.valueOf(pid)).put("tid", t.get("tid").toString())
                .put("position", String.valueOf(floor)).put("page", String.valueOf((floor - 1) / 20 + 1))
                .put("forumDetailUrl", threadOut(db, t).get("forumDetailUrl"));
    }

    private static JSONObject forumOut(Store db, JSONObject forum, JSONObject user) throws JSONException {
        String fid = forum.getString("fid");
        return new JSONObject().put("fid", fid).put("name", forum.get("name")).put("icon", forum.optString("icon"))
                .put("threads", String.valueOf(db.where("thread", "fid", fid).size()))
                .put("views", forum.optString("views", "0"))
                .put("favoritecount", String.valueOf(db.where("favforum", "fid", fid).size()))
                .put("isFavorite", user != null && favorite(db, "favforum", user, "fid", fid) ? "1" : "0");
    }

    /** A thread's page. */
    static String threadUrl(String tid) {
        return BackendServer.address() + "/forum/thread?tid=" + tid + "&isapp=yes";
    }

    /**
     * The page of a thread (/forum/thread?tid=&page=): its title and the asked page's floors (the
     * thread is floor 1, then its replies, 20 a page; a floor's place, when it has one, under its
     * text; a reply's floor offers a reply to it through the screen's bridge, imagelistner.send),
     * and the page count that the screen's script reads (getUrlparam).
     */
    static String threadPage(String query) throws JSONException {
        Store db = Backend.db();
        JSONObject t = db.first("thread", "tid", BackendServer.param(query, "tid"));
        if (t == null) return "<p>Not found</p>";
        List<JSONObject> floors = new ArrayList<>();
        floors.add(new JSONObject().put("authorid", t.opt("authorid")).put("author", t.optString("author"))
                .put("dateline", t.opt("dateline")).put("content", t.optString("allMessage")).put("location", t.optString("location")));
        floors.addAll(db.where("post", "tid", t.get("tid")));
        StringBuilder page = new StringBuilder("<script>function getUrlparam(){return '{allpages:" + (floors.size() + 19) / 20
                + "}';}</script><h1>" + BackendServer.html(t.optString("subject")) + "</h1>");
        JSONArray shown = Backend.page(floors, Map.of("pageNum", BackendServer.param(query, "page"), "numPerPage", "20"));
        for (int i = 0; i < shown.length(); i++) {
            JSONObject f = shown.getJSONObject(i);
            String pid = f.optString("pid");
            page.append(pid.isEmpty() ? "<div>" : "<div id=\"pid" + pid + "\">").append(BackendServer.entry("imagelistner", db.find("user", f.opt("authorid")),
                    f.optString("author"), f.optLong("dateline"), BackendServer.body(f.optString("content"), "imagelistner")));
            if (!f.optString("location").isEmpty()) page.append("<p>").append(BackendServer.html(f.optString("location"))).append("</p>");
            if (!pid.isEmpty()) {
                page.append("<button").append(BackendServer.call("imagelistner.send", f.optString("author"), MineServices.text(f.optString("content")), pid)).append(">回复</button>");
            }
            page.append("</div>");
        }
        return page.toString();
    }

    private static JSONObject threadOut(Store db, JSONObject t) throws JSONException {
        JSONObject forum = db.first("forum", "fid", t.get("fid"));
        JSONObject out = new JSONObject(t.toString());
        out.put("tid", t.get("tid").toString()).put("fid", t.get("fid").toString())
                .put("forumname", forum == null ? "" : forum.optString("name"))
                .put("replies", String.valueOf(db.where("post", "tid", t.get("tid")).size())).put("views", String.valueOf(t.optInt("views")))
                .put("forumDetailUrl", threadUrl(t.get("tid").toString()))
                .put("shareIcon", t.optString("shareIcon"));
        return out;
    }

    // ---- questions and answers ---------------------------------------------------------------

    private static void registerQuestions() {
        Backend.on(T + "getMenu", (p, db) -> Store.array(db.all("ask_menu")));
        Backend.on(T + "queryTypeList", (p, db) -> Store.array(db.all("ask_cartype")));
        Backend.on(T + "queryCategoryList", (p, db) -> Store.array(db.all("ask_category")));
        Backend.on(T + "queryQuestionByPage", (p, db) -> {
            String title = str(p, "title");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject q : db.all("question")) {
                if (!title.isEmpty() && !q.optString("title").toLowerCase().contains(title.toLowerCase())) continue;
                if (!str(p, "type_id").isEmpty() && !str(p, "type_id").equals(q.optString("type_id"))) continue;
                if (!str(p, "cid").isEmpty() && !str(p, "cid").equals(q.optString("cid"))) continue;
                // status "1" waits for an answer (not solved), "2" is solved
                if ("1".equals(str(p, "status")) && q.optInt("status") == 2) continue;
                if ("2".equals(str(p, "status")) && q.optInt("status") != 2) continue;
                if ("1".equals(str(p, "hasPrice")) && q.optInt("price") <= 0) continue;
                if (!menuMatches(db, str(p, "menuId"), q)) continue;
                rows.add(questionOut(db, q));
            }
            if ("1".equals(str(p, "priceOrder"))) {
                rows.sort(Comparator.comparingInt((JSONObject q) -> q.optInt("price")).reversed());
            } else {
                rows.sort(newestFirst("time"));
            }
            return listOf(Backend.page(rows, p), rows.size(), p);
        });
        Backend.on(T + "myInfo", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            boolean expert = db.first("expert", "uid", user.get("id")) != null;
            return new JSONObject().put("expert", expert ? "1" : "0")
                    .put("credits", user.optString("credits", "0")).put("credit2", String.valueOf(gold(user)));
        });
        Backend.on(T + "createQuestion", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            int price = number(str(p, "price"));
            if (price < 0) throw new Fail("10001", "悬赏金币不正确");
            if (price > gold(user)) throw new Fail("10004", "金币不足");
            user.put("goldCoin", String.valueOf(gold(user) - price));
            JSONObject category = db.first("ask_category", "id", str(p, "cid"));
            JSONObject carType = db.first("ask_cartype", "id", str(p, "type_id"));
            JSONObject q = new JSONObject().put("title", Backend.need(p, "title"))
                    .put("description", str(p, "description")).put("price", String.valueOf(price))
                    .put("pictures", str(p, "pictures")).put("cid", str(p, "cid")).put("type_id", str(p, "type_id"))
                    .put("name", category == null ? "" : category.optString("name"))
                    .put("car_type", carType == null ? "" : carType.optString("title"))
                    .put("author", user.optString("username")).put("authorid", user.get("id").toString())
                    .put("user_no", AccountServices.userNo(user)).put("portirt", user.optString("ofUserImage"))
                    .put("hidden", "1".equals(str(p, "hidden"))).put("to_type", number(str(p, "to_type")))
                    .put("to_uid", str(p, "to_uid")).put("status", 1).put("time", now());
            JSONObject expert = db.first("expert", "uid", str(p, "to_uid"));
            if (expert != null) {
                q.put("expert_no", AccountServices.userNo(db.find("user", expert.get("uid")))).put("expert_name", expert.optString("username"));
            }
            return db.insert("question", q).get("id").toString();
        });
        Backend.on(T + "queryAnswerByPage", (p, db) -> {
            String qid = Backend.need(p, "qid");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : db.where("answer", "qid", qid)) {
                rows.add(new JSONObject(a.toString()).put("appends", db.where("append", "answerid", a.get("id")).size()));
            }
            rows.sort(Comparator.comparingLong((JSONObject a) -> a.optLong("time")));
            return listOf(Backend.page(rows, p), rows.size(), p);
        });
        Backend.on(T + "createAnswer", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            JSONObject q = db.find("question", Backend.need(p, "qid"));
            if (q == null) throw new Fail("10002", "问题不存在");
            if (q.optInt("status") == 2) throw new Fail("10005", "问题已解决");
            if (user.get("id").toString().equals(q.optString("authorid"))) throw new Fail("10006", "不能回答自己的问题");
            JSONObject a = db.insert("answer", new JSONObject().put("qid", q.get("id").toString())
                    .put("content", Backend.need(p, "content")).put("pictures", str(p, "pictures"))
                    .put("author", user.optString("username")).put("authorid", user.get("id").toString())
                    .put("user_no", AccountServices.userNo(user))
                    .put("portirt", user.optString("ofUserImage")).put("goods", "0").put("status", false)
                    .put("adopttime", "0").put("comments", "0")
                    .put("expert", db.first("expert", "uid", user.get("id")) != null ? 1 : 0).put("time", now()));
            q.put("num", String.valueOf(db.where("answer", "qid", q.get("id")).size()));
            return a.get("id").toString();
        });
        Backend.on(T + "appendAnswer", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            JSONObject a = db.find("answer", Backend.need(p, "answerid"));
            if (a == null) throw new Fail("10002", "回答不存在");
            return db.insert("append", new JSONObject().put("answerid", a.get("id").toString())
                    .put("content", Backend.need(p, "content")).put("pictures", str(p, "pictures"))
                    .put("authorid", user.get("id").toString()).put("portirt", user.optString("ofUserImage"))
                    .put("expert", a.optInt("expert") == 1 ? "1" : "0").put("time", now()));
        });
        Backend.on(T + "queryAppendByPage", (p, db) -> {
            List<JSONObject> rows = db.where("append", "answerid", Backend.need(p, "answerid"));
            return listOf(Backend.page(rows, p), rows.size(), p);
        });
        // The user's Q&A notices: others' answers to the user's questions, newest first, each with
        // its question. Listing them marks them seen (notice_seen, kind "tipask", as the
        // notification centre's count reads them).
        Backend.on(T + "getTipaskNotifyList", (p, db) -> {
            String me = Backend.user(p, db).get("id").toString();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : db.all("answer")) {
                JSONObject q = db.find("question", a.optString("qid"));
                if (q == null || !me.equals(q.optString("authorid")) || me.equals(a.optString("authorid"))) continue;
                rows.add(notice(db, q, a));
                boolean seen = false;
                for (JSONObject row : db.where("notice_seen", "uid", me)) {
                    seen |= "tipask".equals(row.optString("kind")) && row.optString("ref").equals(a.get("id").toString());
                }
                if (!seen) db.insert("notice_seen", new JSONObject().put("uid", me).put("kind", "tipask").put("ref", a.get("id").toString()));
            }
            rows.sort(newestFirst("msgtime"));
            return listOf(Backend.page(rows, p), rows.size(), p);
        });
        Backend.on(T + "updateGoodsNumber", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            JSONObject a = db.find("answer", Backend.need(p, "id"));
            if (a == null) throw new Fail("10002", "回答不存在");
            for (JSONObject like : db.where("answerlike", "aid", a.get("id"))) {
                if (like.get("uid").toString().equals(user.get("id").toString())) throw new Fail("10003", "已赞过");
            }
            db.insert("answerlike", new JSONObject().put("aid", a.get("id").toString()).put("uid", user.get("id")));
            a.put("goods", String.valueOf(number(a.optString("goods")) + 1));
            return a.get("goods");
        });
        Backend.Service adoptAnswer = (p, db) -> {
            JSONObject user = Backend.user(p, db);
            JSONObject q = db.find("question", Backend.need(p, "qid"));
            JSONObject a = db.find("answer", Backend.need(p, "aid"));
            if (q == null || a == null || !a.optString("qid").equals(q.get("id").toString())) {
                throw new Fail("10002", "回答不存在");
            }
            if (!user.get("id").toString().equals(q.optString("authorid"))) throw new Fail("10007", "只有提问者可以采纳");
            if (q.optInt("status") == 2) throw new Fail("10005", "问题已解决");
            a.put("status", true).put("adopttime", String.valueOf(now()));
            q.put("status", 2);
            JSONObject answerer = db.find("user", a.get("authorid"));
            if (answerer != null) answerer.put("goldCoin", String.valueOf(gold(answerer) + q.optInt("price")));
            return "";
        };
        Backend.on(T + "adoptAnswer", adoptAnswer);
        Backend.on(T + "addFavorite", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String qid = Backend.need(p, "qid");
            if (db.find("question", qid) == null) throw new Fail("10002", "问题不存在");
            if (favorite(db, "favquestion", user, "qid", qid)) throw new Fail("10003", "已收藏");
            return db.insert("favquestion", new JSONObject().put("uid", user.get("id")).put("qid", qid));
        });
        Backend.on(T + "deleteFavorite", (p, db) ->
                removeFavorite(db, "favquestion", Backend.user(p, db), "qid", Backend.need(p, "qid")));
        Backend.on(T + "addShare", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            return db.insert("share", new JSONObject().put("uid", user.get("id")).put("type", "question")
                    .put("target", Backend.need(p, "qid")).put("describe", str(p, "describe")));
        });
        Backend.on(T + "queryExpert", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : db.all("expert")) rows.add(expertOut(db, e));
            return listOf(Backend.page(rows, p), rows.size(), p);
        });
        Backend.on(T + "queryWeekGenius", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : db.all("user")) {
                int count = 0;
                for (JSONObject a : db.where("answer", "authorid", u.get("id"))) if (a.optBoolean("status")) count++;
                int answers = db.where("answer", "authorid", u.get("id")).size();
                if (answers == 0) continue;
                rows.add(new JSONObject().put("uid", u.get("id").toString()).put("username", u.optString("username"))
                        .put("portirt", u.optString("ofUserImage")).put("answers", String.valueOf(answers))
                        .put("count", String.valueOf(count)).put("credit2", String.valueOf(gold(u))));
            }
            rows.sort(Comparator.comparingInt((JSONObject r) -> number(r.optString("answers"))).reversed());
            return Store.array(rows);
        });
        Backend.on(T + "appraiseExpert", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String aid = Backend.need(p, "aid");
            for (JSONObject r : db.where("appraise", "aid", aid)) {
                if (r.get("uid").toString().equals(user.get("id").toString())) throw new Fail("10003", "已评价");
            }
            adoptAnswer.call(p, db);// the asker's rating closes the question: it adopts the answer (the app offers no adopting of an expert's answer)
            return db.insert("appraise", new JSONObject().put("uid", user.get("id")).put("aid", aid)
                    .put("expertid", str(p, "expertid")).put("qid", str(p, "qid"))
                    .put("specialty", stars(str(p, "specialty"))).put("reply", stars(str(p, "reply")))
                    .put("service", stars(str(p, "service"))).put("msg", str(p, "msg")));
        });
        Backend.on(T + "myAppraiseByPage", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : db.where("appraise", "aid", str(p, "aid"))) {
                if (r.get("uid").toString().equals(str(p, "uid"))) rows.add(r);
            }
            return listOf(Backend.page(rows, p), rows.size(), p);
        });
    }

    /**
     * An expert as the expert list shows them: their answers and the adopted ones among them, as
     * the week's ranking counts them, and each score as the mean, in whole stars, of the askers'
     * ratings of them (0 before any).
     */
    private static JSONObject expertOut(Store db, JSONObject e) throws JSONException {
        List<JSONObject> answers = db.where("answer", "authorid", e.opt("uid"));
        int adopted = 0;
        for (JSONObject a : answers) adopted += a.optBoolean("status") ? 1 : 0;
        JSONObject out = new JSONObject(e.toString()).put("answers", String.valueOf(answers.size())).put("count", String.valueOf(adopted));
        List<JSONObject> ratings = db.where("appraise", "expertid", e.opt("uid"));
        for (String score : new String[] {"specialty", "reply", "service"}) {
            float sum = 0;
            for (JSONObject r : ratings) sum += r.optInt(score);
            out.put(score, stars(String.valueOf(ratings.isEmpty() ? 0 : sum / ratings.size())));
        }
        return out;
    }

    /** A score as whole stars ("3.0" is kept as "3"). */
    private static String stars(String score) {
        return score.isEmpty() ? "0" : String.valueOf(Math.round(Float.parseFloat(score)));
    }

    private static boolean menuMatches(Store db, String menuId, JSONObject q) {
        if (menuId.isEmpty()) return true;
        JSONObject menu = db.first("ask_menu", "menuId", menuId);
        if (menu == null) return true;
        switch (menu.optInt("step")) {
            case 1: return q.optInt("status") != 2;      // waiting for an answer
            case 2: return q.optInt("status") == 2;      // solved
            case 3: return q.optInt("price") > 0;        // with a reward
            default: return true;                        // all
        }
    }

    private static JSONObject notice(Store db, JSONObject q, JSONObject from) throws JSONException {
        JSONObject writer = db.find("user", from.optString("authorid"));
        return questionOut(db, q).put("fuid", from.optString("authorid"))
                .put("fusername", writer == null ? "" : writer.optString("username"))
                .put("fromportirt", from.optString("portirt")).put("showtitle", from.optString("content"))
                .put("msgtime", String.valueOf(from.optLong("time") * 1000));
    }

    private static JSONObject questionOut(Store db, JSONObject q) throws JSONException {
        JSONObject out = new JSONObject(q.toString());
        out.put("id", q.get("id").toString()).put("num", String.valueOf(db.where("answer", "qid", q.get("id")).size()));
        return out;
    }

    // ---- events ------------------------------------------------------------------------------

    private static void registerEvents() {
        Backend.on(A + "findActivitTypeList", (p, db) -> Store.array(db.all("act_type")));
        Backend.on(A + "findActivitList", (p, db) -> {
            JSONObject user = Backend.userOrNull(p, db);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : db.all("activity")) {
                if (!str(p, "tid").isEmpty() && !str(p, "tid").equals(a.optString("tid"))) continue;
                // a dealer's list (dealerId) holds that dealer's events, the club's list the events of no dealer
                if (str(p, "tid").isEmpty() && str(p, "mymenutype").isEmpty() && !str(p, "dealerId").equals(a.optString("dealer_id"))) continue;
                String className = str(p, "className");
                if (!className.isEmpty() && !"全部".equals(className) && !className.equals(a.optString("class"))) continue;
                if (!str(p, "cityId").isEmpty() && !str(p, "cityId").equals(a.optString("city_id"))) continue;
                if (!str(p, "subject").isEmpty() && !a.optString("subject").toLowerCase().contains(str(p, "subject").toLowerCase())) continue;
                if (!withinTime(str(p, "time"), day(a.optString("starttime")))) continue;
                if (!inApplyState(str(p, "menutype"), a)) continue;
                if (!str(p, "mymenutype").isEmpty()) {
                    if (user == null || !applied(db, user, a.optString("tid"))) continue;
                    if (!inMyTab(str(p, "mymenutype"), a)) continue;
                }
                rows.add(activityOut(db, a, user));
            }
            rows.sort(Comparator.comparing((JSONObject r) -> r.optString("starttime")).reversed());
            return listOf(Backend.page(rows, p), rows.size(), p);
        });
        Backend.on(A + "findActivitApply", (p, db) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject apply : db.where("act_apply", "tid", Backend.need(p, "tid"))) {
                JSONObject u = db.find("user", apply.get("uid"));
                rows.add(new JSONObject().put("uid", apply.get("uid").toString()).put("userId", apply.get("uid").toString())
                        .put("username", u == null ? apply.optString("name") : u.optString("username"))
                        .put("userHeadIco", u == null ? "" : u.optString("ofUserImage")).put("avatar", "")
                        // the sign-up form sends 1 a man, 2 a woman; the members list reads 1 a man, 0 a woman
                        .put("sex", "2".equals(apply.optString("sex")) ? "0" : apply.optString("sex")).put("dateline", apply.optString("dateline")));
            }
            return listOf(Backend.page(rows, p), rows.size(), p);
        });
        Backend.on(A + "findActiveCredit", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            JSONObject a = db.first("activity", "tid", Backend.need(p, "tid"));
            if (a == null) throw new Fail("10002", "活动不存在");
            return new JSONObject().put("credits", user.optString("credits", "0"))
                    .put("needCredits", a.optString("credits", "0"));
        });
        Backend.on(A + "insertActiveApply", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String tid = Backend.need(p, "tid");
            JSONObject a = db.first("activity", "tid", tid);
            if (a == null) throw new Fail("10002", "活动不存在");
            if (applied(db, user, tid)) throw new Fail("10003", "您已报名");
            if (a.optInt("number") > 0 && db.where("act_apply", "tid", tid).size() >= a.optInt("number")) {
                throw new Fail("10008", "报名人数已满");
            }
            if (a.optLong("expiration") > 0 && a.optLong("expiration") < System.currentTimeMillis() / 1000) {
                throw new Fail("10009", "报名已截止");
            }
            return db.insert("act_apply", new JSONObject().put("uid", user.get("id")).put("tid", tid)
                    .put("name", Backend.need(p, "name")).put("sex", str(p, "sex"))
                    .put("mobile", Backend.need(p, "mobile")).put("idType", str(p, "idType"))
                    .put("idNo", str(p, "idNo")).put("dateline", String.valueOf(now())));
        });
        Backend.on(A + "removeActiveApply", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String tid = Backend.need(p, "tid");
            for (JSONObject apply : db.where("act_apply", "tid", tid)) {
                if (apply.get("uid").toString().equals(user.get("id").toString())) {
                    db.delete("act_apply", apply.get("id"));
                    return "";
                }
            }
            throw new Fail("10002", "您未报名");
        });
        Backend.on(A + "insertActivitComment", (p, db) -> addActComment(p, db, null));
        Backend.on(A + "insertActivitReplyComment", (p, db) -> addActComment(p, db, Backend.need(p, "pid")));
        Backend.on(A + "addFavoriteActivit", (p, db) -> {
            JSONObject user = Backend.user(p, db);
            String tid = Backend.need(p, "tid");
            if (db.first("activity", "tid", tid) == null) throw new Fail("10002", "活动不存在");
            if (favorite(db, "favact", user, "tid", tid)) throw new Fail("10003", "已收藏");
            return db.insert("favact", new JSONObject().put("uid", user.get("id")).put("tid", tid));
        });
        Backend.on(A + "removeFavoriteActivit", (p, db) ->
                removeFavorite(db, "favact", Backend.user(p, db), "tid", Backend.need(p, "tid")));
    }

    private static Object addActComment(Map<String, String> p, Store db, String pid) throws Fail, JSONException {
        JSONObject user = Backend.user(p, db);
        String tid = Backend.need(p, "tid");
        if (db.first("activity", "tid", tid) == null) throw new Fail("10002", "活动不存在");
        return db.insert("act_comment", new JSONObject().put("tid", tid).put("pid", pid == null ? "" : pid)
                .put("uid", user.get("id")).put("content", Backend.need(p, "content"))
                .put("location", str(p, "location")).put("dateline", now()));
    }

    static JSONObject activityOut(Store db, JSONObject a, JSONObject user) throws JSONException {
        String tid = a.optString("tid");
        JSONObject out = new JSONObject(a.toString());
        out.put("applynumber", db.where("act_apply", "tid", tid).size())
                .put("favtimes", String.valueOf(db.where("favact", "tid", tid).size()))
                .put("isFavorite", user != null && favorite(db, "favact", user, "tid", tid) ? "1" : "0")
                .put("hasbaoming", user != null && applied(db, user, tid) ? "1" : "2")
                .put("currentTm", System.currentTimeMillis() / 1000)
                .put("activityDetailUrl", BackendServer.address() + "/activity/detail?tid=" + tid + "&isapp=yes");
        return out;
    }

    /**
     * The page of an event (/activity/detail?tid=): its description and its comments, with the
     * calls of the screen's bridge "android" (a writer's profile, a reply to a comment, a picture).
     */
    static String eventPage(String query) throws JSONException {
        Store db = Backend.db();
        JSONObject a = db.first("activity", "tid", BackendServer.param(query, "tid"));
        if (a == null) return "<p>Not found</p>";
        StringBuilder page = new StringBuilder(BackendServer.body(a.optString("description"), "android"));
        for (JSONObject c : db.where("act_comment", "tid", a.optString("tid"))) {
            JSONObject writer = db.find("user", c.opt("uid"));
            page.append(BackendServer.comment(db, "android", c)).append("<button").append(BackendServer.call("android.send",
                    writer == null ? "" : writer.optString("username"), c.get("id").toString(), c.optString("content"))).append(">回复</button>");
        }
        return page.toString();
    }

    /** The time filter's choices: 1 within a week, 2 within a month, 3 within three months. */
    private static boolean withinTime(String time, long start) {
        long days = "1".equals(time) ? 7 : "2".equals(time) ? 31 : "3".equals(time) ? 92 : 0;
        return days == 0 || (start >= now() - 86400 && start <= now() + days * 86400);
    }

    /** An event's day ("yyyy-MM-dd") in seconds, 0 when it is not a date. */
    private static long day(String date) {
        try {
            return java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The sign-up filter's choices: 2 open for sign-up, 1 sign-up closed, 3 finished. */
    private static boolean inApplyState(String menutype, JSONObject a) {
        long now = now();
        boolean finished = day(a.optString("endtime")) > 0 && day(a.optString("endtime")) + 86400 < now;
        boolean closed = a.optLong("expiration") > 0 && a.optLong("expiration") < now;
        switch (menutype) {
            case "2": return !closed && !finished;
            case "1": return closed && !finished;
            case "3": return finished;
            default: return true;
        }
    }

    /**
     * My events' tabs (mymenutype): 1 all, 3 cancelled (an event of status 3, which the detail shows
     * as cancelled), and among the others by their sign-up state: 2 ongoing (open for sign-up),
     * 4 confirmed (sign-up closed), 5 ended (finished).
     */
    private static boolean inMyTab(String mymenutype, JSONObject a) {
        boolean cancelled = a.optInt("status") == 3;
        switch (mymenutype) {
            case "1": return true;
            case "3": return cancelled;
            case "2": return !cancelled && inApplyState("2", a);
            case "4": return !cancelled && inApplyState("1", a);
            default: return !cancelled && inApplyState("3", a);
        }
    }

    private static boolean applied(Store db, JSONObject user, String tid) {
        return favorite(db, "act_apply", user, "tid", tid);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static boolean favorite(Store db, String table, JSONObject user, String field, String value) {
        for (JSONObject row : db.where(table, field, value)) {
            if (row.opt("uid") != null && row.opt("uid").toString().equals(user.opt("id").toString())) return true;
        }
        return false;
    }

    private static Object removeFavorite(Store db, String table, JSONObject user, String field, String value)
            throws Fail {
        for (JSONObject row : db.where(table, field, value)) {
            if (row.opt("uid").toString().equals(user.opt("id").toString())) {
                db.delete(table, row.opt("id"));
                return "";
            }
        }
        throw new Fail("10002", "未收藏");
    }

    /** A list answer as the app's parsers read it: datalist, totals and page count. */
    private static JSONObject listOf(JSONArray page, int total, Map<String, String> p) throws JSONException {
        int size = number(p.containsKey("numPerPage") ? p.get("numPerPage") : p.get("pageSize"));
        if (size <= 0) size = 10;
        return new JSONObject().put("datalist", page).put("totalNum", String.valueOf(total))
                .put("totalPages", String.valueOf((total + size - 1) / size));
    }

    private static Comparator<JSONObject> newestFirst(String field) {
        return Comparator.comparingLong((JSONObject r) -> r.optLong(field)).reversed();
    }

    private static long nextId(Store db, String table, String field) {
        long max = 0;
        for (JSONObject row : db.all(table)) max = Math.max(max, row.optLong(field));
        return max + 1;
    }

    private static int gold(JSONObject user) {
        return number(user.optString("goldCoin", "0"));
    }

    /** Records a logged-in user's view in table lastview {uid, idtype, tid, dateline}, the newest last. */
    private static void lastView(Map<String, String> p, Store db, String idtype, Object id) throws JSONException {
        JSONObject user = Backend.userOrNull(p, db);
        if (user == null) return;
        for (JSONObject v : db.where("lastview", "uid", String.valueOf(user.opt("id")))) {
            if (v.optString("idtype").equals(idtype) && v.optString("tid").equals(String.valueOf(id))) db.delete("lastview", v.get("id"));
        }
        db.insert("lastview", new JSONObject().put("uid", user.get("id")).put("idtype", idtype).put("tid", id).put("dateline", now()));
    }

    private static String str(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
