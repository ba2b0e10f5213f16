/*
 * Holds no members, so declaring it adds no behaviour.
 */
package com.dradario.exit_dialog;

public final class ExitDialogModule {
}
