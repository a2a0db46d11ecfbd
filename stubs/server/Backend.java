// Stand-in for the app's backend: the dispatch of service names (the "method" of a request, or the
// "api"/"method" of the video cloud's calls) to the services that each service class registers.
package server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {
    /** A service: answers the request's parameters with the "data" of the reply (JSONObject, JSONArray, String, number, Reply or null). */
    public interface Service {
        Object call(Map<String, String> params, Store db) throws Fail, JSONException;
    }

    /** A refused request: the reply carries this status and info (and data, if given). */
    public static class Fail extends Exception {
        public final String status;
        public final String info;
        public final Object data;

        public Fail(String status, String info) {
            this(status, info, null);
        }

        public Fail(String status, String info, Object data) {
            super(status + " " + info);
            this.status = status;
            this.info = info;
            this.data = data;
        }
    }

    /** A success whose info is not the default one. */
    public static final class Reply {
        public final String info;
        public final Object data;

        public Reply(String info, Object data) {
            this.info = info;
            this.data = data;
        }
    }

    /** Status of a request whose ticket names no logged-in user (the app logs in again on it). */
    public static final String NOT_LOGGED_IN = "60004";

    /** The service classes, loaded if present. */
    static final String[] SERVICE_CLASSES = {"server.AccountServices", "server.StartServices", "server.ShopServices",
            "server.HomeServices", "server.HomeFunctionServices", "server.DicarServices", "server.ChatServices",
            "server.MineServices"};

    private static final Map<String, Service> services = new HashMap<>();
    private static final Map<String, Service> rawServices = new HashMap<>();
    private static Store store;

    private Backend() {
    }

    /** Registers a service of the app's protocol (ApiRequest, ApiClient, uploads). */
    public static synchronized void on(String serviceName, Service s) {
        services.put(serviceName, s);
    }

    /**
     * Registers a call of another form (the video cloud's "video.list" and
     * "lecloud.cloudlive.vrs.activity.vrsinfo.search"): what the service returns (a JSONObject) is
     * the whole answer, written as it is; a Fail becomes {"code": status, "message": info}.
     */
    public static synchronized void onRaw(String serviceName, Service s) {
        rawServices.put(serviceName, s);
    }

    /** The store, made on first use, when the service classes register (and seed it). */
    public static synchronized Store db() {
        if (store == null) {
            store = new Store();
            for (String className : SERVICE_CLASSES) {
                try {
                    Class.forName(className).getMethod("register").invoke(null);
                } catch (ClassNotFoundException e) {
                    // that service class is not there yet
                } catch (Exception e) {
                    throw new IllegalStateException("register " + className, e);
                }
            }
        }
        return store;
    }

    /** Forgets the store: the next use seeds it afresh (each test starts from the seed data). */
    public static synchronized void reset() {
        store = null;
    }

    /** The logged-in user (row of table "user") named by the request's ticket, or Fail 60004. */
    public static JSONObject user(Map<String, String> params, Store db) throws Fail {
        JSONObject user = userOrNull(params, db);
        if (user == null) {
            throw new Fail(NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    /** The logged-in user named by the request's ticket, or null for a guest. */
    public static JSONObject userOrNull(Map<String, String> params, Store db) {
        String ticket = params.get("ticket");
        if (ticket == null || ticket.isEmpty()) {
            return null;
        }
        // a user may hold several tickets (each log-in gives one; older ones stay valid)
        JSONObject session = db.first("ticket", "ticket", ticket);
        return session != null ? db.find("user", session.opt("uid")) : db.first("user", "ticket", ticket);
    }

    /** A required parameter, or Fail 10001 naming it. */
    public static String need(Map<String, String> params, String name) throws Fail {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Fail("10001", "缺少参数" + name);
        }
        return value;
    }

    /**
     * One page of rows, by the request's pageNum/numPerPage (or pageNow/pageSize), first page 1,
     * 10 rows by default.
     */
    public static JSONArray page(List<JSONObject> rows, Map<String, String> params) {
        int page = number(params.containsKey("pageNum") ? params.get("pageNum") : params.get("pageNow"), 1);
        int size = number(params.containsKey("numPerPage") ? params.get("numPerPage") : params.get("pageSize"), 10);
        JSONArray array = new JSONArray();
        for (int i = Math.max(0, (page - 1) * size); i < rows.size() && i < page * size; i++) {
            array.put(rows.get(i));
        }
        return array;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** Answers a request of the app's protocol: {"status", "info", "data"}. */
    static JSONObject answer(Map<String, String> params) {
        JSONObject reply = new JSONObject();
        String name = params.get("method");
        Service service;
        synchronized (Backend.class) {
            db();
            service = name == null ? null : services.get(name);
        }
        try {
            try {
                if (service == null) {
                    throw new Fail("40004", "没有这个服务: " + name);
                }
                Object data = service.call(params, store);
                String info = "操作成功";
                if (data instanceof Reply) {
                    info = ((Reply) data).info;
                    data = ((Reply) data).data;
                }
                reply.put("status", "10000").put("info", info).put("data", data == null ? "" : data);
            } catch (Fail f) {
                reply.put("status", f.status).put("info", f.info).put("data", f.data == null ? "" : f.data);
            } catch (RuntimeException | JSONException e) {
                e.printStackTrace();
                reply.put("status", "50000").put("info", "服务器错误: " + e).put("data", "");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    /** Answers a call of another form (see onRaw), or null when none is registered under its names. */
    static JSONObject answerRaw(Map<String, String> params) {
        Service service;
        String name = params.containsKey("api") ? params.get("api") : String.valueOf(params.get("method"));
        synchronized (Backend.class) {
            db();
            service = rawServices.get(name);
        }
        try {
            if (service == null) {
                if (!params.containsKey("api") && !name.startsWith("lecloud.")) {
                    return null;
                }
                throw new Fail("40004", "没有这个服务: " + name);
            }
            Object data = service.call(params, store);
            return data instanceof JSONObject ? (JSONObject) data : new JSONObject().put("code", "0").put("data", data);
        } catch (Fail f) {
            try {
                return new JSONObject().put("code", f.status).put("message", f.info);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
