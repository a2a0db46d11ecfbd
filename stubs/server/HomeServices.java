// Stand-in for the backend services of the home tab: the home feed,
// cities, dealers and their comments and mechanics, car types of the showrooms, and the repair,
// maintenance and test-drive bookings with their records. Seeded from home.json. Also the pages of
// the news articles (with their comments, DicarServices' "reply" rows) and of the car knowledge.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.Backend.Fail;

/**
 * Answers the home tab's backend calls from the local Store. register seeds the Store from
 * home.json and then binds handlers to method names with Backend.on; each handler reads the
 * request's string parameters p and the Store s, and returns a JSONObject, returns null, or throws
 * Fail with a code and a message. Most list answers go through list, which hands the rows to
 * Backend.page and adds totalNum and totalPage, with the page size taken from numPerPage, else
 * pageSize, else 10. booking binds the same handlers for the repair, maintenance and test-drive
 * services; their findMy calls read each table back by userId. articlePage and knowledgePage build
 * the HTML pages at the addresses that articleUrl and knowledgeUrl put into the JSON answers.
 */
public class HomeServices {

    public static void register() {
        Store db = Backend.db();
        db.seed("home.json");

        // ---- home feed
        Backend.on("byd.message.InformationService.findBanner", (p, s) -> {
            // a banner is an article: its picture, and its article's page and comment count, from this server
            List<JSONObject> banners = new ArrayList<>();
            for (JSONObject b : s.all("banner")) {
                banners.add(new JSONObject(b.toString()).put("infomationTitleImg", urls(b.optString("infomationTitleImg")))
                        .put("informationStaticUrl", articleUrl(b.get("aid"))).put("commentnum", String.valueOf(s.where("reply", "aid", b.get("aid")).size())));
            }
            JSONObject data = new JSONObject().put("datalist", Store.array(banners));
            List<JSONObject> bg = s.all("homebg");
            if (!bg.isEmpty()) {
                data.put("homebg", bg.get(0).toString());
            }
            return data;
        });
        Backend.on("byd.message.DiscuzInformationService.findInfoChannel", (p, s) ->
                list(s.where("channel", "type", p.getOrDefault("type", "0")), p));
        Backend.on("byd.apphome.AppHomeShowService.getAppHomeConfig", (p, s) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : s.all("app")) rows.add(new JSONObject(a.toString()).put("app_ico", urls(a.optString("app_ico"))));
            return list(rows, p);
        });
        Backend.on("byd.message.DiscuzInformationService.findInformationsByCategoryOrAll", (p, s) -> {
            String cat = p.get("catId");
            String word = p.getOrDefault("keyword", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject n : cat == null || cat.isEmpty() ? s.all("news") : s.where("news", "catId", cat)) {
                if (n.optString("title").toLowerCase().contains(word.toLowerCase())) rows.add(article(n));
            }
            return list(rows, p);
        });

        // ---- the car knowledge web pages: their addresses
        Backend.on("byd.car.CarKnowledgeService.findWebColumn", (p, s) -> s.all("web_column").isEmpty() ? new JSONObject() : new JSONObject()
                .put("knowlegeUrl", urls(s.all("web_column").get(0).optString("knowlegeUrl")))
                .put("knowlegeSearchUrl", urls(s.all("web_column").get(0).optString("knowlegeSearchUrl"))));
        // ---- the car knowledge tree: one column, a class under it per page class, the pages (table "knowledge") under each
        Backend.on("byd.car.CarKnowledgeService.findCarKnowledgeColumn", (p, s) -> {
            Map<String, JSONArray> classes = new java.util.TreeMap<>();
            for (JSONObject k : s.all("knowledge")) classes.computeIfAbsent(k.optString("classid"), c -> new JSONArray()).put(new JSONObject()
                    .put("knowlegeUrl", knowledgeUrl(k)).put("id", k.optString("mid")).put("title", k.optString("title")).put("classid", k.optString("classid"))
                    .put("titlepic", urls(k.optString("titlepic"))).put("plnum", k.optInt("plnum")));
            JSONArray children = new JSONArray();
            for (Map.Entry<String, JSONArray> c : classes.entrySet()) children.put(new JSONObject().put("node", new JSONObject().put("classid", c.getKey())).put("nodes", c.getValue()));
            return new JSONObject().put("nodes", new JSONArray().put(new JSONObject().put("node", new JSONObject().put("classname", "Car knowledge")).put("nodes", children)));
        });

        // ---- cities
        Backend.on("byd.city.CityService.findCityLinkProInfo", (p, s) -> list(s.all("province"), p));
        Backend.on("byd.city.CityService.findCityProInfo", (p, s) -> {
            String name = Backend.need(p, "city_name");
            for (JSONObject province : s.all("province")) {
                JSONArray cities = province.getJSONArray("citys");
                for (int i = 0; i < cities.length(); i++) {
                    JSONObject city = cities.getJSONObject(i);
                    String cityName = city.getString("c_city_name");
                    if (cityName.equals(name) || cityName.replace("市", "").equals(name.replace("市", ""))) {
                        return new JSONObject(city.toString()).put("c_province_name", province.getString("c_province_name"));
                    }
                }
            }
            throw new Fail("20001", "没有找到城市" + name);
        });
        Backend.on("byd.activit.ActivitService.findCityLinkProInfo", (p, s) -> {
            JSONArray groups = new JSONArray();
            for (JSONObject province : s.all("province")) {
                JSONArray cities = new JSONArray();
                JSONArray from = province.getJSONArray("citys");
                for (int i = 0; i < from.length(); i++) {
                    JSONObject c = from.getJSONObject(i);
                    cities.put(new JSONObject().put("name", c.get("c_city_name")).put("id", c.get("n_city_id"))
                            .put("upid", c.get("n_province_id")));
                }
                groups.put(new JSONObject().put("name", province.get("c_province_name"))
                        .put("id", province.get("n_province_id")).put("citys", cities));
            }
            return new JSONObject().put("datalist", groups);
        });
        // the provinces (with their cities) where a car type is sold
        Backend.on("byd.booking.BookingService.queryProvinceList", (p, s) -> {
            String car = p.get("carid");
            JSONArray groups = new JSONArray();
            for (JSONObject province : s.all("province")) {
                JSONArray cities = new JSONArray();
                JSONArray from = province.getJSONArray("citys");
                for (int i = 0; i < from.length(); i++) {
                    JSONObject c = from.getJSONObject(i);
                    if (!sellers(s, car, c.getString("n_province_id"), c.getString("n_city_id")).isEmpty()) {
                        cities.put(c);
                    }
                }
                if (cities.length() > 0) {
                    groups.put(new JSONObject(province.toString()).put("citys", cities));
                }
            }
            return new JSONObject().put("datalist", groups);
        });

        // ---- dealers
        Backend.on("byd.dealer.DealerService.queryDealerListBycon", (p, s) -> {
            JSONObject user = Backend.userOrNull(p, s);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : s.all("dealer")) {
                if (p.containsKey("province_id") && !p.get("province_id").equals(d.getString("n_province_id"))) continue;
                if (p.containsKey("city_id") && !p.get("city_id").equals(d.getString("n_city_id"))) continue;
                if ("1".equals(p.get("active")) && !"1".equals(d.getString("c_is_active"))) continue;
                boolean fav = favorite(s, user, d) != null;
                if ("1".equals(p.get("Favorites")) && !fav) continue;
                rows.add(dealer(d, fav));
            }
            return list(rows, p);
        });
        Backend.on("byd.dealer.DealerService.findDealerFavoritesList", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : s.where("favorite_dealer", "uid", user.get("id"))) {
                JSONObject d = s.first("dealer", "n_jxs_id", f.getString("dealerId"));
                if (d != null) rows.add(dealer(d, true).put("grade", d.getString("c_grade")));
            }
            return list(rows, p);
        });
        Backend.on("byd.dealer.DealerService.findOneDealer", (p, s) -> {
            JSONObject d = s.first("dealer", "n_jxs_id", Backend.need(p, "dealerId"));
            if (d == null) throw new Fail("20002", "经销商不存在");
            JSONObject fav = favorite(s, Backend.userOrNull(p, s), d);
            JSONObject out = dealer(d, fav != null).put("grade", d.getString("c_grade"))
                    .put("provinceId", d.get("n_province_id")).put("cityId", d.get("n_city_id"));
            if (fav != null) out.put("fid", String.valueOf(fav.get("id")));
            JSONObject cars = new JSONObject();
            JSONArray ids = d.optJSONArray("cars");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject car = s.first("cartype", "id", ids.getString(i));
                if (car != null) cars.put(car.getString("id"), car.getString("carname"));
            }
            out.put("carTypes", cars.toString());
            return out;
        });
        Backend.on("byd.dealer.DealerService.addDealerFavorites", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String dealerId = Backend.need(p, "dealerId");
            if (s.first("dealer", "n_jxs_id", dealerId) == null) throw new Fail("20002", "经销商不存在");
            JSONObject old = favorite(s, user, s.first("dealer", "n_jxs_id", dealerId));
            JSONObject row = old != null ? old : s.insert("favorite_dealer",
                    new JSONObject().put("uid", user.get("id")).put("dealerId", dealerId).put("type", p.getOrDefault("type", "0")));
            return new JSONObject().put("fid", String.valueOf(row.get("id")));
        });
        Backend.on("byd.dealer.DealerService.deleteDealerFavorites", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            String fid = p.get("favoriteId");
            JSONObject row = fid == null || fid.isEmpty() ? null : s.find("favorite_dealer", fid);
            if (row == null || !String.valueOf(row.get("uid")).equals(String.valueOf(user.get("id")))) {
                throw new Fail("20003", "没有这条收藏");
            }
            s.delete("favorite_dealer", fid);
            return null;
        });
        Backend.on("byd.dealer.DealerPostService.queryDealerPostByPage", (p, s) -> {
            List<JSONObject> rows = s.where("dealer_post", "did", Backend.need(p, "did"));
            double sum = 0;
            for (JSONObject r : rows) sum += r.optDouble("goodgrade", 0);
            return list(rows, p).put("avg", rows.isEmpty() ? "0" : String.valueOf(sum / rows.size()));
        });
        Backend.on("byd.dealer.DealerService.findDealerMechanicList", (p, s) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : s.where("mechanic", "dealerCode", Backend.need(p, "dealerCode"))) {
                if (!p.containsKey("type") || p.get("type").equals(m.getString("type"))) rows.add(m);
            }
            return list(rows, p);
        });
        // the dealers of a city that sell a car type
        Backend.on("byd.booking.BookingService.querySellList", (p, s) -> {
            List<JSONObject> rows = new ArrayList<>();
            // the app sends the city's name under provinceid, so the city's code alone decides
            for (JSONObject d : sellers(s, p.get("carid"), null, p.get("cityid"))) rows.add(dealer(d, false));
            return list(rows, p);
        });
        Backend.on("byd.booking.BookingService.carList", (p, s) -> list(s.all("cartype"), p));

        // ---- showroom: car types (or a search over them), their configuration and pictures
        Backend.on("byd.car.CarTypeShowService.findCarTypeList", (p, s) -> {
            if (!"1".equals(p.get("search"))) return list(s.all("showroom"), p);
            String words = p.getOrDefault("words", "").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : s.all("showroom")) {
                JSONArray types = g.getJSONArray("data");
                for (int i = 0; i < types.length(); i++) {
                    JSONObject t = types.getJSONObject(i);
                    JSONArray subs = t.getJSONArray("nodes");
                    for (int j = 0; j < subs.length(); j++) {
                        JSONObject sub = subs.getJSONObject(j);
                        if (!words.isEmpty() && !sub.getString("subTypeName").toLowerCase().contains(words.toLowerCase()) && !t.getString("type_name").toLowerCase().contains(words.toLowerCase())) continue;
                        rows.add(new JSONObject().put("subTypeName", sub.get("subTypeName")).put("groupName", g.get("groupName"))
                                .put("type_ico", t.optString("type_ico")).put("saleType", sub.optInt("saleType")).put("type_name", t.get("type_name"))
                                .put("img", sub.optString("imgs")).put("pid", t.optInt("pid")).put("tid", sub.getInt("tid")).put("cid", sub.getInt("tid")));// the app opens a found car by its cid
                    }
                }
            }
            return list(rows, p);
        });
        Backend.on("byd.car.CarTypeShowService.findCarConfigList", (p, s) -> list(s.where("car_config", "tid", Backend.need(p, "tid")), p));
        Backend.on("byd.car.CarTypeShowService.findCarImgList", (p, s) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : s.where("car_img", "tid", Backend.need(p, "tid"))) {
                JSONObject out = new JSONObject(g.toString());
                JSONArray nodes = out.optJSONArray("nodes");
                for (int i = 0; nodes != null && i < nodes.length(); i++) {
                    nodes.getJSONObject(i).put("imgUrl", urls(nodes.getJSONObject(i).optString("imgUrl")));
                }
                rows.add(out);
            }
            return list(rows, p);
        });

        // ---- bookings and their records (read back by the mine tab)
        booking("byd.car.CarServiceService", "repair", "carServiceDesc");
        booking("byd.car.CarUpKeepService", "maintain", "steerKm");
        booking("byd.car.CarTestDriverService", "testdrive", "carType");
        Backend.on("byd.booking.BookingService.booking", (p, s) -> {
            for (String f : new String[] {"carid", "cityid", "shangjiaid", "date", "name", "phone"}) Backend.need(p, f);
            JSONObject d = s.first("dealer", "n_jxs_id", p.get("shangjiaid"));
            if (d == null) throw new Fail("20002", "经销商不存在");
            JSONObject user = Backend.userOrNull(p, s);
            return s.insert("testdrive", new JSONObject().put("userId", user == null ? "" : String.valueOf(user.get("id")))
                    .put("carType", p.get("carid")).put("cityId", p.get("cityid")).put("serviceTm", p.get("date")).put("subscribeName", p.get("name"))
                    .put("subscribePhone", p.get("phone")).put("dealerId", p.get("shangjiaid"))
                    .put("dealerName", d.getString("c_jxs_name")).put("dealerPhone", d.getString("c_jxs_telphone"))
                    .put("dealerAddress", d.getString("c_jxs_address")).put("status", "0"));
        });
    }

    /** insertCarService, findMyCarServiceList and findMyServiceList of one booking service. */
    private static void booking(String service, String table, String required) {
        Backend.on(service + ".insertCarService", (p, s) -> {
            JSONObject user = Backend.user(p, s);
            for (String f : new String[] {"serviceTm", "dealerId", "subscribeName", "subscribePhone", required}) Backend.need(p, f);
            JSONObject d = s.first("dealer", "n_jxs_id", p.get("dealerId"));
            if (d == null) d = s.first("dealer", "c_jxs_code", p.get("dealerId")); // maintenance sends the dealer's code
            if (d == null) throw new Fail("20002", "经销商不存在");
            JSONObject row = new JSONObject();
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!e.getKey().startsWith("log") && !e.getKey().equals("ticket") && !e.getKey().equals("method")) row.put(e.getKey(), e.getValue());
            }
            row.put("userId", String.valueOf(user.get("id"))).put("serviceDesc", p.getOrDefault("carServiceDesc", ""))
                    .put("dealerName", d.getString("c_jxs_name")).put("dealerPhone", d.getString("c_jxs_telphone"))
                    .put("dealerAddress", d.getString("c_jxs_address")).put("dealerCode", d.getString("c_jxs_code"))
                    .put("lon", d.getString("c_lon")).put("lat", d.getString("c_lat")).put("status", "0").put("fromType", table);
            row = s.insert(table, row);
            row.put("sid", String.valueOf(row.get("id")));
            return row;
        });
        Service mine = (p, s) -> {
            JSONObject user = Backend.user(p, s);
            return list(s.where(table, "userId", String.valueOf(user.get("id"))), p);
        };
        Backend.on(service + ".findMyCarServiceList", mine);
        Backend.on(service + ".findMyServiceList", mine);
    }

    interface Service extends Backend.Service {
    }

    /** A news row as the news lists give it: the article's id also goes out as the position the screens read it by, with its page and the count of its stored comments. */
    static JSONObject article(JSONObject n) throws JSONException {
        return new JSONObject(n.toString()).put("position", n.get("id"))
                .put("infoDetailUrl", articleUrl(n.get("id"))).put("commentNum", Backend.db().where("reply", "aid", n.get("id")).size());
    }

    /** An article's page. */
    static String articleUrl(Object aid) {
        return BackendServer.address() + "/news/article?aid=" + aid + "&isapp=yes";
    }

    /** The page of the article named by the query's aid (/news/article?aid=...): its text and the asked page of its comments (commentPage, 20 a page). */
    static String articlePage(String query) throws JSONException {
        Store db = Backend.db();
        JSONObject n = db.find("news", BackendServer.param(query, "aid"));
        if (n == null) return "<p>Not found</p>";
        StringBuilder page = new StringBuilder("<h1>" + BackendServer.html(n.optString("title")) + "</h1><p>" + BackendServer.html(n.optString("description")) + "</p>");
        JSONArray comments = Backend.page(db.where("reply", "aid", n.get("id")), Map.of("pageNum", BackendServer.param(query, "commentPage"), "numPerPage", "20"));
        for (int i = 0; i < comments.length(); i++) page.append(BackendServer.comment(db, "imagelistner", comments.getJSONObject(i)));
        return page.toString();
    }

    /** The address of a car knowledge page (table "knowledge", by mid and class). */
    static String knowledgeUrl(JSONObject k) {
        return BackendServer.address() + "/e/wap/show.php?classid=" + k.optString("classid") + "&id=" + k.optString("mid");
    }

    /**
     * The car knowledge pages: the main page (main.php: a search and each page's link), the search's
     * (search.php?keyword=: the pages whose title holds it) and a page (show.php?classid=&id=: its
     * title and picture, with the share and back calls of the screen's bridge JSListner); null for
     * another address.
     */
    static String knowledgePage(String path, String query) throws JSONException {
        Store db = Backend.db();
        if (path.equals("/e/wap/show.php")) {
            JSONObject k = db.first("knowledge", "mid", BackendServer.param(query, "id"));
            if (k == null) return "<p>Not found</p>";
            String pic = urls(k.optString("titlepic"));
            return "<h1>" + BackendServer.html(k.optString("title")) + "</h1>" + (pic.isEmpty() ? "" : "<p><img src=\"" + BackendServer.html(pic) + "\"></p>")
                    + "<p><button" + BackendServer.call("JSListner.share", k.optString("title"), knowledgeUrl(k), "", pic, "", k.optString("mid"), k.optString("classid"))
                    + ">分享</button> <button" + BackendServer.call("JSListner.onClickBack") + ">返回</button></p>";
        }
        if (!path.equals("/e/wap/main.php") && !path.equals("/e/wap/search.php")) return null;
        String word = BackendServer.param(query, "keyword");
        StringBuilder page = new StringBuilder("<form action=\"/e/wap/search.php\"><input name=\"keyword\" value=\"" + BackendServer.html(word)
                + "\"> <input type=\"submit\" value=\"搜索\"></form>");
        for (JSONObject k : db.all("knowledge")) {
            if (k.optString("title").toLowerCase().contains(word.toLowerCase())) page.append("<p><a href=\"").append(BackendServer.html(knowledgeUrl(k))).append("\">")
                    .append(BackendServer.html(k.optString("title"))).append("</a></p>");
        }
        return page.append("<p><button").append(BackendServer.call("JSListner.onClickBack")).append(">返回</button></p>").toString();
    }

    static JSONObject list(List<JSONObject> rows, Map<String, String> p) throws JSONException {
        int size = rows.size();
        int per = 10;
        try {
            per = Integer.parseInt(p.containsKey("numPerPage") ? p.get("numPerPage") : p.getOrDefault("pageSize", "10"));
        } catch (RuntimeException e) {
            // default page size
        }
        return new JSONObject().put("datalist", Backend.page(rows, p)).put("totalNum", String.valueOf(size))
                .put("totalPage", String.valueOf(per <= 0 ? 1 : (size + per - 1) / per));
    }

    private static JSONObject dealer(JSONObject d, boolean favorite) throws JSONException {
        return new JSONObject(d.toString()).put("Favorites", favorite ? "1" : "0").put("c_jxs_image", urls(d.optString("c_jxs_image")));
    }

    /** Comma-joined picture paths ("/img/...") of the seed as URLs of this server. */
    private static String urls(String paths) {
        StringBuilder out = new StringBuilder();
        for (String path : paths.split(",")) {
            if (out.length() > 0) out.append(',');
            out.append(path.startsWith("/") ? BackendServer.address() + path : path);
        }
        return out.toString();
    }

    private static JSONObject favorite(Store s, JSONObject user, JSONObject dealer) throws JSONException {
        if (user == null || dealer == null) return null;
        for (JSONObject f : s.where("favorite_dealer", "uid", user.get("id"))) {
            if (f.getString("dealerId").equals(dealer.getString("n_jxs_id"))) return f;
        }
        return null;
    }

    private static List<JSONObject> sellers(Store s, String car, String province, String city) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : s.all("dealer")) {
            if (province != null && !province.isEmpty() && !province.equals("-1") && !province.equals(d.getString("n_province_id"))) continue;
            if (city != null && !city.isEmpty() && !city.equals("-1") && !city.equals(d.getString("n_city_id"))) continue;
            JSONArray cars = d.optJSONArray("cars");
            boolean sells = car == null || car.isEmpty();
            for (int i = 0; !sells && cars != null && i < cars.length(); i++) sells = car.equals(cars.getString(i));
            if (sells) out.add(d);
        }
        return out;
    }
}
