package com.qisi.plugin.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.keyboard.theme.ThemeRepository;

/** Guides the user to install the keyboard, and tells when it has become the current input method. */
public class ThemeActivationManager {
    private static final ThemeActivationManager INSTANCE = new ThemeActivationManager();

    private Runnable pendingJustActive;

    public static ThemeActivationManager getInstance() {
        return INSTANCE;
    }

    public boolean isInstallGuideEnabled() {
        return true;
    }

    public boolean isImeActive(Context context) {
        return ThemeRepository.getInstance().getThemeInfo(context).getType() == 4;
    }

    /**
     * Shows the guide, whose button opens the keyboard's store page. justActive waits for
     * onImeActivated; title and message may be null.
     */
    public Dialog showInstallDialog(final Activity activity, Runnable justActive, CharSequence title,
            CharSequence message, DialogInterface.OnShowListener onShow,
            DialogInterface.OnDismissListener onDismiss, int ctaRes) {
        final String keyboardId = ThemeRepository.getInstance().getThemeInfo(activity).getId();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ctaRes, (d, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + keyboardId))))
                .setOnDismissListener(onDismiss)
                .create();
        dialog.setOnShowListener(onShow);
        dialog.show();
        pendingJustActive = justActive;
        return dialog;
    }

    /** Runs, once, what the last install guide left waiting for the keyboard. */
    public void onImeActivated(Activity activity) {
        Runnable justActive = pendingJustActive;
        pendingJustActive = null;
        if (justActive != null) {
            justActive.run();
        }
    }
}
