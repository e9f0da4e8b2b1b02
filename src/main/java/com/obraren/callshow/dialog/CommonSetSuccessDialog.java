/*
 * Shows a success dialog after a call show, wallpaper or ringtone is set, together with a banner
 * ad chosen at random from the configured banners. showDialog checks the activity and sets
 * sceneName before showing. initViews derives dialogCode, fills in the title and logo, loads the
 * ad when permitted and reports the display. Ad callbacks go through static helpers to private
 * report methods keyed by redirectId and dialogCode. On destroy the dialog frees the ad worker and
 * then either opens a permission guide dialog or posts an event-bus message.
 */
package com.obraren.callshow.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talsalin.something.utils.XmossGlideUtils;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.callshow.bean.BannerData;
import com.obraren.callshow.fragment.MineFragment;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.List;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.ConfigManager;
import unnamed.EventBusHelper;
import unnamed.EventMessage2;
import unnamed.PermissionUtil;
import unnamed.RandomUtil;
import unnamed.SdkSwitchHelper;

public class CommonSetSuccessDialog extends BaseDialog {

    public ViewGroup adContainer;
    public ImageView adImageView;
    public ImageView adTagView;
    public TextView adDescView;
    public AdWorker adLoader;
    /**
     * Taken from the randomly chosen banner entry. It serves as the ad position id for the request
     * and for every ad report and close report.
     */
    public String redirectId;
    public String sceneName;   //场景页名
    /**
     * Banner title from the same config entry, sent with the ad show, click and load-result
     * reports.
     */
    public String title;
    /**
     * Set in initViews from dialogType: 3 gives 65, 4 gives 66 and any other value gives 67. Type
     * 5 and unknown types therefore share 67.
     */
    public int dialogCode;
    public int dialogType;
    /**
     * Starts true and is not changed in this class. Unless a caller clears it, the choice in
     * onDestroy between the guide and the event-bus post rests on the pending-fix count.
     */
    public boolean showPermissionGuide = true; //是否显示权限引导弹窗

    public CommonSetSuccessDialog() {
    }

    public CommonSetSuccessDialog(FragmentActivity context, int dialogType) {
        super(context);
        this.dialogType = dialogType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_set_success;
    }

