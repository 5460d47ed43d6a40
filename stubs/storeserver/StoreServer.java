// Stand-in for the app store's update-check server: a small HTTP server on this machine (loopback only) that answers the
// check's GET (/stub/stubUpdateCheck.as?appId=..&versionCode=..) from a catalogue file, in the XML the app parses.
package storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The catalogue has one line per package: "packageName latestVersionCode latestVersionName" ('#'
 * starts a comment). It is read on every request, so edits apply at once; an unreadable or
 * malformed catalogue answers 500. Result codes: 0 package unknown, 1 requested version is the latest or newer, 2 a
 * newer version exists. A request without appId or with a non-numeric versionCode answers 400.
 */
public final class StoreServer {
    public static final String PATH = "/stub/stubUpdateCheck.as";

    private final HttpServer server;
    private final Path catalogue;

    private StoreServer(HttpServer server, Path catalogue) {
        this.server = server;
        this.catalogue = catalogue;
    }

    /** Port 0 takes a free port. */
    public static StoreServer start(int port, Path catalogue) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StoreServer storeServer = new StoreServer(server, catalogue);
        server.createContext(PATH, storeServer::answer);
        server.start();
        return storeServer;
    }

    /** The value for the app's update URL setting (system property store.update.url). */
    public String updateUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String appId = query.get("appId");
        long requested;
        try {
            requested = Long.parseLong(query.getOrDefault("versionCode", ""));
        } catch (NumberFormatException e) {
            requested = -1;
        }
        if (appId == null || appId.isEmpty() || requested < 0) {
            send(exchange, 400, "bad request");
            return;
        }
        String[] entry = null;
        long latest = 0;
        try {
            for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 3 && !fields[0].startsWith("#") && fields[0].equals(appId)) {
                    entry = fields;
                    latest = Long.parseLong(fields[1]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            send(exchange, 500, "catalogue unreadable: " + e);
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>");
        xml.append(tag("appId", appId));
        if (entry == null) {
            xml.append(tag("resultCode", "0")).append(tag("resultMsg", "no matching application"));
        } else {
            boolean newer = latest > requested;
            xml.append(tag("resultCode", newer ? "2" : "1"))
                    .append(tag("resultMsg", newer ? "update available" : "update not necessary"))
                    .append(tag("versionCode", entry[1])).append(tag("versionName", entry[2]));
        }
        send(exchange, 200, xml.append("</result>").toString());
    }

    private static String tag(String name, String value) {
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Usage: StoreServer PORT CATALOGUE_FILE; prints the update URL to set, runs until killed. */
    public static void main(String[] args) throws IOException {
        StoreServer storeServer = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("store server: " + storeServer.updateUrl());
    }
}
