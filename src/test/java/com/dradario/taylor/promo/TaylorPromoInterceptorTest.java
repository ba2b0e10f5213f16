/*
 * Drives TaylorPromoInterceptor under Robolectric the way a promo impression does, then checks
 * which activities it starts. setUp builds a bare host activity and a fresh interceptor for each
 * test. Each test sets a TaylorFeature first, then show() feeds in a custom-action promo config
 * with a chosen action name. Started intents are read from the Robolectric shadows, and the
 * contest activity is built from the same intent the interceptor started, so its buttons can then
 * be clicked in turn.
 */
package com.dradario.taylor.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dradario.custoppromos.compat.ActivityResultHandler;
import com.dradario.custoppromos.promos.config.CustomActionConfig;
import com.dradario.custoppromos.promos.promo.BasePromo;
import com.dradario.realguitar.R;
import com.dradario.taylor.TaylorActivity;
import com.dradario.taylor.TaylorFeature;
import com.dradario.taylor.WebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The custom-action promo "taylor_contest" of data/promos.json ("actionName": "taylor") as the promo
 * shows it to GuitarActivity's interceptor: TaylorActivity opens with the "taylor_promo" feature, its
 * enter button opens WebActivity, its rules button the rules page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TaylorPromoInterceptorTest {
    /**
     * A promo config whose actionName show() overwrites; every other field reaches
     * CustomActionConfig unchanged.
     */
    private static final String PROMO = "{\"name\": \"taylor_contest\", \"type\": \"custom_action\", \"handlersMode\": \"And\","
            + " \"totalImpressionsLimit\": 1, \"handlers\": [{\"event\": \"onMainScreen\", \"comparator\": \"MoreThan\", \"index\": 2}],"
            + " \"analytics\": {\"promoName\": \"taylor_promo\"}, \"actionName\": \"taylor\"}";
    private static final String RULES = "http://127.0.0.1:8080/v1/taylor/rules.html";

    /**
     * The host only needs to be an Activity that is also an ActivityResultHandler; the listener it
     * is given is dropped, because no test here waits for a result.
     */
    public static class Host extends Activity implements ActivityResultHandler {
        @Override
        public void setOnActivityResultListener(OnActivityResultListener listener) {
        }
    }

    private Host host;
    private TaylorPromoInterceptor<Host> interceptor;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        interceptor = new TaylorPromoInterceptor<>(host);
    }

    private void show(String actionName) throws Exception {
        // put replaces the existing actionName, so one config serves both the matching case and
        // the non-matching case.
        JSONObject promo = new JSONObject(PROMO).put("actionName", actionName);
        // Calls onEvent directly with an impression event and does not go through the promo's
        // handlers.
        interceptor.onEvent(new BasePromo.EventDetails("promo_impression", true, true), new CustomActionConfig(promo));
    }

    /**
     * Only the enable flag varies; the last argument is RULES, so the test can compare it with the
     * data of the intent the rules button starts.
     */
    private static TaylorFeature feature(boolean enable) {
        return new TaylorFeature(enable, "Jan 01, 2027", "Mar 31, 2027", "http://127.0.0.1:8080/v1/taylor/program.html",
                "http://127.0.0.1:8080/v1/taylor/form.html", "http://127.0.0.1:8080/v1/taylor/submit", RULES);
    }

    @Test
    public void theTaylorPromoOpensTheContestWhoseLinksOpenTheWebPageAndTheRules() throws Exception {
        interceptor.setFeature(feature(true));
        show("taylor");

        // getNextStartedActivity takes the earliest start off the shadow's queue, or returns null
        // when the queue is empty.
        Intent contest = shadowOf(host).getNextStartedActivity();
        assertEquals(TaylorActivity.class.getName(), contest.getComponent().getClassName());

        // setup takes the activity through create, start and resume, so its buttons exist before
        // they are clicked.
        TaylorActivity taylor = Robolectric.buildActivity(TaylorActivity.class, contest).setup().get();
        taylor.findViewById(R.id.button_rules).performClick();
        Intent rules = shadowOf(taylor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rules.getAction());
        assertEquals(Uri.parse(RULES), rules.getData());

        taylor.findViewById(R.id.button_enter).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(taylor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherActionOrADisabledFeatureOpensNothing() throws Exception {
        interceptor.setFeature(feature(true));
        show("other");
        assertNull(shadowOf(host).getNextStartedActivity());

        // The queue was just checked and found empty, so the next null shows that this call
        // started nothing.
        interceptor.setFeature(feature(false));
        show("taylor");
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
