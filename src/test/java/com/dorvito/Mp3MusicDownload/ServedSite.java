/*
 * The constructor starts the server before any screen runs. Tests register bodies by path with
 * page or file, then open a screen, and call stop in tearDown. Any path that is not registered
 * answers 404, which is how the tests make a page fail. Both waiting helpers idle the main looper,
 * where the screens' results are delivered.
 */
package com.dorvito.Mp3MusicDownload;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: serves pages from an in-JVM server on 127.0.0.1, points the app's site settings at
 * it, and waits for the screens' workers by idling the main looper.
 */
final class ServedSite {

    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;

    ServedSite() throws IOException {
        // Port 0 lets the system pick a free port; url reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The lookup uses the path only, so a query string is ignored.
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // site_url gets no trailing slash, while download_site_url gets one.
        HomePage.site_url = url("");
        HomePage.download_site_url = url("/");
    }

    ServedSite page(String path, String html) {
        return file(path, ("<html><body>" + html + "</body></html>").getBytes(UTF_8));
    }

    ServedSite file(String path, byte[] bytes) {
        files.put(path, bytes);
        return this;
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void stop() {
        server.stop(0);
    }

    /** The class name of the screen that the given one started last. */
    static String startedScreen(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // started screen.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. Idling before the check lets work that is
        // already posted run first.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
