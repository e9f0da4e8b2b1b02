package unnamed;

import android.content.Context;

/**
 * How a push click reaches the app: phone makers' push channels hand the message over as a JSON
 * text extra ("msg"); the push SDK hands over the parsed message ("pushMsg").
 */
public class PushChannel {

    public static boolean isRawMessageChannel(Context context) {
        return RomUtils.isMiui() || RomUtils.isEmui() || RomUtils.isOppo() || RomUtils.isVivo();
    }
}
