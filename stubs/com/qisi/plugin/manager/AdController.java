package com.qisi.plugin.manager;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad service, which is not part of this app: it shows no interstitial, and push
 * ads stay off unless a test turns them on.
 */
public class AdController {
    public enum AdState { SHOWED }

    public static AdState adState;

    private static final AdController INSTANCE = new AdController();

    public boolean pushAdEnabled;

    public static AdController getInstance() {
        return INSTANCE;
    }

    /** Shows nothing; returns whether an interstitial was shown. */
    public boolean showInterstitial(Activity activity, boolean force) {
        Log.i("AdController", "interstitial requested, none shown");
        return false;
    }

    public boolean isPushAdEnabled() {
        return pushAdEnabled;
    }
}
