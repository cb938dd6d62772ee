package com.qisi.plugin.keyboard;

import android.content.Context;

import com.ikeyboard.theme.unicorn.sky.R;
import com.qisi.plugin.manager.PushMessageParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** The theme's style for each keyboard id, read once from res/raw/keyboard_styles.json. */
public class KeyboardStyles {
    private static KeyboardStyles instance;

    private Map<String, KeyboardStyle> styles;

    public static synchronized KeyboardStyles getInstance(Context context) {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(
                    context.getResources().openRawResource(R.raw.keyboard_styles), StandardCharsets.UTF_8)) {
                instance = PushMessageParser.getInstance().getGson().fromJson(reader, KeyboardStyles.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public KeyboardStyle getStyle(String id) {
        return styles.get(id);
    }

    public static class KeyboardStyle {
        private int type;
        private int version;
        private List<KeyboardItem> items;

        /** 1 is the gravity keyboard; any other type is the LED keyboard. */
        public int getType() {
            return type;
        }

        /** The keyboard version that supports this style, compared with its versionCode / 100. */
        public int getVersion() {
            return version;
        }

        /** The gravity skin's images. */
        public List<KeyboardItem> getItems() {
            return items;
        }
    }

    /** One skin image; a missing circle or density leaves GravityWorld's defaults. */
    public static class KeyboardItem {
        public String imageKey;
        public Boolean circle;
        public Float density;
    }
}
