/*
 * Card in the "mine" screen that reports how many permissions are still to be turned on and offers
 * a contact link. The constructors inflate fix_tool_view and bind its image and text views.
 * setUnOpenedNum switches between a state that shows a coloured count with a description and a
 * state that shows the contact link. Tapping the contact text reports an analytics event and opens
 * the agreement page through AgreementNavigator.
 */
package com.obraren.callshow.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;

/**
 * 修复工具元素
 */
public class FixToolView extends FrameLayout implements View.OnClickListener {

    public ImageView fixImage;
    public TextView coinTipText;
    public TextView desText;
    public TextView contactUsText;

    public FixToolView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public FixToolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FixToolView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with a null parent ignores the root's layout_ attributes, so the inflated view
        // takes the FrameLayout's default match-parent parameters.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.fix_tool_view, null));
        fixImage = findViewById(R.id.iv_fix_img);
        coinTipText = findViewById(R.id.tv_coin_tip);
        desText = findViewById(R.id.tv_des);
        contactUsText = findViewById(R.id.tv_contact_us);
        // Only the contact text gets this listener, and onClick still checks the id before acting.
        contactUsText.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_contact_us) {
            AdReporter.reportEvent("\u4fee\u590d\u5de5\u5177", "\u8054\u7cfb\u6211\u4eec", "");
            AgreementNavigator.openAgreement(getContext());
        }
        // Runs for every click after the handling above, so each tap is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setUnOpenedNum(int num) {
        // A positive count shows the description and hides the contact link.
        if (num > 0) {

            desText.setVisibility(VISIBLE);
            contactUsText.setVisibility(GONE);

            fixImage.setImageResource(R.mipmap.ic_permission_tips);

            String str = num + "\u9879\u6743\u9650\u5f85\u5f00\u542f";
            SpannableString sp = new SpannableString(str);
            // The colour span covers index 0 to 1, the first character of the text: for num 3, the
            // "3" is coloured.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#EE4365")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            coinTipText.setText(sp);
        } else {
            // A zero or negative count shows the contact link and the all-open image instead of a
            // count.
            desText.setVisibility(GONE);
            contactUsText.setVisibility(VISIBLE);

            coinTipText.setText("\u82e5\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec");
            fixImage.setImageResource(R.drawable.fix_tool_all_open);
        }
    }
}
