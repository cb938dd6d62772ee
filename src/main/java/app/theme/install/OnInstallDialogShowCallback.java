package app.theme.install;

import android.content.DialogInterface;

import app.common.tracking.EventTracker;

/** Logs that the install guide dialog is showing. */
class OnInstallDialogShowCallback implements DialogInterface.OnShowListener {
    private final ThemeInstallFragment fragment;

    OnInstallDialogShowCallback(ThemeInstallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        EventTracker.trackSimpleEvent(fragment.getHostContext(), "store_page_guide_install_dialog", "show");
    }
}
