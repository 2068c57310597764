/*
 * Holds the process-wide application instance. In onCreate it registers the activity tracker and
 * both privacy services before any activity exists, and it provides a helper for switching
 * screens.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.common.common.act.v2.ActManager;
import com.common.privacy.base.PrivacyConsent;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyProvider;

import privacy.PrivacyProviderImpl;
import router.ServiceRouter;

/**
 * The SDK's application: tracks the activities and registers the privacy services.
 */
public class UserApp extends Application {
    /**
     * Set only in onCreate, so it is null in code that runs before the application is created.
     */
    private static UserApp curApp;
    /**
     * Kept in memory only, so it resets to false with each new process.
     */
    private boolean restored;

    public static UserApp curApp() {
        return curApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        curApp = this;
        // Registered here, before the first activity is created, so ActManager sees every
        // activity's lifecycle and its started count starts from zero.
        registerActivityLifecycleCallbacks(ActManager.getInstance());
        // Both services must be registered before any activity runs: ActManager and WelcomeGameAct
        // fetch PrivacyBaseProvider from the router.
        ServiceRouter.getInstance().register(PrivacyBaseProvider.class, new PrivacyProviderImpl());
        ServiceRouter.getInstance().register(PrivacyProvider.class, new PrivacyConsent(this));
    }

    /**
     * True once an activity of this process was created from saved state.
     */
    public boolean isRestored() {
        return restored;
    }

    public void markRestored() {
        restored = true;
    }

    /**
     * Opens cls with the extras, if any, and finishes from when finishFrom is set.
     */
    public static void startActivity(Activity from, Class<?> cls, boolean finishFrom, Bundle extras) {
        Intent intent = new Intent(from, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The new activity is started before from finishes, so the task never has zero activities
        // in between.
        from.startActivity(intent);
        if (finishFrom) {
            from.finish();
        }
    }
}
