/*
 * Shows a setup-success dialog that cannot be cancelled, with its title and image chosen by
 * setupType, and can show a native banner ad inside it. The static show methods build the dialog
 * and show it. initViews fills the views and starts loadBannerAd only when
 * PermissionUtil.hasPermission() is true. The AdWorker listener then drives bindNativeAdView and
 * the report helpers. onDestroy releases the ad and then either opens PermissionStrongDialog or
 * posts an EventMessage2; showPermissionGuide, which the customize button clears, decides which.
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
import unnamed.AgreementNavigator;
import unnamed.ConfigManager;
import unnamed.EventBusHelper;
import unnamed.EventMessage2;
import unnamed.PermissionUtil;
import unnamed.RandomUtil;
import unnamed.SettingGuideUtils;

/**
 * 设置成功弹窗
 */
public class SuccessfulSetupDialog extends BaseDialog {

    /**
     * The ad views below are looked up in initViews; bannerAd stays null unless loadBannerAd gets
     * as far as creating the AdWorker.
     */
    public TextView adTitleView;
    public ViewGroup bannerContainer;
    public AdWorker bannerAd;
    public ImageView adCloseView;
    public ImageView adImageView;
    public ImageView adTagView;

    /**
     * 广告id
     */
    public String redirectId;
    /**
     * 广告标题
     */
    public String adTitle;
    //来源
    public String sourcePage;
    /**
     * Passed with sourcePage to every AdReporter call; stays 0 when the dialog is built from a
     * setup type.
     */
    public int sourceId;
    public TextView tipsView;
    /**
     * Cleared only by the customize button, so closing after that click posts the event in
     * onDestroy instead of opening the permission guide.
     */
    public boolean showPermissionGuide = true;
    /**
     * Checked in initViews (5, 4 or anything else) and again in onDestroy; 0 when the
     * four-argument constructor is used.
     */
    public int setupType;
    /**
     * Stored by the four-argument constructor only.
     */
    public boolean startFlag;

    /**
     * Leaves every field at its default, so setupType is 0 and sourcePage is null.
     */
    public SuccessfulSetupDialog() {
    }

    public SuccessfulSetupDialog(FragmentActivity activity, boolean startFlag, String sourcePage, int sourceId) {
        super(activity);
        this.startFlag = startFlag;
        this.sourcePage = sourcePage;
        this.sourceId = sourceId;
    }

    /**
     * 设置成功
     *
     * @param type
     */
    public SuccessfulSetupDialog(FragmentActivity context, int type) {
        super(context);
        setupType = type;
    }

    /**
     * 从外部调用
     *
     * @param setupType
     */
    public static void showSetupDialog(FragmentActivity context, int setupType) {
        // A destroyed or finishing activity cannot host the dialog, so the call is dropped
        // silently.
        if (context == null || context.isDestroyed() || context.isFinishing()) {
            return;
        }
        SuccessfulSetupDialog successfulSetupDialog = new SuccessfulSetupDialog(context, setupType);
        successfulSetupDialog.showDialog(successfulSetupDialog.getClassName());
        // Runs after showDialog, so back presses and outside taps do not close it; only the two
        // bound buttons dismiss it.
        successfulSetupDialog.setCancelable(false);
    }

    /**
     * Unlike showSetupDialog, this carries the source page and id used for reporting and records
     * the setting as successful. setupType stays 0, so the default title and image branch is used.
     */
    public static void showWithParams(FragmentActivity context, boolean flag, String sourcePage, int sourceId) {
        if (context == null || context.isDestroyed() || context.isFinishing()) {
            return;
        }
        SuccessfulSetupDialog successfulSetupDialog = new SuccessfulSetupDialog(context, flag, sourcePage, sourceId);
        successfulSetupDialog.showDialog(successfulSetupDialog.getClassName());
        SettingGuideUtils.setSettingSuccess(true, 0);
        successfulSetupDialog.setCancelable(false);
    }

