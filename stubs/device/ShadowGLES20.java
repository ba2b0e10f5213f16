// Stand-in for the device's GPU driver: a Robolectric shadow of GLES20 answering the calls libGDX reads back.
package device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Fresh ids, successful compiles and links, a version string and sizes; every other call stays a no-op. */
@Implements(GLES20.class)
public class ShadowGLES20 {
    /**
     * One counter shared by every gen and create call and never reset, so no two objects of any
     * kind get the same id.
     */
    private static int lastId;

    private static void fill(int n, IntBuffer ids) {
        for (int i = 0; i < n; i++) ids.put(ids.position() + i, ++lastId);
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "stand-in";
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer textures) { fill(n, textures); }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer buffers) { fill(n, buffers); }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer framebuffers) { fill(n, framebuffers); }

    @Implementation
    protected static void glGenRenderbuffers(int n, IntBuffer renderbuffers) { fill(n, renderbuffers); }

    @Implementation
    protected static int glCreateShader(int type) { return ++lastId; }

    @Implementation
    protected static int glCreateProgram() { return ++lastId; }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        // Every pname gets 4096, written to the first slot only, where GL fills as many values as
        // the query has.
        params.put(params.position(), 4096);
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) { return GLES20.GL_FRAMEBUFFER_COMPLETE; }
}
