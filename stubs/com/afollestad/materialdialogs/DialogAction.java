// Stands in for material-dialogs 0.9.x (com.afollestad.material-dialogs:core), an AAR not on the class path.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
