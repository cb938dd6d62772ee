package app.plugin.theme.apply;

import android.app.Activity;
import android.content.Intent;

import app.keyboard.theme.ThemeRepository;

/** Applies the theme by telling the keyboard its name. */
public class ThemeApplier {
    public static final String ACTION_APPLY_THEME = "app.keyboard.theme.action.APPLY";
    public static final String EXTRA_THEME = "theme";

    /** Returns the status: 0, applied. */
    public int apply(Activity activity, String theme) {
        Intent intent = new Intent(ACTION_APPLY_THEME)
                .setPackage(ThemeRepository.getInstance().getThemeInfo(activity).getId())
                .putExtra(EXTRA_THEME, theme);
        activity.sendBroadcast(intent);
        return 0;
    }

    /** Nothing waits to be cancelled: apply is done when it returns. */
    public void cancel() {
    }
}
