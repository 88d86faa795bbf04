/*
 * Static helpers that store and read int settings in one private SharedPreferences file;
 * MainActivity keeps its rota_te counter here.
 */
package com.solmevia.flashlight.studios.free.match.flashlight;

import android.content.Context;

public class SettingsPreferences {
	private static final String SETTINGS_NAME = "SETTING_S";
	/**
	 * With a null context nothing is written; apply saves in the background.
	 */
	public static void putSettingInt(Context context, String key, int value) {
		if (context != null)
			context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
	/**
	 * Returns 0 for a null context or a missing key, which MainActivity treats as the first-run
	 * value.
	 */
	public static int getSettingInt(Context context, String key) {
		if (context != null)
			return context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
		return 0;
	}
}
