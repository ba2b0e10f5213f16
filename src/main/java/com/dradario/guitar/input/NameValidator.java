/*
 * Base text validator for names: rejects empty input, then asks the subclass whether the name is
 * already taken, and maps each result code to an error message.
 */
package com.dradario.guitar.input;

import com.dradario.bundle.TextInputAdapter;
import com.dradario.core.util.StringUtils;

import java.util.List;

public abstract class NameValidator<T> extends TextInputAdapter {

	private final List<T> items;

	public NameValidator(List<T> items) {
		this.items = items;
	}

	// -1: empty name, 1: name already exists, 0: valid
	@Override
	public int validate(String input) {
		if (StringUtils.isEmpty(input)) {
			return -1;
		}
		if (exists(input)) {
			return 1;
		}
		return 0;
	}

	protected abstract boolean exists(String name);

	@Override
	public String messageFor(int code) {
		if (-1 == code) {
			return "Name is empty";
		}
		if (1 == code) {
			return "This name already exists";
		}
		// Code 0 and any code not handled here get an empty message.
		return "";
	}

	public final List<T> getItems() {
		return items;
	}

}
