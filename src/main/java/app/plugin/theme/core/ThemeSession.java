package app.plugin.theme.core;

import com.qisi.plugin.manager.App;
import com.qisi.plugin.service.ActiveNotificationService;

/** The theme of this app and whether it has been applied. */
public class ThemeSession {
    private static final ThemeSession INSTANCE = new ThemeSession();

    public static ThemeSession getInstance() {
        return INSTANCE;
    }

    /** The theme is named by this app's package. */
    public String getCurrentTheme() {
        return App.getContext().getPackageName();
    }

    public void markApplied() {
        ActiveNotificationService.setApplied(true);
    }
}
