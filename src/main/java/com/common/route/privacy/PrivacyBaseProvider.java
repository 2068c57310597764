/*
 * Declares what callers fetch from ServiceRouter under this interface: opening the policy, terms
 * and filing pages (domestic and foreign variants), consent and show checks, and a background
 * flag.
 */
package com.common.route.privacy;

import android.app.Activity;
import android.content.Context;

/**
 * Privacy and terms pages, consent checks and the background limitation.
 */
public interface PrivacyBaseProvider {
    void enableTempAlreadyAgree();

    boolean allowCollectUserInfo();

    /**
     * The tests expect true while the game activity is stopped and false again once it is resumed.
     */
    boolean getOccasionLimitation();

    void gotoAppFilingGovWeb();

    void gotoPrivacyForeign(Activity activity);

    void gotoPrivacyPolicy(Activity activity);

    void gotoTermsService(Activity activity);

    void gotoTermsServiceForeign(Activity activity);

    boolean isAllowCollectUserInfoNorLogError();

    boolean isShowForeignPrivacy(Context appContext);

    boolean isShowPrivacy(Context appContext);

    /**
     * The tests expect true to open the policy page and false to open the terms page.
     */
    void openPrivacyActivity(Activity activity, String title, boolean isPrivacy);

    void openPrivacyActivityWithOffline(Activity activity, String title, String onlineUrl, String offlineUrl);

    void setAppEnterBackgroundState(boolean background);
}
