package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the device's part under Robolectric, nothing of the game. Creates the application and the
 * launcher activity from the manifest, gives the GL view its surface, drives frames and takes steps one a
 * line from the file named by -Dsteps (standard input without it): tap X Y, drag X1 Y1 X2 Y2, type TEXT,
 * key BACK, frames N, dump.
 */
@RunWith(RobolectricTestRunner.class)
// The manifest's application; unit tests run under the plain one (robolectric.properties).
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = com.dradario.guitar.GuitarApplication.class)
public class Start {
    static final int WIDTH = 1136, HEIGHT = 640;
    /** Log tags printed as they come: the analytics SDKs' stand-ins (README, "Stand-ins"). */
    static final Set<String> LOG_TAGS = Set.of("AppEventsLogger", "FlurryAgent", "FirebaseAnalytics", "Answers",
            "FacebookSdk", "Fabric", "OneSignal");
    /** Shared preferences printed by dump: the promos' event, impression and click counters. */
    static final String COUNTERS = "promo_counters";

    private Activity activity;
    /** The activities of the app started over the game's (the last one in front) until they finish, and their starts. */
    private final List<Activity> tops = new ArrayList<>();
    private final List<IntentForResult> starts = new ArrayList<>();
    private AndroidGraphics graphics;
    private int logsShown;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("steps", args[0]);
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        device.Natives.load();
        // The device's media player takes any file: Robolectric's asks for each data source's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        viewer(app, new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"), "market");
        viewer(app, new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), "http", "https");
        // The device's Play Store: its billing service is the unpaid stand-in (stubs/com/android/vending/billing).
        com.dradario.inapplibrary.PaidBillingService.install(new com.android.vending.billing.InAppBillingService());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(type, main).setup().get();
        graphics = (AndroidGraphics) ((AndroidApplication) activity).getGraphics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        frames(10);
        String steps = System.getProperty("steps");
        try (BufferedReader in = new BufferedReader(steps == null || steps.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(steps))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                step(line);
                activities();
            }
        }
    }

    /**
     * An app of the device that opens pages of the given schemes (the Play Store market://, the browser
     * http:// and https://); dump shows them as started intents.
     */
    private static void viewer(Application app, ComponentName component, String... schemes) {
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addCategory(Intent.CATEGORY_BROWSABLE);
        for (String scheme : schemes) pages.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, pages);
    }

    private void step(String line) {
        String[] s = line.split("\\s+");
        switch (s[0]) {
            case "tap":
                View front = front();
                if (front != null) {
                    tapView(front, f(s[1]), f(s[2]));
                    break;
                }
                touch(MotionEvent.ACTION_DOWN, f(s[1]), f(s[2]));
                frames(2);
                touch(MotionEvent.ACTION_UP, f(s[1]), f(s[2]));
                frames(10);
                break;
            case "drag":
                float x1 = f(s[1]), y1 = f(s[2]), x2 = f(s[3]), y2 = f(s[4]);
                touch(MotionEvent.ACTION_DOWN, x1, y1);
                for (int i = 1; i <= 10; i++) {
                    frames(1);
                    touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
                }
                touch(MotionEvent.ACTION_UP, x2, y2);
                frames(10);
                break;
            case "type":
                // The keyboard: the text takes the place of the focused field's, in the window in front.
                View window = front();
                View field = window == null ? null : window.findFocus();
                if (field instanceof EditText) {
                    ((EditText) field).setText(line.substring(s[0].length()).trim());
                } else {
                    System.out.println("no text field has the focus");
                }
                frames(10);
                break;
            case "key":
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + s[1]);
                View view = gameView();
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                frames(10);
                break;
            case "frames":
                frames(Integer.parseInt(s[1]));
                break;
            case "dump":
                dump();
                break;
            default:
                System.out.println("unknown step: " + s[0]);
        }
    }

    /**
     * The device's activity stack: an activity of the app that is started comes to the front; one that
     * finishes leaves it, and if it was started for a result, the result goes to the one below.
     */
    private void activities() {
        for (int i = tops.size() - 1; i >= 0; i--) {
            if (!tops.get(i).isFinishing()) continue;
            Activity done = tops.remove(i);
            IntentForResult start = starts.remove(i);
            if (start.requestCode >= 0) {
                shadowOf(i == 0 ? activity : tops.get(i - 1)).receiveResult(start.intent,
                        shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            frames(10);
        }
        for (IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            ComponentName component = started.intent.getComponent();
            if (component == null || !component.getPackageName().equals(activity.getPackageName())) continue;
            try {
                tops.add(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class),
                        started.intent).setup().get());
                starts.add(started);
                frames(10);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The window in front of the game's: the front app activity's, else a shown dialog's; null when the game's is. */
    private View front() {
        if (!tops.isEmpty()) return tops.get(tops.size() - 1).getWindow().getDecorView();
        Dialog dialog = shownDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    private void tapView(View root, float x, float y) {
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x - at[0], y - at[1], 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        frames(10);
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    private View gameView() {
        return graphics.getView();
    }

    /** A touch through the game activity's window: a view over the game takes it in its bounds, else the game. */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * One frame: the main looper's due work, then the GL thread's frame. 60 a second: 16 ms on the
     * looper's clock and on the real one, which libGDX takes a frame's delta from (System.nanoTime).
     */
    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper();
            graphics.onDrawFrame(gl);
            logs();
            SystemClock.sleep(16);
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        logs();
    }

    /** The log lines of LOG_TAGS written since the last call. */
    private void logs() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logsShown < items.size(); logsShown++) {
            ShadowLog.LogItem item = items.get(logsShown);
            if (LOG_TAGS.contains(item.tag)) System.out.println("log " + item.tag + ": " + item.msg);
        }
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void dump() {
        Object listener = ((AndroidApplication) activity).getApplicationListener();
        Object screen = call(listener, "getScreen");
        System.out.println("screen " + (screen == null ? "none" : screen.getClass().getName()));
        Object stage = screen == null ? null : call(screen, "getStage");
        if (stage instanceof Stage) actors(((Stage) stage).getRoot(), "  ");
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("started " + started);
        }
        Activity top = tops.isEmpty() ? activity : tops.get(tops.size() - 1);
        System.out.println("activity " + top.getClass().getName());
        views(top.getWindow().getDecorView(), "  ");
        System.out.println("keep_screen_on " + ((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0));
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("dialog " + dialog.getClass().getName());
            texts(dialog.getWindow().getDecorView(), "  ");
        }
        Map<String, ?> counters = new TreeMap<>(RuntimeEnvironment.getApplication()
                .getSharedPreferences(COUNTERS, android.content.Context.MODE_PRIVATE).getAll());
        System.out.println("prefs " + COUNTERS + " " + counters);
    }

    private static void actors(Group group, String indent) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            Vector2 a = actor.localToScreenCoordinates(new Vector2(0, 0));
            Vector2 b = actor.localToScreenCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
            String text = actor instanceof Label ? " \"" + ((Label) actor).getText() + "\"" : "";
            System.out.println(String.format(Locale.ROOT, "%s%s %s%s [%.0f,%.0f %.0f,%.0f]", indent,
                    actor.getClass().getSimpleName(), actor.getName(), text,
                    Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)));
            if (actor instanceof Group) actors((Group) actor, indent + "  ");
        }
    }

    /** The top activity's views with an id, their bounds and texts. */
    private static void views(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() != View.NO_ID) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            String name;
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                name = String.valueOf(view.getId());
            }
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(String.format(Locale.ROOT, "%s%s %s%s [%d,%d %d,%d]", indent, view.getClass().getSimpleName(),
                    name, text, at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            System.out.println(String.format(Locale.ROOT, "%s%s \"%s\" [%d,%d %d,%d]", indent, view.getClass().getSimpleName(),
                    ((TextView) view).getText(), at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private static Object call(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name);
                m.setAccessible(true);
                return m.invoke(target);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
