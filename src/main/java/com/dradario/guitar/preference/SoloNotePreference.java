/*
 * A checkbox preference tied to the solo_note key that logs each click to analytics together with
 * its current on or off state.
 */
package com.dradario.guitar.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.dradario.analytics.AnalystBuilder;

import java.util.HashMap;

public class SoloNotePreference extends CheckBoxPreference {
	public SoloNotePreference(Context context) {
		super(context);
	}

	public SoloNotePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoloNotePreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SoloNotePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected final String getSettingKey() {
		return "solo_note";
	}

	@Override
	protected void onClick() {
		// The event is logged after this call, so isOn is read after whatever state change it
		// makes.
		super.onClick();
		// The anonymous HashMap subclass fills its single param entry in an instance initializer,
		// for example param=on when isOn returns true.
		AnalystBuilder.getInstance().logEvent("settings_animation", new HashMap<String, String>() {
			{
				this.put("param", SoloNotePreference.this.isOn() ? "on" : "off");
			}
		});
	}
}
