package app.plugin.base.analytics;

import java.util.LinkedHashMap;

/** The named values sent with an event. */
public class AnalyticsParams extends LinkedHashMap<String, String> {
}
