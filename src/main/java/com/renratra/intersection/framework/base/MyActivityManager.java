package com.renratra.intersection.framework.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in creation order. Activities register themselves when created
 * and leave when destroyed (framework.BaseActivity does both), so the last one is the current one.
 */
public class MyActivityManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final MyActivityManager sInstance = new MyActivityManager();

    /**
     * Holds strong references; an activity stays listed until removeActivity is called for it.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        // Registering twice keeps the single entry at its first position.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The most recently created activity that is not finishing, or null when there is none.
     */
    public Activity currentActivity() {
        // Checks the newest first and skips activities that are already finishing.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The live activity of exactly this class, or null when none is open.
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : mActivities) {
            // Needs an exact class match, so an instance of a subclass does not count.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity except those of the given class.
     */
    public void finishAllActivities(Class<?> except) {
        // Iterates over a copy, so removeActivity calls made while the loop runs cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() != except && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
