package unnamed;

import android.app.Activity;

import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.bean.AddCoinData;
import com.obraren.callshow.dialog.CommonCoinDialog;
import com.obraren.callshow.fragment.TaskCenterFragment;
import com.obraren.callshow.util.RequestUtil;

/**
 * Coin dialog after a task-center reward (permission task, dialog type 7). "奖励翻倍" plays a reward
 * video and asks the server to double the reward; the doubled amount is then shown with the
 * dialog's "already doubled" form. Closing keeps the single reward.
 */
public class ReturnTaskListener implements BaseDialog.DialogListener {

    /** The double-reward video used for every reward that is not a call-show or wallpaper one. */
    public static final String DOUBLE_AD_ID = "717";
    public static final int DOUBLE_AD_SCENE = 48;

    public final TaskCenterFragment fragment;
    public final AddCoinData.AddCoinInfo rewardInfo;
    public final int dialogType;

    public ReturnTaskListener(TaskCenterFragment fragment, AddCoinData.AddCoinInfo rewardInfo) {
        this(fragment, rewardInfo, 7);
    }

    protected ReturnTaskListener(TaskCenterFragment fragment, AddCoinData.AddCoinInfo rewardInfo, int dialogType) {
        this.fragment = fragment;
        this.rewardInfo = rewardInfo;
        this.dialogType = dialogType;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        if (fragment == null || fragment.isDestroy() || rewardInfo == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        AdManager.getInstance().showRewardAd(DOUBLE_AD_ID, DOUBLE_AD_SCENE, activity, success -> {
            if (success && !fragment.isDestroy()) {
                requestDouble();
            }
        });
    }

    private void requestDouble() {
        RequestUtil.postRequest("/callshow-account/api/video/point/double", BaseModel.class, params -> {
            params.put("coinDetailId", rewardInfo.getCoinDetailId());
            params.put("coinDetailType", rewardInfo.getCoinDetailType());
            params.put("doubleBusinessType", rewardInfo.getDoubleBusinessType());
        }, result -> {
            if (fragment.isDestroy()) {
                return;
            }
            if (result.isEmpty() || result.map(BaseModel::isFailure).orElse(false)) {
                ToastUtils2.showToast("领取失败，请重试");
                return;
            }
            long point = rewardInfo.getPoint();
            CoinUtil.setPoint(CoinUtil.getPoint() + point);
            CoinUtil.setTodayPoint(CoinUtil.getTodayPoint() + point);
            fragment.headerRunnable.run();
            CommonCoinDialog.showDialog(fragment.getActivity(), "任务中心", dialogType, point * 2L, true, false, null);
        });
    }
}
