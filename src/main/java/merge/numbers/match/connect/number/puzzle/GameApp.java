/*
 * Application class that leaves all start-up work to the shared game application base.
 */
package merge.numbers.match.connect.number.puzzle;

public class GameApp extends com.common.game.GameApp {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
