package com.dradario.scheduler;

import rx.m;
import rx.n;

public final class MainThreadScheduler extends m {

    /**
     * One shared instance; b creates a fresh MainThreadWorker on every call.
     */
    private static final MainThreadScheduler INSTANCE = new MainThreadScheduler();

    public static MainThreadScheduler getInstance() {
        return INSTANCE;
    }

    private MainThreadScheduler() {
    }

    @Override
    public n b() {
        return new MainThreadWorker();
    }
}
