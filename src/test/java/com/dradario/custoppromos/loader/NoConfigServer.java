package com.dradario.custoppromos.loader;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * A loopback config server that answers 404 to everything, set as the promo config's base URL for
 * its life: the config comes from the cache or the APK's data/promos.json.
 */
public final class NoConfigServer {
    private final HttpServer server;

    public NoConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(CustomConfigLoader.CONFIG_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/");
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(CustomConfigLoader.CONFIG_URL_PROPERTY);
    }
}
