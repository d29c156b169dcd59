package com.belrolor.storymaker;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves the files of stubs/server/ on 127.0.0.1 (404 for missing ones) and points the app's
 * server setting (system property storymaker.server) at it. It also names the VM "Dalvik", as
 * on a device, so that Retrofit hands its callbacks to the main looper.
 */
public class StubServer {

    private static HttpServer server;

    public static synchronized String start() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            File root = new File("stubs/server");
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                File file = new File(root, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            System.setProperty("storymaker.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        return System.getProperty("storymaker.server");
    }

    /** Stops the server; the setting keeps pointing at its now closed port, so fetches fail. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
