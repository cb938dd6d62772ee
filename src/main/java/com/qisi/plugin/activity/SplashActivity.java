package com.qisi.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qisi.plugin.themestore.activity.TabThemeActivity;

/** The launcher: opens the theme page with the extras it was given. */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, TabThemeActivity.class).putExtras(getIntent()));
        finish();
    }
}
