package support.core.data.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads the app's default shared preferences. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }
}
