/*
 * Stand-in for the member server behind MyApp.web_host, which cannot be had here: a small HTTP
 * server for this machine. /member/login.jsp signs in any non-empty user name and password and
 * replies with the user's id; /member/save_notes.jsp keeps the notes sent for a user id and replies
 * with the time it kept them, the stamp; /member/my_notebook.jsp lists the notes kept.
 * Run: java -cp target/classes server.MemberServer [port], 8080 by default.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemberServer {

    private final HttpServer server;
    private final Map<String, String> userIds = new HashMap<String, String>();
    private final Map<String, List<String>> notes = new LinkedHashMap<String, List<String>>();

    public MemberServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/member/login.jsp", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                String user = form.get("user");
                String password = form.get("password");
                if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
                    reply(exchange, 403, "");
                    return;
                }
                String id;
                synchronized (MemberServer.this) {
                    id = userIds.get(user);
                    if (id == null) {
                        id = String.valueOf(userIds.size() + 1);
                        userIds.put(user, id);
                    }
                }
                reply(exchange, 200, id);
            }
        });
        server.createContext("/member/save_notes.jsp", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                String id = form.get("u_id");
                String text = form.get("notes");
                String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                if (id == null || id.isEmpty() || text == null || text.isEmpty()) {
                    reply(exchange, 403, "");
                    return;
                }
                synchronized (MemberServer.this) {
                    if (!notes.containsKey(id)) {
                        notes.put(id, new ArrayList<String>());
                    }
                    notes.get(id).add(stamp + "\n" + text);
                }
                reply(exchange, 200, stamp);
            }
        });
        server.createContext("/member/my_notebook.jsp", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                StringBuilder page = new StringBuilder("<html><body><h2>Notebook</h2>\n");
                synchronized (MemberServer.this) {
                    for (Map.Entry<String, List<String>> entry : notes.entrySet()) {
                        for (String note : entry.getValue()) {
                            page.append("<pre>user ").append(entry.getKey()).append(", ")
                                    .append(note.replace("&", "&amp;").replace("<", "&lt;"))
                                    .append("</pre>\n");
                        }
                    }
                }
                reply(exchange, 200, page.append("</body></html>\n").toString());
            }
        });
    }

    public static void main(String[] args) throws IOException {
        MemberServer server = new MemberServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("member server on 127.0.0.1:" + server.getPort());
    }

    /**
     * The form fields of the query and of the request body.
     */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        InputStream is = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = is.read(buffer)) > 0) {
            body.write(buffer, 0, count);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String text = (query != null ? query + "&" : "") + body.toString("UTF-8");

        Map<String, String> form = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

}
