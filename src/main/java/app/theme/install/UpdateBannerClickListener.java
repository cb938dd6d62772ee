package app.theme.install;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.plugin.theme.stats.ThemeEventLogger;

/** Opens the keyboard's store page so that it can be updated. */
class UpdateBannerClickListener implements View.OnClickListener {
    private final ThemeInstallFragment fragment;
    private final String themeId;

    UpdateBannerClickListener(ThemeInstallFragment fragment, String themeId) {
        this.fragment = fragment;
        this.themeId = themeId;
    }

    @Override
    public void onClick(View v) {
        ThemeEventLogger.log("update", "click", themeId);
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + themeId)));
    }
}
