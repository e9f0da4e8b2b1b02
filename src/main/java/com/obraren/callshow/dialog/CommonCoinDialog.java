/*
 * Shows a reward dialog whose texts, button visibility and analytics code depend on an integer
 * dialogType and the isContinue and canDouble flags, and fills a banner ad area below the reward.
 * Callers go through the static showDialog, which sets those fields before showing, because
 * initViews reads them while it builds the views. initViews picks eventCode for the type, reports
 * the display with it and then starts the ad load. Ad callbacks reach private report methods
 * through small static helpers, and those methods reuse eventCode and adPositionId. On destroy the
 * dialog releases the ad worker and may open a permission guide dialog, depending on which button
 * closed it.
 */
package com.obraren.callshow.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.callshow.fragment.MineFragment;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.CoinUtil;
import unnamed.ImageLoader2;
import unnamed.SdkSwitchHelper;

public class CommonCoinDialog extends BaseDialog {

    /**
     * Selects the variant built in initViews, the label sent by reportPositiveClick and whether
     * the close button leads to the permission guide. Values 0–5 and 7–9 have cases; any other
     * value leaves the layout as inflated and eventCode at 0.
     */
    public int dialogType;
    public TextView tipView;
    public TextView titleView;
    public TextView coinNumView;
    public TextView coinTypeView;
    public ImageView closeView;
    public TextView confirmTextView;
    public View confirmButton;
    public ImageView doubleCoinIcon;
    public ViewGroup adContainer;
    public TextView adDescView;
    public ImageView adImageView;
    public ImageView adTagView;
    /**
     * Marks the follow-up state of a reward. In every type except 0 it hides the confirm button,
     * and in most types it also switches the title or tip text.
     */
    public boolean isContinue;
    /**
     * Read only in initViews and updateRewardView, where it picks the confirm label, the
     * double-coin icon and, for type 3, the event code.
     */
    public boolean canDouble;
    public long coinAmount; //金币数量

    /**
     * Created by loadAd and destroyed in onDestroy. It stays null when loadAd returned early
     * because no activity was attached.
     */
    public AdWorker adLoader;
    public String adPositionId;

    public String title;
    public String sceneName;
    public String sourceTag;

    public String cacheKey;

    /**
     * Analytics code chosen per type in initViews. It is shared by the dialog show and click
     * reports and by the ad show and click reports, so it must be set before loadAd starts any ad
     * callbacks.
     */
    public int eventCode;
    /**
     * onViewClick overwrites this before calling dismiss, so onDestroy sees the value for the
     * button that closed the dialog.
     */
    public boolean showPermissionGuide = true; //是否显示权限引导弹窗

    /**
     * Leaves dialogType at 0, so a dialog built this way shows the type-0 variant.
     */
    public CommonCoinDialog() {
    }

    public CommonCoinDialog(FragmentActivity context, int dialogType) {
        super(context);
        this.dialogType = dialogType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_coin;
    }

    /**
     * Returns without showing anything when the activity is null, destroyed or finishing. The
     * setters run before showDialog so that initViews can read the values. For type 1 it also
     * stores the current time in milliseconds under a fixed key after the show call.
     */
    public static void showDialog(FragmentActivity activity, String sceneName,
                                  int dialogType, long coinAmount, boolean isContinue, boolean canDouble, DialogListener listener) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        CommonCoinDialog dialog = new CommonCoinDialog(activity, dialogType);
        dialog.setCancelable(false);
        dialog.setSceneName(sceneName);
        dialog.setIsContinue(isContinue);
        dialog.setCanDouble(canDouble);
        dialog.setCoinAmount(coinAmount);
        dialog.setListener(listener);
        dialog.showDialog(dialog.getClassName());

