/*
 * Keeps six settings and records in static fields. load fills them from the private "profile"
 * preferences and, when a key is absent, uses the same defaults the fields start with. save writes
 * all six in one commit. Both need InlogicMidletActivity.DEFAULT_ACTIVITY to be set.
 */
package sk.minotra.snakesio;

import android.content.Context;
import android.content.SharedPreferences;

import inlogic.android.app.InlogicMidletActivity;

/**
 * Settings and records, kept in the activity's SharedPreferences so they survive a restart.
 */
public class Profile {
	public static boolean bSound = true;
	public static boolean bMusic = true;
	public static boolean bFirstTime = true;
	/** -1 while no language was chosen. */
	public static int iLanguage = -1;
	public static int iMaxLength = 0;
	/** 0 while no game has ended. */
	public static int iBestPlace = 0;

	private static SharedPreferences getPreferences() {
		return InlogicMidletActivity.DEFAULT_ACTIVITY.getSharedPreferences("profile", Context.MODE_PRIVATE);
	}

	public static void load() {
		SharedPreferences prefs = getPreferences();
		bSound = prefs.getBoolean("sound", true);
		bMusic = prefs.getBoolean("music", true);
		bFirstTime = prefs.getBoolean("firstTime", true);
		iLanguage = prefs.getInt("language", -1);
		iMaxLength = prefs.getInt("maxLength", 0);
		iBestPlace = prefs.getInt("bestPlace", 0);
	}

	public static void save() {
		// commit writes at once, unlike apply; its boolean result is ignored.
		getPreferences().edit()
				.putBoolean("sound", bSound)
				.putBoolean("music", bMusic)
				.putBoolean("firstTime", bFirstTime)
				.putInt("language", iLanguage)
				.putInt("maxLength", iMaxLength)
				.putInt("bestPlace", iBestPlace)
				.commit();
	}
}
