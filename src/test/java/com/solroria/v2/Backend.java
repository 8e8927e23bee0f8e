/*
 * One HTTP server per test run answers each path from the files map. firestore() points
 * app.firestore at a temporary JSON file. await() and settle() advance the main looper so the
 * app's background loads can post their results.
 */
package com.solroria.v2;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

// A loopback backend of in-memory files, the Firestore stand-in's file, and waiting for the app's loads
public final class Backend {
    /**
     * Keyed by the request path without its leading slash, so the entry "s1" answers /s1; a key
     * that is absent gives 404.
     */
    public static final HashMap<String, String> files = new HashMap<>();
    static HttpServer server;

    public static String start() throws Exception {
        files.clear();
        // Created once and kept static, so later tests reuse the same port while start() still
        // clears the files each time.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String body = files.get(exchange.getRequestURI().getPath().substring(1));
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("app.backend", url);
        return url;
    }

    public static void firestore(String json) throws Exception {
        File file = File.createTempFile("firestore", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), json);
        System.setProperty("app.firestore", file.getAbsolutePath());
    }

    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms of looper time and 20 ms of real sleep, about 5 s of clock;
        // the condition is checked once more after the loop.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    public static void settle() throws InterruptedException {
        // Unlike await, always runs all 15 rounds, 750 ms of clock, with no condition to stop
        // early.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
