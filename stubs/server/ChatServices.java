// Stand-in for the backend's friend and group services of the messages tab: RosterService (friends,
// remarks, blacklist), UserService's friend look-ups (search, phone book, shake, nearby, profiles by
// account id), UserPhotoService, RoomService's saved groups and room members (the IM stand-in's
// teams), MyPictureService.addHomePicture,
// MyDynamicService.insertFriendDynamic, BYDUtilService.sendIntroduceSMS and the notification centre
// (unread win-win notices, replies in the user's forum threads, answers to the user's questions, read
// from DicarServices' and HomeFunctionServices' tables). Tables: roster (owner, friend, nick, black), shake, saved_group,
// picture, dynamic, sms, notice_seen; users are AccountServices' user rows (seed: chat.json).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.nimlib.sdk.NimStandIn;

import server.Backend.Fail;

public class ChatServices {
    /** How long a shake waits for another one (ms). */
    static final long SHAKE_WINDOW = 60_000;

    public static void register() {
        Backend.db().seed("chat.json");
        Backend.on("byd.roster.RosterService.myRosters", (p, db) -> rosters(db, Backend.user(p, db), "0", p));
        Backend.on("byd.roster.RosterService.myBlackRosters", (p, db) -> rosters(db, Backend.user(p, db), "1", p));
        Backend.on("byd.roster.RosterService.syncFriend", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            JSONObject friend = other(db, Backend.need(p, "toid"));
            link(db, me, friend);
            link(db, friend, me);
            return "";
        });
        Backend.on("byd.roster.RosterService.deleteFriend", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            JSONObject friend = other(db, Backend.need(p, "toid"));
            unlink(db, me, friend);
            unlink(db, friend, me);
            return "";
        });
        Backend.on("byd.roster.RosterService.setBlackRoster", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            JSONObject other = other(db, Backend.need(p, "c_jid"));
            JSONObject row = link(db, me, other);
            db.update("roster", row.get("id"), new JSONObject().put("black", "1".equals(p.get("c_black_flag")) ? "1" : "0"));
            return "";
        });
        Backend.on("byd.roster.RosterService.updateFriendRemark", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            JSONObject row = rosterRow(db, me, other(db, Backend.need(p, "friend_id")));
            if (row == null) {
                throw new Fail("20001", "对方不是您的好友");
            }
            db.update("roster", row.get("id"), new JSONObject().put("nick", p.getOrDefault("nick_name", "")));
            return "";
        });
        Backend.on("byd.user.UserService.findFriends", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            String key = Backend.need(p, "username").trim();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject u : db.all("user")) {
                if (u.get("id").toString().equals(me.get("id").toString())) {
                    continue;
                }
                JSONObject profile = AccountServices.profile(u);
                if (key.equals(u.optString("username")) || key.equals(profile.optString("c_user_no"))
                        || key.equals(u.optString("mobile")) || u.optString("nickName").contains(key)) {
                    found.add(profile);
                }
            }
            return list(Backend.page(found, p), found.size());
        });
        Backend.on("byd.user.UserService.findFriendsByPhones", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            String[] phones = p.getOrDefault("phones", "").split(",");
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < phones.length; i++) {
                JSONObject u = phones[i].isEmpty() ? null : db.first("user", "mobile", phones[i]);
                if (u == null || u.get("id").toString().equals(me.get("id").toString())) {
                    continue;
                }
                JSONObject profile = AccountServices.profile(u);
                found.add(new JSONObject().put("phone_index", String.valueOf(i)).put("username", u.getString("username"))
                        .put("n_userinfo_id", profile.get("n_userinfo_id")).put("icon", profile.optString("ofUserImage"))
                        .put("c_user_no", profile.get("c_user_no")).put("yx_accid", profile.get("yx_accid"))
                        .put("is_my_roster", rosterRow(db, me, u) != null ? "1" : "0"));
            }
            return list(Store.array(found), found.size());
        });
        Backend.on("byd.user.UserService.userInfo", (p, db) -> {
            Backend.user(p, db);
            return AccountServices.profile(other(db, Backend.need(p, "username")));
        });
        Backend.on("byd.user.UserService.findNewFriendInfo", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            String key = firstOf(p, "uid", "userNo", "userName");
            return detail(db, me, other(db, key));
        });
        Backend.on("byd.user.UserService.findUsersInfoByAccid", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            List<JSONObject> found = new ArrayList<>();
            for (String accid : Backend.need(p, "accids").split(",")) {
                JSONObject u = find(db, accid.trim());
                if (u != null) {
                    found.add(detail(db, me, u));
                }
            }
            return list(Store.array(found), found.size());
        });
        Backend.on("byd.user.UserService.aroundFriends", (p, db) -> {
            JSONObject me = locate(db, Backend.user(p, db), p);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject u : db.all("user")) {
                if (!u.get("id").toString().equals(me.get("id").toString()) && u.has("latitude")) {
                    found.add(located(me, u));
                }
            }
            found.sort((a, b) -> Long.compare(a.optLong("location"), b.optLong("location")));
            return list(Backend.page(found, p), found.size());
        });
        Backend.on("byd.user.UserService.friendsByRock", (p, db) -> {
            JSONObject me = locate(db, Backend.user(p, db), p);
            long now = System.currentTimeMillis();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject shake : db.all("shake")) {
                if (now - shake.getLong("time") <= SHAKE_WINDOW && !shake.get("uid").toString().equals(me.get("id").toString())) {
                    JSONObject u = db.find("user", shake.get("uid"));
                    if (u != null) {
                        found.add(located(me, u));
                    }
                }
            }
            db.deleteWhere("shake", "uid", me.get("id"));
            db.insert("shake", new JSONObject().put("uid", me.get("id")).put("time", now));
            return list(Store.array(found), found.size());
        });
        Backend.on("byd.user.UserPhotoService.findUserPhotos", (p, db) -> {
            JSONObject u = other(db, firstOf(p, "n_user_id", "c_user_account"));
            List<JSONObject> photos = new ArrayList<>();
            for (JSONObject row : db.where("picture", "uid", u.get("id"))) {
                photos.add(new JSONObject().put("n_photo_id", row.get("id")).put("c_photo_url", row.getString("filePath")));
            }
            return list(Backend.page(photos, p), photos.size());
        });
        Backend.on("byd.message.MyPictureService.addHomePicture", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            String path = Backend.need(p, "filePath");
            return db.insert("picture", new JSONObject().put("uid", me.get("id")).put("filePath", path).put("url", path)
                    .put("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        });
        Backend.on("byd.user.MyDynamicService.insertFriendDynamic", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            return db.insert("dynamic", new JSONObject().put("uid", me.get("id")).put("userNo", Backend.need(p, "userNo"))
                    .put("username", p.getOrDefault("username", "")));
        });
        Backend.on("byd.util.BYDUtilService.sendIntroduceSMS", (p, db) -> {
            String phone = Backend.need(p, "telephone");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail("10002", "手机号码格式不正确");
            }
            db.insert("sms", new JSONObject().put("telephone", phone).put("content", Backend.need(p, "content")));
            return "";
        });
        Backend.on("byd.room.RoomService.saveGroup", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            String tid = Backend.need(p, "tid");
            for (JSONObject row : db.where("saved_group", "tid", tid)) {
                if (row.get("uid").toString().equals(me.get("id").toString())) {
                    return "";
                }
            }
            db.insert("saved_group", new JSONObject().put("uid", me.get("id")).put("tid", tid));
            return "";
        });
        Backend.on("byd.room.RoomService.deleteGroup", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            String tid = Backend.need(p, "tid");
            for (JSONObject row : db.where("saved_group", "tid", tid)) {
                if (row.get("uid").toString().equals(me.get("id").toString())) {
                    db.delete("saved_group", row.get("id"));
                }
            }
            return "";
        });
        Backend.on("byd.room.RoomService.roomInfo", (p, db) -> {
            Backend.user(p, db);
            String tid = Backend.need(p, "name");
            List<String> accounts = NimStandIn.teamMembers(tid);
            if (accounts == null) {
                throw new Fail("20002", "群组不存在");
            }
            String creator = NimStandIn.teamCreator(tid);
            JSONArray members = new JSONArray();
            for (String accid : accounts) {
                JSONObject u = find(db, accid);
                if (u != null) {
                    // affiliation 10 is the group's owner
                    members.put(AccountServices.profile(u).put("affiliation", accid.equals(creator) ? "10" : "20"));
                }
            }
            return new JSONObject().put("group_member_datalist", members);
        });
        Backend.on("byd.room.RoomService.getSaveGroupList", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            List<JSONObject> rows = db.where("saved_group", "uid", me.get("id"));
            return list(Store.array(rows), rows.size());
        });
        Backend.on("byd.forum.MyForumService.queryMyNotificationNums", (p, db) -> {
            String uid = Backend.user(p, db).get("id").toString();
            int winwin = 0;
            String winwinNote = "";
            for (JSONObject n : db.where("winwin_notice", "uid", uid)) {
                if ("0".equals(n.optString("c_read_status"))) {
                    winwin++;
                    winwinNote = n.optString("c_notic_cont");
                }
            }
            List<JSONObject> replies = unseen(db, uid, "post", replies(db, uid));
            List<JSONObject> answers = unseen(db, uid, "tipask", answers(db, uid));
            JSONObject reply = replies.isEmpty() ? null : replies.get(replies.size() - 1);
            JSONObject answer = answers.isEmpty() ? null : answers.get(answers.size() - 1);
            return new JSONArray().put(count("winwin", winwin, winwinNote, ""))
                    .put(count("post", replies.size(), reply == null ? "" : name(db, reply) + "：" + reply.optString("content"),
                            reply == null ? "" : name(db, reply)))
                    .put(count("tipask", answers.size(), answer == null ? "" : name(db, answer) + "：" + answer.optString("content"),
                            answer == null ? "" : name(db, answer)));
        });
        Backend.on("byd.forum.MyForumService.queryMyNotificationList", (p, db) -> {
            JSONObject me = Backend.user(p, db);
            String uid = me.get("id").toString();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject post : replies(db, uid)) {
                JSONObject thread = db.first("thread", "tid", post.get("tid"));
                JSONObject author = db.find("user", post.get("authorid"));
                rows.add(0, new JSONObject().put("id", post.get("pid").toString()).put("tid", post.get("tid").toString())
                        .put("subject", thread.optString("subject")).put("postMessage", post.optString("content"))
                        .put("dateline", post.get("dateline").toString()).put("authorName", me.optString("nickName", me.optString("username")))
                        .put("postName", name(db, post)).put("postUid", post.get("authorid").toString())
                        .put("postAvatar", author == null ? "" : author.optString("ofUserImage"))
                        .put("forumDetailUrl", DicarServices.threadUrl(post.get("tid").toString())));
                if (!seen(db, uid, "post", post.get("pid"))) {
                    db.insert("notice_seen", new JSONObject().put("uid", uid).put("kind", "post").put("ref", post.get("pid").toString()));
                }
            }
            return list(Backend.page(rows, p), rows.size());
        });
    }

    /** One row of the notification centre: its type, unread count, last note and who wrote it. */
    static JSONObject count(String type, int n, String note, String postName) throws JSONException {
        return new JSONObject().put("type", type).put("msgNum", String.valueOf(n)).put("note", note).put("postName", postName);
    }

    /** Replies (forum posts) of other users in the user's threads, oldest first. */
    static List<JSONObject> replies(Store db, String uid) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : db.all("post")) {
            JSONObject thread = db.first("thread", "tid", post.opt("tid"));
            if (thread != null && uid.equals(thread.opt("authorid").toString()) && !uid.equals(post.opt("authorid").toString())) {
                found.add(post);
            }
        }
        return found;
    }

    /** Answers of other users to the user's questions, oldest first. */
    static List<JSONObject> answers(Store db, String uid) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject answer : db.all("answer")) {
            JSONObject question = db.find("question", answer.opt("qid"));
            if (question != null && uid.equals(question.optString("authorid")) && !uid.equals(answer.optString("authorid"))) {
                found.add(answer);
            }
        }
        return found;
    }

    /** The rows the user has not seen in the notification centre yet (kind post: by pid, tipask: by id). */
    static List<JSONObject> unseen(Store db, String uid, String kind, List<JSONObject> rows) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) {
            if (!seen(db, uid, kind, row.opt("post".equals(kind) ? "pid" : "id"))) {
                found.add(row);
            }
        }
        return found;
    }

    static boolean seen(Store db, String uid, String kind, Object ref) {
        for (JSONObject row : db.where("notice_seen", "uid", uid)) {
            if (kind.equals(row.optString("kind")) && row.optString("ref").equals(String.valueOf(ref))) {
                return true;
            }
        }
        return false;
    }

    /** The writer of a post or answer: the nick, else the user name. */
    static String name(Store db, JSONObject row) {
        JSONObject u = db.find("user", row.opt("authorid"));
        String nick = u == null ? "" : u.optString("nickName");
        return nick.isEmpty() ? row.optString("author") : nick;
    }

    static JSONObject list(JSONArray rows, int total) throws JSONException {
        return new JSONObject().put("datalist", rows).put("totalNum", total).put("totalPage", total == 0 ? 0 : (total + 19) / 20);
    }

    static String firstOf(Map<String, String> p, String... names) throws Fail {
        for (String name : names) {
            String v = p.get(name);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        throw new Fail("10001", names[0] + "不能为空");
    }

    /** A user by any of the names the app uses for one: account id (yx...), dixun number, username, id, mobile. */
    static JSONObject find(Store db, String key) throws JSONException {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (JSONObject u : db.all("user")) {
            String id = u.get("id").toString();
            if (key.equals("yx" + id) || key.equals(AccountServices.userNo(u)) || key.equals(u.optString("username"))
                    || key.equals(id) || key.equals(u.optString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    static JSONObject other(Store db, String key) throws Fail, JSONException {
        JSONObject u = find(db, key);
        if (u == null) {
            throw new Fail("204", "用户不存在");
        }
        return u;
    }

    static JSONObject rosterRow(Store db, JSONObject owner, JSONObject friend) {
        for (JSONObject row : db.where("roster", "owner", owner.opt("id"))) {
            if (row.opt("friend").toString().equals(friend.opt("id").toString())) {
                return row;
            }
        }
        return null;
    }

    static JSONObject link(Store db, JSONObject owner, JSONObject friend) throws JSONException {
        JSONObject row = rosterRow(db, owner, friend);
        if (row == null) {
            row = db.insert("roster", new JSONObject().put("owner", owner.get("id")).put("friend", friend.get("id"))
                    .put("nick", "").put("black", "0").put("type", "1"));
        }
        return row;
    }

    static void unlink(Store db, JSONObject owner, JSONObject friend) {
        JSONObject row = rosterRow(db, owner, friend);
        if (row != null) {
            db.delete("roster", row.opt("id"));
        }
    }

    /** The owner's friends (black "0") or blacklist (black "1"), as myRosters answers them. */
    static JSONObject rosters(Store db, JSONObject owner, String black, Map<String, String> p) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : db.where("roster", "owner", owner.get("id"))) {
            if (!black.equals(row.optString("black"))) {
                continue;
            }
            JSONObject friend = db.find("user", row.get("friend"));
            if (friend == null) {
                continue;
            }
            JSONObject back = rosterRow(db, friend, owner);
            JSONObject item = AccountServices.profile(friend);
            item.put("c_user_accounts", friend.getString("username")).put("username", item.get("c_user_no"))
                    .put("jid", item.get("yx_accid")).put("nick", row.optString("nick")).put("c_rel_type", row.optString("type", "1"))
                    .put("c_black_flag", row.optString("black")).put("c_black_reverse_flag", back == null ? "0" : back.optString("black"))
                    .put("c_account_weight_value", "0");
            rows.add(item);
        }
        return list(Backend.page(rows, p), rows.size());
    }

    /** A profile as the profile screen reads it; isFriend in the app's codes: 1 friend, 2 friend blacklisted, 5 stranger. */
    static JSONObject detail(Store db, JSONObject me, JSONObject u) throws JSONException {
        JSONObject profile = AccountServices.profile(u);
        JSONObject row = rosterRow(db, me, u);
        boolean blocked = row != null && "1".equals(row.optString("black"));
        String isFriend = row == null ? "5" : blocked ? "2" : "1";
        JSONArray photos = new JSONArray();
        for (JSONObject pic : db.where("picture", "uid", u.get("id"))) {
            photos.put(new JSONObject().put("filepath", pic.getString("filePath")));
        }
        return profile.put("c_user_accounts", u.getString("username")).put("c_user_nick", profile.optString("nickName"))
                .put("c_user_sex", profile.optString("sex")).put("userHeadIco", profile.optString("ofUserImage"))
                .put("c_user_avatar", profile.optString("status")).put("need_verify", profile.optString("c_need_verify"))
                .put("isFriend", isFriend).put("nick", row == null ? "" : row.optString("nick")).put("friendPhotos", photos)
                // the profile parsers read the member's chat account from "dateline"
                .put("dateline", profile.get("yx_accid"))
                .put("medals", new JSONArray()).put("stars", "0")
                // the member's threads and replies, counted as the profile shows them
                .put("threads", String.valueOf(db.where("thread", "authorid", String.valueOf(u.get("id"))).size()))
                .put("posts", String.valueOf(db.where("post", "authorid", String.valueOf(u.get("id"))).size()));
    }

    /** Keeps the caller's location (longitude/latitude parameters) on the user row. */
    static JSONObject locate(Store db, JSONObject me, Map<String, String> p) throws JSONException {
        JSONObject changes = new JSONObject();
        changes.put("longitude", Double.parseDouble(p.getOrDefault("longitude", me.optString("longitude", "0"))));
        changes.put("latitude", Double.parseDouble(p.getOrDefault("latitude", me.optString("latitude", "0"))));
        db.update("user", me.get("id"), changes);
        return me;
    }

    /** The user's profile with "location", the distance in metres from me. */
    static JSONObject located(JSONObject me, JSONObject u) throws JSONException {
        double lat1 = Math.toRadians(me.optDouble("latitude", 0)), lat2 = Math.toRadians(u.optDouble("latitude", 0));
        double dLat = lat2 - lat1, dLon = Math.toRadians(u.optDouble("longitude", 0) - me.optDouble("longitude", 0));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        long metres = Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        return AccountServices.profile(u).put("location", String.valueOf(metres));
    }
}
