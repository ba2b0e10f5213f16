/*
 * Process-wide facade over a ConfigManager built with segments, features and promos modules: a
 * start signal triggers loading, and the parse result is published on mParsingCompletion. Each
 * accessor derives its module output from that subject, and a false result or a missing module
 * becomes an error. Feature lookups go through the cached mFeatures subject. Promo events come
 * from activity lifecycle callbacks, app state changes and callers, and pass through onEvent to
 * the promos controller once promoEventsLatch has fired. These events also drive the session
 * timer: a launch or foreground checks expiry and may fire OnSession, and a background resets it.
 */
package com.dradario.custoppromos.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dradario.custoppromos.AppState;
import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.ConfigManager$Builder;
import com.dradario.custoppromos.Module;
import com.dradario.custoppromos.ModulesPipe;
import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.compat.modules.ActivePromos;
import com.dradario.custoppromos.compat.modules.ConditionsProvider;
import com.dradario.custoppromos.compat.modules.FeaturesProvider;
import com.dradario.custoppromos.exceptions.ModuleNotFoundException;
import com.dradario.custoppromos.features.FeaturesModule;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.PromoActionInterceptor;
import com.dradario.custoppromos.promos.PromoController;
import com.dradario.custoppromos.promos.PromosModule;
import com.dradario.custoppromos.promos.promo.BasePromo;
import com.dradario.custoppromos.rxbinding.ActivityState;
import com.dradario.custoppromos.rxbinding.AppStateObservable;
import com.dradario.custoppromos.segments.SegmentsModule;
import com.dradario.custoppromos.utils.UserOptionsUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.internal.operators.OperatorSkip;
import rx.internal.util.ScalarSynchronousObservable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("WeakerAccess")
public class ConfigHelper implements PromoController {

	private static final String TAG = "ConfigHelper";

	/**
	 * Session length in minutes, used when the promotions feature cannot be read.
	 */
	private static final int DEFAULT_SESSION_TIMEOUT = 5;

	private static ConfigHelper mInstance = null;

	/**
	 * Only the first call builds the manager and the helper; later calls return that instance and
	 * ignore their config and from arguments.
	 */
	public static ConfigHelper instance(ConfigManager$Builder config, Observable<Void> from) {
		if (mInstance == null) {
			ConfigManager manager = config.modules(ModulesPipe.create(new SegmentsModule()).with(new FeaturesModule()).with(new PromosModule()).build()).build();
			mInstance = new ConfigHelper(manager, from);
		}
		return mInstance;
	}

