// Stands in for RxAndroid 1.x (io.reactivex:rxandroid), an AAR the build does not take yet.
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class AndroidSchedulers {
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    private AndroidSchedulers() {
    }

    /**
     * Runs work on the main looper, posted even from the main thread.
     */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
