package app.theme.install;

import com.qisi.plugin.view.callback.InstallPageCallback;

/** Applies the theme once the keyboard that the install guide led to has become active. */
class OnIMEJustActiveCallback implements Runnable {
    private final InstallPageCallback page;

    OnIMEJustActiveCallback(InstallPageCallback page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.applyTheme();
    }
}
