// Stand-in for the app's backend database: in-memory tables of JSON rows, seeded from JSON files
// in stubs/server/ (each file holds {"table": [rows]}).
package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store {
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Long> nextIds = new HashMap<>();

    /** The folder of the server's files (seed data, key file): setting bydfans.serverdir. */
    public static File dir() {
        return new File(System.getProperty("bydfans.serverdir", "stubs/server"));
    }

    private List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row; gives it the next "id" when it has none. Returns the row. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        long next = nextIds.getOrDefault(table, 1L);
        try {
            if (!row.has("id")) {
                row.put("id", next);
            }
            nextIds.put(table, Math.max(next, row.optLong("id") + 1));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        table(table).add(row);
        return row;
    }

    /** All rows of a table (a copy of the list; the rows themselves are live). */
    public synchronized List<JSONObject> all(String table) {
        return new ArrayList<>(table(table));
    }

    /** Rows whose field equals the value (compared as text). */
    public synchronized List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (row.has(field) && String.valueOf(value).equals(row.optString(field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose field equals the value, or null. */
    public synchronized JSONObject first(String table, String field, Object value) {
        List<JSONObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The row with this id, or null. */
    public synchronized JSONObject find(String table, Object id) {
        return first(table, "id", id);
    }

    /** Copies the given fields into the row with this id. Returns the row, or null if none. */
    public synchronized JSONObject update(String table, Object id, JSONObject changes) {
        JSONObject row = find(table, id);
        if (row != null) {
            try {
                for (Iterator<String> it = changes.keys(); it.hasNext(); ) {
                    String key = it.next();
                    row.put(key, changes.get(key));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return row;
    }

    /** Removes the row with this id. Returns whether one was removed. */
    public synchronized boolean delete(String table, Object id) {
        return deleteWhere(table, "id", id) > 0;
    }

    /** Removes the rows whose field equals the value. Returns how many were removed. */
    public synchronized int deleteWhere(String table, String field, Object value) {
        List<JSONObject> found = where(table, field, value);
        table(table).removeAll(found);
        return found.size();
    }

    /** Loads {table: [rows]} from a JSON file in the server's folder. */
    public synchronized void seed(String fileName) {
        try {
            String text = new String(Files.readAllBytes(new File(dir(), fileName).toPath()), StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(text);
            for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                String table = it.next();
                JSONArray rows = data.getJSONArray(table);
                for (int i = 0; i < rows.length(); i++) {
                    insert(table, rows.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed " + fileName + ": " + e, e);
        }
    }

    /** Rows as a JSONArray. */
    public static JSONArray array(List<JSONObject> rows) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(row);
        }
        return array;
    }
}
