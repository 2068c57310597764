/*
 * Tests the debug log viewer: a draggable float button that opens a panel listing the lines of the
 * file named by LOGCAT_FILE, with stop and resume, level, tag and text filters, scrolling to the
 * end, and saving. Before opening the game, each test marks the app debuggable and writes known
 * lines to that file. It then polls the panel's RecyclerView with waitFor, because lines arrive
 * asynchronously. The last test clears the flag to check that the button is absent.
 */
package merge.numbers.match.connect.number.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.common.UserApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogcatViewTest extends AppRunner {
	/**
	 * One line per level from V to E; PayManager appears twice so that the tag filter has two
	 * matches.
	 */
	private static final List<String> LINES = Arrays.asList(
			"12-15 10:00:00.000 V/Unity( 100): verbose line",
			"12-15 10:00:00.001 D/PayManager( 100): pay debug",
			"12-15 10:00:00.002 I/Login( 100): login info",
			"12-15 10:00:00.003 W/PayManager( 100): pay warning",
			"12-15 10:00:00.004 E/jswrapper( 100): script error");
	/**
	 * LOGCAT_FILE must be set: if it is unset, getenv gives null and Paths.get throws
	 * NullPointerException.
	 */
	private final Path logcatFile = Paths.get(System.getenv("LOGCAT_FILE"));

	@Before
	public void debuggableWithLog() throws Exception {
		// Set before openGame, because releaseAppShowsNoButton shows that no button appears
		// without this flag.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		// Overwrites the file, so each test starts from exactly LINES.
		Files.write(logcatFile, LINES, StandardCharsets.UTF_8);
	}

	private void touch(View view, int action, float x, float y) {
		// One event per call with both times 0; the idle lets anything the view posted in response
		// run.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapButton(Activity activity) {
		// A down and an up at the same point, with no move between them, toggles the panel.
		touch(floatButton(activity), MotionEvent.ACTION_DOWN, 10, 10);
		touch(floatButton(activity), MotionEvent.ACTION_UP, 10, 10);
	}

	private List<String> shown(Activity activity) {
		RecyclerView list = activity.findViewById(R.id.recyclerView);
		List<String> lines = new ArrayList<>();
		// Counts only the rows laid out on screen, not the whole adapter; the scroll test relies
		// on this.
		for (int i = 0; i < list.getChildCount(); i++) {
			lines.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return lines;
	}

	private List<String> waitForShown(Activity activity, List<String> expected) throws InterruptedException {
		// The waitFor result is dropped. On timeout the current rows are still returned, so the
		// caller's assertEquals shows what was actually listed.
		waitFor(() -> shown(activity).equals(expected), 5000);
		return shown(activity);
	}

	@Test
	public void panelShowsRecordsStopsAndSaves() throws Exception {
		GameAct game = openGame();
		FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) floatButton(game).getLayoutParams();
		// With no saved place, the button starts at margins 100, 100.
		assertEquals(100, place.leftMargin);
		assertEquals(100, place.topMargin);
		// The panel's views exist only after the button is tapped.
		assertNull(game.findViewById(R.id.recyclerView));

		tapButton(game);
		assertEquals(LINES, waitForShown(game, LINES));

		// The first click on start stops reading, so the line appended next must not appear yet.
		game.findViewById(R.id.start).performClick();
		String late = "12-15 10:00:01.000 I/Login( 100): late line";
		Files.write(logcatFile, Arrays.asList(late), StandardCharsets.UTF_8, StandardOpenOption.APPEND);
		// Gives a still-running reader time to pick up the appended line, so the following check
		// means something.
		Thread.sleep(500);
		assertEquals(LINES, waitForShown(game, LINES));
		// A second click resumes reading, and the late line then appears.
		game.findViewById(R.id.start).performClick();
		assertTrue(waitFor(() -> shown(game).contains(late), 5000));

		game.findViewById(R.id.share).performClick();
		String toast = waitFor(ShadowToast::getTextOfLatestToast, 1000);
		// Takes the saved file's path to be the toast text from its first '/' onward.
		File saved = new File(toast.substring(toast.indexOf('/')));
		// The saved file holds the line read after resuming, not just the lines read before the
		// stop.
		assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains(late));

		tapButton(game);
		// Tapping the button again removes the panel's views.
		assertNull(game.findViewById(R.id.recyclerView));
	}

	@Test
	public void levelAndTagFilterTheLines() throws Exception {
		GameAct game = openGame();
		tapButton(game);
		assertEquals(LINES, waitForShown(game, LINES));

		((Spinner) game.findViewById(R.id.level)).setSelection(3);
		assertEquals(LINES.subList(3, 5), waitForShown(game, LINES.subList(3, 5)));
		((Spinner) game.findViewById(R.id.level)).setSelection(0);
		((Spinner) game.findViewById(R.id.tag)).setSelection(1);
		List<String> pay = Arrays.asList(LINES.get(1), LINES.get(3));
		assertEquals(pay, waitForShown(game, pay));

		EditText filter = game.findViewById(R.id.filter);
		filter.setText("Login");
		assertEquals(LINES.subList(2, 3), waitForShown(game, LINES.subList(2, 3)));
		// Gives the filter focus, so close is exercised while the filter is being edited; it must
		// clear the text and bring back all lines.
		filter.requestFocus();
		game.findViewById(R.id.close).performClick();
		assertEquals("", filter.getText().toString());
		assertEquals(LINES, waitForShown(game, LINES));
	}

	@Test
	public void scrollButtonMovesAStoppedListToTheEnd() throws Exception {
		List<String> many = new ArrayList<>();
		// One hundred lines, so that the list cannot show them all and has to scroll.
		for (int i = 0; i < 100; i++) {
			many.add("12-15 10:00:00.000 I/Login( 100): line " + i);
		}
		Files.write(logcatFile, many, StandardCharsets.UTF_8);
		GameAct game = openGame();
		tapButton(game);
		String last = many.get(99);
		assertTrue(waitFor(() -> shown(game).contains(last), 5000));

		RecyclerView list = game.findViewById(R.id.recyclerView);
		// Scrolls far past the top so that the first row is laid out.
		list.scrollBy(0, -100000);
		// Stops reading, so nothing moves the list back to the end on its own.
		game.findViewById(R.id.start).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(game).contains(many.get(0)));
		// The scroll button has to reach the end even while reading is stopped.
		game.findViewById(R.id.scroll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(game).contains(last));
	}

	@Test
	public void draggedButtonKeepsItsPlaceAfterRecreation() throws Exception {
		GameAct game = openGame();
		ImageView button = floatButton(game);
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button, MotionEvent.ACTION_MOVE, 150, 200);
		Thread.sleep(250);
		touch(button, MotionEvent.ACTION_UP, 150, 200);
		// The margins follow the pointer minus the first touch point: 150 - 10 = 140, and below
		// 200 - 10 = 190.
		assertEquals(140, ((FrameLayout.LayoutParams) button.getLayoutParams()).leftMargin);

		// recreate() saves state, destroys the activity and builds a new one, so the place must
		// survive that path.
		Activity recreated = controllerOf(game).recreate().get();
		FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) floatButton(recreated).getLayoutParams();
		assertEquals(140, place.leftMargin);
		assertEquals(190, place.topMargin);
		// A rebuilt activity reports restored, unlike the fresh start in StartTest.
		assertTrue(UserApp.curApp().isRestored());
	}

	@Test
	public void releaseAppShowsNoButton() throws Exception {
		// Clears the flag that @Before set, before the game opens.
		app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
		assertNull(floatButton(openGame()));
	}
}
