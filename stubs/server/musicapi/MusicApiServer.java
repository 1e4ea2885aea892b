// Stand-in for the maker's music API server: serves stubs/songs.txt page by page, encrypted the way the app reads it.
package musicapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ms.relaxdj.util.AesDecryptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;
import javax.crypto.Cipher;

public class MusicApiServer {
    private static final String TEXT = "text/plain; charset=UTF-8";
    public volatile boolean maintenance = Boolean.getBoolean("musicapi.maintenance");
    private final int port;
    private HttpServer server;
    private List<String> songs;

    public MusicApiServer(int port) {
        this.port = port;
    }

    public void start() {
        try {
            songs = Files.readAllLines(Paths.get("stubs", "songs.txt"), StandardCharsets.UTF_8).stream()
                    .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod()) || !"/api/songs".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, TEXT, "Not Found");
                return;
            }
            String query = exchange.getRequestURI().getRawQuery();
            int page = intParam(query, "page", 1);
            int pageSize = intParam(query, "page_size", 20);
            if (page < 1 || pageSize < 1) {
                send(exchange, 400, TEXT, "Bad page or page_size");
                return;
            }
            String body = new JsonPrimitive(encrypt(pageJson(page, pageSize).toString())).toString();
            send(exchange, 200, "application/json; charset=UTF-8", body);
        }
    }

    private JsonObject pageJson(int page, int pageSize) {
        JsonObject json = new JsonObject();
        json.addProperty("service_status", maintenance ? 0 : 1);
        if (maintenance) return json;
        String base = getBaseUrl();
        int count = songs.size();
        JsonArray items = new JsonArray();
        long from = (long) (page - 1) * pageSize;
        for (long i = from; i < Math.min(count, from + pageSize); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", songs.get((int) i));
            item.addProperty("thumb", base + "/thumbs/" + i + ".png");
            item.addProperty("link_play", base + "/songs/" + i + ".mp3");
            items.add(item);
        }
        json.addProperty("total_page", (count + (long) pageSize - 1) / pageSize);
        json.addProperty("current_page", page);
        json.add("items", items);
        return json;
    }

    /** UTF-8, space-padded to the AES block size, AES/CBC/NoPadding with the app's key and IV, URL-safe Base64. */
    static String encrypt(String text) {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        Arrays.fill(padded, plain.length, padded.length, (byte) ' ');
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, AesDecryptor.keySpec, AesDecryptor.ivSpec);
            return Base64.getUrlEncoder().encodeToString(cipher.doFinal(padded));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The named query parameter as an int, fallback when absent, 0 when not a number. */
    private static int intParam(String rawQuery, String name, int fallback) {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return Integer.parseInt(pair.substring(name.length() + 1));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return fallback;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        MusicApiServer server = new MusicApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println(server.getBaseUrl());
        Thread.currentThread().join();
    }
}
