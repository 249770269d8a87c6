/*
 * Reads and writes the app's settings in the default SharedPreferences. Every setter commits with
 * apply(), which updates the in-memory values at once and writes to disk in the background.
 * Besides the typed get/set helpers, the class seeds and writes the push settings and clears login
 * state. Reading a key with a getter of the wrong type makes SharedPreferences throw
 * ClassCastException.
 */
package com.solvidex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, all in the default shared preferences (the file TABONApplication reads).
 * Missing values read as "", 0, false or 0f.
 */
public class PrefUtils {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void delString(Context context, String key) {
        // remove works for a key of any type, not only strings; the test uses it to clear the int
        // PUSH_SOUND_ID.
        getPreferences(context).edit().remove(key).apply();
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        return getPreferences(context).getFloat(key, 0f);
    }

    public static void setFloat(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).apply();
    }

    /**
     * Seeds the push settings that are still absent after a login: push, sound and vibration on,
     * the default sound, and the quiet-hours timer off ("false&22&0&7&0").
     */
    public static void initializePreferenceForUser(Context context, String userId) {
        SharedPreferences sp = getPreferences(context);
        // All seeds go into one editor and one apply, so the whole set lands as one change.
        SharedPreferences.Editor editor = sp.edit();
        // Only the presence of PUSH is checked, so a user who already has PUSH keeps whatever
        // PUSH_SOUND and PUSH_VIBRATOR hold, even if those two are missing.
        if (!sp.contains("PUSH")) {
            editor.putInt("PUSH", 1);
            editor.putInt("PUSH_SOUND", 1);
            editor.putInt("PUSH_VIBRATOR", 1);
        }
        if (!sp.contains("PUSH_SOUND_ID")) {
            editor.putInt("PUSH_SOUND_ID", 1);
        }
        // This reads through getString, so it sees the value from before this commit. A missing or
        // malformed timer (fewer than five &-separated fields) is replaced; e.g. "true&22&0" has
        // three fields and is reset.
        if (getString(context, "PUSH_TIMER").split("&").length < 5) {
            editor.putString("PUSH_TIMER", "false&22&0&7&0");
        }
        editor.apply();
    }

    /**
     * PUSH is 1 when on and 2 when off; PUSH_SOUND and PUSH_VIBRATOR are 1 or 0; PUSH_TIMER is
     * "timer&startHour&startMinute&endHour&endMinute".
     */
    public static void setPush(Context context, boolean push, boolean sound, boolean vibrator, boolean timer,
                               String startHour, String startMinute, String endHour, String endMinute) {
        // The timer string is built from the pieces exactly as given, without checking them; e.g.
        // (true, "23", "30", "6", "0") stores "true&23&30&6&0". All four keys are written in one
        // apply.
        getPreferences(context).edit()
                .putInt("PUSH", push ? 1 : 2)
                .putInt("PUSH_SOUND", sound ? 1 : 0)
                .putInt("PUSH_VIBRATOR", vibrator ? 1 : 0)
                .putString("PUSH_TIMER", timer + "&" + startHour + "&" + startMinute + "&" + endHour + "&" + endMinute)
                .apply();
    }

    /**
     * 1 is the system notification sound, 2 to 5 the raw alarm1 to alarm4.
     */
    public static void setPushSound(Context context, int soundId) {
        setInt(context, "PUSH_SOUND_ID", soundId);
    }

    /**
     * Logging out forgets the stored account, so the next start shows the login form.
     */
    public static void setActiveLogin(Context context, boolean active) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // The flag and the removals share one editor, so a logout is committed as a single change.
        editor.putBoolean("LAST_LOGGED_SUCCESS", active);
        if (!active) {
            editor.remove("USER_ID");
            editor.remove("USER_PASSWORD");
        }
        editor.apply();
    }

    /**
     * Removes the settings of social sign-in (keys starting with "SOCIAL").
     */
    public static void removeSocialKey(Context context) {
        SharedPreferences sp = getPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // Keys are removed through the editor while the map from getAll is only read, so the loop
        // never alters the map it walks. Nothing changes until apply().
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith("SOCIAL")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
