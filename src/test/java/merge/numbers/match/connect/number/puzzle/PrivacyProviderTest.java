/*
 * Checks how PrivacyBaseProvider picks pages and answers consent questions: which URL or bundled
 * asset each goto method opens, whether it opens inside PrivacyActivity or in an outside browser,
 * how served config overrides manifest meta-data, and how consent, AppLocation and ShowPolicy
 * drive the checks. assertPage expects the next activity to be an in-app page. assertBrowser
 * expects an implicit VIEW intent.
 */
package merge.numbers.match.connect.number.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.common.privacy.base.PrivacyActivity;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyProvider;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import router.ServiceRouter;

public class PrivacyProviderTest extends AppRunner {

	private PrivacyBaseProvider privacy() {
		// Looked up on every call, so it returns whatever is registered at that moment.
		return ServiceRouter.getInstance().getService(PrivacyBaseProvider.class);
	}

	private void assertPage(String title, String url) throws Exception {
		Activity page = next();
		assertTrue(page instanceof PrivacyActivity);
		assertEquals(title, page.getTitle().toString());
		// The page is expected to put its WebView as the first child of the content frame.
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
	}

	private void assertBrowser(String url) throws Exception {
		// If no intent arrives within 1 s, this is null and the next line fails with
		// NullPointerException.
		Intent intent = nextIntent(1000);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
		// NEW_TASK is required by Android when an activity is started from a non-activity context;
		// gotoAppFilingGovWeb takes no activity.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void bundledPagesOpenWhenNoUrlIsSet() throws Exception {
		GameAct game = openGame();
		privacy().gotoPrivacyPolicy(game);
		// With no URL in meta-data or in served config, the bundled asset opens inside the app
		// under the Chinese title.
		assertPage("隐私政策", "file:///android_asset/privacy.html");
		privacy().gotoTermsService(game);
		assertPage("用户协议", "file:///android_asset/agreement.html");
	}

	@Test
	public void localUrlsOpenInBrowserAndFilingSite() throws Exception {
		// Put in before openGame so that the app reads these values.
		metaData().putString("OnlinePrivacyPolicyUrl", "https://example.org/local-privacy");
		metaData().putString("OnlineTermsServiceUrl", "https://example.org/local-terms");
		GameAct game = openGame();
		privacy().gotoPrivacyPolicy(game);
		// A URL from meta-data opens in an outside browser rather than in PrivacyActivity.
		assertBrowser("https://example.org/local-privacy");
		privacy().gotoTermsService(game);
		assertBrowser("https://example.org/local-terms");
		privacy().gotoAppFilingGovWeb();
		// The filing site is a fixed address that needs no configuration.
		assertBrowser("https://beian.miit.gov.cn");
	}

	@Test
	public void onlineUrlsWinOverLocalOnes() throws Exception {
		metaData().putString("OnlinePrivacyPolicyUrl", "https://example.org/local-privacy");
		// The served keys PrivacyPolicyUrl and TermsServiceUrl are expected to win over the
		// manifest's Online* entries.
		serveConfig("{\"PrivacyPolicyUrl\":\"https://example.org/privacy\",\"TermsServiceUrl\":\"https://example.org/terms\"}");
		GameAct game = openGame();
		privacy().gotoPrivacyPolicy(game);
		assertBrowser("https://example.org/privacy");
		privacy().gotoTermsService(game);
		assertBrowser("https://example.org/terms");
	}

	@Test
	@Config(qualifiers = "pt")
	public void foreignPagesTakeOnlineThenBundledGooglePages() throws Exception {
		// Only the _google privacy key is served, so the foreign terms page falls back to the
		// bundled _google asset.
		serveConfig("{\"PrivacyPolicyUrl_google\":\"https://example.org/privacy-google\"}");
		GameAct game = openGame();
		privacy().gotoPrivacyForeign(game);
		// Unlike the domestic methods, a served foreign URL opens inside PrivacyActivity.
		assertPage("隐私政策", "https://example.org/privacy-google");
		privacy().gotoTermsServiceForeign(game);
		assertPage("用户协议", "file:///android_asset/agreement_google.html");
	}

	@Test
	public void alwaysOnlineModePicksThePageKind() throws Exception {
		serveConfig("{\"PrivacyPolicyUrl\":\"https://example.org/privacy\"}");
		GameAct game = openGame();
		privacy().openPrivacyActivity(game, "Privacy", true);
		// true picks the served privacy URL; false picks terms, and with no terms URL served, that
		// page falls back to the bundled asset.
		assertPage("Privacy", "https://example.org/privacy");
		privacy().openPrivacyActivity(game, "Terms", false);
		assertPage("Terms", "file:///android_asset/agreement.html");
	}

	@Test
	public void consentFollowsTheDialogAndRegion() throws Exception {
		launch();
		// Before the dialog is answered, both checks are false, and the first UserAppHelper log
		// entry is an error.
		assertFalse(privacy().allowCollectUserInfo());
		assertFalse(privacy().isAllowCollectUserInfoNorLogError());
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("UserAppHelper").get(0).type);
		tap(DialogInterface.BUTTON_POSITIVE);
		assertTrue(privacy().allowCollectUserInfo());
		assertTrue(privacy().isAllowCollectUserInfoNorLogError());

		forgetConsent();
		// After the in-memory flag is cleared and a provider that always says no is registered,
		// AppLocation 1 alone must allow collection.
		ServiceRouter.getInstance().register(PrivacyProvider.class, () -> false);
		metaData().putInt("AppLocation", 1);
		assertTrue(privacy().allowCollectUserInfo());
	}

	@Test
	public void showDecisionsFollowPagesRegionAndOnlineSwitch() throws Exception {
		// These checks run before any launch: the domestic page shows by default, and the foreign
		// one shows only with AppLocation 1.
		assertTrue(privacy().isShowPrivacy(app));
		assertFalse(privacy().isShowForeignPrivacy(app));
		metaData().putInt("AppLocation", 1);
		assertTrue(privacy().isShowForeignPrivacy(app));

		serveConfig("{\"ShowPolicy\":\"0\"}");
		// The game is opened so that the served ShowPolicy of "0" has been fetched before the
		// check.
		openGame();
		assertFalse(privacy().isShowPrivacy(app));
	}
}
