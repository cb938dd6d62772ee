package com.qisi.plugin.view.callback;

public interface InstallPageCallback {
    void applyTheme();
}
