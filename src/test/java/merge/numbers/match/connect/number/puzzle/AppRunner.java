/*
 * Base class for the Robolectric tests. It starts the launcher activity and then each activity the
 * app requests, and keeps every controller so that lookups and teardown can reach them. The
 * dialog, tap and waitFor helpers idle the main looper themselves, so posted work has run before a
 * result is read. A local HttpServer can stand in for the online config. scripts() reads back what
 * the game bridge logged. Before each test the static consent flag is cleared; after it, open
 * activities are closed and the server is stopped.
 */
package merge.numbers.match.connect.number.puzzle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import privacy.PrivacyProviderImpl;

/**
 * Runs the app in Robolectric as Android would: the manifest's launcher activity, then each
 * activity that the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {
	protected final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every activity started through start, in order; closeApp and next walk this list, and
	 * controllerOf searches it.
	 */
	private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
	/**
	 * Set only by serve; stays null when a test serves nothing.
	 */
	private HttpServer server;

	@Before
	public void forgetConsent() throws Exception {
		// The provider keeps consent in a static field, which outlives each test's app.
		Field agreed = PrivacyProviderImpl.class.getDeclaredField("privacyAgreed");
		agreed.setAccessible(true);
		// A null target works because the field is static. Tests also call this mid-test, so that
		// only the consent the app kept outside this field remains.
		agreed.set(null, false);
	}

	@After
	public void closeApp() {
		for (ActivityController<? extends Activity> controller : controllers) {
			// Skips activities that are already destroyed, such as those next() closed after they
			// finished, so each activity is closed at most once.
			if (!controller.get().isDestroyed()) {
				controller.close();
			}
		}
		if (server != null) {
			// A delay of 0 stops the server at once, without waiting for exchanges that are still
			// open.
			server.stop(0);
		}
	}

	protected Bundle metaData() {
		// This is the live meta-data Bundle that Robolectric holds for the package. Values put
		// here are what the app reads as manifest meta-data, provided they are set before the app
		// reads them.
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	protected Activity launch() throws Exception {
		// The manifest's MAIN/LAUNCHER entry decides the first activity, so tests start where the
		// app really starts.
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	protected Activity start(Intent intent) throws Exception {
		// Needs an explicit intent: for an implicit one, such as a browser VIEW, getComponent() is
		// null and this throws NullPointerException.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// already on screen.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(controller);
		return controller.get();
	}

	protected ActivityController<? extends Activity> controllerOf(Activity activity) {
		for (ActivityController<? extends Activity> controller : controllers) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		// Returned when the activity was not started through this runner.
		return null;
	}

	/**
	 * The next activity that the app asks for, or null when it asks for none in time.
	 */
	protected Intent nextIntent(long timeoutMs) throws InterruptedException {
		// getNextStartedActivity removes the intent it returns, so each request is seen once. A
		// null between polls makes waitFor keep trying.
		return waitFor(() -> shadowOf(app).getNextStartedActivity(), timeoutMs);
	}

	/**
	 * Opens the activity that the app asks for next and ends the ones that finished.
	 */
	protected Activity next() throws Exception {
		// Allows up to 10 s for the app's request, for example while a config fetch is still
		// running.
		Intent intent = nextIntent(10000);
		assertNotNull("no activity was opened", intent);
		return next(intent);
	}

	protected Activity next(Intent intent) throws Exception {
		// The new activity is started first. Then any activity that called finish, such as a start
		// screen handing over to the game, is taken through pause, stop and destroy.
		Activity activity = start(intent);
		for (ActivityController<? extends Activity> controller : controllers) {
			if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
				controller.close();
			}
		}
		return activity;
	}

	/**
	 * Runs the main looper until value gives something other than null or false.
	 */
	protected <T> T waitFor(Supplier<T> value, long timeoutMs) throws InterruptedException {
		// Wall-clock deadline. For example, a timeoutMs of 500 allows about fifty rounds of 10 ms
		// sleeps plus idling.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Idles before each read, so that work the app or background threads posted to the
			// main looper has run.
			shadowOf(Looper.getMainLooper()).idle();
			T result = value.get();
			// Ends on a value that is neither null nor Boolean.FALSE. After the deadline it ends
			// with whatever was read last, so callers get null or false on timeout.
			if ((result != null && !Boolean.FALSE.equals(result)) || System.currentTimeMillis() > end) {
				return result;
			}
			// Sleeping gives real background threads, such as a config fetch or the HttpServer,
			// time to progress between idles.
			Thread.sleep(10);
		}
	}

	/**
	 * The dialog on screen, or null.
	 */
	protected AlertDialog dialog() {
		// getLatestDialog keeps returning the last dialog created even after it is dismissed,
		// hence the isShowing check. The cast requires that dialog to be an AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	protected void tap(int button) {
		// Requires a showing dialog; dialog() returns null otherwise and this throws
		// NullPointerException.
		dialog().getButton(button).performClick();
		// Idles so that whatever the click posted, such as an activity request or a finish, has
		// happened before the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the game through the start, agreeing where asked.
	 */
	protected GameAct openGame() throws Exception {
		launch();
		// The dialog shows only when consent is still needed; StartTest expects none after an
		// earlier agreement or with AppLocation 1.
		if (dialog() != null) {
			tap(DialogInterface.BUTTON_POSITIVE);
		}
		// The cast requires the screen after the start activity to be GameAct; any other screen
		// throws ClassCastException.
		return (GameAct) next();
	}

	/**
	 * Serves the online config from this machine and points OnlineConfigUrl at it.
	 */
	protected void serve(HttpHandler handler) throws Exception {
		// Port 0 lets the system pick a free loopback port, and a backlog of 0 means the system
		// default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", handler);
		server.start();
		// Takes effect only for a launch that happens after this call. The server answers every
		// path under /, so the /config.json path itself is not checked.
		metaData().putString("OnlineConfigUrl", "http://localhost:" + server.getAddress().getPort() + "/config.json");
	}

	protected void serveConfig(String json) throws Exception {
		serve(exchange -> {
			// The Content-Length is the UTF-8 byte count rather than json.length(), so non-ASCII
			// text is sent whole.
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	/**
	 * The log viewer's float button on the activity, or null.
	 */
	protected ImageView floatButton(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Returns the first ImageView among the direct children of the content frame. The game's
		// own view there is a FrameLayout, so it does not match.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof ImageView) {
				return (ImageView) content.getChildAt(i);
			}
		}
		return null;
	}

	protected List<String> scripts() {
		List<String> scripts = new ArrayList<>();
		// ShadowLog keeps entries in the order they were logged, so the last element is the newest
		// script.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jswrapper")) {
			scripts.add(item.msg);
		}
		return scripts;
	}
}
