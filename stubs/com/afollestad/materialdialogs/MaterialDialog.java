// Stands in for material-dialogs 0.9.x (com.afollestad.material-dialogs:core), which Maven Central does not serve.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;

public class MaterialDialog extends Dialog {

    public MaterialDialog(Context context) {
        super(context);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }
}
