/*
 * Builds a libGDX shader program for distance-field text. The vertex stage projects each position
 * with u_projTrans and passes the texture coordinate and vertex color through. The fragment stage
 * reads the texture's alpha as a distance, maps it through smoothstep between u_lower and u_upper,
 * scales it by u_alpha and keeps the vertex RGB. Callers must set those three uniforms before
 * drawing.
 */
package com.dradario.core.effects;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class DistanceFieldShader extends ShaderProgram {

    public DistanceFieldShader() {
        // On GL ES the fragment source sets mediump float precision and marks the color varying as
        // lowp; on desktop GL both qualifiers expand to nothing.
        super(
                "uniform mat4 u_projTrans;\r\n" +
                        "\r\n" +
                        "attribute vec4 a_position;\r\n" +
                        "attribute vec2 a_texCoord0;\r\n" +
                        "attribute vec4 a_color;\r\n" +
                        "\r\n" +
                        "varying vec4 v_color;\r\n" +
                        "varying vec2 v_texCoord;\r\n" +
                        "\r\n" +
                        "void main() {\r\n" +
                        "gl_Position = u_projTrans * a_position;\r\n" +
                        "v_texCoord = a_texCoord0;\r\n" +
                        "v_color = a_color;\r\n" +
                        "}",
                "#ifdef GL_ES\r\n" +
                        "#define LOWP lowp\r\n" +
                        "precision mediump float;\r\n" +
                        "#else\r\n" +
                        "#define LOWP\r\n" +
                        "#endif\r\n" +
                        "\r\n" +
                        "uniform sampler2D u_texture;\r\n" +
                        "uniform float u_lower;\r\n" +
                        "uniform float u_upper;\r\n" +
                        "uniform float u_alpha;\r\n" +
                        "\r\n" +
                        "varying LOWP vec4 v_color;\r\n" +
                        "varying vec2 v_texCoord;\r\n" +
                        "\r\n" +
                        "void main() {\r\n" +
                        "float distance = texture2D(u_texture, v_texCoord).a;\r\n" +
                        "float alpha = smoothstep(u_lower, u_upper, distance);\r\n" +
                        "gl_FragColor = vec4(v_color.rgb, alpha * u_alpha);\r\n" +
                        "}"
        );
        // Only this constructor turns a failed compile into an exception carrying the GLSL log;
        // the two-argument constructor leaves the isCompiled check to its caller.
        if (!isCompiled()) throw new RuntimeException("Shader compilation failed:\n" + getLog());
    }

    public DistanceFieldShader(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
