package com.dradario.guitar.input;

import android.text.TextUtils;

import com.dradario.guitar.chords.ChordSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SetNameValidator extends NameValidator<ChordSet> {

	public SetNameValidator(List<ChordSet> items) {
		super(items);
	}

	/**
	 * Exact, case-sensitive match against the held sets' names.
	 */
	@Override
	protected final boolean exists(String input) {
		List<ChordSet> models = getItems();
		int size = models.size();
		for (int i = 0; i < size; ++i) {
			if (models.get(i).name.equals(input)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Generates unique name bease on specified. 
	 * @param base is used as prefix for new name
	 * @return new generated name
	 */
	public final String generateName(String base) {

		if (TextUtils.isEmpty(base)) {
			base = "set #";
		}

		List<ChordSet> models = getItems();
		int size = models.size();

		List<Integer> indexes = new ArrayList<Integer>();
		// Candidates are 1..size+1, and size names use at most size suffixes, so one always
		// survives. E.g. "set #1" and "set #3" give {1,2,3} minus {1,3}, so "set #2".
		List<Integer> choices = new ArrayList<Integer>();
		for (int i = 0; i < size; ++i) {
			String name = models.get(i).name;
			if (name.startsWith(base)) {
				String suff = name.substring(base.length(), name.length());
				try {
					// Whitespace around the suffix is ignored, so "set # 2" takes 2.
					Integer suffNumber = Integer.valueOf(suff.trim());
					indexes.add(suffNumber);
				} catch (Exception e) {
					// ignore any numbers we were not able to parse as name
				}
			}
			choices.add(i + 1);
		}
		choices.add(size + 1);

		choices.removeAll(indexes);

		int min = 1;
		if (!choices.isEmpty()) {
			min = Collections.min(choices);
			choices.clear();
			indexes.clear();
		}
		return base + min;

	}

	@Override
	public void canceled() {
	}

}
