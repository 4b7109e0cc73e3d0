package com.gd.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform SDK's application object (not the real SDK): it keeps the SDK's open
 * screens, which finishActivity() closes.
 */
public class GDApplication {
    private static final GDApplication INSTANCE = new GDApplication();
    private final List<Activity> activities = new ArrayList<>();

    public static GDApplication getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
