package app.theme.install;

/** Checks for a keyboard update once the page has shown for a moment, if it is still there. */
class DelayedShowTask implements Runnable {
    private final ThemeInstallFragment fragment;

    DelayedShowTask(ThemeInstallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.showUpdateImeBanner();
        }
    }
}
