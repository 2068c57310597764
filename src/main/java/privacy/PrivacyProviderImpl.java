/*
 * Serves the privacy hooks the routing framework calls: whether user data may be collected,
 * whether the consent dialog should show, and which page opens for the privacy policy or the
 * terms. Static fields hold state for the whole process: privacyAgreed caches consent once it is
 * granted, and foreground records whether the app is visible. Policy and terms pages look for an
 * online URL in remote config, then in local config; a non-empty URL opens in the external
 * browser. Otherwise a bundled HTML asset is shown in PrivacyActivity. Most interface methods hand
 * off to the static helpers.
 */
package privacy;

import browser.BrowserHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.LocalConfig;
import com.common.common.R;
import com.common.common.UserAppHelper;
import com.common.common.utils.AssetUtil;
import com.common.common.utils.LanguageUtil;
import com.common.common.utils.LogUtil;
import com.common.common.utils.NumberUtil;
import com.common.common.utils.RegionUtil;
import com.common.privacy.base.PrivacyActivity;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyProvider;

import config.AppConfig;
import router.ServiceRouter;

import java.util.Locale;

public class PrivacyProviderImpl implements PrivacyBaseProvider {
    private final String version = "1.1";

    private static String privacyPolicyUrlKey = "PrivacyPolicyUrl";
    private static String privacyPolicyHtml = "privacy.html";
    private static String agreementHtml = "agreement.html";
    /**
     * Sticky consent flag. setTempAgreed, an AppLocation of 1 or a true provider answer sets it.
     * checkPrivacyAgreed only runs while it is false, so nothing in this class turns it back to
     * false once it is true.
     */
    private static boolean privacyAgreed = false;
    private static String termsServiceUrlKey = "TermsServiceUrl";
    /**
     * Remote switch key for the domestic dialog; isShowForeignPrivacy reads a suffixed variant of
     * the same key.
     */
    private static String showPolicyKey = "ShowPolicy";
    /**
     * Offline fallback pages, passed as offlineUrl when no online URL is configured.
     */
    private static String agreementAssetUrl = "file:///android_asset/agreement.html";
    private static String privacyAssetUrl = "file:///android_asset/privacy.html";
    private static String onlinePrivacyPolicyUrlKey = "OnlinePrivacyPolicyUrl";
    private static String onlineTermsServiceUrlKey = "OnlineTermsServiceUrl";

    /**
     * Starts true, so the app counts as foreground until setAppEnterBackgroundState reports
     * otherwise.
     */
    private static boolean foreground = true;

    public PrivacyProviderImpl() {
    }

    /**
     * Grants consent for the rest of the process without asking the routed PrivacyProvider.
     */
    public static void setTempAgreed() {
        privacyAgreed = true;
    }

    public static void openFilingGov() {
        // A configured value wins; an empty or missing entry falls back to the built-in default
        // URL.
        String filingUrl = AppConfig.getString("app_beian_miit_gov");
        if (TextUtils.isEmpty(filingUrl)) {
            filingUrl = "https://beian.miit.gov.cn";
        }
        LogUtil.log("PrivacyBaseProviderImpl", "gotFilingServiceStatic termsService url..>" + filingUrl);
        BrowserHelper.openUrl(UserAppHelper.curApp(), filingUrl);
    }


    /**
     * Reads fixed frames 4 and 5 of the current thread's stack, deeper than this helper and its
     * caller, and formats each as "class.method() line N:" on its own line. A stack shallower than
     * six frames would throw ArrayIndexOutOfBoundsException.
     */
    private static String stackTraceInfo() {
        StringBuffer sb = new StringBuffer();
        StackTraceElement elem = Thread.currentThread().getStackTrace()[4];
        StackTraceElement elem2 = Thread.currentThread().getStackTrace()[5];
        sb.append("\n").append(elem.getClassName()).append(".").append(elem.getMethodName()).append("() line ").append(elem.getLineNumber()).append(": ").append("\n").append(elem2.getClassName()).append(".").append(elem2.getMethodName()).append("() line ").append(elem2.getLineNumber()).append(": ");
        return sb.toString();
    }

