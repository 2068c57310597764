/*
 * Main game activity: after the base activity's creation, it calls isRestored on the current
 * UserApp and ignores the result.
 */
package merge.numbers.match.connect.number.puzzle;

import android.os.Bundle;

import com.common.common.UserApp;
import com.common.game.MainGameAct;

public class GameAct extends MainGameAct {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserApp.curApp().isRestored();
	}

}
