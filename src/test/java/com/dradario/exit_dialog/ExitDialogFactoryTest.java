/*
 * Shows the exit dialog through ExitDialogFactory.createDialog on a bare activity, then presses
 * its buttons and its header. Setup marks the guitar package as installed and makes the store
 * resolve both the developer page and the drums page, so the view intents have a target. Events go
 * to an EventRecorder whose list the assertions read. The impression comes first, so the event of
 * a button is read at index 1. Process kills are read from Robolectric's ShadowProcess, which is
 * cleared before each test.
 */
package com.dradario.exit_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dradario.analytics.EventRecorder;
import com.dradario.realguitar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

/**
 * The exit dialog as GuitarActivityBridge shows it (market "google_play", default UKULELE_PAID): the
 * header shows the first app of the feature that is not installed, and Yes, No, More and the header
 * each send their event and do what ExitDialogPresenter says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ExitDialogFactoryTest {
    /**
     * The developer page that More Apps is expected to open.
     */
    private static final String DEVELOPER_URL = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
    /**
     * The drums store page, with the referrer that the header tap is expected to open.
     */
    private static final String DRUMS_URL = "https://play.google.com/store/apps/details?id=com.dradario.realdrum2free&referrer=utm_source%3Dguitar_exit_popup";

    private final EventRecorder recorder = new EventRecorder();
    /**
     * The recorder's own list, so events appear here as they are sent.
     */
    private final List<String> events = recorder.events;
    private Activity activity;

    @Before
    public void setUp() {
        // Otherwise a kill recorded by an earlier test would make killed() true.
        ShadowProcess.clearKilledProcesses();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only guitar is installed, so drums is the first app of the feature that is not.
        install("com.dradario.guitar");
        storeHandles(DEVELOPER_URL);
        storeHandles(DRUMS_URL);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private void storeHandles(String url) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registers the store as the handler of a view intent for exactly this URL.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), store);
    }

    private Dialog show(ExitDialogFeature feature) {
        // An anonymous subclass with no overrides, so the presenter's own behaviour is what gets
        // tested.
        ExitDialogFactory.createDialog(activity, ExitDialogFactory.findMarket("google_play"), AppModel.UKULELE_PAID, feature,
                new ExitDialogPresenter(recorder) {
                });
        // The dialog is read back from Robolectric's record of the latest dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    private ExitDialogFeature guitarThenDrums() {
        ExitDialogFeature feature = new ExitDialogFeature();
        // Order matters: the header takes the first entry whose package is not installed.
        feature.setExitApps(new ExitDialogFeature.ExitAppItem[]{
                new ExitDialogFeature.ExitAppItem("guitar", "com.dradario.guitar"),
                new ExitDialogFeature.ExitAppItem("drums", "com.dradario.realdrum2free")});
        return feature;
    }

    /**
     * Depth-first search that returns the first view carrying the given id, where NO_ID never
     * matches by id, or the first Button whose text equals text; it returns null if none matches.
     */
    private static View find(View view, String text, int id) {
        if (view.getId() == id && id != View.NO_ID || view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void press(Dialog dialog, String text) {
        // If no view has that text, find returns null and the click throws, which fails the test.
        find(dialog.getWindow().getDecorView(), text, View.NO_ID).performClick();
    }

    private boolean killed() {
        // True if anything asked to kill this process during the test.
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    @Test
    public void headerShowsTheFirstAppNotInstalled() {
        Dialog dialog = show(guitarThenDrums());

        assertTrue(dialog.isShowing());
        ImageView header = (ImageView) find(dialog.getWindow().getDecorView(), "", com.github.javiersantos.materialstyleddialogs.R.id.md_styled_header);
        // The image for drums on google_play, free edition, because drums is the first app not
        // installed.
        assertEquals(R.drawable.exit_dialog_image_drums_google_free, shadowOf(header.getDrawable()).getCreatedFromResId());
        assertEquals(List.of("exit_impression {app_name=DRUMS_FREE}"), events);
    }

    @Test
    public void withEveryAppInstalledTheDefaultAppIsShown() {
        // With drums installed as well, no app of the feature is left, so the header falls back to
        // the default UKULELE_PAID.
        install("com.dradario.realdrum2free");
        Dialog dialog = show(guitarThenDrums());

        ImageView header = (ImageView) find(dialog.getWindow().getDecorView(), "", com.github.javiersantos.materialstyleddialogs.R.id.md_styled_header);
        assertEquals(R.drawable.exit_dialog_image_ukulele_google_paid, shadowOf(header.getDrawable()).getCreatedFromResId());
        assertEquals(List.of("exit_impression {app_name=UKULELE_PAID}"), events);
    }

    @Test
    public void yesFinishesAndKillsTheProcess() {
        press(show(guitarThenDrums()), "Yes");

        assertEquals("exit_yes {app_name=DRUMS_FREE}", events.get(1));
        assertTrue(activity.isFinishing());
        assertTrue(killed());
        // Yes finishes and kills but opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noOnlyClosesTheDialog() {
        Dialog dialog = show(guitarThenDrums());
        press(dialog, "No");

        assertEquals("exit_no {app_name=DRUMS_FREE}", events.get(1));
        // No dismisses the dialog and leaves both the activity and the process alone.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(killed());
    }

    @Test
    public void moreOpensTheDeveloperPageAndKills() {
        press(show(guitarThenDrums()), "More Apps");

        assertEquals("exit_moreapps_click {app_name=DRUMS_FREE}", events.get(1));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // More Apps opens the developer page as a view intent.
        assertEquals(DEVELOPER_URL, opened.getDataString());
        assertTrue(killed());
    }

    /**
     * The referrer names the host app (com.dradario.realguitar is GUITAR_PAID, "guitar").
     */
    @Test
    public void headerTapOpensTheAppsStorePageAndKills() {
        Dialog dialog = show(guitarThenDrums());
        // The header view itself takes the click.
        find(dialog.getWindow().getDecorView(), "", com.github.javiersantos.materialstyleddialogs.R.id.md_styled_header).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("exit_banner_click {app_name=DRUMS_FREE}", events.get(1));
        // The drums store page, with the referrer that names the host app.
        assertEquals(DRUMS_URL, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
        assertTrue(killed());
    }
}
