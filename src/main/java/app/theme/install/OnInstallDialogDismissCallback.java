package app.theme.install;

import android.content.DialogInterface;

import app.plugin.theme.tab.callback.ThemeTabLifecycle;

/** Once the install guide dialog is gone, the page may count as shown. */
class OnInstallDialogDismissCallback implements DialogInterface.OnDismissListener {
    private final ThemeTabLifecycle tab;

    OnInstallDialogDismissCallback(ThemeTabLifecycle tab) {
        this.tab = tab;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        tab.reportTabShowIfIdle();
    }
}
