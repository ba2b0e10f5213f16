/*
 * Validates chord symbol names against a repository: checks length, then allowed characters, then
 * the empty and duplicate rules of NameValidator, with duplicates looked up through the
 * repository.
 */
package com.dradario.guitar.input;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.repository.storage.SqlRepository;

public abstract class SymbolNameValidator extends NameValidator<Chord> {

	private static final char[] SUPPORTED_SYMBOLS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_#".toCharArray();
	private static final int MAX_LENGTH = 7;

	private final SqlRepository repository;

	public SymbolNameValidator(SqlRepository repository) {
		super(repository.getItems());
		this.repository = repository;
	}

	@Override
	public final int validate(String input) {

		// Checks run in order and the first failure wins: "Cmaj7add9" (9 chars) gives 2, "C/E"
		// gives 3 for '/', and "" passes both and gets -1 from the parent.
		if (input.length() > MAX_LENGTH) {
			return 2;
		}

		for (char c : input.toCharArray()) {
			boolean contains = false;
			for (char symbol : SUPPORTED_SYMBOLS) {
				if (c == symbol) {
					contains = true;
					break;
				}
			}

			if (!contains) {
				return 3;
			}
		}
		return super.validate(input);
	}

	@Override
	public final String messageFor(int code) {
		if (2 == code) {
			return "Too long name";
		}

		if (3 == code) {
			return "Bad symbols";
		}
		return super.messageFor(code);
	}

	@Override
	protected final boolean exists(String input) {
		return repository.hasChord(input);
	}

	@Override
	public void canceled() {
	}
}
