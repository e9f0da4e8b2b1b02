// Stand-in for the cmgame SDK's H5GameActivity: the static (obfuscated) starter a(context, game, scene) opens the
// activity with the game in the intent; the activity itself shows an empty page (no games here).
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.do_.do__2;

public class H5GameActivity extends Activity {
    public static final String EXTRA_GAME_INFO = "ext_game_info";

    public static void a(Context context, GameInfo gameInfo, do__2 scene) {
        if (context == null || gameInfo == null) {
            return;
        }
        Intent intent = new Intent(context, H5GameActivity.class);
        intent.putExtra(EXTRA_GAME_INFO, gameInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