    public static void showPrivacyPolicy(Activity activity) {
        // Lookup order is the remote PrivacyPolicyUrl first, then the local
        // OnlinePrivacyPolicyUrl. Only when both are empty is the bundled privacy page used.
        String privacyPolicyOnlineUrl = BaseActivityHelper.getOnlineConfigParams(privacyPolicyUrlKey);

        if (TextUtils.isEmpty(privacyPolicyOnlineUrl)) {
            privacyPolicyOnlineUrl = LocalConfig.getString(onlinePrivacyPolicyUrlKey, "");
        }

        if (TextUtils.isEmpty(privacyPolicyOnlineUrl)) {
            // An empty url together with an asset offlineUrl sends PrivacyActivity the bundled
            // page.
            startPrivacyPage(activity, activity.getResources().getString(R.string.privacy_title), "", privacyAssetUrl);
        } else {
            LogUtil.log("PrivacyBaseProviderImpl", "privacy url..>" + privacyPolicyOnlineUrl);
            BrowserHelper.openUrl(UserAppHelper.curApp(), privacyPolicyOnlineUrl);
        }
    }

    /**
     * Same resolution as showPrivacyPolicy, using the terms keys and the bundled agreement page.
     */
    public static void showTermsService(Activity activity) {
        String termsServiceOnlineUrl = BaseActivityHelper.getOnlineConfigParams(termsServiceUrlKey);
        if (TextUtils.isEmpty(termsServiceOnlineUrl)) {
            termsServiceOnlineUrl = LocalConfig.getString(onlineTermsServiceUrlKey, "");
        }

        if (TextUtils.isEmpty(termsServiceOnlineUrl)) {
            startPrivacyPage(activity, activity.getResources().getString(R.string.xieyi_title), "", agreementAssetUrl);
        } else {
            LogUtil.log("PrivacyBaseProviderImpl", "termsService url..>" + termsServiceOnlineUrl);
            BrowserHelper.openUrl(UserAppHelper.curApp(), termsServiceOnlineUrl);
        }
    }

    /**
     * Prefers a per-language asset: language "FR" looks for the file ending _fr.html. Lowercasing
     * with Locale.ENGLISH keeps the name stable under device locales such as Turkish. Next comes
     * the generic asset, and an empty string when neither exists.
     */
    private static String localizedPrivacyUrl(Context context, String language) {
        String privacy = "privacy_google_" + language.toLowerCase(Locale.ENGLISH) + ".html";
        if (AssetUtil.exists(context, privacy)) {
            return "file:///android_asset/" + privacy;
        } else {
            String privacyPolicyGoogleHtml = "privacy_google.html";
            if (AssetUtil.exists(context, privacyPolicyGoogleHtml)) {
                return "file:///android_asset/" + privacyPolicyGoogleHtml;
            }
        }
        return "";
    }

    /**
     * With no PrivacyProvider registered, consent is assumed. The answer is cached in
     * privacyAgreed, so a true result lets later allowCollectUserInfo calls skip this lookup.
     */
    private static boolean checkPrivacyAgreed() {
        PrivacyProvider provider = ServiceRouter.getInstance().getService(PrivacyProvider.class);
        if (provider == null) {
            privacyAgreed = true;
        } else {
            privacyAgreed = provider.isAgreePrivacy();
        }
        return privacyAgreed;
    }

