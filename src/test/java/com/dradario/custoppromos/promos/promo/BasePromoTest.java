/*
 * Checks BasePromo.checkHandlers for a custom-action promo with two MoreThan handlers, one on
 * launches and one on days, under each handlers mode. The check helper sets both counters in the
 * application's preferences. It then passes the launch event together with the day event, so both
 * handlers take part. The last test passes one event at a time and shows that handlers for events
 * not passed are left out, even under And.
 */
package com.dradario.custoppromos.promos.promo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoConstants.DefaultEvents;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.promos.config.CustomActionConfig;
import com.dradario.custoppromos.promos.counter.PreferencesCounterFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A promo's handlers combined by its mode, as the controller checks them: the event plus the day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BasePromoTest {
    private CounterFactory factory;

    @Before
    public void setUp() {
        factory = new PreferencesCounterFactory(RuntimeEnvironment.getApplication());
    }

    /**
     * Launches at 3 or more, and days at 2 or more, joined by the given mode, with MoreThan
     * including its index.
     */
    private static BasePromo<?> promo(String mode) throws Exception {
        return new CustomActionPromo(new CustomActionConfig(new JSONObject("{\"name\": \"p\", \"type\": \"custom_action\","
                + " \"actionName\": \"a\", \"handlersMode\": \"" + mode + "\", \"handlers\": ["
                + "{\"event\": \"onLaunch\", \"comparator\": \"MoreThan\", \"index\": 3},"
                + "{\"event\": \"onDay\", \"comparator\": \"MoreThan\", \"index\": 2}]}")));
    }

    /**
     * Counters persist in preferences between calls within a test, so each call sets both values
     * before checking.
     */
    private boolean check(BasePromo<?> promo, int launches, int days) {
        factory.getForEvent("onLaunch").set(launches);
        factory.getForEvent(DefaultEvents.OnDay).set(days);
        return promo.checkHandlers(factory, new PromoEvent("onLaunch"), PromoEvent.createEvent(DefaultEvents.OnDay));
    }

    @Test
    public void orNeedsOneHandler() throws Exception {
        BasePromo<?> or = promo("Or");
        assertTrue(check(or, 3, 0));
        assertTrue(check(or, 0, 2));
        // 2 launches and 1 day: neither handler reaches its index, so Or fails too.
        assertFalse(check(or, 2, 1));
    }

    @Test
    public void andNeedsEveryHandler() throws Exception {
        BasePromo<?> and = promo("And");
        assertTrue(check(and, 3, 2));
        // 3 launches pass but 1 day does not, so And fails.
        assertFalse(check(and, 3, 1));
        assertFalse(check(and, 2, 2));
    }

    @Test
    public void handlersOfOtherEventsAreNotChecked() throws Exception {
        factory.getForEvent("onLaunch").set(5);
        // Only the onLaunch handler is checked and 5 passes it, so And holds without the day
        // handler.
        assertTrue(promo("And").checkHandlers(factory, new PromoEvent("onLaunch")));
        // No handler listens to onMainScreen, so the result is false.
        assertFalse(promo("And").checkHandlers(factory, new PromoEvent("onMainScreen")));
    }
}
