package com.dradario.scheduler;

import rx.Scheduler;

public final class MainThreadScheduler extends Scheduler {

    /**
     * One shared instance; createWorker creates a fresh MainThreadWorker on every call.
     */
    private static final MainThreadScheduler INSTANCE = new MainThreadScheduler();

    public static MainThreadScheduler getInstance() {
        return INSTANCE;
    }

    private MainThreadScheduler() {
    }

    @Override
    public Worker createWorker() {
        return new MainThreadWorker();
    }
}
