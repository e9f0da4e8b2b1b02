/*
 * Presents the daily sign-in dialog: a grid of sign days, a hint about upcoming cash red
 * envelopes, buttons whose labels depend on the mode, and a native ad loaded into a container. The
 * static show fills pageName, mode, sign state and listener before showing, because initViews
 * reads them to pick labels and visibility. In countdown mode a timer counts down to the next sign
 * time and then closes the dialog. Button clicks dismiss first and then call the matching
 * SignListener method, and ad load, exposure and click events are reported with signEventId as the
 * shared event id. onDestroy releases the ad worker and cancels the timer.
 */
package com.obraren.callshow.dialog;

import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.adapter.SignAdapter;
import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.callshow.bean.SignStateData;
import com.obraren.callshow.view.dialog.SignItemDecoration;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.CountDownHelper;
import unnamed.ImageLoader2;
import unnamed.NumberUtil;

public class SignDialog extends BaseDialog {
    public String pageName;
    public int mode;
    public SignStateData.SignStateInfo signState;
    public SignListener listener;
    public TextView positiveButton;
    public TextView normalSignButton;
    public TextView signTipsText;
    public TextView redEnvelopeTips;
    public TextView advancedSignGuide;
    public RecyclerView signRecycler;
    public SignAdapter signAdapter;
    public ViewGroup adContainer;
    public AdWorker adLoader;
    public String adSlotId;
    public TextView adDescText;
    public ImageView adImage;
    public ImageView adTagImage;
    public ImageView adPackageIcon;
    public TextView adPackageName;
    public TextView adMoreText;
    /**
     * Event id shared by every show, click and ad report from this dialog.
     */
    public int signEventId = 69;
    public String fromPage;

    /**
     * Created with the instance so that startCountdown and onDestroy can cancel it even when no
     * countdown was ever started.
     */
    public CountDownHelper countdownTimer = new CountDownHelper();

    public SignDialog() {
    }

    public SignDialog(FragmentActivity activity) {
        super(activity);
    }

    public static void show(FragmentActivity activity, String pageName, int mode, SignStateData.SignStateInfo signState, SignListener listener) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            SignDialog dialog = new SignDialog(activity);
            // Not cancelable, so it closes only through its buttons or at the end of the
            // countdown.
            dialog.setCancelable(false);
            // These setters run before showDialog because initViews reads pageName, mode,
            // signState and listener when the view is built.
            dialog.setPageName(pageName);
            dialog.setMode(mode);
            dialog.setSignState(signState);
            dialog.setListener(listener);
            dialog.showDialog(dialog.getClassName());
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSignState(SignStateData.SignStateInfo signState) {
        this.signState = signState;
    }

