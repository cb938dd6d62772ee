package com.qisi.plugin.manager;

import app.plugin.theme.apply.ThemeApplier;

/**
 * Stand-in for the ad service's session factory, which is not part of this app: the session it
 * makes applies the theme with no ad before it.
 */
public class AdSessionFactory {
    public static ThemeApplier create(Object config) {
        return new ThemeApplier();
    }
}
