package app.theme.install;

import app.plugin.theme.core.AdRequestManager;

/** A push ad that loaded is shown on the page; without one, the page goes on to its delayed show. */
class ApplyAdListener implements AdRequestManager.AdListener {
    private final ThemeInstallFragment fragment;

    ApplyAdListener(ThemeInstallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        fragment.setShowAd(true);
    }

    @Override
    public void onAdFailed() {
        fragment.postDelayedShow();
    }
}
