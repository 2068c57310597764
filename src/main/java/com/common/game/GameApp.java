package com.common.game;

import com.common.common.UserApp;

/**
 * The game's application; UserApp does all of its work.
 */
public class GameApp extends UserApp {
}
