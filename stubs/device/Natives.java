// Stand-in for the APK's libgdx.so: loads the desktop build of the same library from gdx-platform's natives.
package device;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;

public final class Natives {
    private Natives() {
    }

    /** Call before the first AndroidApplication loads (its static block would look for libgdx.so). */
    public static void load() {
        GdxNativesLoader.disableNativesLoading = true;
        new SharedLibraryLoader().load("gdx");
    }
}
