/*
 * Launches an H5 game screen after preparing the GameSessionManager singleton, and offers a shared
 * throttle for taps.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * 游戏启动帮助类。
 *
 */

public class GameLaunchHelper {

    public static long lastClickTime;

    /**
     * 启动游戏。
     *
     * @param gameInfo 游戏信息。
     */
    public static void startGameActivity(GameInfo gameInfo, com.cmcm.cmgame.report.do_.do__2 scener) {
        GameSessionManager.getInstance().prepare();
        H5GameActivity.a(Utils.getApp(), gameInfo, scener);
    }


    public static boolean isRapidClick() {
        long now = System.currentTimeMillis();
        // A call within 1000 ms of the previous one is rapid; the time updates on every call, so
        // taps 800 ms apart all stay rapid, while the first call compares against 0 and returns
        // false.
        boolean res = now - lastClickTime <= 1000;
        lastClickTime = now;
        return res;
    }
}
