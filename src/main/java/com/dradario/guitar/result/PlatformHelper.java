package com.dradario.guitar.result;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.dradario.android.GuitarLauncher;
import com.dradario.android.util.DisplayUtils;
import com.dradario.android.util.MoreAppsCounter;
import com.dradario.bundle.ProgressListener;
import com.dradario.core.features.nativeads.NativeAdsResolver;
import com.dradario.core.prefs.ValueMap;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.guitar.adapter.ChordListAdapter;
import com.dradario.guitar.adapter.SetListAdapter;
import com.dradario.guitar.chordgame.presenter.ChordModeController;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.chords.ResultCallback;
import com.dradario.guitar.database.AndroidDatabaseProvider;
import com.dradario.guitar.database2.ConnectionProvider;
import com.dradario.guitar.input.SetNameValidator;
import com.dradario.guitar.input.SymbolNameValidator;
import com.dradario.guitar.l.c.menu.MenuResolver;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.guitar.support.BannerLayouts;
import com.dradario.guitar.support.ChordLibraryController;
import com.dradario.guitar.view.ItemsView;
import com.dradario.inapplibrary.IaProduct;
import com.dradario.inapplibrary.InAppManager;
import com.dradario.inapplibrary.InAppService;
import com.dradario.inapplibrary.google.GoogleStore;
import com.dradario.moreapps.MoreAppsLauncher;
import com.dradario.moreapps.launcher.AndroidMoreAppsLauncher;
import com.dradario.realguitar.R;
import com.dradario.resources.nativeads.cache.NativeAdsCache;

import java.util.Collections;

/**
 * The game's platform on Android, built by GuitarActivity: the AppComponent the game and its
 * screens reach through GuitarGame.platform2. It answers the screens' numbered messages, gives the
 * databases, menu, chord-mode, more-apps, native-ads and billing services, and follows the
 * activity's results, resume and destroy.
 */
public final class PlatformHelper implements AppComponent, ProgressListener, ResultResolver {

    /**
     * The app's Play public key is not in the tree; without it no purchase verifies.
     */
    private static final String BILLING_KEY = "";
    private static final String BUNDLE_SKU = "guitar.lite.premium";

    private final GuitarActivity activity;
    private final ConnectionProvider connectionProvider;
    private final MenuResolver menuResolver;
    private final MoreAppsLauncher moreAppsLauncher;
    private ChordModeController chordGame;
    private InAppManager inAppManager;
    private ProgressBar progressBar;
    /**
     * The chord library's Android views, made and dropped by its messages on the main thread: the
     * chords list, the sets list and the shadow strip along the lists' panel.
     */
    private ItemsView chordsView;
    private ChordListAdapter chordListAdapter;
    private ItemsView setsView;
    private View sidePanel;

    public PlatformHelper(GuitarActivity activity) {
        this.activity = activity;
        this.connectionProvider = new AndroidDatabaseProvider(activity);
        this.menuResolver = new GuitarActivityBridge(activity);
        // The feature comes later from the config (GuitarActivity.initMoreAppsFeature).
        this.moreAppsLauncher = new AndroidMoreAppsLauncher(activity, null, "guitar");
    }

