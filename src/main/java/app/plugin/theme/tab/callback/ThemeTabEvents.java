package app.plugin.theme.tab.callback;

import android.content.Intent;

public interface ThemeTabEvents {
    /** Takes an intent that reached the tab's activity. */
    void handleIntent(Intent intent);
}
