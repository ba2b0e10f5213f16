/*
 * Base for shader resources. load asks the subclass's createShader for a program once per loaded
 * cycle, and release disposes it. If compilation fails, load disposes the program and throws with
 * the compile log, leaving loaded false so a later load tries again.
 */
package com.dradario.core.asset.resource;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public abstract class ShaderAsset<T extends ShaderProgram> extends Resource<T> {

    protected T shader;

    @Override public final T get() {
        return shader;
    }

    protected String vertexSource;
    protected String fragmentSource;

    public ShaderAsset(String name, String vertexSource, String fragmentSource, Class<T> type) {
        super(name, type);

        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }

    @Override
    public final void load() {
        if (!loaded) {
            shader = createShader();

            if (!shader.isCompiled()) {
                String log = shader.getLog();
                // The failed program is disposed before the exception, because after throwing,
                // nothing would dispose it.
                shader.dispose();
                throw new RuntimeException("Shader compilation failed:\n" + log);
            }

            loaded = true;
        }
    }

    @Override
    public final void release() {
        if (loaded) {
            loaded = false;
            shader.dispose();
        }
    }

    /**
     * @return shader program.
     */
    public final T getShader() {
        return shader;
    }

    /**
     * Should return new {@link #shader} instance. This method will be called in method #load
     */
    protected abstract T createShader();
}
