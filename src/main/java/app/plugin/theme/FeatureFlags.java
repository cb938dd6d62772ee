package app.plugin.theme;

public final class FeatureFlags {
    /** Whether a SmartCross or local push launch waits for the keyboard to be active before an ad. */
    public static final boolean checkActivation = true;

    private FeatureFlags() {
    }
}
