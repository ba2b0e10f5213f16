/*
 * Collects the title, prefilled text, hint and validator for an InputDialog and creates it with
 * build; the dialog reads these values and the context back but makes its own AlertDialog.Builder.
 */
package com.dradario.guitar.input;

import android.app.AlertDialog;
import android.content.Context;

import com.dradario.bundle.TextInputAdapter;

public final class InputDialogBuilder extends AlertDialog.Builder {

	private CharSequence title;
	private CharSequence content;
	private CharSequence hint;
	private TextInputAdapter validator;

	public InputDialogBuilder(Context context) {
		super(context);
	}

	public final InputDialogBuilder setValidator(TextInputAdapter validator) {
		this.validator = validator;
		return this;
	}

	public final TextInputAdapter getValidator() {
		return validator;
	}

	public final CharSequence getHint() {
		return hint;
	}

	public final InputDialogBuilder setHint(CharSequence hint) {
		this.hint = hint;
		return this;
	}

	public final CharSequence getContent() {
		return content;
	}

	public final InputDialogBuilder setContent(CharSequence text) {
		this.content = text;
		return this;
	}

	public final CharSequence getTitle() {
		return title;
	}

	public final InputDialogBuilder setTitleText(CharSequence title) {
		this.title = title;
		super.setTitle(title);
		return this;
	}

	/**
	 * Routes the inherited setTitle through setTitleText so the stored title stays in sync;
	 * setTitleText calls super.setTitle, which avoids calling back into this override.
	 */
	@Override
	public final AlertDialog.Builder setTitle(CharSequence title) {
		return setTitleText(title);
	}

	public final InputDialog build() {
		return new InputDialog(this);
	}
}