    public void setListener(SignListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews(View contentView) {
        setDimAmount(0.8f);
        setBackgroundColor(Color.TRANSPARENT);
        bindClickListener(R.id.btn_normal_sign);
        bindClickListener(R.id.btn_positive);
        bindClickListener(R.id.iv_ad_close);
        positiveButton = contentView.findViewById(R.id.btn_positive);
        normalSignButton = contentView.findViewById(R.id.btn_normal_sign);
        signTipsText = contentView.findViewById(R.id.tv_sign_tips);
        redEnvelopeTips = contentView.findViewById(R.id.tv_red_envelope_tips);
        advancedSignGuide = contentView.findViewById(R.id.advanced_sign_guide);

        // Without sign state the buttons stay bound, but no labels, grid or ad are set up and no
        // show event is reported.
        if (signState == null) {
            return;
        }

        // 红包提示
        Spanned spanned = null;
        // The 3-day hint takes priority over the 7-day one. For example, 1 sign day with the
        // 3rd-day envelope shown gives 3 - 1 = 2 days left, and 5 sign days with only the 7th-day
        // envelope shown gives 7 - 5 = 2. When neither case applies, spanned stays null and the
        // text is cleared.
        if (signState.getSignDays() < 3 && signState.isShow3thDayRed()) {
            spanned = Html.fromHtml("再签到<font color=\"#FF0000\">" + (3 - signState.getSignDays()) + "天</font>可以获得<font color=\"#FF0000\">2元现金红包</font>");
        } else if (signState.getSignDays() < 7 && signState.isShow7thDayRed()) {
            spanned = Html.fromHtml("再签到<font color=\"#FF0000\">" + (7 - signState.getSignDays()) + "天</font>可以获得<font color=\"#FF0000\">3元现金红包</font>");
        }

        redEnvelopeTips.setText(spanned);

        if (mode == SignMode.MODE_ADVANCED) {
            // Indices are zero-based, so 2 is the third day and 6 the seventh. On those days, when
            // the matching envelope flag is set, the positive button claims the envelope and the
            // next line hides the normal sign button.
            positiveButton.setText(getCurrentSignIndex() == 2 && signState.isShow3thDayRed() ? "领2元现金红包" : getCurrentSignIndex() == 6 && signState.isShow7thDayRed() ? "领3元现金红包" : "高级签到");
            normalSignButton.setVisibility(getCurrentSignIndex() == 2 && signState.isShow3thDayRed() || getCurrentSignIndex() == 6 && signState.isShow7thDayRed() ? View.GONE : View.VISIBLE);
            normalSignButton.setText("普通签到");
            signTipsText.setVisibility(View.GONE);
            advancedSignGuide.setVisibility(View.VISIBLE);
        } else if (mode == SignMode.MODE_COUNTDOWN) {
            positiveButton.setText("赚更多现金");
            normalSignButton.setVisibility(View.GONE);
            signTipsText.setVisibility(View.VISIBLE);
            advancedSignGuide.setVisibility(View.GONE);
            // The countdown rewrites the tips text on each tick, so no fixed text is set in this
            // mode.
            startCountdown();
        } else if (mode == SignMode.MODE_COMPLETED) {
            positiveButton.setText("赚更多现金");
            normalSignButton.setVisibility(View.GONE);
            signTipsText.setVisibility(View.VISIBLE);
            signTipsText.setText("今日签到奖励次数已用完");
            advancedSignGuide.setVisibility(View.GONE);
        }

        // 签到列表
        signRecycler = contentView.findViewById(R.id.rcy_sign);
        // Lays out the sign days seven per row.
        signRecycler.setLayoutManager(new GridLayoutManager(getContext(), 7));
        signRecycler.addItemDecoration(new SignItemDecoration());
        signAdapter = SignAdapter.newInstance(signState);
        signRecycler.setAdapter(signAdapter);

        // 广告
        adContainer = contentView.findViewById(R.id.ad_view);
        adDescText = contentView.findViewById(R.id.tv_ad_des);
        adImage = contentView.findViewById(R.id.iv_ad_image);
        adTagImage = contentView.findViewById(R.id.iv_ad_tag);
        adPackageIcon = contentView.findViewById(R.id.iv_ad_package_icon);
        adPackageName = contentView.findViewById(R.id.tv_ad_package_name);
        adMoreText = contentView.findViewById(R.id.tv_ad_more);
        loadAd();
        // Reported right after the ad load starts, whatever the load's outcome.
        AdReporter.trackShow(pageName, signEventId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adLoader stays null when the sign state was missing or no activity was attached when
        // loadAd ran.
        if (adLoader != null) {
            adLoader.destroy();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void startCountdown() {
        // Cancels any earlier run so a second call does not leave two timers updating the same
        // text.
        countdownTimer.cancel();
        // Seconds are widened to long before multiplying so large values cannot overflow int; for
        // example, 90 seconds becomes 90000 ms.
        countdownTimer.start(signState.getNextSignSeconds() * 1000L, new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(int days, int hours, int minutes, int seconds) {
                // Only minutes and seconds are shown, each padded to two digits; for example, 5
                // min 7 s displays as 05:07, and days and hours are left out of the text.
                signTipsText.setText("下次领取奖励倒计时 " + NumberUtil.padZero(minutes, 2) + ":" + NumberUtil.padZero(seconds, 2));
            }

            @Override
            public void onFinish() {
                dismiss();
                if(listener != null){
                    listener.onCountdownFinish();
                }
            }
        });
    }

    private boolean isTodayClaimable() {
        if (signState == null || signState.getSignList() == null) {
            return false;
        }
        SignStateData.SignItem currentSign = signState.getSignList().get(getCurrentSignIndex());
        return currentSign != null && currentSign.getState() == 1;
    }

    private boolean isDaySigned(int index) {
        return index < signState.getSignDays();
    }

    /**
     * Points at today's slot. When today is already signed it is counted in getSignDays, so 3 days
     * including today gives index 2; if today is not yet signed, 3 days gives index 3.
     */
    private int getCurrentSignIndex() {
        if (signState.isSignToday()) {
            return signState.getSignDays() - 1;
        } else {
            return signState.getSignDays();
        }
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.btn_negative) {
            dismiss();
            if (listener != null) {
                listener.onNegative();
            }
        } else if (viewId == R.id.btn_positive) {
            dismiss();
            if (listener != null) {
                listener.onPositive();
            }
            // Logs the label actually shown, so the event distinguishes the advanced sign from the
            // two red envelope claims.
            reportSignEvent(positiveButton.getText().toString());
        } else if (viewId == R.id.btn_normal_sign) {
            dismiss();
            if (listener != null) {
                listener.onNormalSign();
            }
            reportSignEvent("普通签到");
        } else if (viewId == R.id.iv_ad_close) {
            // Only hides the ad; the ad worker stays alive until onDestroy.
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sign;
    }

    private void reportSignEvent(String type) {
        AdReporter.trackClick(pageName, signEventId, type);
    }

    private void loadAd() {
        // Without an attached activity no ad worker is created, so adSlotId and adLoader stay
        // unset.
        if (getActivity() == null) {
            return;
        }
        adSlotId = "767";
        AdWorkerParams workerParams = new AdWorkerParams();
        // The container passed here is the same view that renderAdView later fills and registers.
        workerParams.setBannerContainer(adContainer);
        adLoader = new AdWorker(getActivity(), new SceneAdRequest(adSlotId), workerParams, new SimpleAdListener() {
            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                reportAdResult(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Reads the native ad from the worker that raised this callback; rendering is
                // skipped if the ad is null or the activity is gone.
                renderAdView(adLoader.getNativeAd());
                reportAdResult(true);
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                reportAdExposure();
            }

            @Override
            public void onAdClicked() {
                // Each ad click is also logged as a sign-dialog click with a fixed detail label.
                reportAdClick();
                reportSignEvent("查看详情");
            }
        });
        adLoader.load();
    }

    private void renderAdView(NativeAd<?> ad) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (ad == null) {
            return;
        }
        // The container becomes visible only once an ad is ready to fill it.
        adContainer.setVisibility(View.VISIBLE);
        adDescText.setText(ad.getDescription());
        adTagImage.setImageResource(ad.getAdTag());
        // Uses the first image URL, so the ad must supply at least one.
        String imageUrl = ad.getImageUrlList().get(0);
        ImageLoader2.getInstance().getLoader().loadImage(adImage, imageUrl, getContext());
        ImageLoader2.getInstance().getLoader().loadImage(adPackageIcon, ad.getIconUrl(), getContext());
        adPackageName.setText(ad.getTitle());
        adMoreText.setText(ad.getBtnText());
        ViewGroup adViewGroup = adContainer;
        ad.registerView(adViewGroup, adContainer);
        reportAdExposure();
    }

    private void reportAdExposure() {
        AdReporter.trackAdShow(fromPage, 2, 0, adSlotId, signEventId, "");
    }

    private void reportAdResult(boolean isSuccess) {
        // The load result is encoded as 1 for success and 0 for failure.
        AdReporter.trackAdLoad(signEventId, fromPage, null, adSlotId, isSuccess ? 1 : 0);
    }

    private void reportAdClick() {
        AdReporter.trackAdClick(fromPage, 2, 0, adSlotId, signEventId, "");
    }

    public interface SignListener {
        /**
         * 消极按钮
         */
        void onNegative();

        /**
         * 点击积极按钮
         */
        void onPositive();

        /**
         * 普通签到
         */
        void onNormalSign();

        /**
         * 高级签到倒计时结束
         */
        void onCountdownFinish();
    }

    /**
     * Values for mode. initViews handles exactly these three and leaves the layout's own labels in
     * place for any other value.
     */
    public interface SignMode {
        /**
         * 高级签到
         */
        int MODE_ADVANCED = 0;
        /**
         * 等待-高级签到倒计时
         */
        int MODE_COUNTDOWN = 1;
        /**
         * 已完成签到
         */
        int MODE_COMPLETED = 2;
    }
}
