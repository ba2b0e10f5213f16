/*
 * Loads a promo config and feeds it to a pipe of modules. create returns a builder, which
 * constructs the manager and then sets its loader and modules. load asks the loader to update the
 * config with this manager as listener, and returns the pipe's completion stream mapped to success
 * flags. Loader callbacks pass the modules either the response or an error response tagged CACHE.
 * The app's debuggable flag sits in a static field shared by all instances.
 */
package com.dradario.custoppromos;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.exceptions.ModuleNotFoundException;
import com.dradario.custoppromos.loader.ConfigLoader;
import com.dradario.custoppromos.loader.ConfigLoaderListener;
import com.dradario.custoppromos.logger.Logger;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The main class of library
 */
public class ConfigManager implements ConfigLoaderListener {
    private static final String TAG = "ConfigManager";

    private static final String CONFIG_FILE = "promos.json";

    private static final String VERSION_KEY = ConfigManager.class.getSimpleName() + ".AppVersion";
    /**
     * Set by each constructor from the app's debuggable flag, so the most recently created manager
     * decides it.
     */
    private static boolean isDebug;

    private ConfigLoader mLoader;
    private ModulesPipe mModules;

    /**
     * Set from the builder's config path.
     */
    String mConfigName;

    DependenciesProvider mDependencies;

    /**
     * Creates a builder for config manager
     * @param context application
     * @return builder
     */
    public static ConfigManager$Builder create(Application context) {
        if (context == null) {
            throw new IllegalArgumentException("Application can't be null!");
        }

        return new ConfigManager$Builder(context);
    }

    ConfigManager(DependenciesProvider dependencies, String gameName) {
        mDependencies = dependencies;
        isDebug = checkMode(dependencies.getContext());
        mConfigName = gameName;
    }

    public DependenciesProvider getDependencies(){
        return mDependencies;
    }

    public Logger getLogger() {
        return mDependencies.getLogger();
    }

    private Context getContext() {
        return mDependencies.getContext();
    }


    public void setLoader(ConfigLoader loader) {
        mLoader = loader;
    }

    final void setModules(ModulesPipe modules) {
        mModules = modules;
        // Subscribes once, when modules are set. The completion log runs before observeOn, on the
        // emitting thread; only the subscriber callbacks move to the io scheduler, and stream
        // errors are logged rather than thrown.
        mModules.getCompletion().doOnNext(new Action1<ModuleData<?>>() {
                    @Override
                    public void call(ModuleData<?> data) {
                        mDependencies.getLogger().d(TAG, "module completed, has error : " + data.hasError());
                    }
                }).observeOn(Schedulers.io())
            .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        mDependencies.getLogger().e(TAG, "modules failed, error : " + error.getMessage());
                    }
                });
    }

    /**
     * Returns true if app in debug mode
     * @return verbose status
     */
    public static boolean isVerboseMode() {
        return isDebug;
    }

    /**
     * Returns true if app in debug mode
     * @return verbose status
     */
    public static boolean isDebug() {
        return isDebug;
    }

    private boolean checkMode(Context context) {
        // A non-zero FLAG_DEBUGGABLE bit in the application flags marks a debuggable build.
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Starts loading before returning the stream; each completion maps to true when its data has
     * no error, and a stream failure is logged and passed on.
     */
    public Observable<Boolean> load() {
        startLoader(getContext());
        return mModules.getCompletion()
                .map(new Func1<ModuleData<?>, Boolean>() {
                    @Override
                    public Boolean call(ModuleData<?> data) {
                        boolean result = !data.hasError();
                        if (!result && data.getError() != null) {
                            mDependencies.getLogger().d(TAG, "parsing failed, error : " + data.getError().getMessage());
                        }
                        return result;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        mDependencies.getLogger().e(TAG, "loading failed, error : " + error.getMessage());
                    }
                });
    }

    private void startLoader(Context ps) {
        // Only the manager goes to the loader, as listener for onConfigUpdated and
        // onConfigUpdateFailed.
        mLoader.updateConfig(this);
    }

    @Override
    public void onConfigUpdated(ConfigResponse response) {
        mModules.call(response);
    }

    @Override
    public void onConfigUpdateFailed() {
        mDependencies.getLogger().e(TAG, "onConfigUpdateFailed");
        // A failed update still reaches the modules, as an error response tagged CACHE carrying an
        // IllegalStateException.
        mModules.call(ConfigResponse.withError(ConfigResponse$Source.CACHE,
                new IllegalStateException("Can't get valid response")));
    }

    /**
     * Return output object for module
     * @param clazz class of module
     * @param <O> instance of output object
     * @return output of module
     */
    public <O> O getModuleOutput(Class<? extends Module> clazz) throws ModuleNotFoundException {
        // Unchecked cast: the caller's O must match the module's output type, or a
        // ClassCastException surfaces where the result is used.
        return (O) mModules.getModuleOutput(clazz);
    }

}
