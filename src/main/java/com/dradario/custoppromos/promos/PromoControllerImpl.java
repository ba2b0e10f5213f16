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

import rx.b.a_2;
import rx.b.b_2;
import rx.b.g;
import rx.b.h;
import rx.c.a.f;
import rx.c.a.i;
import rx.c.e.q;
import rx.g_2;
import rx.h_2;
import rx.m;
import rx.r;

public class PromoControllerImpl implements PromoController {
	static final String TAG = PromoControllerImpl.class.getSimpleName();

	/**
	 * Set from an event's flagValue by defaultListener; while true, a matched promo's show action
	 * is skipped. It is cleared when a show throws.
	 */
	AtomicBoolean mPromoShown = new AtomicBoolean(false);
	PromosModule.Promos mPromos;
	Map<PromoConstants.PromoType, PromoActionInterceptor> mAdapters;
	Analytics mAnalytics;
	BasePromo.PromoActionListener mActionListener;
	Logger mLogger;
	rx.h.b_2 mSubscriptions;

	private rx.g.a_2<ActivityState> mActivityObservable = rx.g.a_2.c();
	private CounterFactory mFactory;
	m mHandlersScheduler;

	public PromoControllerImpl(
			PromosModule.Promos promos,
			Map<PromoConstants.PromoType, PromoActionInterceptor> adapters,
			Analytics analytics,
			CounterFactory factory,
			Logger loger,
			g_2<ActivityState> activities
	) {
		mPromos = promos;
		// Field initializers run before the constructor body, so listenerWithAdapters already
		// exists here. It reads mAdapters only when an event arrives.
		mPromos.setListener(listenerWithAdapters);
		mFactory = factory;
		mLogger = loger;
		// A copy, so setAdapter never changes the map the caller passed in.
		mAdapters = new HashMap<>(adapters);

		// only resumed/paused states of the application's own activities are forwarded
		activities.a(new h<ActivityState, Boolean>() {
			@Override
			public Boolean call(ActivityState activityState) {
				boolean appActivityState = activityState.state == ActivityState.State.RESUMED ||
						activityState.state == ActivityState.State.PAUSED;
				return appActivityState && isInAppActivity(activityState.activity.get());
			}
		}).a(mActivityObservable);

		mAnalytics = analytics;
		// The executor has a single thread, so work run on this scheduler never overlaps.
		mHandlersScheduler = rx.f.a_2.a(Executors.newSingleThreadExecutor());

		mActivityObservable.b(new b_2<ActivityState>() {
			@Override
			public void call(ActivityState activityState) {
				switch (activityState.state) {
					case CREATED: {
						mLogger.d(TAG, "fromLibrary new subscription");
						mSubscriptions = new rx.h.b_2();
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
			// This is a substring test, not a prefix test. For example, app package "com.a"
			// matches activity packages "com.a.ui" and "org.com.a".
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

	private <T> void onAppActivityVisible(final g_2<b_2<Activity>> observable) {
		mLogger.d(TAG, "onAppActivityVisible");
		mActivityObservable
				.a(new h<ActivityState, Boolean>() {
					@Override
					public Boolean call(ActivityState activityState) {
						// Only RESUMED states pass this check, so actions are delivered only for
						// an activity that has been resumed.
						return activityState.state == ActivityState.State.RESUMED;
					}
				})
				.b()
				.a(rx.f.a_2.c())
				.b(new h<ActivityState, g_2<a_2>>() {
					@Override
					public g_2<a_2> call(final ActivityState state) {
						mLogger.d("VisibilityHandler", "applying flatMap to activityObservable");
						return observable.c(new h<b_2<Activity>, a_2>() {
							@Override
							public a_2 call(final b_2<Activity> action) {
								mLogger.d("VisibilityHandler", "created runOnUIThread action");
								return new a_2() {
									@Override
									public void call() {
										final Activity activity = state.activity.get();
										// If the activity is gone by now, the action is dropped
										// without being retried.
										if (activity != null) {
											// The action is posted to that activity's UI thread,
											// whatever thread the handler check ran on.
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
				}).b(new b_2<a_2>() {
			@Override
			public void call(a_2 action) {
				mLogger.d("VisibilityHandler", "calling action");
				action.call();
			}
		});
	}

	@Override
	public void onEvent(final PromoEvent event) {
		final g<g_2<PromoEvent>> eventSource = new g<g_2<PromoEvent>>() {
			@Override
			public g_2<PromoEvent> call() {
				return q.a(event);
			}
		};

		final g_2<b_2<Activity>> handlerObservable = g_2
				.a(new i(eventSource))
				.b(new h<PromoEvent, g_2<b_2<Activity>>>() {
					@Override
					public g_2<b_2<Activity>> call(PromoEvent event) {
						mLogger.d(TAG, "checking handlers");
						return checkEventHandler(event).b(mHandlersScheduler);
					}
				});


		onAppActivityVisible(handlerObservable);
	}

	@Override
	public void onDayEvent(int days) {
		mLogger.d(TAG, "onDayEvent days : " + days);
		// The OnDay event counter and the days counter both take the same value.
		mFactory.getForEvent(PromoConstants.DefaultEvents.OnDay).set(days);
		mFactory.getDaysCounter().set(days);
	}

	/**
	 * The event counter is incremented on every call, even when no promo matches. Promos are tried
	 * in list order and the loop stops at the first one that passes, so one event yields at most
	 * one show action.
	 */
	final g_2<b_2<Activity>> checkEventHandler(final PromoEvent event) {
		Counter eventCounter = event.getCounter(mFactory);
		eventCounter.increment();
		mLogger.v(TAG, "counter for event : " + event.getName() + " equals " + eventCounter.get());
		g_2<b_2<Activity>> result = f.a();

		List<BasePromo> list = mPromos.getPromos();
		for (final BasePromo promo : list) {
			final Counter impressionsCounter = mFactory.getImpressionsCounter(promo.getPromoName());
			// a limit of -1 means unlimited impressions
			boolean isImpressionsCounter = impressionsCounter.get() < promo.getTotalImpressionsLimit() || promo.getTotalImpressionsLimit() == -1;
			boolean isHandlersInTime = promo.checkHandlers(mFactory, event, PromoEvent.createEvent(PromoConstants.DefaultEvents.OnDay));

			mLogger.d(TAG, "for promo " + promo.getPromoName() +
					" isImpressionsCounter = " + isImpressionsCounter +
					" isHandlersInTime = " + isHandlersInTime);

			boolean condition = isHandlersInTime && isImpressionsCounter;
			if (condition) {
				result = q.a(new b_2<Activity>() {
					@Override
					public void call(Activity activity) {
						// The flag is read when the action runs on the UI thread, not when the
						// handlers were checked.
						if (mPromoShown.get()) {
							mLogger.v(TAG, "can't show promo " + promo.getPromoName() + " , because other in front");
						} else {
							mLogger.v(TAG, "going to show promo " + promo.getPromoName());
							try {
								// The index passed is the count before this show, so the first
								// show gets 0. The counter grows only if show returns without
								// throwing.
								promo.show(activity, impressionsCounter.get());
								impressionsCounter.increment();
							} catch (RuntimeException e) {
								mLogger.e(TAG, e);
								// Clearing the flag keeps a failed show from blocking every later
								// promo.
								mPromoShown.set(false);
							}
						}
					}
				});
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
	public g_2<List<BasePromo>> getPromosForEvent(final String event) {
		return g_2.a(new h_2<List<BasePromo>>() {
			@Override
			public void call(r<? super List<BasePromo>> subscriber) {
				List<BasePromo> result = new ArrayList<>();
				List<BasePromo> list = mPromos.getPromos();
				for (BasePromo promo : list) {
					// Each promo is added at most once, even when several of its handlers name the
					// event.
					for(PromoEventHandler handler : (List<PromoEventHandler>) promo.getPromoHandlers()){
						if(event.equals(handler.getEventName())){
							result.add(promo);
							break;
						}
					}
				}
				// Emits one list, which is empty when no promo has a handler for the event.
				subscriber.onNext(result);
			}
		});
	}

	private BasePromo.PromoActionListener listenerWithAdapters = new BasePromo.PromoActionListener() {
		@Override
		public void onEvent(BasePromo.EventDetails details, BasePromoConfig config) {
			// The listener is looked up for every event, so a setAdapter call applies to the
			// events after it.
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
				// The interceptor is re-wrapped around defaultListener on each dispatch.
				interceptor.setWrapped(defaultListener);
				listener = interceptor;
			}
			return listener;
		}
	};

	BasePromo.PromoActionListener defaultListener = new BasePromo.PromoActionListener() {

		@Override
		public void onEvent(BasePromo.EventDetails details, BasePromoConfig config) {
			mLogger.v(TAG, "event : " + details.tag);
			// A null flagValue leaves the shown flag as it was.
			if (details.flagValue != null) {
				mPromoShown.set(details.flagValue);
			}

			if (details.needsAnalytics) {
				mAnalytics.send(details.tag, config.getAnalyticsParams());
			}

			// The outside listener is optional. It is called last, after the flag and analytics
			// are handled.
			if (mActionListener != null) {
				mActionListener.onEvent(details, config);
			}
		}
	};
}
