package app.plugin.theme.core;

import android.content.Context;

/**
 * Stand-in for the ad service's loader, which is not part of this app: it caches nothing and tells
 * the listener at once that nothing loaded.
 */
public class AdRequestManager {
    public interface AdListener {
        void onAdLoaded();

        void onAdFailed();
    }

    private static final AdRequestManager INSTANCE = new AdRequestManager();

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public boolean hasCachedAd(String adId) {
        return false;
    }

    public void loadAd(Context context, String placement, String adId, boolean preload, AdListener listener) {
        listener.onAdFailed();
    }
}
