package app.common.tracking;

import android.content.Context;
import android.util.Log;

import app.plugin.base.analytics.AnalyticsParams;

/**
 * Records events in the log (tag EventTracker); the analytics service that would receive them is
 * not part of this app.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void trackEvent(Context context, String category, String action, AnalyticsParams params) {
        Log.i(TAG, category + " " + action + " " + params);
    }

    public static void trackSimpleEvent(Context context, String category, String action) {
        trackEvent(context, category, action, new AnalyticsParams());
    }
}
