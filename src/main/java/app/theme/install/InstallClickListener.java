package app.theme.install;

import android.view.View;

/** The install button of the page: activates the theme or guides to the keyboard. */
class InstallClickListener implements View.OnClickListener {
    private final ThemeInstallFragment fragment;

    InstallClickListener(ThemeInstallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onActivateClicked();
    }
}
