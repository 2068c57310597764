/*
 * Splash activity that gates start-up on privacy consent. When consent is missing and the provider
 * asks for it, a dialog that cannot be dismissed offers agree, disagree or reading the policy;
 * agreeing leads to init, and disagreeing finishes with neither callback run. Reading the policy
 * leaves the activity, and onResume shows the dialog again. init fetches the online config on a
 * background thread and posts the result back to the main thread.
 */
package com.common.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.common.common.BaseActivityHelper;
import com.common.common.R;
import com.common.privacy.base.PrivacyConsent;
import com.common.route.privacy.PrivacyBaseProvider;

import router.ServiceRouter;

import java.io.IOException;

/**
 * The splash: asks for consent where it is needed, fetches the online config, then hands on to
 * initSuccess or, when the fetch fails, initFail. Both run on the main thread.
 */
public abstract class WelcomeGameAct extends Activity {
    /**
     * Looked up in onCreate from the router; UserApp registers it before any activity starts.
     */
    private PrivacyBaseProvider privacy;
    /**
     * Set when the user leaves for the policy page, so onResume knows to ask again.
     */
    private boolean privacyPolicyOpened;

    public abstract void initSuccess();

    public abstract void initFail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        privacy = ServiceRouter.getInstance().getService(PrivacyBaseProvider.class);
        // The dialog appears only when consent is missing and the provider says it should;
        // otherwise start-up goes straight on.
        if (!privacy.allowCollectUserInfo() && privacy.isShowPrivacy(this)) {
            showPrivacyDialog();
        } else {
            init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the privacy policy, the user is asked again.
        if (privacyPolicyOpened) {
            // Cleared before showing, so a later resume does not show a second dialog.
            privacyPolicyOpened = false;
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        // Not cancelable, so back or a tap outside cannot dismiss it; one of the three buttons
        // must be chosen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_dialog_title)
                .setMessage(R.string.privacy_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_dialog_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Records consent through a new PrivacyConsent, the class UserApp
                        // registers as PrivacyProvider.
                        new PrivacyConsent(WelcomeGameAct.this).agree();
                        init();
                    }
                })
                .setNegativeButton(R.string.privacy_dialog_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing without init means neither initSuccess nor initFail runs.
                        finish();
                    }
                })
                .setNeutralButton(R.string.privacy_dialog_policy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before leaving, since onResume reads it on return.
                        privacyPolicyOpened = true;
                        privacy.gotoPrivacyPolicy(WelcomeGameAct.this);
                    }
                })
                .show();
    }

    private void init() {
        // The fetch does network I/O, which Android forbids on the main thread, so it runs on its
        // own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns normally when no config URL is set, so that case leads to
                    // initSuccess.
                    BaseActivityHelper.fetchOnlineConfig();
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initFail();
                        }
                    });
                    // Returning here keeps initSuccess from also being posted after a failure.
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSuccess();
                    }
                });
            }
        }).start();
    }
}
