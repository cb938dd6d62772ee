package com.qisi.plugin.manager;

import com.google.gson.Gson;

/** Reads the JSON that launches and the app's data carry. */
public class PushMessageParser {
    private static final PushMessageParser INSTANCE = new PushMessageParser();

    private final Gson gson = new Gson();

    public static PushMessageParser getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