    /**
     * Screen on (-3) and off (-4) run on the main thread. The banner messages (-54 layout flags,
     * 100 guitar and screen, 101 show, 102 dispose) go to the ad service, which is not part of
     * this app, so nothing is shown. The chord finder's and library's messages (-40 and -41 name
     * dialogs, -11 and 106 the chord limit, -20..-27 the chords list, -30..-37 the sets list,
     * -42..-44 the panel's side strip) come on the game's thread: their views are made on the main
     * thread and results go back through Gdx.app.postRunnable. The map is returned as given.
     */
    @Override
    public ValueMap create(int type, ValueMap input) {
        switch (type) {
            case -3:
                setScreenActive(true);
                break;
            case -4:
                setScreenActive(false);
                break;
            case -11:
            case 106:
                showMaxChords(input.getInt("max_buttons"));
                break;
            case -40:
                showChordNameDialog((Chord) input.get("chord"), (ResultCallback<Chord>) input.get("handler"));
                break;
            case -41:
                showSetNameDialog((ResultCallback<ChordSet>) input.get("helper"));
                break;
            case -35:
                // The map is reused by the screen: the index is read here, on the game's thread.
                selectSet((ResultCallback<ChordSet>) input.get("helper"), input.getDefaultInt());
                break;
            case -20:
            case -21:
            case -22:
            case -23:
            case -24:
            case -26:
            case -27:
            case -30:
            case -31:
            case -32:
            case -33:
            case -37:
            case -42:
            case -43:
            case -44:
                final int message = type;
                final int index = (type == -24) ? input.getDefaultInt() : 0;
                final ValueMap values = input;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLibraryMessage(message, values, index);
                    }
                });
                break;
            default:
                break;
        }
        return input;
    }

    /**
     * The chord library's views, on the main thread. A view made again (each resume of the
     * library) replaces the one before.
     */
    private void onLibraryMessage(int type, ValueMap input, int index) {
        final RelativeLayout container = activity.getContainer();
        switch (type) {
            case -20:
                container.removeView(chordsView);
                chordListAdapter = new ChordListAdapter(activity, getGame().chordsStore.getItems());
                chordListAdapter.setListener((ChordLibraryController) input.get("handler"));
                chordsView = newListView(chordListAdapter, input);
                chordsView.setId(R.id.list_chords);
                container.addView(chordsView, BannerLayouts.createRightParams(input));
                break;
            case -21:
                container.removeView(chordsView);
                chordsView = null;
                chordListAdapter = null;
                break;
            case -22:
                setShown(chordsView, true);
                break;
            case -23:
                setShown(chordsView, false);
                break;
            case -24:
                if (chordsView != null) {
                    chordsView.scrollToPosition(index);
                    chordsView.setSelection(index);
                }
                break;
            case -26:
                if (chordListAdapter != null) {
                    chordListAdapter.notifyDataSetChanged();
                }
                break;
            case -27:
                if (chordsView != null) {
                    BannerLayouts.applyItemsViewWidth(chordsView, input);
                    chordsView.requestLayout();
                }
                break;
            case -30:
                container.removeView(setsView);
                SetListAdapter setListAdapter = new SetListAdapter(activity, getGame().savedChords.getItems());
                setListAdapter.setListener((ChordLibraryController) input.get("handler"));
                setsView = newListView(setListAdapter, input);
                container.addView(setsView, BannerLayouts.createRightParams(input));
                break;
            case -31:
                container.removeView(setsView);
                setsView = null;
                break;
            case -32:
                setShown(setsView, true);
                break;
            case -33:
                setShown(setsView, false);
                break;
            case -37:
                if (setsView != null) {
                    BannerLayouts.applyItemsViewWidth(setsView, input);
                    setsView.requestLayout();
                }
                break;
            case -42:
                container.removeView(sidePanel);
                sidePanel = new View(activity);
                sidePanel.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[] {0x00000000, 0x40000000}));
                sidePanel.setVisibility(input.getBoolean("visible") ? View.VISIBLE : View.GONE);
                container.addView(sidePanel, BannerLayouts.createSidePanelParams(input));
                break;
            case -43:
                container.removeView(sidePanel);
                sidePanel = null;
                break;
            case -44:
                if (sidePanel != null) {
                    BannerLayouts.applyViewMargins(sidePanel, input);
                    sidePanel.requestLayout();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The adapter is set before the visibility: ItemsView refreshes its adapter when shown or
     * hidden.
     */
    private ItemsView newListView(RecyclerView.Adapter<?> adapter, ValueMap input) {
        ItemsView view = new ItemsView(activity);
        view.setAdapter(adapter);
        view.setVisibility(input.getBoolean("visible") ? View.VISIBLE : View.GONE);
        return view;
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Highlights the set at index in the sets list and hands it to the helper, as a tap on its row
     * would; -1 (no saved set holds the current chords) only clears the highlight.
     */
    private void selectSet(final ResultCallback<ChordSet> helper, final int index) {
        if (index >= 0) {
            final ChordSet set = getGame().savedChords.getItems().get(index);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    helper.deliver(set);
                }
            });
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (setsView != null) {
                    if (index >= 0) {
                        setsView.scrollToPosition(index);
                    }
                    setsView.setSelection(index);
                }
            }
        });
    }

    /**
     * The chord finder's Add: asks a name for the new chord; the named chord, its root the name's
     * first letter, is stored in the chords database and handed to the handler on the game's
     * thread.
     */
    private void showChordNameDialog(final Chord chord, final ResultCallback<Chord> handler) {
        final GuitarGame game = getGame();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GuitarLauncher.launch(activity, new SymbolNameValidator(game.chordsStore) {
                    @Override
                    public void input(final String name) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                chord.name = name;
                                chord.root = name.substring(0, 1);
                                game.chordsStore.add(chord);
                                handler.deliver(chord);
                            }
                        });
                    }
                }, activity.getString(R.string.chord_name_title), "name", "");
            }
        });
    }

    /**
     * The chord library's new set: asks its name (a free "set #N" offered) and saves the chords
     * chosen now as a set, listed first; the helper gets the set on the game's thread.
     */
    private void showSetNameDialog(final ResultCallback<ChordSet> helper) {
        final GuitarGame game = getGame();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetNameValidator validator = new SetNameValidator(game.savedChords.getItems()) {
                    @Override
                    public void input(final String name) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                ChordSet set = new ChordSet();
                                set.name = name;
                                set.setChords(game.chordsStore.getCurrentVoicings());
                                game.savedChords.add(set);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (setsView != null) {
                                            setsView.getAdapter().notifyDataSetChanged();
                                            setsView.scrollToPosition(0);
                                            setsView.setSelection(0);
                                        }
                                    }
                                });
                                helper.deliver(set);
                            }
                        });
                    }
                };
                GuitarLauncher.launch(activity, validator, activity.getString(R.string.set_name_title), "name",
                        validator.generateName("set #"));
            }
        });
    }

    private void showMaxChords(final int maxChords) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, activity.getString(R.string.max_chords_message, maxChords),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private GuitarGame getGame() {
        return activity.getGame();
    }

    private void setScreenActive(final boolean active) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.setScreenActive(activity, active);
            }
        });
    }

    @Override
    public ConnectionProvider getConnectionProvider() {
        return connectionProvider;
    }

    /**
     * The more-apps badge count (ChooseGuitarScreen shows it): listed apps not installed.
     */
    @Override
    public int getVersion() {
        return MoreAppsCounter.countMissingApps(activity);
    }

    @Override
    public MenuResolver getGameSettings() {
        return menuResolver;
    }

    /**
     * Built on first use: it loads its font from the assets.
     */
    @Override
    public ChordModeController getChordGame() {
        if (chordGame == null) {
            chordGame = new ChordResultSharer(activity, this);
        }
        return chordGame;
    }

    @Override
    public MoreAppsLauncher getMoreApps() {
        return moreAppsLauncher;
    }

    /**
     * GuitarActivity hands the config's more-apps feature to this launcher.
     */
    public MoreAppsLauncher getMoreAppsHandler() {
        return moreAppsLauncher;
    }

    /**
     * A new resolver over the native-ads feature the config has delivered so far (null before).
     */
    @Override
    public NativeAdsResolver getNativeAds() {
        return new NativeAdsCache(activity, activity.getNativeAdsFeature());
    }

    /**
     * One billing manager for the app, over Google Play with the bundle's product; made on first
     * use.
     */
    @Override
    public InAppService getInAppBilling() {
        if (inAppManager == null) {
            inAppManager = new InAppManager(activity, new GoogleStore(BILLING_KEY),
                    Collections.singletonList(new IaProduct(BUNDLE_SKU)), null);
        }
        return inAppManager;
    }

    /**
     * After the bundle is bought: the ads it removes belong to the ad service, not to this app.
     */
    @Override
    public void initialize() {
    }

    /**
     * A chord-mode song failed to load. What the platform shows then comes with chord mode.
     */
    @Override
    public void resolve() {
    }

    /**
     * Shows a spinner over the game in the given colour (ARGB), until onFinished.
     */
    @Override
    public void onProgressChanged(final int color) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar == null) {
                    progressBar = new ProgressBar(activity);
                    progressBar.setIndeterminate(true);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    activity.getContainer().addView(progressBar, params);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
                }
            }
        });
    }

    @Override
    public void onFinished() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    activity.getContainer().removeView(progressBar);
                    progressBar = null;
                }
            }
        });
    }

    /**
     * Billing's purchase flow answers here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (inAppManager != null) {
            inAppManager.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The platform's services keep no state across pauses (ads, which would, are a service).
     */
    public void onResume(Activity activity) {
    }

    public void onDestroy() {
        if (inAppManager != null) {
            inAppManager.dispose();
        }
    }
}
