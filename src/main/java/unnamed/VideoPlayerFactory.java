package unnamed;

import android.content.Context;

/**
 * Makes the video players: type 2 plays local files (the self-made call show, previews), type 8
 * plays theme videos from the network through the cache proxy. Both run on MediaPlayer.
 */
public class VideoPlayerFactory {

    public static final int TYPE_LOCAL = 2;
    public static final int TYPE_NETWORK = 8;

    public static VideoPlayer create(int type, Context context) {
        return new VideoPlayer(context, type);
    }

    public static VideoPlayer createPlayer(int type, Context context) {
        return create(type, context);
    }
}
