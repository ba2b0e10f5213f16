/*
 * Shows a single-line text prompt in an Android alert dialog, built from the title, text, hint and
 * validator carried by an InputDialogBuilder. After the dialog is shown, show replaces the OK
 * button's handler so that a tap does not close the dialog by itself. Each edit re-runs the
 * validator, stores the result in valid, shows its message as the field error and enables OK only
 * on code 0. OK hands the text to the validator's input and dismisses; Cancel or back reports
 * canceled.
 */
package com.dradario.guitar.input;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dradario.bundle.TextInputAdapter;
import com.dradario.realguitar.R;

public final class InputDialog {

	private InputDialogBuilder builder;
	TextInputLayout inputLayout;
	AlertDialog dialog;
	/**
	 * Starts false, so unedited prefilled text is checked on the first OK tap; afterwards it
	 * mirrors the latest validation.
	 */
	boolean valid;

	protected InputDialog(InputDialogBuilder builder) {
		if (builder == null) {
			throw new IllegalArgumentException("Builder can not be null");
		}
		this.builder = builder;
		valid = false;
	}

	public final void show() {
		final Context context = builder.getContext();
		final TextInputAdapter validator = builder.getValidator();

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(builder.getTitle());

		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.dialog_input_content, null);
		final EditText editText = (EditText) contentView.findViewById(R.id.edit_text);
		editText.setText(builder.getContent());
		inputLayout = (TextInputLayout) contentView.findViewById(R.id.input_layout);
		inputLayout.setHint(builder.getHint());
		inputLayout.setErrorEnabled(true);

		dialogBuilder.setView(contentView);
		// A null listener here only creates the button; its real handler is attached after show,
		// because AlertDialog's own handler would dismiss on every tap.
		dialogBuilder.setPositiveButton(context.getString(android.R.string.ok), null);
		dialogBuilder.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public final void onClick(DialogInterface arg0, int arg1) {
				if (validator != null) {
					validator.canceled();
				}
			}
		});
		dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public final void onCancel(DialogInterface arg0) {
				if (validator != null) {
					validator.canceled();
				}
			}
		});

		dialog = dialogBuilder.show();
		// Touching outside no longer cancels, so the user has to choose OK or Cancel, or press
		// back.
		dialog.setCanceledOnTouchOutside(false);

		// watch output events
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				String input = editText.getText().toString();

				if (validator != null) {
					// Text never edited is validated first and, when valid, submitted by the same tap.
					if (!valid) {
						int code = validator.validate(input);
						if(code == 0){
							valid = true;
							inputLayout.setError(null);
							inputLayout.setErrorEnabled(false);
							dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
						}else{
							valid = false;
							inputLayout.setErrorEnabled(true);
							inputLayout.setError(validator.messageFor(code));
							dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
						}
					}
					if (valid) {
						validator.input(input);
						dialog.dismiss();
					}
				}

			}
		});

		// Runs on each change, so OK is re-enabled as soon as the text becomes valid; setText
		// above runs before this watcher is added, so the prefilled text is not checked here.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (validator != null) {
					int code = validator.validate(s.toString());
					if(code == 0){
						valid = true;
						inputLayout.setError(null);
						inputLayout.setErrorEnabled(false);
						dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
					}else{
						valid = false;
						inputLayout.setErrorEnabled(true);
						inputLayout.setError(validator.messageFor(code));
						dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
}