    public static void showFromVideoDetail(FragmentActivity activity) {
        // Always reports with a fixed source page and id 3, and never sets startFlag.
        SuccessfulSetupDialog.showWithParams(activity, false, "视频详情页", 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_successfulsetup;
    }

    @Override
    public void initViews(View view) {
        setDimAmount(0.7f);
        TextView tv = view.findViewById(R.id.dialog_successfulsetup_title);
        ImageView img = view.findViewById(R.id.dialog_successfulsetup_image);
        tipsView = view.findViewById(R.id.dialog_successfulsetup_tips);

        // Type 5 and type 4 get their own text and image, and only type 4 shows the tips view. Any
        // other value, including 0 from the four-argument constructor, falls to the default
        // branch.
        if (setupType == 5) {
            tv.setText("铃声设置成功");
            img.setImageResource(R.mipmap.ic_success_set_dialog_ring);
        } else if (setupType == 4) {
            tv.setText("壁纸设置成功");
            img.setImageResource(R.mipmap.ic_success_set_dialog_wallpaper);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tv.setText("来电秀设置成功");
            img.setImageResource(R.mipmap.ic_success_set_dialog_callshow);
        }

        setBackgroundColor(Color.TRANSPARENT);
        bindClickListener(R.id.dialog_successfulsetup_close);
        bindClickListener(R.id.to_custom_btn);

        bannerContainer = view.findViewById(R.id.dialog_successfulsetup_ad);
        adCloseView = view.findViewById(R.id.ad_close_iv);
        adTitleView = view.findViewById(R.id.ad_title_tv);
        adImageView = view.findViewById(R.id.ad_image_iv);
        adTagView = view.findViewById(R.id.ad_tag_iv);

        if (PermissionUtil.hasPermission()) {
            loadBannerAd();
        }
        // Reported whether or not a banner is loaded; sourcePage is null when the dialog was built
        // from a setup type.
        AdReporter.reportDialogShow(sourcePage, sourceId);
    }

    private void loadBannerAd() {
        if (getActivity() == null) {
            return;
        }
        // Reads the banner list stored under key "4" in the banner config; a missing or empty list
        // means no ad is requested.
        List<BannerData.BannerInfo> bannerList = ConfigManager.getInstance().getBannerConfig().get("4");
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        // Picks one entry using the index RandomUtil returns for the list size; its redirect id
        // becomes the ad request id. An empty id stops the load before any AdWorker is made.
        BannerData.BannerInfo bannerInfo = bannerList.get(RandomUtil.nextInt(bannerList.size()));
        redirectId = bannerInfo.getRedirectDto().getRedirectId();
        if (TextUtils.isEmpty(redirectId)) {
            return;
        }
        adTitle = bannerInfo.getTitle();
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(bannerContainer);
        // bannerAd is assigned before load() is called at the end, so the onAdLoaded callback can
        // read bannerAd.getNativeAd().
        bannerAd = new AdWorker(getActivity(), new SceneAdRequest(redirectId), adWorkerParams, new SimpleAdListener() {
            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                Log.i("SuccessfulSetupDialog", "onAdFailed");
                reportAdLoadResult(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("SuccessfulSetupDialog", "onAdLoaded");
                bindNativeAdView(bannerAd.getNativeAd());
                reportAdLoadResult(true);
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Log.i("SuccessfulSetupDialog", "onAdShowed");
                reportAdShown();
            }

            @Override
            public void onAdClicked() {
                // This callback does not call super, unlike the other three.
                reportAdClicked();
                reportAction("点击广告");
            }
        });
        bannerAd.load();
    }

    private void reportAdShown() {
        AdReporter.reportAdShow(adTitle, 2, 0, redirectId, 5, "");
    }

    private void reportAdClicked() {
        AdReporter.reportAdClick(adTitle, 2, 0, redirectId, 5, "");
    }

    private void reportAdLoadResult(boolean result) {
        // Sends a fixed first argument of 3 and no second id, and maps the result flag to 1 for
        // loaded or 0 for failed.
        AdReporter.reportAdLoad(3, adTitle, null, redirectId, result ? 1 : 0);
    }

    /**
     * Makes the container visible only once an ad has loaded. It uses the first image URL only and
     * registers the container as both the ad view and its click area.
     */
    private void bindNativeAdView(NativeAd<?> bindAd) {
        bannerContainer.setVisibility(View.VISIBLE);
        adTitleView.setText(bindAd.getDescription());
        adTagView.setImageResource(bindAd.getAdTag());
        String imageUrl = bindAd.getImageUrlList().get(0).toString();
        XmossGlideUtils.INSTANCE.loadImage(getContext().getApplicationContext(), imageUrl, adImageView);
        bindAd.registerView(bannerContainer, bannerContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Runs after the ad is released. If the guide flag is still set and MineFragment reports
        // at least one pending fix, the permission dialog opens for the same setupType. Otherwise
        // an EventMessage2 with id 36 is posted.
        if (showPermissionGuide && MineFragment.countPendingFixes() > 0) {
            PermissionStrongDialog.showForType(getActivity(), setupType);
            if (setupType == 5) {
                AdReporter.reportEvent("来电秀铃声模块", "展示权限引导弹窗", 18);
            }
        } else {
            EventBusHelper.getDefault().post(new EventMessage2(36, "视频详情页"));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the application's start flag each time the dialog resumes.
        CallShowApplication.getCallShowApplication().setmCanShowStart(false);
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.dialog_successfulsetup_close) {
            reportAction("关闭");
            dismiss();
        } else if (viewId == R.id.to_custom_btn) {
            String url = "{\"redirectType\":104}";
            AgreementNavigator.openUrl(getContext(), url);
            // Must be cleared before dismiss(), because dismissal leads to onDestroy, which reads
            // this flag.
            showPermissionGuide = false;
            reportAction("个性化定制");
            dismiss();
        }
    }

    private void reportAction(String action) {
        AdReporter.reportAction(sourcePage, sourceId, action);
    }

}
