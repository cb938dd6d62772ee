package app.plugin.theme.stats;

import com.qisi.plugin.manager.App;

import app.common.tracking.EventTracker;
import app.plugin.base.analytics.AnalyticsParams;

/** Tracks an event about the keyboard that the theme is for. */
public final class ThemeEventLogger {
    private ThemeEventLogger() {
    }

    public static void log(String category, String action, String themeId) {
        AnalyticsParams params = new AnalyticsParams();
        params.put("themeId", themeId);
        EventTracker.trackEvent(App.getContext(), category, action, params);
    }
}
