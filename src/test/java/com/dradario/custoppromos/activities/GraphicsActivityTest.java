/*
 * Drives GraphicsActivity from an intent like the one a graphics promo sends and checks both ways
 * out: a tap on the content and a tap on close. Before each start, analytics on the PromoTracker
 * singleton are swapped for a recorder. After each test they are put back to the empty
 * implementation, because the tracker outlives a single test. The started intent, the tracked
 * events and the result are then read through Robolectric's shadow activity.
 */
package com.dradario.custoppromos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dradario.custoppromos.ViewIds;
import com.dradario.custoppromos.analytics.PromoTracker;
import com.dradario.custoppromos.logger.Analytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The promo screen as GraphicsPromo opens it: a tap opens the promo's URL and reports a click,
 * the close button a cancel; the answer is always RESULT_OK with the code under resultKey.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class GraphicsActivityTest {
    /**
     * Each event as sent; when an event has parameters, a space and the map's toString follow its
     * name, as in promo_click {promoName=sale}.
     */
    private final List<String> tracked = new ArrayList<>();

    @After
    public void tearDown() {
        // Restores the shared tracker so that this test's recorder does not collect events from
        // later tests.
        PromoTracker.get().setAnalytics(Analytics.EMPTY_IMPL);
    }

    private GraphicsActivity start() {
        PromoTracker.get().setAnalytics(new Analytics() {
            @Override
            public void send(String event) {
                tracked.add(event);
            }

            @Override
            public void send(String event, Map<String, String> params) {
                tracked.add(event + " " + params);
            }
        });
        // The promo names travel as a list; the one name here is the one the click event reports.
        ArrayList<String> names = new ArrayList<>();
        names.add("sale");
        Intent intent = new Intent()
                .putExtra(GraphicsActivity.imageUrlKey, "http://127.0.0.1:1/sale.png")
                .putExtra(GraphicsActivity.urlKey, "market://details?id=x")
                .putStringArrayListExtra(GraphicsActivity.promoNameKey, names);
        // create() alone is enough: the clicks below act on views built during onCreate.
        return Robolectric.buildActivity(GraphicsActivity.class, intent).create().get();
    }

    @Test
    public void tapOpensTheUrlAndReportsAClick() {
        GraphicsActivity activity = start();
        activity.findViewById(ViewIds.contentView).performClick();

        ShadowActivity shadow = shadowOf(activity);
        // The tap is expected to start a view intent carrying the url extra as its data.
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=x", opened.getDataString());
        assertEquals(List.of("promo_click {promoName=sale}"), tracked);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // 4541 under resultKey means a click; a close puts RESULT_CANCELED there instead, and the
        // activity's result code is RESULT_OK both times.
        assertEquals(4541, shadow.getResultIntent().getIntExtra(GraphicsActivity.resultKey, -1));
    }

    @Test
    public void closeReportsACancel() {
        GraphicsActivity activity = start();
        activity.findViewById(ViewIds.buttonClose).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultIntent().getIntExtra(GraphicsActivity.resultKey, -1));
        // A close sends nothing to analytics.
        assertTrue(tracked.isEmpty());
    }
}
