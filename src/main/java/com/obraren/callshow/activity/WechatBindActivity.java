/*
 * A screen for binding a WeChat account. Callers open it for a result through start or
 * startFromFragment, passing pageName and dialogName extras that initViews reports as a page view.
 * The login button runs WechatLoginHelper.login. Its callback sets RESULT_OK and closes the screen
 * on success, or shows a toast and leaves the screen open on failure. The back button closes the
 * screen without setting a result. The agreement line holds two AgreementSpans that open the user
 * agreement or the privacy policy, and setupViews needs the three view fields already filled by
 * WechatBindActivity_ViewBinding.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.StatusBarUtil;
import unnamed.ToastUtils2;
import unnamed.WechatLoginHelper;

public class WechatBindActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    public ImageView mBtnBack;
    @BindView(R.id.btn_login)
    public View mBtnLogin;
    @BindView(R.id.tv_protocal)
    public TextView mTvProtocal;

    /**
     * The result comes back to the calling activity's onActivityResult under requestCode; only a
     * successful bind sets RESULT_OK.
     */
    public static void start(Activity context, String pageName, int dialogName, int requestCode){
        Intent intent = new Intent(context, WechatBindActivity.class);
        intent.putExtra("pageName", pageName);
        intent.putExtra("dialogName", dialogName);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult instead of
     * its host activity's.
     */
    public static void startFromFragment(Fragment fragment, String pageName, int dialogName, int requestCode){
        Intent intent = new Intent(fragment.getContext(), WechatBindActivity.class);
        intent.putExtra("pageName", pageName);
        intent.putExtra("dialogName", dialogName);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, false);
        setupViews();
        Intent intent = getIntent();
        // If the dialogName extra is missing, 0 is reported.
        AdReporter.reportPageView(intent.getStringExtra("pageName"), intent.getIntExtra("dialogName", 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_bind;
    }

    private void setupViews(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The sentence has 18 characters: 6 characters of plain text, then the first bracketed
        // title over 6–12 and the second over 12–18. Editing the text means changing those offsets
        // too.
        String text = "登陆即已同意《用户协议》《隐私协议》";
        builder.append(text);
        builder.setSpan(new AgreementSpan(0), 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AgreementSpan(1), 12, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FA9445")), 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FA9445")), 12, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the tapped span from showing a background flash.
        mTvProtocal.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, the TextView never sends taps to the ClickableSpans.
        mTvProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocal.setText(builder);

        // Both buttons share onClick, which picks the action by view id.
        mBtnBack.setOnClickListener(this::onClick);
        mBtnLogin.setOnClickListener(this::onClick);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_login:
                AdReporter.reportClick("绑定微信页面", "微信登录按钮", "");
                WechatLoginHelper.login(SHARE_MEDIA.WEIXIN, this, new WechatLoginHelper.LoginCallback() {
                    // On failure the screen stays open, so the user can press login again.
                    @Override
                    public void onFailure() {
                        ToastUtils2.showToast("微信绑定失败，请重试！");
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils2.showToast("微信绑定成功！");
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;

        }
        // Runs after the switch, so every click is tracked, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Index 0 opens the user agreement and 1 opens the privacy policy; any other index opens
     * nothing, but the click is still tracked.
     */
    public static class AgreementSpan extends ClickableSpan {
        public int index;

        public AgreementSpan(int index) {
            this.index = index;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            if(this.index == 0){
                // Passes the application context rather than the widget's context.
                AgreementNavigator.openUserAgreement(CallShowApplication.getMyApplication());
            }else if(this.index == 1){
                AgreementNavigator.openPrivacyPolicy(CallShowApplication.getMyApplication());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Removes the link underline that ClickableSpan draws by default; the span's color
            // comes from the separate ForegroundColorSpan.
            ds.setUnderlineText(false);
        }
    }
}
