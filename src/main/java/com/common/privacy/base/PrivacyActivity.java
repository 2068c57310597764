/*
 * Shows one web page, either a privacy policy or terms of service. In always-online mode the page
 * comes from the online config, falling back to a bundled asset. Otherwise the url extra is used,
 * then offlineUrl when url is empty.
 */
package com.common.privacy.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.common.common.BaseActivityHelper;

/**
 * Shows a privacy or terms page under the given title: url, else offlineUrl. In always-online
 * mode the page is the online config's URL for the kind of page, else the bundled one.
 */
public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing title extra gives a null title.
        setTitle(intent.getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = intent.getStringExtra("url");
        // In this mode the url and offlineUrl extras are ignored.
        if (intent.getBooleanExtra("alwaysOnlineMode", false)) {
            // Without the extra, the page counts as the privacy page.
            boolean privacyPage = intent.getBooleanExtra("isPrivacyPage", true);
            url = BaseActivityHelper.getOnlineConfigParams(privacyPage ? "PrivacyPolicyUrl" : "TermsServiceUrl");
            if (TextUtils.isEmpty(url)) {
                url = privacyPage ? "file:///android_asset/privacy.html" : "file:///android_asset/agreement.html";
            }
        } else if (TextUtils.isEmpty(url)) {
            // Used only when url is empty or missing, and may itself be missing.
            url = intent.getStringExtra("offlineUrl");
        }
        webView.loadUrl(url);
    }
}
