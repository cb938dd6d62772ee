package app.keyboard.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.keyboard.theme.data.constants.ThemeIds;

/** Finds, on each call, the keyboard that the theme is for and how far it is set up. */
public class ThemeRepository {
    private static final ThemeRepository INSTANCE = new ThemeRepository();

    public static ThemeRepository getInstance() {
        return INSTANCE;
    }

    /** The first of ThemeIds that is installed, else the primary one, not installed. */
    public ThemeInfo getThemeInfo(Context context) {
        for (String id : new String[] {ThemeIds.PRIMARY_ID, ThemeIds.SECONDARY_ID, ThemeIds.TERTIARY_ID}) {
            try {
                context.getPackageManager().getPackageInfo(id, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            // The current input method is named as "<package>/<service>".
            String currentIme = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD);
            return new ThemeInfo(id, currentIme != null && currentIme.startsWith(id + "/") ? 4 : 2);
        }
        return new ThemeInfo(ThemeIds.PRIMARY_ID, 1);
    }
}
