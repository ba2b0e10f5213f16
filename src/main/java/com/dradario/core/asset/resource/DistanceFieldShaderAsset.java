/*
 * Shader resource built from inline GLSL. The vertex stage transforms the position by u_projTrans
 * and passes the texture coordinate and vertex color on. The fragment stage turns the texture's
 * alpha into coverage with smoothstep between u_lower and u_upper, multiplied by u_alpha, and
 * keeps the vertex color's RGB. The no-argument constructor names it "df_shader"; the deprecated
 * ones take another name or caller-supplied sources. ShaderAsset.load calls createShader and
 * throws if the program fails to compile.
 */
package com.dradario.core.asset.resource;

import com.dradario.core.effects.DistanceFieldShader;

public final class DistanceFieldShaderAsset extends ShaderAsset<DistanceFieldShader> {

    /**
     * The sources here are the same as in the single-name constructor. With u_lower 0.4 and
     * u_upper 0.6, a sampled alpha of 0.5 gives coverage 0.5, any alpha at or below 0.4 gives 0,
     * and any alpha at or above 0.6 gives 1.
     */
    public DistanceFieldShaderAsset() {
        super("df_shader",
                "uniform mat4 u_projTrans;\r\n\r\nattribute vec4 a_position;\r\nattribute vec2 a_texCoord0;\r\nattribute vec4 a_color;\r\n\r\nvarying vec4 v_color;\r\nvarying vec2 v_texCoord;\r\n\r\nvoid main() {\r\ngl_Position = u_projTrans * a_position;\r\nv_texCoord = a_texCoord0;\r\nv_color = a_color;\r\n}",
                "#ifdef GL_ES\r\n#define LOWP lowp\r\nprecision mediump float;\r\n#else\r\n#define LOWP\r\n#endif\r\n\r\nuniform sampler2D u_texture;\r\nuniform float u_lower;\r\nuniform float u_upper;\r\nuniform float u_alpha;\r\n\r\nvarying LOWP vec4 v_color;\r\nvarying vec2 v_texCoord;\r\n\r\nvoid main() {\r\nfloat distance = texture2D(u_texture, v_texCoord).a;\r\nfloat alpha = smoothstep(u_lower, u_upper, distance);\r\ngl_FragColor = vec4(v_color.rgb, alpha * u_alpha);\r\n}",
                DistanceFieldShader.class);
    }

    /**
     * This constructor uses the caller's vertex and fragment sources instead of the built-in GLSL.
     */
    @Deprecated
    public DistanceFieldShaderAsset(String name, String vertexSource, String fragmentSource) {
        super(name, vertexSource, fragmentSource, DistanceFieldShader.class);
    }

    @Deprecated
    public DistanceFieldShaderAsset(String name) {
        super(name,
                "uniform mat4 u_projTrans;\r\n\r\nattribute vec4 a_position;\r\nattribute vec2 a_texCoord0;\r\nattribute vec4 a_color;\r\n\r\nvarying vec4 v_color;\r\nvarying vec2 v_texCoord;\r\n\r\nvoid main() {\r\ngl_Position = u_projTrans * a_position;\r\nv_texCoord = a_texCoord0;\r\nv_color = a_color;\r\n}",
                "#ifdef GL_ES\r\n#define LOWP lowp\r\nprecision mediump float;\r\n#else\r\n#define LOWP\r\n#endif\r\n\r\nuniform sampler2D u_texture;\r\nuniform float u_lower;\r\nuniform float u_upper;\r\nuniform float u_alpha;\r\n\r\nvarying LOWP vec4 v_color;\r\nvarying vec2 v_texCoord;\r\n\r\nvoid main() {\r\nfloat distance = texture2D(u_texture, v_texCoord).a;\r\nfloat alpha = smoothstep(u_lower, u_upper, distance);\r\ngl_FragColor = vec4(v_color.rgb, alpha * u_alpha);\r\n}",
                DistanceFieldShader.class);
    }

    /**
     * Called from ShaderAsset.load whenever the asset is not loaded. It builds a new program from
     * the sources the constructor stored.
     */
    @Override
    protected final DistanceFieldShader createShader() {
        return new DistanceFieldShader(vertexSource, fragmentSource);
    }
}
