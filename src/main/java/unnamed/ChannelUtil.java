package unnamed;

import android.text.TextUtils;

/**
 * The app's distribution channel: the debug override (test settings), else the build's channel,
 * else the original channel the server reported for this device.
 */
public class ChannelUtil {

    /** Store (app-market review) channels, the ones the permission tips single out. */
    public static final int[] STORE_CHANNELS = {141007, 141058};
    /** The channel whose privacy policy carries its own channel parameter. */
    public static final String SPECIAL_CHANNEL = "2980003";

    public static String getChannel() {
        String saved = SdkSwitchHelper.getSavedChannelId();
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        if (!TextUtils.isEmpty(AppBuildInfo.CHANNEL)) {
            return AppBuildInfo.CHANNEL;
        }
        return SpUtil.getOriginalChannel();
    }

    public static String getChannelId() {
        return getChannel();
    }

    public static String getChannelName() {
        return getChannel();
    }

    public static String getChannelCode() {
        return getChannel();
    }

    /** The channel as a number; 0 when it is not one. */
    public static int getDefaultChannel() {
        try {
            return Integer.parseInt(getChannel().trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean isStoreChannel(int channel) {
        for (int store : STORE_CHANNELS) {
            if (store == channel) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStoreChannel(Integer channel) {
        return channel != null && isStoreChannel(channel.intValue());
    }

    public static boolean isCurrentStoreChannel() {
        return isStoreChannel(getDefaultChannel());
    }

    public static boolean isSpecialChannel() {
        return SPECIAL_CHANNEL.equals(getChannel());
    }
}
