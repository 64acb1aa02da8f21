// Stand-in for the maker's anframe framework (not served by any registry): the app's SharedPreferences.
package info.mixun.anframe.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class MXUtilsPreferences {

    private static SharedPreferences preferences;

    private MXUtilsPreferences() {
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("mx_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBooleanFalse(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
