package app.plugin.theme.tab.callback;

public interface ThemeTabLifecycle {
    /** Reports the tab as shown when nothing covers it. */
    void reportTabShowIfIdle();
}
