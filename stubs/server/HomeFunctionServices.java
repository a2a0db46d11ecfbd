// Stand-in for the backend services of the home functions (part "home", issue 8): traffic
// violations and the user's cars. Seeded from homefunctions.json.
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
            for (String f : new String[] {"carno", "ein", "vin", "series", "remark"}) {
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
