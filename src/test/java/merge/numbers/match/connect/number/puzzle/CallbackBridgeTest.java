/*
 * Checks that CallbackBridge turns Java callbacks into script calls for the game. Each call
 * becomes commonCallbackByMap or commonCallbackByList with a name and a JSON argument, which the
 * bridge logs so that lastScript and lastMap can read it back. The last test follows the game
 * activity's stop and start into both the script and the provider's limitation flag.
 */
package merge.numbers.match.connect.number.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.route.privacy.PrivacyBaseProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import Prilario.CallbackBridge;
import router.ServiceRouter;

public class CallbackBridgeTest extends AppRunner {

	private String lastScript() {
		// Idles first so that a script posted to the main looper, where GL tasks run here, has
		// already been logged.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> scripts = scripts();
		// Throws IndexOutOfBoundsException, failing the test, when no script was logged.
		return scripts.get(scripts.size() - 1);
	}

	private JSONObject lastMap(String name) throws Exception {
		String script = lastScript();
		String prefix = "commonCallbackByMap(\"" + name + "\", ";
		// The whole script is the assertion message, so a mismatch shows what was actually sent.
		assertTrue(script, script.startsWith(prefix) && script.endsWith(")"));
		// Cuts off the prefix and the final ')': for example, commonCallbackByMap("afterVideo",
		// {"result":1}) leaves {"result":1}.
		return new JSONObject(script.substring(prefix.length(), script.length() - 1));
	}

	@Test
	public void videoResultsReachTheGame() throws Exception {
		openGame();
		CallbackBridge.getInstance().videoPlayedCallback(3);
		JSONObject played = lastMap("afterVideo");
		assertEquals(3, played.getInt("videoFlag"));
		// A played video sends result 1 and leaves the actionTime key out entirely rather than
		// sending null.
		assertEquals(1, played.getInt("result"));
		assertFalse(played.has("actionTime"));

		CallbackBridge.getInstance().videoNotPlayedCallback(3, 1234567890123L);
		JSONObject notPlayed = lastMap("afterVideo");
		assertEquals(0, notPlayed.getInt("result"));
		// 1234567890123 is beyond int range, so this checks that the time arrives as a full long.
		assertEquals(1234567890123L, notPlayed.getLong("actionTime"));
	}

	@Test
	public void valuesKeepTheirTypesAndNullsTheirKeys() throws Exception {
		openGame();
		CallbackBridge.getInstance().locationCallback(0, "CN", "Zhejiang", null, null, 30.25, 120.5);
		JSONObject location = lastMap("locationCallback");
		assertTrue(location.has("city"));
		// A null argument keeps its key with a JSON null, unlike actionTime above, which is left
		// out.
		assertTrue(location.isNull("city"));
		assertEquals(30.25, (Double) location.get("lat"), 0);
		// The boxed Integer 0 equals only an Integer, so this fails if the code arrives as 0.0;
		// the Double cast above likewise requires lat to stay a double.
		assertEquals(0, location.get("code"));

		CallbackBridge.getInstance().cameraAlbumPermissionCallback(true);
		assertEquals(Boolean.TRUE, lastMap("cameraAlbumPermissionCallback").get("permission"));

		Map<String, String> first = new HashMap<>();
		first.put("productId", "coins_100");
		Map<String, String> second = new HashMap<>();
		second.put("productId", "no_ads");
		CallbackBridge.getInstance().startRestoreStaticCallback(Arrays.asList(first, second));
		// Lists are sent as a compact JSON array of objects, in list order.
		assertEquals("commonCallbackByList(\"startRestoreStaticCallback\", [{\"productId\":\"coins_100\"},{\"productId\":\"no_ads\"}])", lastScript());
		CallbackBridge.getInstance().startRestoreStaticCallback(null);
		// A null list is sent as the literal null, not as an empty array.
		assertEquals("commonCallbackByList(\"startRestoreStaticCallback\", null)", lastScript());
	}

	@Test
	public void backgroundAndForegroundReachTheGameAndLimitation() throws Exception {
		GameAct game = openGame();
		PrivacyBaseProvider privacy = ServiceRouter.getInstance().getService(PrivacyBaseProvider.class);
		assertFalse(privacy.getOccasionLimitation());
		ActivityController<?> controller = controllerOf(game);

		// Stopping the game activity is what sends onAppEnterBackground and sets the limitation
		// flag.
		controller.pause().stop();
		// A callback without values sends an empty object.
		assertEquals("commonCallbackByMap(\"onAppEnterBackground\", {})", lastScript());
		assertTrue(privacy.getOccasionLimitation());

		controller.start().resume();
		assertEquals("commonCallbackByMap(\"onAppEnterForeground\", {})", lastScript());
		assertFalse(privacy.getOccasionLimitation());
	}
}