        if (dialogType == 1) {
            SdkSwitchHelper.putLong("UserReturnTimeStamp", System.currentTimeMillis());
        }
    }

    @Override
    public void initViews(View rootView) {
        setDimAmount(0.7f);
        setBackgroundColor(Color.TRANSPARENT);
        //点击事件
        bindClickListener(R.id.btn_negative);
        bindClickListener(R.id.btn_positive);

        closeView = rootView.findViewById(R.id.btn_negative);
        titleView = rootView.findViewById(R.id.tv_coin_title);
        tipView = rootView.findViewById(R.id.tv_coin_tip);
        coinTypeView = rootView.findViewById(R.id.tv_coin_type);
        coinNumView = rootView.findViewById(R.id.tv_coin_num);
        //设置字体样式
        Typeface typeMedium = Typeface.createFromAsset(getContext().getAssets(), "DIN Alternate Bold.ttf");
        coinNumView.setTypeface(typeMedium);
        confirmButton = rootView.findViewById(R.id.btn_positive);
        confirmTextView = rootView.findViewById(R.id.tv_positive);
        doubleCoinIcon = rootView.findViewById(R.id.iv_double_coin);
        adContainer = rootView.findViewById(R.id.ad_view);
        adDescView = rootView.findViewById(R.id.tv_ad_desc);
        adImageView = rootView.findViewById(R.id.iv_ad_image);
        adTagView = rootView.findViewById(R.id.iv_ad_tag);
        // Each case sets only the views it needs plus eventCode. The ternaries read fields filled
        // in by showDialog before the dialog was shown.
        switch (dialogType) {
            case 0:
                //新人奖励弹窗
                closeView.setVisibility(View.VISIBLE);
                titleView.setText("新人奖励已入账");
                coinNumView.setText("8.88");
                coinTypeView.setText("现金");
                tipView.setText("恭喜获得");
                confirmButton.setVisibility(View.VISIBLE);
                confirmTextView.setText("赚更多现金");
                doubleCoinIcon.setVisibility(View.GONE);
                eventCode = 54;
                break;
            case 2:
                //签到成功弹窗
                closeView.postDelayed(() -> {
                    if (closeView != null) {
                        closeView.setVisibility(View.VISIBLE);
                    }
                }, (!isContinue && canDouble) ? 2000 : 0);
                coinNumView.setText(String.valueOf(coinAmount));
                coinTypeView.setText("金币");
                titleView.setText(isContinue ? "签到额外奖励" : "签到成功");
                tipView.setText(isContinue ? "恭喜额外奖励" : "恭喜签到获得");
                confirmButton.setVisibility(isContinue ? View.GONE : View.VISIBLE);
                confirmTextView.setText(canDouble ? "开心收下" : "额外奖励");
                doubleCoinIcon.setVisibility(canDouble ? View.VISIBLE : View.GONE);
                eventCode = isContinue ? 58 : 57;
                break;
            case 1:
                //回归礼弹窗
                closeView.setVisibility(View.VISIBLE);
                titleView.setText(isContinue ? "回归礼已入账" : "欢迎回来");
                coinNumView.setText(String.valueOf(coinAmount));
                coinTypeView.setText("金币");
                tipView.setText("恭喜获得回归礼");
                confirmButton.setVisibility(isContinue ? View.GONE : View.VISIBLE);
                confirmTextView.setText("开心收下");
                doubleCoinIcon.setVisibility(View.VISIBLE);
                // Building this view also marks the return reward as unavailable, so this side
                // effect happens each time a type-1 dialog creates its views.
                CoinUtil.setReturnRewardAvailable(false);
                eventCode = isContinue ? 56 : 55;
                break;
            case 3:
                //设置来电秀成功弹窗
                updateRewardView("来电秀设置成功");
                // This overrides the label that updateRewardView just set. isContinue is checked
                // first, so isContinue true gives the first label whatever canDouble is.
                confirmTextView.setText(isContinue ? "继续" :
                                canDouble ? "赚更多现金" : "奖励翻倍");
                // Here canDouble is checked first, unlike the label above. With canDouble and
                // isContinue both true, the code is 44, not 46.
                eventCode = canDouble ? 44 : isContinue ? 46 : 45;
                break;
            case 4:
                //设置壁纸成功弹窗
                updateRewardView("壁纸设置成功");
                eventCode = isContinue ? 48 : 47;
                break;
            case 5:
                //设置铃声成功弹窗
                updateRewardView("铃声设置成功");
                eventCode = isContinue ? 50 : 49;
                break;
            case 7:
                //权限开启奖励弹窗
                closeView.setVisibility(View.VISIBLE);
                coinNumView.setText(String.valueOf(coinAmount));
                coinTypeView.setText("金币");
                titleView.setText(isContinue ? "奖励已翻倍" : "权限开启成功");
                tipView.setText(isContinue ? "恭喜本次共获得" : "恭喜权限开启获得");
                confirmButton.setVisibility(isContinue ? View.GONE : View.VISIBLE);
                confirmTextView.setText("奖励翻倍");
                doubleCoinIcon.setVisibility(View.VISIBLE);
                eventCode = isContinue ? 60 : 59;
                break;
            case 8:
                //获取开启通知权限奖励弹窗
                closeView.setVisibility(View.VISIBLE);
                coinNumView.setText(String.valueOf(coinAmount));
                coinTypeView.setText("金币");
                titleView.setText(isContinue ? "奖励已翻倍" : "通知开启成功");
                tipView.setText(isContinue ? "恭喜本次共获得" : "恭喜开启消息通知获得");
                confirmButton.setVisibility(isContinue ? View.GONE : View.VISIBLE);
                confirmTextView.setText("奖励翻倍");
                doubleCoinIcon.setVisibility(View.VISIBLE);
                eventCode = isContinue ? 62 : 61;
                break;
            case 9:
                //看视频奖励弹窗
                closeView.setVisibility(View.VISIBLE);
                coinNumView.setText(String.valueOf(coinAmount));
                coinTypeView.setText("金币");
                titleView.setText("金币已到账");
                tipView.setText(isContinue ? "恭喜共获得奖励" : "恭喜看视频获得");
                confirmButton.setVisibility(isContinue ? View.GONE : View.VISIBLE);
                confirmTextView.setText("奖励翻倍");
                doubleCoinIcon.setVisibility(View.VISIBLE);
                eventCode = isContinue ? 64 : 63;
                break;
            default:
                break;
        }
		// Runs after the switch so it sends the final eventCode; types without a case report 0.
		AdReporter.reportDialogShow(sceneName, eventCode);
        //加载Banner广告
        loadAd();
    }

    @SuppressLint("SetTextI18n")
    private void updateRewardView(String title) {
        closeView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(isContinue ? View.GONE : View.VISIBLE);
        confirmTextView.setText(isContinue ? "赚更多现金" : "奖励翻倍");
        doubleCoinIcon.setVisibility(isContinue || canDouble ? View.GONE : View.VISIBLE);
        coinNumView.setTextSize(31);
        coinNumView.setText("+" + coinAmount);
        coinTypeView.setText("金币");
        tipView.setVisibility(View.GONE);
        titleView.setText(isContinue ? "奖励已翻倍" : title);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onViewClick(int viewId) {
        if (viewId == R.id.btn_positive) {
            showPermissionGuide = false;
            reportPositiveClick();
            dismiss();
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
        } else if (viewId == R.id.btn_negative) {
            if (dialogType == 5
                    || dialogType == 4
                    || dialogType == 3) {
                showPermissionGuide = true;
            } else {
                showPermissionGuide = false;
            }
            dismiss();
            if (dialogListener != null) {
                dialogListener.onConfirm();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallShowApplication.getCallShowApplication().setmCanShowStart(true);
        if (adLoader != null) {
            adLoader.destroy();
        }
        if (showPermissionGuide && MineFragment.countPendingFixes() > 0) {
            if (SdkSwitchHelper.getPermissionDialogCount() > 3) {
                return;
            }
            PermissionStrongDialog.showForType(getActivity(), dialogType);
            if (dialogType == 5) {
                AdReporter.reportModuleEvent("来电秀铃声模块", "展示权限引导弹窗", 18);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CallShowApplication.getCallShowApplication().setmCanShowStart(false);
    }

    /**
     * 广告点击
     */
    private void reportAdClicked() {
        AdReporter.reportAdClick(title, 2, 0, adPositionId, eventCode, "");
    }

    /**
     * 广告展示
     */
    private void reportAdShown() {
        AdReporter.reportAdShow(title, 2, 0, adPositionId, eventCode, "");
    }

    /**
     * Each listed type maps to the same label; any other type reports an empty label.
     */
    private void reportCloseEvent() {
        String reportName = null;
        switch (dialogType) {
            case 0:
                reportName = "关闭";
                break;
            case 7:
                reportName = "关闭";
                break;
            case 8:
                reportName = "关闭";
                break;
            case 2:
                reportName = "关闭";
                break;
            case 1:
                reportName = "关闭";
                break;
            case 3:
                reportName = "关闭";
                break;
            case 4:
                reportName = "关闭";
                break;
            case 5:
                reportName = "关闭";
                break;
            case 9:
                reportName = "关闭";
                break;
            default:
                reportName = "";
                break;
        }
        AdReporter.reportDialogClick(sceneName, eventCode, reportName);
    }

    /**
     * For types 3, 4 and 5 the label depends only on isContinue, not on canDouble. Types without a
     * case report an empty label.
     */
    private void reportPositiveClick() {
        String reportName = null;
        switch (dialogType) {
            case 0:
                reportName = "赚更多现金";
                break;
            case 7:
                reportName = "奖励翻倍";
                break;
            case 8:
                reportName = "奖励翻倍";
                break;
            case 2:
                reportName = "额外奖励";
                break;
            case 1:
                reportName = "开心收下";
                break;
            case 3:
                reportName = isContinue ? "继续" : "奖励翻倍";
                break;
            case 4:
                reportName = isContinue ? "继续" : "奖励翻倍";
                break;
            case 5:
                reportName = isContinue ? "继续" : "奖励翻倍";
                break;
            case 9:
                reportName = "奖励翻倍";
                break;
            default:
                reportName = "";
                break;
        }
        AdReporter.reportDialogClick(sceneName, eventCode, reportName);
    }

    /**
     * Used by the ad click callback to send a free-text label under the dialog's eventCode.
     */
    private void reportEvent(String name) {
        AdReporter.reportDialogClick(sceneName, eventCode, name);
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setIsContinue(boolean aBoolean) {
        this.isContinue = aBoolean;
    }

    public void setCanDouble(boolean canDouble) {
        this.canDouble = canDouble;
    }

    public void setCoinAmount(long coinAmount) {
        this.coinAmount = coinAmount;
    }

    /**
     * 加载Banner广告
     */
    private void loadAd() {
        if (getActivity() == null) {
            return;
        }
        adPositionId = "748";
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        AdReporter.reportAdRequest(sceneName, adPositionId);
        // The anonymous listener reaches this dialog's private methods through the static helpers
        // at the end of the class.
        adLoader = new AdWorker(getActivity(), new SceneAdRequest(adPositionId), params, new SimpleAdListener() {
            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Log.i("SuccessfulSetupDialog", "onAdShowed");
                handleAdShown(CommonCoinDialog.this);
            }

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                Log.i("SuccessfulSetupDialog", "onAdFailed");
                reportAdLoadResult(CommonCoinDialog.this, false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("SuccessfulSetupDialog", "onAdLoaded");
                bindNativeAd(CommonCoinDialog.this, getAdLoader(CommonCoinDialog.this).getNativeAd());
                reportAdLoadResult(CommonCoinDialog.this, true);
            }

            @Override
            public void onAdClicked() {
                handleAdClick(CommonCoinDialog.this);
                reportClickLabel(CommonCoinDialog.this,"查看详情");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Passes the same id as a literal instead of reading adPositionId, so the two must
                // be changed together.
                AdReporter.reportAdClose(getSceneName(CommonCoinDialog.this), "748");
            }
        });
        adLoader.load();
    }

    /**
     * Returns when the activity is gone or finishing, or when the ad is null. Otherwise it needs a
     * non-empty image URL list, because it reads element 0. After binding it sends a show report,
     * which is separate from the one sent by onAdShowed.
     */
    private void bindAdView(NativeAd<?> nativeAd) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || nativeAd == null) {
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        adDescView.setText(nativeAd.getDescription());
        adTagView.setImageResource(nativeAd.getAdTag());
        String imageUrl = (String) nativeAd.getImageUrlList().get(0);
        ImageLoader2.getInstance().getLoader().loadImage(adImageView, imageUrl, getContext());
        // The container is passed both as the view to track and as the clickable view, so a tap
        // anywhere in the ad area counts as an ad click.
        nativeAd.registerView(adContainer, adContainer);
        reportAdShown();
    }

    private void sendAdLoadReport(boolean isSuccess) {
        // Success is sent as 1 and failure as 0, together with the same adPositionId used for the
        // request.
        AdReporter.reportAdResult(3, title, null, adPositionId, isSuccess ? 1 : 0);
    }

    /**
     * Static bridges that let the ad listener call the private report and bind methods and read
     * fields of a given dialog.
     */
    public static void handleAdShown(CommonCoinDialog commonCoinDialog) {
        commonCoinDialog.reportAdShown();
    }

    public static AdWorker getAdLoader(CommonCoinDialog commonCoinDialog) {
        return commonCoinDialog.adLoader;
    }

    public static void bindNativeAd(CommonCoinDialog commonCoinDialog, NativeAd nativeAd) {
        commonCoinDialog.bindAdView(nativeAd);
    }

    public static void handleAdClick(CommonCoinDialog commonCoinDialog) {
        commonCoinDialog.reportAdClicked();
    }

    public static void reportClickLabel(CommonCoinDialog commonCoinDialog,String label) {
        commonCoinDialog.reportEvent(label);
    }

    public static void reportAdLoadResult(CommonCoinDialog commonCoinDialog, boolean isLoadSuccess) {
        commonCoinDialog.sendAdLoadReport(isLoadSuccess);
    }

    public static String getSceneName(CommonCoinDialog commonCoinDialog) {
        return commonCoinDialog.sceneName;
    }
}
