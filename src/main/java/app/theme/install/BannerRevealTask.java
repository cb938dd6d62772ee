package app.theme.install;

import android.view.View;

/** Shows the update banner once it has been laid out. */
class BannerRevealTask implements Runnable {
    private final ThemeInstallFragment fragment;

    BannerRevealTask(ThemeInstallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.updateBanner != null) {
            fragment.updateBanner.setVisibility(View.VISIBLE);
        }
    }
}
