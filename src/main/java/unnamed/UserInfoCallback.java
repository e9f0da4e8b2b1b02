/*
 * Receives either a WxUserInfo result or an error message string.
 */
package unnamed;

import com.obraren.sceneadsdk.base.wx.WxUserInfo;

public interface UserInfoCallback {
    void onUserInfo(WxUserInfo user);
    void onError(String message);
}
