package com.qisi.plugin.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.ikeyboard.theme.unicorn.sky.R;
import com.qisi.plugin.activity.SplashActivity;
import com.qisi.plugin.manager.App;

import support.core.data.prefs.PreferenceUtils;

/** Reminds the user, with one notification, to activate the theme until it is applied. */
public class ActiveNotificationService extends Service {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "activate_theme";
    private static final String KEY_APPLIED = "theme_applied";

    public static void start() {
        Context context = App.getContext();
        context.startService(new Intent(context, ActiveNotificationService.class));
    }

    public static void setApplied(boolean applied) {
        Context context = App.getContext();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_APPLIED, applied).apply();
        if (applied) {
            ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!PreferenceUtils.getBoolean(this, KEY_APPLIED, false)) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(this, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setSmallIcon(R.drawable.ic_logo_pro)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.activate_notification))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0,
                            new Intent(this, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE));
            manager.notify(NOTIFICATION_ID, builder.build());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
