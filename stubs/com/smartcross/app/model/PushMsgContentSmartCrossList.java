package com.smartcross.app.model;

import java.util.ArrayList;

/**
 * Stand-in for the cross-promotion service's push model, which is not part of this app: the JSON
 * list of promoted apps that a SmartCross launch carries, read with Gson.
 */
public class PushMsgContentSmartCrossList extends ArrayList<PushMsgContentSmartCrossList.PromotedApp> {
    public static class PromotedApp {
        public String packageName;
        public String title;
    }
}
