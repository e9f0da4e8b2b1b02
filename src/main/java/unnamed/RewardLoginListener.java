package unnamed;

import com.blankj.utilcode.util.ToastUtils;
import com.obraren.callshow.bean.RewardData;
import com.obraren.callshow.fragment.MineFragmentNew;

/**
 * WeChat sign-in started from a cash card of the Mine tab: once signed in, the card's exchange
 * goes on; a failed sign-in only tells the user.
 */
public class RewardLoginListener implements WechatLoginHelper.LoginCallback {

    private final MineFragmentNew fragment;
    private final RewardData.RewardInfo rewardInfo;

    public RewardLoginListener(MineFragmentNew fragment, RewardData.RewardInfo rewardInfo) {
        this.fragment = fragment;
        this.rewardInfo = rewardInfo;
    }

    @Override
    public void onSuccess() {
        if (fragment == null || fragment.isDestroy() || rewardInfo == null) {
            return;
        }
        fragment.exchangeReward(rewardInfo);
    }

    @Override
    public void onFailure() {
        ToastUtils.showShort("微信登录失败，请重试！");
    }
}
