package com.qisi.plugin.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

/** The images of a keyboard style, found by name among the app's drawables. */
public class KeyboardSkin {
    private final Context context;
    private final KeyboardStyles.KeyboardStyle style;

    public KeyboardSkin(Context context, KeyboardStyles.KeyboardStyle style) {
        this.context = context;
        this.style = style;
    }

    public List<KeyboardStyles.KeyboardItem> getItems() {
        return style.getItems();
    }

    public Drawable getDrawable(String key) {
        int resId = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
        return resId == 0 ? null : context.getDrawable(resId);
    }
}
