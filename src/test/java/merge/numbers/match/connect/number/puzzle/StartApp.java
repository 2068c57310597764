/*
 * Each pass of the loop reports the current activity, answers a showing dialog when asked to, then
 * waits up to 3 s for the next intent. It stops when no intent arrives or when the intent has no
 * component.
 */
package merge.numbers.match.connect.number.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import org.junit.Test;

/**
 * Starts the app as a user would (not part of the test suite):
 * mvn test -Dtest=StartApp [-Dtap=agree|disagree|policy] [-Ddebuggable=true] [-DAppLocation=1]
 * [-DOnlineConfigUrl=url]. It prints each screen reached and taps the consent dialog's button that
 * -Dtap names; the last two set the manifest's meta-data of those names.
 */
public class StartApp extends AppRunner {

	@Test
	public void start() throws Exception {
		// Boolean.getBoolean is true only when the system property is "true", ignoring case.
		if (Boolean.getBoolean("debuggable")) {
			app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		}
		for (String key : new String[]{"AppLocation", "OnlineConfigUrl"}) {
			if (System.getProperty(key) != null) {
				// The values are stored as strings, whereas the tests use putInt for AppLocation.
				metaData().putString(key, System.getProperty(key));
			}
		}
		Activity activity = launch();
		while (activity != null) {
			System.out.println("screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
			if (floatButton(activity) != null) {
				System.out.println("  log viewer button shown");
			}
			AlertDialog dialog = dialog();
			String tap = System.getProperty("tap");
			if (dialog != null) {
				System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
				if (tap != null) {
					System.out.println("  tap: " + tap);
					// Any tap value other than agree or disagree, such as policy, taps the neutral
					// button.
					tap("agree".equals(tap) ? DialogInterface.BUTTON_POSITIVE
							: "disagree".equals(tap) ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
				}
			}
			Intent intent = nextIntent(3000);
			if (intent == null) {
				// isFinishing separates a screen that closed itself, for example after disagree,
				// from one that simply stays.
				System.out.println(activity.isFinishing() ? "  closed" : "  stays");
				return;
			}
			// An intent with no component is implicit, such as a browser VIEW; start() cannot open
			// it, so the run ends here.
			if (intent.getComponent() == null) {
				System.out.println("browser: " + intent.getData());
				return;
			}
			// next also closes the screens that finished, as happens on a device.
			activity = next(intent);
		}
	}
}
