package com.qisi.plugin.themestore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.plugin.theme.model.TabThemeInfo;
import app.plugin.theme.tab.callback.ThemeTabEvents;
import app.theme.install.ThemeInstallFragment;

/** Hosts the theme's tabs; its one tab, tab 0, is the install page. No guide or overlay covers it. */
public class TabThemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, ThemeInstallFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ((ThemeTabEvents) getFragmentManager().findFragmentById(android.R.id.content)).handleIntent(intent);
    }

    public TabThemeInfo getTabThemeInfo() {
        return new TabThemeInfo(getIntent().getStringExtra("source"));
    }

    public int getCurrentTab() {
        return 0;
    }

    public boolean isGuideShowing() {
        return false;
    }

    public boolean isOverlayShowing() {
        return false;
    }
}
