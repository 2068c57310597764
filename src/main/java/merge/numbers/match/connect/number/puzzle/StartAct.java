/*
 * Welcome screen that opens GameAct through UserApp.startActivity whether base initialisation
 * fails or succeeds.
 */
package merge.numbers.match.connect.number.puzzle;

import com.common.common.UserApp;
import com.common.game.WelcomeGameAct;

public class StartAct extends WelcomeGameAct {

	@Override
	public void initFail() {
		// On failure, the launch is skipped if this activity is already finishing.
		if (isFinishing()) {
			return;
		}
		UserApp.startActivity(this, GameAct.class, true, null);
	}

	@Override
	public void initSuccess() {
		UserApp.startActivity(this, GameAct.class, true, null);
	}

}
