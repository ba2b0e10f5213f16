// Stands in for MaterialStyledDialogs 2.x (com.github.javiersantos:MaterialStyledDialogs), which Maven Central does not serve.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A dialog with a header image over a description and up to three buttons; a button press runs its
 * callback and dismisses the dialog.
 */
public class MaterialStyledDialog {
    protected final Builder mBuilder;
    private final MaterialDialog dialog;

    protected MaterialStyledDialog(Builder builder) {
        mBuilder = builder;
        dialog = new MaterialDialog(builder.context);
        // The dialog shows only a header image, the description and buttons, each a plain view
        // with default styling; the library's title, icon, header animation and styling options
        // are absent here.
        dialog.setContentView(initStyle(builder));
    }

    protected View initStyle(Builder builder) {
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView header = new ImageView(builder.context);
        header.setId(R.id.md_styled_header);
        if (builder.headerColor != null) {
            header.setBackgroundColor(builder.headerColor);
        }
        if (builder.headerDrawable != null) {
            header.setImageResource(builder.headerDrawable);
        }
        content.addView(header);
        TextView description = new TextView(builder.context);
        description.setText(builder.description);
        content.addView(description);
        LinearLayout buttons = new LinearLayout(builder.context);
        // Buttons sit in one horizontal row, neutral, negative, positive from left to right, with
        // no alignment or color styling.
        addButton(buttons, builder.neutral, builder.neutralCallback, DialogAction.NEUTRAL);
        addButton(buttons, builder.negative, builder.negativeCallback, DialogAction.NEGATIVE);
        addButton(buttons, builder.positive, builder.positiveCallback, DialogAction.POSITIVE);
        content.addView(buttons);
        return content;
    }

    private void addButton(LinearLayout buttons, CharSequence text, final MaterialDialog.SingleButtonCallback callback, final DialogAction action) {
        if (text == null) {
            return;
        }
        Button button = new Button(mBuilder.context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(dialog, action);
                }
                // Every press dismisses the dialog after the callback runs, and a null callback is
                // skipped; the library's option to keep the dialog open (autoDismiss) is absent.
                dialog.dismiss();
            }
        });
        buttons.addView(button);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        protected final Context context;
        private Integer headerDrawable;
        private Integer headerColor;
        private CharSequence description;
        private CharSequence positive;
        private CharSequence negative;
        private CharSequence neutral;
        private MaterialDialog.SingleButtonCallback positiveCallback;
        private MaterialDialog.SingleButtonCallback negativeCallback;
        private MaterialDialog.SingleButtonCallback neutralCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeaderDrawable(Integer drawableRes) {
            headerDrawable = drawableRes;
            return this;
        }

        public Builder setHeaderColorInt(int color) {
            headerColor = color;
            return this;
        }

        public Builder setDescription(int descriptionRes) {
            return setDescription(context.getString(descriptionRes));
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveText(int textRes) {
            return setPositiveText(context.getString(textRes));
        }

        public Builder setPositiveText(CharSequence text) {
            positive = text;
            return this;
        }

        public Builder setNegativeText(int textRes) {
            return setNegativeText(context.getString(textRes));
        }

        public Builder setNegativeText(CharSequence text) {
            negative = text;
            return this;
        }

        public Builder setNeutralText(int textRes) {
            return setNeutralText(context.getString(textRes));
        }

        public Builder setNeutralText(CharSequence text) {
            neutral = text;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            positiveCallback = callback;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            negativeCallback = callback;
            return this;
        }

        public Builder onNeutral(MaterialDialog.SingleButtonCallback callback) {
            neutralCallback = callback;
            return this;
        }
    }
}
