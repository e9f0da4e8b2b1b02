/*
 * Shows a non-cancelable new-user reward dialog with a looping Lottie animation on its positive
 * button, an agreement line with three tappable links, and one native ad. show() builds the dialog
 * only for a live activity and sets the source id and listener before showing it, so the page-show
 * report in initViews can include that source id. initViews binds the views, sets up the animation
 * and links, binds both buttons and starts the ad load. The ad listener reports each load result
 * and, on success, passes the native ad to renderAd. Each button reports a click, dismisses the
 * dialog and then notifies the listener.
 */
package com.obraren.callshow.dialog;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.AgreementNavigator;
import unnamed.CountDownHelper;
import unnamed.ImageLoader2;

/**
 * Keeps the bound views, the ad worker and its id, and the source id that every report uses.
 */
public class NewUserRewardDialog extends BaseDialog {

    private ImageView adTagImage;
    private ImageView adImage;
    private TextView adDescText;
    private LottieAnimationView lottieView;
    private ViewGroup adContainer;
    private AdWorker adWorker;
    private String adId;
    private int pageType;
    private CountDownHelper countdownTimer = new CountDownHelper();
    private View negativeButton;
    private View countdownView;
    private TextView secondText;
    private TextView askText;
    private String sourceId;

    public NewUserRewardDialog() {
    }

