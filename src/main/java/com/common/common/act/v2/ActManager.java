/*
 * Tracks activity lifecycles for the whole app as one registered callback. A counter of started
 * activities detects when the app goes to the background and when it returns. Each switch is
 * passed first to the privacy provider and then, when the game screen is current, to the game.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.common.UserApp;
import com.common.game.MainGameAct;
import com.common.route.privacy.PrivacyBaseProvider;

import Prilario.CallbackBridge;
import router.ServiceRouter;

/**
 * Knows the current activity (the one last resumed) and tells the privacy provider and the game
 * when the app goes to the background (its last activity stopped) and comes back.
 */
public class ActManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Created eagerly, and UserApp registers this single instance in onCreate.
     */
    private static final ActManager instance = new ActManager();
    private Activity currentAct;
    /**
     * Number of activities started but not yet stopped; 0 means the app is in the background.
     */
    private int startedCount;

    public static ActManager getInstance() {
        return instance;
    }

    /**
     * Null before the first resume and after the current activity is destroyed.
     */
    public Activity getCurrentAct() {
        return currentAct;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ((UserApp) activity.getApplication()).markRestored();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment, so only the step from 0 to 1 counts: if A is started and B starts before
        // A stops, the count goes 1 to 2 with no new foreground event.
        if (startedCount++ == 0) {
            onAppForegroundChanged(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Starts come before resumes, so during a foreground switch currentAct is still the
        // previously resumed activity, or null on the first launch.
        currentAct = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement, so only the step from 1 to 0 counts; with A and B started, stopping A
        // leaves 1 and raises nothing.
        if (--startedCount == 0) {
            onAppForegroundChanged(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity clears the field, so destroying an older activity leaves the
        // current one in place.
        if (currentAct == activity) {
            currentAct = null;
        }
    }

    private void onAppForegroundChanged(boolean foreground) {
        // The privacy provider is told of every switch, whatever activity is current.
        ServiceRouter.getInstance().getService(PrivacyBaseProvider.class).setAppEnterBackgroundState(!foreground);
        // On the first launch currentAct is still null here, so the game gets no foreground call
        // then.
        if (currentAct instanceof MainGameAct) {
            if (foreground) {
                CallbackBridge.getInstance().onAppEnterForeground();
            } else {
                CallbackBridge.getInstance().onAppEnterBackground();
            }
        }
    }
}
