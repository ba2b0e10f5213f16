/*
 * Checks that a ConfigManager still ends with one good load when its network load fails and its
 * cached config cannot be used. The anonymous loader writes each source it is asked for into
 * asked, in call order, so the test can check the sequence network, cache, default. The test
 * subscribes to load() and idles the main looper until a result arrives. It then reads the
 * features module's output for the one key that only the default config carries.
 */
package com.dradario.custoppromos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dradario.custoppromos.compat.modules.FeaturesProvider;
import com.dradario.custoppromos.features.FeaturesModule;
import com.dradario.custoppromos.loader.ConfigLoader;
import com.dradario.custoppromos.loader.ConfigLoaderListener;
import com.dradario.custoppromos.promos.PromosModule;
import com.dradario.custoppromos.segments.SegmentsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * A failed load or a config that fails in a module does not end the pipe: the error policy feeds
 * the cached config, then the default one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ConfigManagerTest {
    /**
     * Valid JSON that is expected to fail inside the module pipe, so the manager has to go on past
     * the cache.
     */
    private static final String BROKEN = "{\"features\": {\"promotions\": {\"promotions\": \"p\"}},"
            + " \"promos\": [{\"name\": \"p\", \"type\": \"custom_action\", \"actionName\": \"a\","
            + " \"handlers\": [{\"event\": \"onLaunch\", \"comparator\": \"Sometimes\", \"index\": 1}]}]}";
    /**
     * Carries the feature named from, which the last assertion looks for, and an empty promos
     * list.
     */
    private static final String GOOD = "{\"features\": {\"from\": {\"where\": \"default\"}}, \"promos\": []}";

    /**
     * Each source the loader is asked for, in call order; the test compares it with network,
     * cache, default.
     */
    private final List<String> asked = new ArrayList<>();

    private final ConfigLoader loader = new ConfigLoader() {
        @Override
        protected String getUrl(String appId, String buildType) {
            // Never used: loadConfig below ignores its url and fails at once.
            return "";
        }

        @Override
        public ConfigResponse getCacheOrDefault() {
            asked.add("cache");
            // Marks the broken config as coming from the cache, as a cached config would be.
            return ConfigResponse.takeDefault(BROKEN).copyWithSource(ConfigResponse$Source.CACHE);
        }

        @Override
        public ConfigResponse getDefault() {
            asked.add("default");
            return ConfigResponse.takeDefault(GOOD);
        }

        @Override
        protected void loadConfig(String url, long timeoutSeconds, ConfigLoaderListener listener) {
            asked.add("network");
            // Failing synchronously starts the fallback at once, with no network call.
            listener.onConfigUpdateFailed();
        }
    };

    @Test
    public void brokenNetworkAndCacheFallBackToDefault() throws Exception {
        // The three modules are chained in this order: segments, then features, then promos.
        ConfigManager manager = ConfigManager.create(RuntimeEnvironment.getApplication())
                .loader(loader)
                .modules(ModulesPipe.create(new SegmentsModule()).with(new FeaturesModule()).with(new PromosModule()).build())
                .build();
        final List<Boolean> parsed = new ArrayList<>();
        manager.load().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                parsed.add(result);
            }
        });
        // Polls up to 500 times at 10 ms, about 5 seconds, and idles the main looper each time so
        // that results posted to it are delivered; it stops as soon as one result is in.
        for (int i = 0; i < 500 && parsed.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one true: the failures of the network and the cache must surface neither as an
        // error nor as an extra emission.
        assertEquals(List.of(true), parsed);
        assertEquals(List.of("network", "cache", "default"), asked);
        // Only GOOD has the feature from, so finding it shows that the modules ended with the
        // default config.
        FeaturesProvider features = manager.getModuleOutput(FeaturesModule.class);
        assertTrue(features.containsFeature("from"));
    }
}
