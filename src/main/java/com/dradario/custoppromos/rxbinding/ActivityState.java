/*
 * Pairs a lifecycle step with the activity it happened to. Because the activity sits behind a
 * WeakReference, activity.get() can return null once the activity has been collected, and toString
 * then prints null.
 */
package com.dradario.custoppromos.rxbinding;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * One lifecycle step of one activity. The activity is held weakly.
 */
public class ActivityState {
    public enum State {
        CREATED, RESUMED, PAUSED, DESTROYED
    }

    public final State state;
    public final WeakReference<Activity> activity;

    public ActivityState(State state, Activity activity) {
        this.state = state;
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public String toString() {
        return "ActivityState{" + state + ", " + activity.get() + '}';
    }
}
