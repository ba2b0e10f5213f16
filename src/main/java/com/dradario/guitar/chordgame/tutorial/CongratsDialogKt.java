/*
 * Static forwarding accessors to CongratsDialog's shared texts and padding; CongratsDialog calls
 * them with its texts instance.
 */
package com.dradario.guitar.chordgame.tutorial;

final class CongratsDialogKt {

    private CongratsDialogKt() {
    }

    /**
     * CongratsDialog creates its texts instance through this public byte overload.
     */
    public CongratsDialogKt(byte b) {
        this();
    }

    public static final String getOkLabel(CongratsDialogKt companion) {
        return CongratsDialog.getOkLabel();
    }

    public static final String getPlayPrompt(CongratsDialogKt companion) {
        return CongratsDialog.getPlayPrompt();
    }

    public static final String getCongratsTitle(CongratsDialogKt companion) {
        return CongratsDialog.getCongratsTitle();
    }

    public static final float getPadding(CongratsDialogKt companion) {
        return CongratsDialog.getPadding();
    }
}