    /**
     * 设置来电秀、壁纸、铃声成功弹窗
     *
     * @param sceneName  场景页名
     */
    public static void  showDialog(FragmentActivity activity, String sceneName, int dialogType) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // sceneName is set before the show call so that initViews and the ad reports can use it.
        CommonSetSuccessDialog dialog = new CommonSetSuccessDialog(activity, dialogType);
        dialog.setCancelable(false);
        dialog.setSceneName(sceneName);
        dialog.showDialog(dialog.getClassName());
    }

    @Override
    public void initViews(View rootView) {
        setDimAmount(0.3f);
        setBackgroundColor(Color.TRANSPARENT);
        //点击事件
        bindClickListener(R.id.btn_negative);
        dialogCode = dialogType == 3
                ? 65 : (dialogType == 4
                ? 66 : 67);

        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        ImageView ivLogo = rootView.findViewById(R.id.iv_set_logo);
        // Type 5 gives the ringtone variant and type 4 the wallpaper variant. Any other value,
        // including 3, falls through to the call-show title and logo.
        if (dialogType == 5) {
            tvTitle.setText("铃声设置成功");
            ivLogo.setImageResource(R.mipmap.ic_dialog_set_success_ring_logo);
        } else if (dialogType == 4) {
            tvTitle.setText("壁纸设置成功");
            ivLogo.setImageResource(R.mipmap.ic_dialog_set_success_wallpaper_logo);
        } else {
            tvTitle.setText("来电秀设置成功");
            ivLogo.setImageResource(R.mipmap.ic_dialog_set_success_callshow_logo);
        }

        adContainer = rootView.findViewById(R.id.ad_view);
        adDescView = rootView.findViewById(R.id.tv_ad_desc);
        adImageView = rootView.findViewById(R.id.iv_ad_image);
        adTagView = rootView.findViewById(R.id.iv_ad_tag);
        //是否加载Banner广告
        if (PermissionUtil.canShowAd()) {
            loadBannerAd();
        }
		// Sent whether or not an ad request was started.
		AdReporter.reportDialogShow(sceneName, dialogCode);
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.btn_negative) {
            // Reports the close label before dismissing, so it goes out while sceneName and
            // dialogCode are still set.
            reportEvent("关闭");
            dismiss();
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
            //指定次数后不再展示
            if (SdkSwitchHelper.getPermissionDialogCount() > 3) {
                return;
            }
            //展示权限引导弹窗
            PermissionStrongDialog.showForType(getActivity(), dialogType);
            if (dialogType == 5) {
                AdReporter.reportModuleEvent("来电秀铃声模块", "展示权限引导弹窗", 18);
            }
        } else {
            // Posted only when the guide is not wanted or no fixes are pending.
            EventBusHelper.getDefault().post(new EventMessage2(36, "视频详情页"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CallShowApplication.getCallShowApplication().setmCanShowStart(false);
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    private void reportEvent(String name) {
        AdReporter.reportDialogClick(sceneName, dialogCode, name);
    }

    /**
     * 是否加载Banner广告
     */
    private void loadBannerAd() {
        if (getActivity() == null) {
            return;
        }
        // Reads the banner list under this config key. When it is missing or empty, no ad is
        // requested and adLoader stays null.
        List<BannerData.BannerInfo> infos = (List) ConfigManager.getInstance().getBannerMap().get("4");
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // Picks one configured entry at random for each dialog.
        int position = RandomUtil.nextInt(infos.size());//随机一个广告位
        BannerData.BannerInfo info = infos.get(position);
        redirectId = info.getRedirectDto().getRedirectId();
        // An empty id stops the load before any request, so adLoader stays null and onDestroy
        // skips destroy.
        if (TextUtils.isEmpty(redirectId)) {
            return;
        }
        // title is set only after the id check passes, so it stays null when no ad is requested.
        title = info.getTitle();
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        AdReporter.reportAdRequest(sceneName, redirectId);
        // Callbacks route through the static helpers below to reach private members.
        adLoader = new AdWorker(getActivity(), new SceneAdRequest(redirectId), params, new SimpleAdListener() {
            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Log.i("SuccessfulSetupDialog", "onAdShowed");
                handleAdShown(CommonSetSuccessDialog.this);
            }

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                Log.i("SuccessfulSetupDialog", "onAdFailed");
                reportAdLoadResult(CommonSetSuccessDialog.this, false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("SuccessfulSetupDialog", "onAdLoaded");
                bindNativeAd(CommonSetSuccessDialog.this, getAdLoader(CommonSetSuccessDialog.this).getNativeAd());
                reportAdLoadResult(CommonSetSuccessDialog.this, true);
            }

            @Override
            public void onAdClicked() {
                handleAdClick(CommonSetSuccessDialog.this);
                reportClickLabel(CommonSetSuccessDialog.this,"点击广告");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdReporter.reportAdClose(getSceneName(CommonSetSuccessDialog.this), getRedirectId(CommonSetSuccessDialog.this));
            }
        });
        adLoader.load();
    }

    private void bindAdView(NativeAd<?> nativeAd) {
        // Returns when the activity is gone or finishing, or when the ad is null. Element 0 of the
        // image list must exist.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || nativeAd == null) {
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        adDescView.setText(nativeAd.getDescription());
        adTagView.setImageResource(nativeAd.getAdTag());
        String imageUrl = (String) nativeAd.getImageUrlList().get(0);
        // Loads the image with the application context rather than the dialog's context.
        XmossGlideUtils.INSTANCE.loadImage(getContext().getApplicationContext(), imageUrl, adImageView);
        nativeAd.registerView(adContainer, adContainer);
        reportAdShown();
    }

    private void sendAdLoadReport(boolean isSuccess) {
        // Sends 1 for success and 0 for failure, under the same redirectId used for the request.
        AdReporter.reportAdResult(3, title, null, redirectId, isSuccess ? 1 : 0);
    }

    /**
     * 广告点击
     */
    private void reportAdClicked() {
        AdReporter.reportAdClick(title, 2, 0, redirectId, dialogCode, "");
    }

    /**
     * 广告展示
     */
    private void reportAdShown() {
        // Also called from bindAdView, so one load can produce two show reports.
        AdReporter.reportAdShow(title, 2, 0, redirectId, dialogCode, "");
    }

    /**
     * Static bridges that let the ad listener call private methods and read fields of the given
     * dialog.
     */
    public static void handleAdShown(CommonSetSuccessDialog commonSetSuccessDialog) {
        commonSetSuccessDialog.reportAdShown();
    }

    public static AdWorker getAdLoader(CommonSetSuccessDialog commonSetSuccessDialog) {
        return commonSetSuccessDialog.adLoader;
    }

    public static void bindNativeAd(CommonSetSuccessDialog commonSetSuccessDialog, NativeAd nativeAd) {
        commonSetSuccessDialog.bindAdView(nativeAd);
    }

    public static void handleAdClick(CommonSetSuccessDialog commonSetSuccessDialog) {
        commonSetSuccessDialog.reportAdClicked();
    }

    public static void reportClickLabel(CommonSetSuccessDialog commonSetSuccessDialog,String label) {
        commonSetSuccessDialog.reportEvent(label);
    }

    public static void reportAdLoadResult(CommonSetSuccessDialog commonSetSuccessDialog, boolean isLoadSuccess) {
        commonSetSuccessDialog.sendAdLoadReport(isLoadSuccess);
    }

    public static String getSceneName(CommonSetSuccessDialog commonSetSuccessDialog) {
        return commonSetSuccessDialog.sceneName;
    }

    public static String getRedirectId(CommonSetSuccessDialog commonSetSuccessDialog) {
        return commonSetSuccessDialog.redirectId;
    }
}