    public NewUserRewardDialog(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Does nothing for a null, finishing or destroyed activity, so no dialog is attached to a dead
     * host.
     */
    public static void show(FragmentActivity activity, String sourceId, DialogListener dialogListener){
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            NewUserRewardDialog dialog = new NewUserRewardDialog(activity);
            dialog.setCancelable(false);
            // The source id is set before showDialog because initViews reads it for the page-show
            // report.
            dialog.setSourceId(sourceId);
            dialog.setListener(dialogListener);
            dialog.showDialog(dialog.getClassName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_user_reward;
    }

    @Override
    public void initViews(View rootView) {
        setBackgroundColor(Color.TRANSPARENT);

        // Fixed page type. It is passed with every ad show and click report from this dialog.
        pageType = 53;

        adContainer = rootView.findViewById(R.id.ad_view);
        adDescText = rootView.findViewById(R.id.tv_ad_desc);
        adImage = rootView.findViewById(R.id.iv_ad_image);
        adTagImage = rootView.findViewById(R.id.iv_ad_tag);
        askText = rootView.findViewById(R.id.tv_ask);
        negativeButton = findViewById(R.id.btn_negative);
        countdownView = findViewById(R.id.countdown_view);
        secondText = findViewById(R.id.tv_second);
        lottieView = findViewById(R.id.btn_positive);

        setupLottie();
        setupAgreementText();

        bindClickListener(R.id.btn_positive);
        bindClickListener(R.id.btn_negative);

        // The load starts after the container is bound, because loadAd hands adContainer to the ad
        // worker as its banner container.
        loadAd();

        AdReporter.trackPageShow(sourceId, pageType);
    }

    private void setupLottie() {
        // The asset folder is set before the animation, so image references inside new_user.json
        // resolve against lottie/newuser.
        lottieView.setImageAssetsFolder("lottie/newuser");
        lottieView.setAnimation("lottie/new_user.json");
        // INFINITE with REVERSE plays forward, then backward, for as long as the view is shown.
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        lottieView.setRepeatMode(LottieDrawable.REVERSE);
        lottieView.playAnimation();
    }

    private void setupAgreementText() {
        // Character offsets in this string decide where the spans fall. Index 7 is the first 《, so
        // 7–13 covers 《用户协议》 with its brackets as the tap area.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("继续即表明同意《用户协议》《隐私政策》及《提现规则》");
        spannableStringBuilder.setSpan(new PrivacyLinkSpan(0), 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new PrivacyLinkSpan(1), 13, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new PrivacyLinkSpan(2), 20, 26, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The colour ranges start one character later and end one earlier than the tap ranges:
        // 8–12 is the four characters of 用户协议 without the brackets. Changing the string text means
        // recounting all six ranges.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 8, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 14, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 21, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans get no taps. The transparent highlight
        // hides the background flash that is drawn on the tapped span.
        askText.setHighlightColor(Color.TRANSPARENT);
        askText.setMovementMethod(LinkMovementMethod.getInstance());
        askText.setText(spannableStringBuilder);
    }

    /**
     * Counts down 3500 ms and writes the remaining seconds, such as "3s", into secondText. When it
     * finishes, it hides the countdown view and reveals the negative button.
     */
    private void startCountdown() {
        countdownTimer.start(3500L, new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(int day, int hour, int minute, int second) {
                // The views can be null if the tick arrives before initViews has bound them, so
                // each callback checks before touching them.
                if (secondText == null) {
                    return;
                }
                secondText.setText(second + "s");
            }

            @Override
            public void onFinish() {
                if (countdownView == null) {
                    return;
                }
                countdownView.setVisibility(View.INVISIBLE);
                negativeButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.btn_positive) {
            // The literal 53 matches pageType, so button reports and ad reports carry the same
            // page type.
            AdReporter.trackButtonClick(sourceId, 53, "领取奖励");

            // Each branch dismisses before calling the listener, so listener code runs with the
            // dialog already closing.
            dismiss();
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
        } else if (viewId == R.id.btn_negative) {
            AdReporter.trackButtonClick(sourceId, 53, "关闭");

            dismiss();
            if (dialogListener != null) {
                dialogListener.onConfirm();
            }
        }
    }

    private void loadAd() {
        // An ad worker needs a host activity, so loading is skipped when the dialog is not
        // attached.
        if (getActivity() == null) {
            return;
        }

        // The ad slot id is fixed and assigned before the empty check.
        adId = "751";

        if (TextUtils.isEmpty(adId)) {
            return;
        }

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // Registering adContainer as the banner container lets the worker place its own view there
        // as well.
        adWorkerParams.setBannerContainer(adContainer);

        adWorker = new AdWorker(getActivity(), new SceneAdRequest(adId),
                adWorkerParams, new SimpleAdListener() {
            @Override
            public void onAdFailed(String reason) {
                super.onAdFailed(reason);
                // Status 0 marks a failed load and status 1 a successful one. Both are reported
                // under the same slot id.
                AdReporter.trackAdLoadResult(3, "", null, adId, 0);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // adWorker is assigned before load() runs, so this callback can read the loaded
                // native ad from it.
                renderAd(adWorker.getNativeAd());
                AdReporter.trackAdLoadResult(3, "", null, adId, 1);
            }

            @Override
            public void onAdClicked() {
                AdReporter.trackAdClick("", 2, 0,
                        adId, pageType, "");
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                AdReporter.trackAdShow("", 2, 0, adId, pageType, "");
            }
        });
        adWorker.load();
    }

    /**
     * Binds the native ad only while the activity is alive, because the load callback can arrive
     * after the user has left.
     */
    private void renderAd(NativeAd<?> nativeAd) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (nativeAd != null) {
                adDescText.setText(nativeAd.getDescription());
                adTagImage.setImageResource(nativeAd.getAdTag());
                // Expects at least one image URL; an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                String imgsUrl = nativeAd.getImageUrlList().get(0);
                //使用图片加载器
                ImageLoader2.getInstance().getLoader().load(adImage, imgsUrl, getContext());
                adImage.setVisibility(View.VISIBLE);
                // The container is passed as both the ad view and its click target, so a tap
                // anywhere on it counts as an ad click.
                nativeAd.registerView(adContainer, adContainer);
                AdReporter.trackAdShow("", 2, 0, adId, pageType, "");
            }
        }
    }


    /**
     * A link span that opens one agreement page chosen by linkType. It uses the application
     * context, so it holds no reference to the dialog.
     */
    public static class PrivacyLinkSpan extends ClickableSpan {

        private int linkType;//0 用户协议,1 隐私政策,2 提现规则

        public PrivacyLinkSpan(int linkType) {
            this.linkType = linkType;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            // An unknown type opens nothing, but the tap is still passed to the tracking helper
            // below.
            switch (linkType) {
                case 0:
                    AgreementNavigator.openUserAgreement(CallShowApplication.getContext());
                    break;
                case 1:
                    AgreementNavigator.openPrivacyPolicy(CallShowApplication.getContext());
                    break;
                case 2:
                    AgreementNavigator.openWithdrawRule(CallShowApplication.getContext());
                    break;
                default:break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the underline is removed. The link colour comes from the ForegroundColorSpan
            // set on the inner characters.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Must be called before the dialog is shown, or the page-show report in initViews carries a
     * null source.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
