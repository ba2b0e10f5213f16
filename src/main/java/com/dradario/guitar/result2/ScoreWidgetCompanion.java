/*
 * Forwards getScorePrefix to ScoreWidget; ScoreWidget calls it through its static companion
 * instance.
 */
package com.dradario.guitar.result2;

final class ScoreWidgetCompanion {
    private ScoreWidgetCompanion() {
    }

    public static final String getScorePrefix(ScoreWidgetCompanion companion) {
        return ScoreWidget.getScorePrefix();
    }

    public ScoreWidgetCompanion(byte b) {
        this();
    }
}
