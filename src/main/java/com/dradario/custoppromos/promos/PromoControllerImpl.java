/*
 * Decides which promo to show when an event arrives, then shows it on the app's own foreground
 * activity. Activity states are filtered down to resumed and paused states of in-app activities
 * and held in a BehaviorSubject. onEvent defers a check onto a single-thread scheduler; the check
 * bumps the event's counter and picks the first eligible promo, and its show action then waits for
 * a resumed activity and runs on that activity's UI thread. Callbacks from promos pass through an
 * optional per-type interceptor to the default listener, which updates the shown flag, click
 * counters and analytics and then notifies the outside listener.
 */
package com.dradario.custoppromos.promos;

import android.app.Activity;

import com.dradario.custoppromos.Counter;
import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.PromoEventHandler;
import com.dradario.custoppromos.logger.Analytics;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.config.BasePromoConfig;
import com.dradario.custoppromos.promos.promo.BasePromo;
import com.dradario.custoppromos.rxbinding.ActivityState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeDefer;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class PromoControllerImpl implements PromoController {
	static final String TAG = PromoControllerImpl.class.getSimpleName();

	/**
	 * True while a promo reports that it is on screen, as set from event flag values by
	 * defaultListener; show actions do nothing while it is set.
	 */
	AtomicBoolean mPromoShown = new AtomicBoolean(false);
	PromosModule.Promos mPromos;
	Map<PromoConstants.PromoType, PromoActionInterceptor> mAdapters;
	Analytics mAnalytics;
	BasePromo.PromoActionListener mActionListener;
	Logger mLogger;
	CompositeSubscription mSubscriptions;

	/**
	 * Holds the latest forwarded activity state, so a new subscriber in onAppActivityVisible gets
	 * the current state at once instead of waiting for the next change.
	 */
	private BehaviorSubject<ActivityState> mActivityObservable = BehaviorSubject.create();
	private CounterFactory mFactory;
	Scheduler mHandlersScheduler;

	public PromoControllerImpl(
			PromosModule.Promos promos,
			Map<PromoConstants.PromoType, PromoActionInterceptor> adapters,
			Analytics analytics,
			CounterFactory factory,
			Logger logger,
			Observable<ActivityState> activities
	) {
		mPromos = promos;
		// listenerWithAdapters is a field initializer, so it is already set when the constructor
		// body runs here.
		mPromos.setListener(listenerWithAdapters);
		mFactory = factory;
		mLogger = logger;
		// A copy, so setAdapter changes only this map and never the caller's.
		mAdapters = new HashMap<>(adapters);

		// only resumed/paused states of the application's own activities are forwarded
		activities.filter(new Func1<ActivityState, Boolean>() {
			@Override
			public Boolean call(ActivityState activityState) {
				boolean appActivityState = activityState.state == ActivityState.State.RESUMED ||
						activityState.state == ActivityState.State.PAUSED;
				return appActivityState && isInAppActivity(activityState.activity.get());
			}
		}).subscribe(mActivityObservable);

		mAnalytics = analytics;
		// One thread runs every handler check, so event counters and impression checks from
		// separate onEvent calls never run at the same time.
		mHandlersScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

		mActivityObservable.subscribe(new Action1<ActivityState>() {
			@Override
			public void call(ActivityState activityState) {
				switch (activityState.state) {
					case CREATED: {
						mLogger.d(TAG, "fromLibrary new subscription");
						mSubscriptions = new CompositeSubscription();
						break;
					}
					case DESTROYED: {
						mLogger.d(TAG, "release subscription");
						if (mSubscriptions != null) {
							mSubscriptions.unsubscribe();
						}
						break;
					}
				}
			}
		});
	}

	// an activity belongs to the app when its package lies within the application's package
	final <T extends Activity> boolean isInAppActivity(T activity) {
		if (activity != null) {
			String appPkg = activity.getApplication().getClass().getPackage().getName();
			String activityPkg = activity.getClass().getPackage().getName();
			boolean inAppActivity;
			// Matching is by substring: an activity in com.example.app.ui passes when the
			// application class lies in com.example.app.
			if (activityPkg.contains(appPkg)) {
				inAppActivity = true;
				mLogger.d(TAG, "inAppActivity : true");
			} else {
				inAppActivity = false;
				mLogger.d(TAG, "not inAppActivity");
			}
			return inAppActivity;
		}
		return false;
	}

	/**
	 * Waits for the first RESUMED state, which is the held state itself if the latest one is
	 * RESUMED. It then subscribes to the given actions on the io scheduler and runs each one on
	 * that activity's UI thread. Nothing runs if the activity reference no longer yields an
	 * activity.
	 */
	private <T> void onAppActivityVisible(final Observable<Action1<Activity>> observable) {
		mLogger.d(TAG, "onAppActivityVisible");
		mActivityObservable
				.filter(new Func1<ActivityState, Boolean>() {
					@Override
					public Boolean call(ActivityState activityState) {
						return activityState.state == ActivityState.State.RESUMED;
					}
				})
				.first()
				.observeOn(Schedulers.io())
				.flatMap(new Func1<ActivityState, Observable<Action0>>() {
					@Override
					public Observable<Action0> call(final ActivityState state) {
						mLogger.d("VisibilityHandler", "applying flatMap to activityObservable");
						return observable.map(new Func1<Action1<Activity>, Action0>() {
							@Override
							public Action0 call(final Action1<Activity> action) {
								mLogger.d("VisibilityHandler", "created runOnUIThread action");
								return new Action0() {
									@Override
									public void call() {
										final Activity activity = state.activity.get();
										if (activity != null) {
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													action.call(activity);
												}
											});
										}
									}
								};
							}
						});
					}
				}).subscribe(new Action1<Action0>() {
			@Override
			public void call(Action0 action) {
				mLogger.d("VisibilityHandler", "calling action");
				action.call();
			}
		});
	}

	@Override
	public void onEvent(final PromoEvent event) {
		// Deferring means checkEventHandler, and with it the counter increment, runs only when
		// onAppActivityVisible subscribes, that is once a resumed activity is seen.
		final Func0<Observable<PromoEvent>> eventSource = new Func0<Observable<PromoEvent>>() {
			@Override
			public Observable<PromoEvent> call() {
				return ScalarSynchronousObservable.create(event);
			}
		};

		final Observable<Action1<Activity>> handlerObservable = Observable
				.create(new OnSubscribeDefer<PromoEvent>(eventSource))
				.flatMap(new Func1<PromoEvent, Observable<Action1<Activity>>>() {
					@Override
					public Observable<Action1<Activity>> call(PromoEvent event) {
						mLogger.d(TAG, "checking handlers");
						// subscribeOn moves the check onto the single handler thread.
						return checkEventHandler(event).subscribeOn(mHandlersScheduler);
					}
				});


		onAppActivityVisible(handlerObservable);
	}

	@Override
	public void onDayEvent(int days) {
		mLogger.d(TAG, "onDayEvent days : " + days);
		// Both the OnDay event counter and the days counter are overwritten with the value, not
		// incremented.
		mFactory.getForEvent(PromoConstants.DefaultEvents.OnDay).set(days);
		mFactory.getDaysCounter().set(days);
	}

	/**
	 * Counts this occurrence of the event before any check. It then walks the promos in list order
	 * and returns an observable of one show action for the first promo that is under its
	 * impressions limit and whose handlers pass. With no match it returns an empty observable, so
	 * nothing is shown.
	 */
	final Observable<Action1<Activity>> checkEventHandler(final PromoEvent event) {
		Counter eventCounter = event.getCounter(mFactory);
		eventCounter.increment();
		mLogger.v(TAG, "counter for event : " + event.getName() + " equals " + eventCounter.get());
		Observable<Action1<Activity>> result = Observable.empty();

		List<BasePromo> list = mPromos.getPromos();
		for (final BasePromo promo : list) {
			final Counter impressionsCounter = mFactory.getImpressionsCounter(promo.getPromoName());
			// a limit of -1 means unlimited impressions
			boolean isImpressionsCounter = impressionsCounter.get() < promo.getTotalImpressionsLimit() || promo.getTotalImpressionsLimit() == -1;
			boolean isHandlersInTime = promo.checkHandlers(mFactory, event, PromoEvent.createEvent(PromoConstants.DefaultEvents.OnDay));

			mLogger.d(TAG, "for promo " + promo.getPromoName() +
					" isImpressionsCounter = " + isImpressionsCounter +
					" isHandlersInTime = " + isHandlersInTime);

			// Example: with a limit of 3, a promo shown 2 times passes the limit part and wins if
			// its handlers also pass; at 3 impressions it is skipped.
			boolean condition = isHandlersInTime && isImpressionsCounter;
			if (condition) {
				result = ScalarSynchronousObservable.create(new Action1<Activity>() {
					@Override
					public void call(Activity activity) {
						// Checked when the action runs on the UI thread, not when the promo was
						// chosen, so a promo that came to the front in between still blocks this
						// one.
						if (mPromoShown.get()) {
							mLogger.v(TAG, "can't show promo " + promo.getPromoName() + " , because other in front");
						} else {
							mLogger.v(TAG, "going to show promo " + promo.getPromoName());
							try {
								promo.show(activity, impressionsCounter.get());
								// Incremented only after show returns without throwing; the count
								// passed to show is the value before this impression.
								impressionsCounter.increment();
							} catch (RuntimeException e) {
								mLogger.e(TAG, e);
								// Clears the flag in case the failed show had already raised it
								// through its listener.
								mPromoShown.set(false);
							}
						}
					}
				});
				// Only the first eligible promo is returned; later ones are not checked.
				break;
			}
		}
		return result;
	}

	@Override
	public void setActionListener(BasePromo.PromoActionListener listener) {
		mLogger.d(TAG, "setActionListener");
		mActionListener = listener;
	}

	@Override
	public void setAdapter(PromoConstants.PromoType type, PromoActionInterceptor adapter) {
		mLogger.d(TAG, "setAdapter for promo : " + type.getName());
		mAdapters.put(type, adapter);
	}

	@Override
	public Observable<List<BasePromo>> getPromosForEvent(final String event) {
		// Cold observable: each subscriber gets a fresh scan of the current promos, emitted as one
		// list, possibly empty, followed by completion.
		return Observable.create(new Observable.OnSubscribe<List<BasePromo>>() {
			@Override
			public void call(Subscriber<? super List<BasePromo>> subscriber) {
				List<BasePromo> result = new ArrayList<>();
				List<BasePromo> list = mPromos.getPromos();
				for (BasePromo promo : list) {
					for(PromoEventHandler handler : (List<PromoEventHandler>) promo.getPromoHandlers()){
						if(event.equals(handler.getEventName())){
							result.add(promo);
							// Stops at the first matching handler, so a promo is added at most
							// once.
							break;
						}
					}
				}
				subscriber.onNext(result);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * Installed on mPromos by the constructor; routes each promo callback by the promo type in its
	 * config.
	 */
	private BasePromo.PromoActionListener listenerWithAdapters = new BasePromo.PromoActionListener() {
		@Override
		public void onEvent(BasePromo.EventDetails details, BasePromoConfig config) {
			getListenerFor(config.getPromoType()).onEvent(details, config);
		}

		private BasePromo.PromoActionListener getListenerFor(PromoConstants.PromoType promoType) {
			BasePromo.PromoActionListener listener;
			if (!mAdapters.containsKey(promoType)) {
				mLogger.d(TAG, "using default listener for promo : " + promoType.getName());
				listener = defaultListener;
			} else {
				mLogger.v(TAG, "uses interceptor for promo : " + promoType.getName());
				PromoActionInterceptor interceptor = mAdapters.get(promoType);
				// The wrapped listener is set again on every call, so an interceptor put in later
				// through setAdapter is linked to defaultListener before it handles its first
				// event.
				interceptor.setWrapped(defaultListener);
				listener = interceptor;
			}
			return listener;
		}
	};

	/**
	 * Receives callbacks directly when no interceptor is registered for the type, or as the
	 * listener wrapped by the interceptor.
	 */
	BasePromo.PromoActionListener defaultListener = new BasePromo.PromoActionListener() {

		@Override
		public void onEvent(BasePromo.EventDetails details, BasePromoConfig config) {
			mLogger.v(TAG, "event : " + details.tag);
			// A null flagValue leaves the shown flag as it is.
			if (details.flagValue != null) {
				mPromoShown.set(details.flagValue);
			}
			// Counted for the promos' click limits.
			if ("promo_click".equals(details.tag)) {
				mFactory.getClicksCounter(config.getPromoName()).increment();
			}

			if (details.needsAnalytics) {
				mAnalytics.send(details.tag, config.getAnalyticsParams());
			}

			// The outside listener is optional and is called last, after the flag, counters and
			// analytics are updated.
			if (mActionListener != null) {
				mActionListener.onEvent(details, config);
			}
		}
	};
}
