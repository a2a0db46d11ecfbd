// Stand-in for the app's backend server: a JDK HTTP server on 127.0.0.1 that speaks the app's
// protocols: ApiRequest's (the parameters encoded by CodecUtil with the shared key, posted as
// "input", the answer encoded back), ApiClient's plain form, multipart uploads, and the video
// cloud's GET calls. Uploaded files are served back under /files/; the web pages that the screens
// load are plain HTML built from the store: a news article (/news/article), a forum thread
// (/forum/thread), an event (/activity/detail), the car knowledge pages (/e/wap/) and the win-win
// rules (/rule_new.html).
package server;

import com.quavalia.bydfans.image.codec.CodecUtil;
import com.quavalia.bydfans.util.FileUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class BackendServer {
    private static HttpServer server;
    private static File uploads;

    /** Starts the server on 127.0.0.1 (port 0: a free one). Returns the port. */
    public static synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        // one request at a time, in the order they arrive (answers keep the order of the store's changes)
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        uploads = Files.createTempDirectory("backend-files").toFile();
        Backend.db();
        server.start();
        return server.getAddress().getPort();
    }

    /** The address of the running server, e.g. http://127.0.0.1:8080 (the value of bydfans.backend). */
    public static synchronized String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The key shared with ApiRequest: the file named by the setting bydfans.keyfile. */
    public static String key() throws IOException {
        return FileUtil.readString(System.getProperty("bydfans.keyfile", "stubs/server/api.key"));
    }

    /** Starts the server alone: java server.BackendServer [port] (default 8080). */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend on http://127.0.0.1:" + port + "  (run the app with -Dbydfans.backend=http://127.0.0.1:" + port + ")");
    }

    /** Keeps a file among the served ones; returns its URL (http://127.0.0.1:PORT/files/NAME). */
    public static String saveFile(String name, byte[] bytes) throws IOException {
        String stored = System.nanoTime() + "_" + new File(name).getName();
        Files.write(new File(uploads, stored).toPath(), bytes);
        return address() + "/files/" + stored;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("HEAD".equals(exchange.getRequestMethod())) {
                // the app reads the server's clock from the Date header of a HEAD request
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            if (path.startsWith("/files/")) {
                File file = new File(uploads, new File(path.substring(7)).getName());
                send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
                return;
            }
            if (path.startsWith("/img/")) {
                send(exchange, 200, placeholder(path));
                return;
            }
            String query = exchange.getRequestURI().getRawQuery();
            String page = path.equals("/news/article") ? HomeServices.articlePage(query)
                    : path.equals("/forum/thread") ? DicarServices.threadPage(query)
                    : path.equals("/activity/detail") ? DicarServices.eventPage(query)
                    : path.startsWith("/e/wap/") ? HomeServices.knowledgePage(path, query)
                    : path.equals("/rule_new.html") ? HomeFunctionServices.rulePage() : null;
            if (page != null) {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(exchange, 200, ("<html><head><meta charset=\"utf-8\"></head><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            readForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                readMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), params);
            } else {
                readForm(new String(body, StandardCharsets.UTF_8), params);
            }
            JSONObject raw = Backend.answerRaw(params);
            if (raw != null) {
                send(exchange, 200, raw.toString().getBytes(StandardCharsets.UTF_8));
            } else if (params.containsKey("input")) {
                String key = key();
                String text = URLDecoder.decode(CodecUtil.decode(params.get("input"), key), "UTF-8");
                Map<String, String> decoded = new HashMap<>();
                JSONObject json = new JSONObject(text);
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String name = it.next();
                    decoded.put(name, json.getString(name));
                }
                String answer = CodecUtil.encode(Backend.answer(decoded).toString(), key);
                send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, Backend.answer(params).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A parameter of a page's address, decoded, or "" (it ends at "&" or "?": the app adds "?auth=" to an address with a query). */
    static String param(String query, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[&?])" + name + "=([^&?#]*)").matcher(query == null ? "" : query);
        try {
            return m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text as HTML. */
    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An onclick attribute that calls the screen's bridge as the page's scripts do: NAME.method("arg", ...). */
    static String call(String method, String... args) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) js.append(i > 0 ? "," : "").append(JSONObject.quote(args[i]));
        return " onclick=\"" + html(js.append(')').toString()) + "\"";
    }

    /** A post's body ([p]text[/p], [img]address[/img]) as HTML; a picture opens the body's pictures (bridge.openImage). */
    static String body(String markup, String bridge) {
        java.util.regex.Pattern img = java.util.regex.Pattern.compile("\\[img\\](.*?)\\[/img\\]");
        java.util.List<String> pictures = new java.util.ArrayList<>();
        for (java.util.regex.Matcher m = img.matcher(markup); m.find(); ) {
            pictures.add(m.group(1).startsWith("/") ? address() + m.group(1) : m.group(1));
        }
        String[] texts = img.split(markup, -1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            out.append(html(texts[i]).replace("[p]", "<p>").replace("[/p]", "</p>"));
            if (i < pictures.size()) out.append("<img src=\"").append(html(pictures.get(i))).append('"')
                    .append(call(bridge + ".openImage", String.join(",", pictures), pictures.get(i))).append('>');
        }
        return out.toString();
    }

    /** One entry of a page (a floor, a comment): the writer, whose name opens their profile (bridge.openUser with the user number), the time and the body. */
    static String entry(String bridge, JSONObject writer, String name, long time, String body) throws org.json.JSONException {
        return "<p><a" + call(bridge + ".openUser", writer == null ? "" : AccountServices.userNo(writer)) + ">" + html(name) + "</a> "
                + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(time * 1000)) + "</p>" + body;
    }

    /** A comment row (uid, dateline, content) as an entry of a page. */
    static String comment(Store db, String bridge, JSONObject c) throws org.json.JSONException {
        JSONObject writer = db.find("user", c.opt("uid"));
        return entry(bridge, writer, writer == null ? "" : writer.optString("username"), c.optLong("dateline"), "<p>" + html(c.optString("content")) + "</p>");
    }

    /** A plain placeholder picture for seed data's image paths (/img/NAME.png): one colour, taken from the name. */
    private static byte[] placeholder(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x406080 + (path.hashCode() & 0x3F3F3F)));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void readForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Text parts become parameters; a file part is kept under /files/ and its parameter is the file's URL. */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> params) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) {
                continue;
            }
            if (fileName == null) {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                params.put(name, saveFile(fileName, bytes));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