    /**
     * Does nothing when the activity is null or finishing, so a late call from a closing screen is
     * dropped. Title, url and offlineUrl go to PrivacyActivity as intent extras.
     */
    public static void startPrivacyPage(Activity activity, String title, String url, String offlineUrl) {
        LogUtil.log("PrivacyBaseProviderImpl", "openPrivacyActivityWithOffline ");

        if (null != activity && !activity.isFinishing()) {
            Intent intent = new Intent(activity, PrivacyActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("offlineUrl", offlineUrl);
            activity.startActivity(intent);
        }
    }

    /**
     * No url is supplied here, since both URL extras are empty. Which page is meant travels only
     * in isPrivacyPage, and alwaysOnlineMode is set to true.
     */
    public static void startOnlinePrivacyPage(Activity activity, String title, boolean isPrivacy) {
        LogUtil.log("PrivacyBaseProviderImpl", "openPrivacyActivity ");
        if (null != activity && !activity.isFinishing()) {
            Intent intent = new Intent(activity, PrivacyActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", "");
            intent.putExtra("offlineUrl", "");
            intent.putExtra("isPrivacyPage", isPrivacy);
            intent.putExtra("alwaysOnlineMode", true);
            activity.startActivity(intent);
        }
    }

    /**
     * Mirrors localizedPrivacyUrl for the agreement assets: language "de" looks for the file
     * ending _de.html, then the generic file, then returns an empty string.
     */
    private static String localizedTermsUrl(Context context, String language) {
        String terms = "agreement_google_" + language.toLowerCase(Locale.ENGLISH) + ".html";
        if (AssetUtil.exists(context, terms)) {
            return "file:///android_asset/" + terms;
        } else {
            String termsServiceGoogleHtml = "agreement_google.html";
            if (AssetUtil.exists(context, termsServiceGoogleHtml)) {
                return "file:///android_asset/" + termsServiceGoogleHtml;
            }
        }
        return "";
    }

    @Override
    public void enableTempAlreadyAgree() {
        setTempAgreed();
    }

    @Override
    public boolean allowCollectUserInfo() {
        // The order is: cached consent, then a local AppLocation of 1, which also caches consent
        // for the process, then the provider. Any other AppLocation, including the default 0,
        // falls through to the provider.
        if (privacyAgreed) {
            return true;
        } else {
            int appLocation = LocalConfig.getInt("AppLocation", 0);
            if (appLocation == 1) {
                privacyAgreed = true;
                UserAppHelper.LogD("allowCollectUserInfo", "App_location == 1");
                return true;
            }
        }
        return checkPrivacyAgreed();
    }

    @Override
    public boolean getOccasionLimitation() {
        // A foreign region is never limited. Otherwise the limit applies only while the app is in
        // the background.
        if (RegionUtil.isForeign()) {
            return false;
        }
        return !foreground;
    }

    @Override
    public void gotoAppFilingGovWeb() {
        openFilingGov();
    }

    @Override
    public void gotoPrivacyForeign(Activity activity) {
        // The online URL may be empty. The offline asset, chosen by OS language, is passed with
        // it, and both go to PrivacyActivity rather than to the browser.
        String privacyPolicyOnlineUrl = BaseActivityHelper.getOnlineConfigParams("PrivacyPolicyUrl_google");
        String osLanguageISO = LanguageUtil.getOsLanguageIso(activity);
        String privacyPolicyOfflineUrl = localizedPrivacyUrl(activity, osLanguageISO);
        openPrivacyActivityWithOffline(activity, activity.getResources().getString(R.string.privacy_title), privacyPolicyOnlineUrl, privacyPolicyOfflineUrl);
    }

    @Override
    public void gotoPrivacyPolicy(Activity activity) {
        showPrivacyPolicy(activity);
    }

    @Override
    public void gotoTermsService(Activity activity) {
        showTermsService(activity);
    }

    @Override
    public void gotoTermsServiceForeign(Activity activity) {
        // Same flow as gotoPrivacyForeign for the terms. The title string comes from the privacy
        // base module's resources.
        String termsServiceOnlineUrl = BaseActivityHelper.getOnlineConfigParams("TermsServiceUrl_google");
        String osLanguageISO = LanguageUtil.getOsLanguageIso(activity);
        String termsServiceOfflineUrl = localizedTermsUrl(activity, osLanguageISO);
        openPrivacyActivityWithOffline(activity, activity.getResources().getString(com.common.privacy.base.R.string.xieyi_title), termsServiceOnlineUrl, termsServiceOfflineUrl);
    }

    @Override
    public boolean isAllowCollectUserInfoNorLogError() {
        // Gives the same answer as allowCollectUserInfo. A refusal also logs an error carrying
        // stackTraceInfo, which names the code that asked.
        boolean result = this.allowCollectUserInfo();
        if (!result) {
            UserAppHelper.LogE("注意，国内应用隐私同意前，禁止调用隐私类信息，请检查是否调用ID等信息，联系开发人员，堆栈信息如下" + stackTraceInfo());
        }
        return result;
    }

    @Override
    public boolean isShowForeignPrivacy(Context appContext) {
        // True only in a foreign region, with a complete pair of foreign policy assets and the
        // remote switch not turned off.
        boolean ret = false;
        String osLanguageISO = LanguageUtil.getOsLanguageIso(appContext);
        boolean isForeign = RegionUtil.isForeign();
        LogUtil.log("PrivacyBaseProviderImpl", "osLanguageISO:" + osLanguageISO + ",isForeign:" + isForeign);
        if (isForeign) {
            // Both generic files must exist for the generic pair to count.
            boolean assetHasPrivacy = AssetUtil.exists(appContext, "agreement_google.html") && AssetUtil.exists(appContext, "privacy_google.html");
            if (!assetHasPrivacy) {
                // Failing that, both per-language files must exist. With language "EN", the
                // privacy and agreement assets ending _en.html are both needed.
                assetHasPrivacy = AssetUtil.exists(appContext, "privacy_google_" + osLanguageISO.toLowerCase(Locale.ENGLISH) + ".html") &&
                        AssetUtil.exists(appContext, "agreement_google_" + osLanguageISO.toLowerCase(Locale.ENGLISH) + ".html");
            }

            String onlineConfigSwitchForeignStr = BaseActivityHelper.getOnlineConfigParams(showPolicyKey + "_google");
            // parseInt is given 1 as its fallback. Only a parsed value other than 1 hides the
            // foreign policy.
            int onlineConfigSwitchForeign = NumberUtil.parseInt(onlineConfigSwitchForeignStr, 1);
            if ((onlineConfigSwitchForeign == 1) && assetHasPrivacy) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean isShowPrivacy(Context appContext) {
        // The policy counts as available in any of three tiers: both URLs set in remote config,
        // else both set in local config, else both bundled assets present. Each tier needs a full
        // pair, so one URL plus one asset is not enough.
        boolean privacyPolicyLegal = false;
        String termsServiceOnlineUrl = BaseActivityHelper.getOnlineConfigParams(termsServiceUrlKey);
        String privacyPolicyOnlineUrl = BaseActivityHelper.getOnlineConfigParams(privacyPolicyUrlKey);

        LogUtil.log("PrivacyBaseProviderImpl", "termsServiceOnlineUrl \uff1a " + termsServiceOnlineUrl + ", privacyPolicyOnlineUrl : " + privacyPolicyOnlineUrl);

        if (!TextUtils.isEmpty(termsServiceOnlineUrl) && !TextUtils.isEmpty(privacyPolicyOnlineUrl)) {
            privacyPolicyLegal = true;
        } else {
            String localTermsServiceOnlineUrl = LocalConfig.getString(onlineTermsServiceUrlKey, "");
            String localPrivacyPolicyOnlineUrl = LocalConfig.getString(onlinePrivacyPolicyUrlKey, "");
            LogUtil.log("PrivacyBaseProviderImpl", "localTermsServiceOnlineUrl \uff1a " + localTermsServiceOnlineUrl + ", localPrivacyPolicyOnlineUrl : " + localPrivacyPolicyOnlineUrl);
            if (!TextUtils.isEmpty(localTermsServiceOnlineUrl) && !TextUtils.isEmpty(localPrivacyPolicyOnlineUrl)) {
                privacyPolicyLegal = true;
            } else {
                boolean localTermsServiceFile = AssetUtil.exists(appContext, agreementHtml);
                boolean localPrivacyPolicyFile = AssetUtil.exists(appContext, privacyPolicyHtml);
                LogUtil.log("PrivacyBaseProviderImpl", "localTermsServiceFile \uff1a " + localTermsServiceFile + ", localPrivacyPolicyFile : " + localPrivacyPolicyFile);

                if (localTermsServiceFile && localPrivacyPolicyFile) {
                    privacyPolicyLegal = true;
                }
            }
        }

        String onlineConfigSwitchStr = BaseActivityHelper.getOnlineConfigParams(showPolicyKey);
        // Even with valid sources, the dialog shows only if ShowPolicy resolves to 1. For example,
        // "0" hides it.
        int onlineConfigSwitch = NumberUtil.parseInt(onlineConfigSwitchStr, 1);
        LogUtil.log("PrivacyBaseProviderImpl", "onlineConfigSwitch \uff1a " + onlineConfigSwitch);
        return onlineConfigSwitch == 1 && privacyPolicyLegal;
    }

    @Override
    public void openPrivacyActivity(Activity activity, String title, boolean isPrivacy) {
        startOnlinePrivacyPage(activity, title, isPrivacy);
    }

    @Override
    public void openPrivacyActivityWithOffline(Activity activity, String title,
                                               String onlineUrl, String offlineUrl) {
        startPrivacyPage(activity, title, onlineUrl, offlineUrl);
    }

    @Override
    public void setAppEnterBackgroundState(boolean background) {
        // Stored inverted, so getOccasionLimitation can read foreground directly.
        foreground = !background;
    }
}
