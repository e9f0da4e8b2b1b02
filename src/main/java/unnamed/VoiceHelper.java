package unnamed;

import android.content.Context;

/**
 * The call show's sound switch (settings), stored in the {@link SdkSwitchHelper} store.
 */
public class VoiceHelper {

    public static final String KEY_VOICE_MUTED = "call_show_voice_muted";

    public static boolean isVoiceMuted(Context context) {
        return SdkSwitchHelper.getBoolean(KEY_VOICE_MUTED, false);
    }

    public static void setVoiceEnabled(boolean muted, Context context) {
        SdkSwitchHelper.putBoolean(KEY_VOICE_MUTED, muted);
    }
}
