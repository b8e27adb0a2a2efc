/*
 * Stand-in for the app's web server, http://slimehost.example/ssatifaction/, which can't be had here.
 * It serves the app's three JSON answers from videos.json and playlists.json beside it, and the
 * playlists' thumbnails (the .png files beside it). The app's URLs stay as they are: start() points the
 * JVM's HTTP proxy at this server, which so receives the absolute URL.
 */
package slimehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SlimeServer {
    static final Path DATA = Paths.get("stubs/server");

    /** Starts the server on a free port of 127.0.0.1 and routes the JVM's http requests to it. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", SlimeServer::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
        String query = exchange.getRequestURI().getQuery();
        byte[] body = null;
        String type = "application/json";
        try {
            if (name.equals("ssatifactionall.php")) {
                body = Files.readAllBytes(DATA.resolve("videos.json"));
            } else if (name.equals("ssatifactionplaylist.php")) {
                body = Files.readAllBytes(DATA.resolve("playlists.json"));
            } else if (name.equals("ssatifactionplaylistvideos.php") && query != null && query.startsWith("slmacatid=")) {
                body = playlistVideos(query.substring("slmacatid=".length())).getBytes(StandardCharsets.UTF_8);
            } else if (name.endsWith(".png") && Files.exists(DATA.resolve(name))) {
                body = Files.readAllBytes(DATA.resolve(name));
                type = "image/png";
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The videos whose slmacatid is the given playlist id. */
    static String playlistVideos(String playlistId) throws IOException, JSONException {
        JSONArray all = new JSONArray(new String(Files.readAllBytes(DATA.resolve("videos.json")), StandardCharsets.UTF_8));
        JSONArray videos = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (playlistId.equals(all.getJSONObject(i).optString("slmacatid"))) videos.put(all.getJSONObject(i));
        }
        return videos.toString();
    }
}
