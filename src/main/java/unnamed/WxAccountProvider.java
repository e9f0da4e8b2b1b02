/*
 * Starts a Wx login that reports to a UserInfoCallback, and returns the current WxUserInfo.
 */
package unnamed;

import com.obraren.sceneadsdk.base.wx.WxUserInfo;

public interface WxAccountProvider {

    /**
     * 微信登录接口
     */
    void onWxLogin(UserInfoCallback listener);

    /**
     * 获取微信的基本信息
     */
    WxUserInfo getWxUserInfo();
}
