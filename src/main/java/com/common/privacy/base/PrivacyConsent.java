/*
 * Reads and writes the consent flag through SharedPreferencesUtil, using the context given at
 * construction.
 */
package com.common.privacy.base;

import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.privacy.PrivacyProvider;

/**
 * Keeps the user's agreement to the privacy policy.
 */
public class PrivacyConsent implements PrivacyProvider {
    private static final String KEY = "privacy_agreed";
    private final Context context;

    public PrivacyConsent(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAgreePrivacy() {
        // The default argument is 0, so any stored value other than 1, including a key that was
        // never written, counts as not agreed.
        return SharedPreferencesUtil.getInstance().getInt(context, KEY, 0) == 1;
    }

    public void agree() {
        SharedPreferencesUtil.getInstance().setInt(context, KEY, 1);
    }
}
