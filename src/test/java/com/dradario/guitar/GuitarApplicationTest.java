package com.dradario.guitar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradario.analytics.AnalystBuilder;
import com.dradario.custoppromos.helper.ConfigHelper;
import com.dradario.custoppromos.loader.NoConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application's start: the promo config is loaded only once the start signal comes, and then
 * reports that it is in (what the splash waits on).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuitarApplicationTest.FreshGuitarApplication.class)
public class GuitarApplicationTest {

    /**
     * GuitarApplication as the device starts it once per process; Robolectric keeps one class
     * loader for many tests, so the analytics and config singletons of earlier tests are dropped
     * first.
     */
    public static class FreshGuitarApplication extends GuitarApplication {
        @Override
        public void onCreate() {
            clear(AnalystBuilder.class, "instance");
            clear(ConfigHelper.class, "mInstance");
            super.onCreate();
        }

        private static void clear(Class<?> type, String name) {
            try {
                Field instance = type.getDeclaredField(name);
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private NoConfigServer server;

    @Before
    public void setUp() throws Exception {
        // The config server answers nothing, so the config comes from the APK's data/promos.json.
        server = new NoConfigServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theConfigLoadsOnlyAfterTheStartSignal() throws Exception {
        GuitarApplication app = (GuitarApplication) RuntimeEnvironment.getApplication();
        final List<Boolean> initialized = new CopyOnWriteArrayList<>();
        app.getConfigHelper().getInitializeObservable().subscribe(initialized::add);

        settle(30);
        assertTrue("no config before the signal", initialized.isEmpty());

        app.getLoadingObservable().onNext(null);
        for (int i = 0; i < 500 && initialized.isEmpty(); i++) {
            settle(1);
        }
        assertEquals(List.of(true), initialized);
    }
}
