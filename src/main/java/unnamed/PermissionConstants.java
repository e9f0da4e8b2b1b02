/*
 * String constants for the custom permissions used by the push, broadcast and ad SDKs, gathered in
 * one nested holder class.
 */
package unnamed;

public final class PermissionConstants {

    public static final class Permissions {
        public static final String PUSH_PROVIDER_PERMISSION = "com.dorlarix.callshow.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER_PERMISSION = "com.dorlarix.callshow.permission.PUSH_WRITE_PROVIDER";
        /**
         * The push message permission sits under a ".push.permission" path, unlike the
         * ".permission" prefix most of its siblings use.
         */
        public static final String PUSH_MESSAGE_PERMISSION = "com.dorlarix.callshow.push.permission.MESSAGE";
        public static final String C2D_MESSAGE_PERMISSION = "com.dorlarix.callshow.permission.C2D_MESSAGE";
        //小米推送的权限
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.dorlarix.callshow.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG_PERMISSION = "com.dorlarix.callshow.permission.PROCESS_PUSH_MSG";
        public static final String KW_SDK_BROADCAST_PERMISSION = "com.dorlarix.callshow.permission.KW_SDK_BROADCAST";
        /**
         * Unlike the other constants, this value is a bare name with no package prefix.
         */
        public static final String INTERNAL_BROADCAST_PERMISSIONS = "INTERNAL_BROADCAST_PERMISSIONS";
        public static final String JPUSH_MESSAGE_PERMISSION = "com.dorlarix.callshow.permission.JPUSH_MESSAGE";
        //个推权限
        public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.wish.callshow";
        //穿山甲自定义权限
        public static final String TT_PANGOLIN_PERMISSION = "com.dorlarix.callshow.openadsdk.permission.TT_PANGOLIN";
    }
}
