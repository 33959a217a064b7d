/*
 * Settings screen built only from the preferences XML resource; super.onCreate must run before the
 * preference hierarchy is inflated into it.
 */
package com.zalterel.android.game.slidepuzzle.free;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the sound checkbox, saved under the key "checkbox" that the menu reads.
 */
public class GamePreferences extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
