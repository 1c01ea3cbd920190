package com.nearme.game.sdk;

import android.util.Log;

/**
 * Stand-in for the game center SDK, which no registry serves. The game center app is not on this
 * machine, so asking for its leisure page is logged under the tag GameCenterSDK.
 */
public class GameCenterSDK {
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void jumpLeisureSubject() {
        Log.i("GameCenterSDK", "jumpLeisureSubject: the game center's leisure page is asked for");
    }
}
