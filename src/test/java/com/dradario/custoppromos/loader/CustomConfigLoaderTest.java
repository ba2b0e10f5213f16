/*
 * Runs CustomConfigLoader against a local HTTP server whose status and body each step of the test
 * sets, so that it walks the three config sources in turn. The base URL reaches the loader through
 * a system property, set before each test and cleared after it. The server records the path of
 * each request. Each step calls updateConfig, polls until the listener gets a response and checks
 * which source it came from. The steps share one loader and its cache, so their order matters.
 */
package com.dradario.custoppromos.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dradario.custoppromos.ConfigResponse;
import com.dradario.custoppromos.ConfigResponse$Source;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.cache.Cache;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The config comes from the network, else from the last network config kept in the cache, else
 * from the asset data/promos.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CustomConfigLoaderTest {
    private HttpServer server;
    /**
     * Written by the test thread and read on the server's thread for each request, hence volatile.
     */
    private volatile int status;
    private volatile String body;
    /**
     * Path of the latest request, used to check how the name of the config file is built.
     */
    private String requestedPath;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the actual port is read back below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requestedPath = exchange.getRequestURI().getPath();
            // Every request gets the same status and body, whatever its path.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The loader reads its base URL from this property, so it has to be set before the loader
        // builds a URL.
        System.setProperty(CustomConfigLoader.CONFIG_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(CustomConfigLoader.CONFIG_URL_PROPERTY);
    }

    private static ConfigResponse load(CustomConfigLoader loader) throws InterruptedException {
        final ConfigResponse[] result = new ConfigResponse[1];
        // A failure callback fails the test: every step here expects the loader to fall back by
        // itself and still report an update.
        loader.updateConfig(new ConfigLoaderListener() {
            @Override
            public void onConfigUpdated(ConfigResponse response) {
                result[0] = response;
            }

            @Override
            public void onConfigUpdateFailed() {
                throw new AssertionError("no fallback");
            }
        });
        // Polls for about 5 seconds, idling the main looper so that callbacks posted to it arrive.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the loader", result[0]);
        return result[0];
    }

    @Test
    public void networkThenCacheThenAsset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CustomConfigLoader loader = new CustomConfigLoader(app, "promos.json", new Cache(app), Logger.DEFAULT_ANDROID_IMPL);
        // The app id and build type form the file name: com.dradario.realguitar and android give
        // com.dradario.realguitar_android.json under /v1/.
        loader.setConfigParams("com.dradario.realguitar", "android");

        status = 200;
        body = "{\"features\": {\"from\": {\"where\": \"network\"}}}";
        ConfigResponse network = load(loader);
        assertEquals(ConfigResponse$Source.NETWORK, network.getSource());
        assertTrue(requestedPath.endsWith("/v1/com.dradario.realguitar_android.json"));

        // A 500 makes the network fail, so the config saved by the previous step answers, marked
        // as coming from the cache.
        status = 500;
        ConfigResponse cached = load(loader);
        assertEquals(ConfigResponse$Source.CACHE, cached.getSource());
        assertEquals("network", cached.getJSON().getJSONObject("features").getJSONObject("from").getString("where"));

        status = 200;
        // A 200 whose body is not JSON must not be taken as a network config.
        body = "not json";
        // Deleting the cached copy leaves only the asset, which is recognised by its moreapps
        // feature.
        new java.io.File(app.getCacheDir(), "promos/promos.json").delete();
        ConfigResponse asset = load(loader);
        assertEquals(ConfigResponse$Source.DEFAULT, asset.getSource());
        assertTrue(asset.getJSON().getJSONObject("features").has("moreapps"));
    }
}
