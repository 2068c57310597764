/*
 * Covers the start flow from the launcher: the consent dialog and its three buttons, skipping the
 * dialog once consent is given or with AppLocation 1, fetching the online config, and opening the
 * game after a failed fetch unless the start screen is already finishing.
 */
package merge.numbers.match.connect.number.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.privacy.base.PrivacyActivity;

import org.junit.Test;

import java.net.ServerSocket;

public class StartTest extends AppRunner {

	@Test
	public void consentThenGameAndNoDialogNextTime() throws Exception {
		Activity splash = launch();
		assertTrue(splash instanceof StartAct);
		assertNotNull("consent dialog", dialog());
		tap(DialogInterface.BUTTON_POSITIVE);
		assertTrue(next() instanceof GameAct);
		// The start screen finishes itself when it hands over to the game.
		assertTrue(splash.isFinishing());
		// A fresh start is not reported as restored.
		assertFalse(UserApp.curApp().isRestored());

		// Even with the static flag cleared, the next launch shows no dialog, so the agreement
		// must persist outside that field.
		forgetConsent();
		launch();
		assertNull(dialog());
		assertTrue(next() instanceof GameAct);
	}

	@Test
	public void disagreeEndsSplashWithoutGame() throws Exception {
		Activity splash = launch();
		tap(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
		// Waits 500 ms to be sure that no game follows a refusal.
		assertNull(nextIntent(500));
	}

	@Test
	public void policyFromDialogThenDialogAgainOnReturn() throws Exception {
		Activity splash = launch();
		tap(DialogInterface.BUTTON_NEUTRAL);
		// The neutral button hides the dialog and requests PrivacyActivity; pausing and resuming
		// the start screen must bring the dialog back.
		assertNull(dialog());
		assertEquals(PrivacyActivity.class.getName(), nextIntent(1000).getComponent().getClassName());
		controllerOf(splash).pause().resume();
		assertNotNull(dialog());
	}

	@Test
	public void foreignOpensGameWithoutDialogAndFetchesConfig() throws Exception {
		metaData().putInt("AppLocation", 1);
		serveConfig("{\"PrivacyPolicyUrl\":\"https://example.org/privacy\",\"ShowPolicy\":\"1\"}");
		launch();
		assertNull(dialog());
		assertTrue(next() instanceof GameAct);
		assertEquals("https://example.org/privacy", BaseActivityHelper.getOnlineConfigParams("PrivacyPolicyUrl"));
		// A key the config does not have gives an empty string, not null.
		assertEquals("", BaseActivityHelper.getOnlineConfigParams("Absent"));
	}

	@Test
	public void failedFetchOpensGameUnlessSplashIsFinishing() throws Exception {
		metaData().putInt("AppLocation", 1);
		int closedPort;
		// Binding port 0 and then closing the socket yields a port that nothing listens on, so the
		// fetch fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		metaData().putString("OnlineConfigUrl", "http://localhost:" + closedPort + "/config.json");
		launch();
		assertTrue(next() instanceof GameAct);

		// A slow 500 reply leaves the fetch pending while the test finishes the start screen; with
		// the screen finishing, no game may start within 1.5 s.
		serve(exchange -> {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// A length of -1 sends the response with no body.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		launch().finish();
		assertNull(nextIntent(1500));
	}
}
