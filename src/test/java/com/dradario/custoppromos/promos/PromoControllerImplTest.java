/*
 * Builds a PromoControllerImpl by hand around a single promo, a preferences counter factory, a
 * recording analytics object and a subject of activity states, then feeds it events. One test
 * follows a graphics promo from the matching event through the started screen to its returned
 * result. The other taps the positive button of an alert promo's dialog. Both check a counter and
 * the analytics sent along the way.
 */
package com.dradario.custoppromos.promos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.activities.GraphicsActivity;
import com.dradario.custoppromos.logger.Analytics;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.cache.Precache;
import com.dradario.custoppromos.promos.config.GraphicsPromoConfig;
import com.dradario.custoppromos.promos.config.SimpleAlertPromoConfig;
import com.dradario.custoppromos.promos.counter.PreferencesCounterFactory;
import com.dradario.custoppromos.promos.promo.BasePromo;
import com.dradario.custoppromos.promos.promo.GraphicsPromo;
import com.dradario.custoppromos.promos.promo.SimpleAlertPromo;
import com.dradario.custoppromos.rxbinding.ActivityState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.BehaviorSubject;

/**
 * An event whose count matches a graphics promo's rule opens GraphicsActivity over the resumed
 * activity, and the screen's answer comes back as a click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = PromoTestApplication.class)
public class PromoControllerImplTest {
    /**
     * Synchronized so that the recorder can be written from whichever thread sends analytics while
     * the test thread reads it.
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Records each send as the event name, followed by a space and the map's toString when there
     * are parameters.
     */
    private final Analytics analytics = new Analytics() {
        @Override
        public void send(String event) {
            sent.add(event);
        }

        @Override
        public void send(String event, Map<String, String> params) {
            sent.add(event + " " + params);
        }
    };

    /**
     * Polls up to 150 times at 10 ms, about 1.5 seconds, for an activity started for a result; it
     * returns null if none starts, and the first event's check relies on that.
     */
    private static ShadowActivity.IntentForResult waitForStart(ShadowActivity activity) throws InterruptedException {
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 150 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = activity.getNextStartedActivityForResult();
        }
        return started;
    }

    @Test
    public void matchingPromoOpensGraphicsActivity() throws Exception {
        // Equal with index 2, so only the second onMoreScreen event fires this promo.
        GraphicsPromoConfig config = new GraphicsPromoConfig(new JSONObject("{\"name\": \"sale\", \"type\": \"graphics_promo\","
                + " \"handlers\": [{\"event\": \"onMoreScreen\", \"comparator\": \"Equal\", \"index\": 2}],"
                + " \"analytics\": {\"promoName\": \"sale\"},"
                + " \"imageUrl\": \"http://127.0.0.1:1/sale.png\", \"url\": \"market://details?id=x\"}"));
        // Reports the image as cached for any URL, so showing the promo does not depend on
        // fetching it.
        Precache cached = new Precache() {
            @Override
            public boolean checkImage(String url) {
                return true;
            }
        };
        List<BasePromo> promos = new ArrayList<>();
        promos.add(new GraphicsPromo(config, cached));
        // The counters live in the application's preferences, and the assertions read them through
        // this same factory.
        CounterFactory counters = new PreferencesCounterFactory(RuntimeEnvironment.getApplication());
        BehaviorSubject<ActivityState> activities = BehaviorSubject.create();
        // The interceptor map is empty, so no promo type has its action intercepted.
        PromoControllerImpl controller = new PromoControllerImpl(new PromosModule.Promos(promos),
                new HashMap<PromoConstants.PromoType, PromoActionInterceptor>(), analytics, counters,
                Logger.DEFAULT_ANDROID_IMPL, activities);

        PromoTestActivity activity = Robolectric.buildActivity(PromoTestActivity.class).setup().get();
        // The controller is handed activity states only through this subject; the test activity is
        // published as resumed before any event.
        activities.onNext(new ActivityState(ActivityState.State.RESUMED, activity));
        ShadowActivity shadow = shadowOf(activity);

        controller.onEvent(new PromoEvent("onMoreScreen"));
        // After the first event the count is 1, which Equal 2 does not match, so nothing starts.
        assertNull(waitForStart(shadow));
        controller.onEvent(new PromoEvent("onMoreScreen"));
        // After the second event the count is 2 and the screen opens.
        ShadowActivity.IntentForResult started = waitForStart(shadow);

        assertNotNull(started);
        assertEquals(GraphicsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/sale.png", started.intent.getStringExtra(GraphicsActivity.imageUrlKey));
        assertEquals("market://details?id=x", started.intent.getStringExtra(GraphicsActivity.urlKey));
        assertEquals(List.of("sale"), started.intent.getStringArrayListExtra(GraphicsActivity.promoNameKey));
        // One impression is counted when the screen opens, before any result comes back.
        assertEquals(1, counters.getImpressionsCounter("sale").get());

        // Hands the click result, 4541 under resultKey, back through the activity's result
        // listener; the analytics then show a click after the impression.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(GraphicsActivity.resultKey, 4541));
        assertEquals(List.of("promo_impression {promoName=sale}", "promo_click {promoName=sale}"), sent);
    }

    @Test
    public void matchingAlertPromoShowsAndCountsItsClick() throws Exception {
        // The type is written Simple_Alert in mixed case; Equal with index 1 makes the first
        // onScreenTransition event show the alert.
        SimpleAlertPromoConfig config = new SimpleAlertPromoConfig(new JSONObject("{\"name\": \"rate\", \"type\": \"Simple_Alert\","
                + " \"handlers\": [{\"event\": \"onScreenTransition\", \"comparator\": \"Equal\", \"index\": 1}],"
                + " \"analytics\": {\"promoName\": \"rate\"}, \"title\": \"Enjoying it?\", \"description\": \"Rate us\","
                + " \"buttonAction\": \"Rate\", \"buttonCancel\": \"Later\", \"url\": \"market://details?id=x\"}"));
        List<BasePromo> promos = new ArrayList<>();
        promos.add(new SimpleAlertPromo(config));
        CounterFactory counters = new PreferencesCounterFactory(RuntimeEnvironment.getApplication());
        BehaviorSubject<ActivityState> activities = BehaviorSubject.create();
        PromoControllerImpl controller = new PromoControllerImpl(new PromosModule.Promos(promos),
                new HashMap<PromoConstants.PromoType, PromoActionInterceptor>(), analytics, counters,
                Logger.DEFAULT_ANDROID_IMPL, activities);
        PromoTestActivity activity = Robolectric.buildActivity(PromoTestActivity.class).setup().get();
        // The support AlertDialog needs an AppCompat theme, so it is set before any dialog is
        // built.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        activities.onNext(new ActivityState(ActivityState.State.RESUMED, activity));

        controller.onEvent(new PromoEvent("onScreenTransition"));
        Dialog dialog = null;
        // Polls about 1.5 seconds for the latest dialog Robolectric has seen.
        for (int i = 0; i < 150 && dialog == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so that the button's click handling, including the start of the URL,
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The positive button opens the promo's URL from the test activity.
        assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, counters.getClicksCounter("rate").get());
        assertEquals(List.of("promo_impression {promoName=rate}", "promo_click {promoName=rate}"), sent);
    }
}