	public static ConfigHelper instance(ConfigManager$Builder config) {
		// The default start signal emits once, synchronously on subscription and without
		// completing, so loading starts inside the constructor.
		return instance(config, Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				subscriber.onNext(null);
			}
		}));
	}

	private Subscription mAppStateSubscription;

	/**
	 * Fed by getFeatureProvider; an error there (failed parse or empty provider) ends this
	 * subject, and the error is replayed to every later onFeature subscriber.
	 */
	private BehaviorSubject<FeaturesProvider> mFeatures = BehaviorSubject.create();

	/**
	 * Emits once the start signal has arrived; until then events wait in
	 * getPromoControllerWithLatch.
	 */
	BehaviorSubject<Void> promoEventsLatch = BehaviorSubject.create();

	/**
	 * Latest parse outcome, true when loading succeeded; being a BehaviorSubject, late subscribers
	 * still get the last result, and each new load emits again.
	 */
	BehaviorSubject<Boolean> mParsingCompletion = BehaviorSubject.create();

	Logger mLogger;

	/**
	 * Null until the first CREATED activity state arrives.
	 */
	CompositeSubscription mSubscriptions;

	final ConfigManager mManager;

	private ConfigHelper(final ConfigManager config, Observable<Void> from) {
		setAutoUnsubscribe(config);
		mLogger = config.getLogger();
		// mManager must be set before subscribing to from, because the default signal calls
		// loadConfig synchronously here.
		mManager = config;
		// the config is loaded once the start signal arrives
		from.subscribe(new Subscriber<Void>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(final Throwable e) {
				mParsingCompletion.onNext(false);
				mLogger.e(TAG, "failed to initialize, error happened: " + e);
			}

			@Override
			public void onNext(Void aVoid) {
				loadConfig();
				// the start signal also opens the latch, so promo events held until now go out
				promoEventsLatch.onNext(null);
			}
		});
		// The context is cast to Application, so the dependencies must supply the application
		// context or this throws ClassCastException.
		Application application = (Application) config.getDependencies().getContext();
		application.registerActivityLifecycleCallbacks(new EventActivityCallbacks(this));
		// The first AppState emitted is dropped, so only later changes turn into background or
		// foreground events.
		setAppStateController(AppStateObservable.ownImpl(application, mLogger).lift(new OperatorSkip<AppState>(1)));
		// This runs after a possibly synchronous load, which still works because
		// mParsingCompletion replays its last value.
		subscribeToFeaturesHolder();
	}

	private void subscribeToFeaturesHolder() {
		getFeatureProvider().subscribe(mFeatures);
	}

	final void loadConfig() {
		// An error is published as false, so subscribers waiting on mParsingCompletion see a
		// failed parse instead of nothing.
		mManager.load().subscribe(new Observer<Boolean>() {

			@Override
			public void onCompleted() {
				mLogger.d(TAG, "onCompleted");
			}

			@Override
			public void onError(final Throwable e) {
				mParsingCompletion.onNext(false);
				mLogger.e(TAG, "onError " + e);
			}

			@Override
			public void onNext(Boolean parsed) {
				mLogger.d(TAG, "onNext manager : " + mManager);
				mParsingCompletion.onNext(parsed);
			}
		});
	}

	private void setAutoUnsubscribe(final ConfigManager config) {
		config.getDependencies().getActivityListener().subscribe(new Action1<ActivityState>() {
			@Override
			public void call(final ActivityState activityState) {
				// Each CREATED state swaps in a fresh CompositeSubscription and DESTROYED
				// unsubscribes the current one; other states are ignored.
				switch (activityState.state) {
					case CREATED:
						mLogger.d(TAG, "fromLibrary new subscription");
						mSubscriptions = new CompositeSubscription();
						break;
					case DESTROYED:
						mLogger.d(TAG, "release subscription");
						mSubscriptions.unsubscribe();
						break;
				}
			}
		});
	}

	public void setAppStateController(Observable<AppState> from) {
		setAppStateController(from, new Action1<AppState>() {
			@Override
			public void call(final AppState appState) {
				switch (appState) {
					case BACKGROUND:
							onEvent(PromoConstants.DefaultEvents.OnEnterBackground.obtain());
						break;
					case FOREGROUND:
							onEvent(PromoConstants.DefaultEvents.OnEnterForeground.obtain());
						break;
				}
			}
		});
	}

	/**
	 * Unsubscribes any previous source first, so at most one app-state stream drives events at a
	 * time.
	 */
	public void setAppStateController(Observable<AppState> from, Action1<AppState> action) {
		if (null != mAppStateSubscription) {
			mAppStateSubscription.unsubscribe();
		}
		mAppStateSubscription = from.subscribe(action);
	}

	private void checkSession(final Context context) {
		// The timeout comes from the promotions feature; if that cannot be read (missing feature
		// or failed parse), the 5-minute default is used.
		this.<ActivePromos>onFeature("promotions", ActivePromos.class).subscribe(new Callback<ActivePromos>() {

			@Override
			public void onError(final Throwable e) {
				throwEventIfExpired(context, DEFAULT_SESSION_TIMEOUT);
			}

			@Override
			public void onNext(final ActivePromos promos) {
				int timeout = promos.getSessionTimeout();
				throwEventIfExpired(context, timeout);
			}
		});
	}

	/**
	 * For example, the default 5 minutes becomes 5*60*1000 = 300000 ms; the product is int
	 * arithmetic, so it stays correct up to 35791 minutes and overflows from 35792.
	 */
	final void throwEventIfExpired(final Context context, final int sessionSizeInMinutes) {
		// session size is given in minutes, the check expects milliseconds
		if (UserOptionsUtil.isSessionExpired(context, sessionSizeInMinutes * 60 * 1000)) {
			mLogger.d(TAG, "sessionExpired");
			// OnSession is neither a session start nor a session end in onEvent, so firing it here
			// does not re-enter the session check.
			onEvent(PromoConstants.DefaultEvents.OnSession.obtain());
		}
	}

	private Observable<FeaturesProvider> getFeatureProvider() {
		// Succeeds only when parsing reported true, the FeaturesModule output exists and it is
		// non-empty; every other case becomes an error.
		return mParsingCompletion.flatMap(getOutput(FeaturesModule.class)).flatMap(new Func1<FeaturesProvider, Observable<FeaturesProvider>>() {
			@Override
			public Observable<FeaturesProvider> call(FeaturesProvider features) {
				return features.isEmpty() ? illegalStateWithMessage("provider is empty, call onFeature when it's not!") : ScalarSynchronousObservable.create(features);
			}
		});
	}

	final Observable pipeBroken() {
		return Observable.error(new IllegalStateException("ModulesPipe broken, see logs for details"));
	}

	/**
	 * A false result becomes the pipeBroken error; a true one fetches the module's output, and
	 * ModuleNotFoundException is turned into an error.
	 */
	private <T> Func1<Boolean, Observable<T>> getOutput(final Class<? extends Module<?, T, ?>> moduleClass) {
		return new Func1<Boolean, Observable<T>>() {

			@Override
			public Observable<T> call(Boolean isParsed) {
				if (isParsed) {
					try {
						return ScalarSynchronousObservable.create(mManager.<T>getModuleOutput(moduleClass));
					} catch (final ModuleNotFoundException e) {
						return Observable.error(e);
					}
				} else {
					return pipeBroken();
				}
			}
		};
	}

	/**
	 * A subscriber gets the latest parse result at once if one exists, then every later load
	 * result.
	 */
	public Observable<Boolean> getInitializeObservable() {
		return mParsingCompletion.asObservable();
	}

	/**
	 * Because mParsingCompletion never completes, subscribers stay attached and get the controller
	 * again after each successful load; a failed load ends the stream with an error.
	 */
	private Observable<PromoController> getPromosController() {
		return mParsingCompletion.flatMap(getOutput(PromosModule.class)).flatMap(new Func1<PromoController, Observable<PromoController>>() {
			@Override
			public Observable<PromoController> call(PromoController controller) {
				return ScalarSynchronousObservable.create(controller);
			}
		});
	}

	private Observable<ConditionsProvider> getConditionProvider() {
		return mParsingCompletion.flatMap(getOutput(SegmentsModule.class)).flatMap(new Func1<ConditionsProvider, Observable<ConditionsProvider>>() {
			@Override
			public Observable<ConditionsProvider> call(ConditionsProvider conditionsProvider) {
				return ScalarSynchronousObservable.create(conditionsProvider);
			}
		});
	}

	@Override
	public void onEvent(final PromoEvent event) {
		// Delivery does not happen inside this call if loading has not finished; the event waits
		// until the latch and a controller are both available.
		getPromoControllerWithLatch().subscribe(new Callback<PromoController>() {
			@Override
			public void onError(final Throwable e) {
				if (null != e) {
					mLogger.e(TAG, "Error occurred when trying to handle onEvent");
				}
			}

			@Override
			public void onNext(final PromoController controller) {
				controller.onEvent(event);
			}
		});
		// OnLaunch fires on every activity resume, so the expiry check runs on each resume, not
		// only when the app comes to the foreground.
		boolean isSessionStart = PromoConstants.DefaultEvents.OnLaunch.getName().equals(event.getName()) || PromoConstants.DefaultEvents.OnEnterForeground.getName().equals(event.getName());
		boolean isSessionEnd = PromoConstants.DefaultEvents.OnEnterBackground.getName().equals(event.getName());
		final Context context = mManager.getDependencies().getContext();
		if (isSessionStart) {
			checkSession(context);
		} else if (isSessionEnd) {
			mLogger.d(TAG, "reset of session...");
			UserOptionsUtil.resetSessionTime(context);
		}
	}

	// promo events are delivered only after the latch has emitted, each once, to the controller of
	// the time (a later load of the config must not hand it the events again)
	private Observable<PromoController> getPromoControllerWithLatch() {
		// combineLatest emits only after both sources have emitted; if the latest parse failed,
		// the controller stream errors and the caller's onError runs instead.
		return Observable.combineLatest(promoEventsLatch, getPromosController(), new Func2<Object, PromoController, PromoController>() {
			@Override
			public PromoController call(final Object latch, final PromoController controller) {
				return controller;
			}
		}).take(1);
	}

	@Override
	public void onDayEvent(final int day) {
		// Uses the same latched, one-time delivery as onEvent.
		getPromoControllerWithLatch().subscribe(new Callback<PromoController>() {
			@Override
			public void onError(final Throwable e) {
				if (null != e) {
					mLogger.e(TAG, "Error occurred when trying to handle onDayEvent");
				}
			}

			@Override
			public void onNext(final PromoController controller) {
				controller.onDayEvent(day);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setActionListener(final BasePromo.PromoActionListener listener) {
		// Neither latched nor limited to one value: the listener is applied to the controller of
		// each successful load until a failed load ends the subscription.
		getPromosController().subscribe(new Callback<PromoController>() {
			@Override
			public void onError(final Throwable e) {
				if (null != e) {
					mLogger.e(TAG, "Error occurred when trying to handle setActionListener");
				}
			}

			@Override
			public void onNext(final PromoController controller) {
				controller.setActionListener(listener);
			}
		});
	}

	@Override
	public void setAdapter(final PromoConstants.PromoType type, final PromoActionInterceptor interceptor) {
		// Like setActionListener, the adapter is applied again after every successful load.
		getPromosController().subscribe(new Callback<PromoController>() {
			@Override
			public void onError(final Throwable e) {
				if (null != e) {
					mLogger.e(TAG, "Error occurred when trying to handle setAdapter");
				}
			}

			@Override
			public void onNext(PromoController controller) {
				controller.setAdapter(type, interceptor);
			}
		});
	}

	@Override
	public Observable<List<BasePromo>> getPromosForEvent(final String eventName) {
		// Emits the promos from the controller of each successful load, not only the current one,
		// since the controller stream stays open.
		return getPromosController().flatMap(new Func1<PromoController, Observable<List<BasePromo>>>() {
			@Override
			public Observable<List<BasePromo>> call(final PromoController controller) {
				return controller.getPromosForEvent(eventName);
			}
		});
	}

	static Observable illegalStateWithMessage(final String message) {
		return Observable.error(new IllegalStateException(message));
	}

	public <T> Observable<T> onFeature(final String featureName, final Class<T> clazz) {
		return mFeatures.flatMap(new Func1<FeaturesProvider, Observable<T>>() {
			@Override
			public Observable<T> call(final FeaturesProvider provider) {
				// A missing feature becomes an IllegalStateException error; the returned stream
				// can emit again when a new provider arrives after a later load.
				return provider.containsFeature(featureName) ? ScalarSynchronousObservable.create(provider.<T>get(featureName).as(clazz)) : illegalStateWithMessage("Json doesn't contain feature : " + featureName);
			}
		});
	}

	/**
	 * The caller owns the returned Subscription; segments arrive after each successful load.
	 */
	public Subscription onSegments(Callback<ConditionsProvider> callback) {
		return getConditionProvider().subscribe(callback);
	}

	/**
	 * Turns the activity lifecycle into promo events by counting started activities, e.g. A starts
	 * (0 to 1, foreground), B starts (1 to 2), A stops (2 to 1), B stops (1 to 0, background).
	 */
	public static class EventActivityCallbacks implements Application.ActivityLifecycleCallbacks {

		/**
		 * Number of activities started and not yet stopped; it changes only while the helper is
		 * still reachable.
		 */
		private int started = 0;

		/**
		 * Held weakly, so the registered callbacks do not keep the helper alive; once it is
		 * collected, every callback does nothing.
		 */
		private WeakReference<ConfigHelper> helperReference;

		public EventActivityCallbacks(ConfigHelper helper) {
			helperReference = new WeakReference<>(helper);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityStarted(Activity activity) {
			final ConfigHelper helper = helperReference.get();
			if (helper != null) {
				if (started++ == 0) {
					helper.onEvent(PromoConstants.DefaultEvents.OnEnterForeground.obtain());
				}
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			final ConfigHelper helper = helperReference.get();
			if (helper != null) {
				// Fires on every resume, including moves between activities inside the app.
				helper.onEvent(PromoConstants.DefaultEvents.OnLaunch.obtain());
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {
			final ConfigHelper helper = helperReference.get();
			if (helper != null) {
				if (--started == 0) {
					helper.onEvent(PromoConstants.DefaultEvents.OnEnterBackground.obtain());
				}
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	}
}
