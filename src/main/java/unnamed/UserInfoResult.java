/*
 * A BaseResult for user info. Each constructor passes its code, message or UserInfoBean straight
 * to the matching BaseResult constructor.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

public class UserInfoResult extends BaseResult {
    public UserInfoResult() {
        super();
    }

    public UserInfoResult(int resultCode) {
        super(resultCode);
    }

    public UserInfoResult(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public UserInfoResult(int resultCode, UserInfoBean userInfoBean) {
        super(resultCode, userInfoBean);
    }
}
