// Stand-in for the stats server at http://stats.example/log, which cannot be had here: the JDK's HTTP server on 127.0.0.1.
package statsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * On GET /log checks the request's checksum, records its fields and answers the campaign file;
 * a request whose checksum does not match gets 403 and is not recorded.
 */
public final class StatsServer {
    private static final String[] CHECKED = {"package", "appmarket", "appversion", "timezone", "timestamp",
            "firstlaunch", "locale", "manufacturer", "devicemodel", "osversion", "sdk", "deviceid"};

    private final HttpServer server;
    private final Path campaign;
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

    public StatsServer(int port, Path campaign) throws IOException {
        this.campaign = campaign;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/log", this::handle);
        server.start();
    }

    /** The address to give the app's stats.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
        byte[] body;
        int status;
        if (!"GET".equals(exchange.getRequestMethod()) || !checksum(fields).equals(fields.get("checksum"))) {
            status = 403;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            received.add(fields);
            status = 200;
            body = Files.readAllBytes(campaign);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> fields = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    /** The MD5 that AnalyticsReporter computes: the salt and the same fields in the same order, "_" between. */
    static String checksum(Map<String, String> fields) {
        StringBuilder data = new StringBuilder("LOGGER_SALT");
        for (String name : CHECKED) {
            data.append('_').append(fields.getOrDefault(name, ""));
        }
        data.append("__").append(fields.getOrDefault("skin", ""));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Standalone: java statsserver.StatsServer PORT CAMPAIGN_FILE */
    public static void main(String[] args) throws IOException {
        StatsServer stats = new StatsServer(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("stats stand-in at " + stats.url());
    }
}
