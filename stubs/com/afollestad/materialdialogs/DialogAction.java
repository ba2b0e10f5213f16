// Stands in for material-dialogs 0.9.x (com.afollestad.material-dialogs:core), which Maven Central does not serve.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
