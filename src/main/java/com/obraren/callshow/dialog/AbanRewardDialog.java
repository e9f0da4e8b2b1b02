/*
 * Shows a full-screen prompt dialog whose texts depend on an integer type kept in the fragment
 * arguments. The types are coin shortage, sign-in reminder, withdrawal rules and exchange.
 * newInstance stores the type, initViews reads it to fill the title, description and button, and
 * onViewClick reads it again to choose which click to report and, for coin shortage, where to
 * navigate. Both buttons dismiss.
 */
package com.obraren.callshow.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseDialog;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.DisplayUtils;

/**
 * 金币不足、签到、提现规则与兑换的提示弹窗。
 */
public class AbanRewardDialog extends BaseDialog {

    /**
     * Values stored under the "type" argument. Any other value matches no case, so the layout's
     * own texts stay and clicks only dismiss.
     */
    public interface RewardType {
        /** 金币不足 */
        int COIN_SHORTAGE = 0;

        /** 签到提醒 */
        int SIGN_IN = 1;

        /** 提现规则 */
        int RULES = 2;

        /** 兑换 */
        int EXCHANGE = 3;
    }

    /**
     * No-argument constructor, so the framework can recreate the fragment; the type then comes
     * back from the saved arguments.
     */
    public AbanRewardDialog() {
    }

    public AbanRewardDialog(FragmentActivity context) {
        super(context);
    }

    /**
     * The type goes into the arguments Bundle rather than a field, because it is read both when
     * the views are set up and on each click.
     */
    public static AbanRewardDialog newInstance(FragmentActivity context, int type) {
        AbanRewardDialog abanRewardDialog = new AbanRewardDialog(context);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        abanRewardDialog.setArguments(bundle);
        return abanRewardDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set in onCreate, before the dialog window is built, so it takes effect.
        setStyle(0, R.style.FullScreenDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_aban_reward_new;
    }

    @Override
    public void initViews(View parent) {
        Bundle bundle = getArguments();
        // Without arguments no texts change and the layout's defaults are shown.
        if (bundle != null) {
            int rewardType = bundle.getInt("type");
            updateViewsByType(rewardType);
        }
        bindClickListener(R.id.iv_close);
        bindClickListener(R.id.btn_sure);
    }

    private void updateViewsByType(int rewardType) {
        TextView coinTipTextView = (TextView) findViewById(R.id.tv_coin_tip);
        TextView desTextView = (TextView) findViewById(R.id.tv_des);
        TextView guideTextView = (TextView) findViewById(R.id.tv_guide);
        TextView sureTextView = (TextView) findViewById(R.id.btn_sure);
        switch (rewardType) {
            case RewardType.COIN_SHORTAGE:
                coinTipTextView.setText("金币不足");
                desTextView.setText("可做任务领取更多金币哦！");
                sureTextView.setText("立即前往");
                guideTextView.setVisibility(View.GONE);
                break;
            case RewardType.SIGN_IN:
                coinTipTextView.setText("完成连续签到2天");
                desTextView.setTextColor(Color.parseColor("#791DF4"));
                desTextView.setText("1元红包到手");
                sureTextView.setText("去签到");
                guideTextView.setVisibility(View.GONE);
                break;
            case RewardType.RULES:
                coinTipTextView.setText(StringUtils.getString(R.string.frg_mine_cashing_dialog_rule_title));
                desTextView.setText(StringUtils.getString(R.string.frg_mine_cashing_dialog_rule_content));
                desTextView.setGravity(Gravity.FILL_HORIZONTAL);
                // Text is 12sp, and with line spacing multiplier 0 plus 18dp added, lines sit 18dp
                // apart.
                desTextView.setTextSize(12);
                desTextView.setLineSpacing(DisplayUtils.dp2px(getContext(),18),0);
                guideTextView.setVisibility(View.GONE);
                sureTextView.setText(StringUtils.getString(R.string.frg_mine_cashing_dialog_rule_ok));
                break;
            case RewardType.EXCHANGE:
                coinTipTextView.setText(StringUtils.getString(R.string.frg_mine_cashing_dialog_exchange_title));
                desTextView.setText(StringUtils.getString(R.string.frg_mine_cashing_dialog_exchange_content));
                guideTextView.setVisibility(View.GONE);
                sureTextView.setText(StringUtils.getString(R.string.frg_mine_cashing_dialog_exchange_ok));
                break;
        }
    }

    @Override
    public void onViewClick(int viewId) {
        // Falls back to coin shortage when arguments are missing, whereas initViews then changes
        // nothing, so such clicks are reported and handled as coin shortage.
        int rewardType = RewardType.COIN_SHORTAGE;
        Bundle bundle = getArguments();
        if (bundle != null) {
            rewardType = bundle.getInt("type");
        }

        if (viewId == R.id.iv_close) {
            // Only coin shortage (source 6) and sign-in (source 11) report the close click; rules
            // and exchange close silently.
            switch (rewardType) {
                case RewardType.COIN_SHORTAGE:
                    AdReporter.reportClick("我的", 6,"关闭");
                    break;
                case RewardType.SIGN_IN:
                    AdReporter.reportClick("我的", 11,"关闭");
                    break;
            }
            dismiss();
        } else if (viewId == R.id.btn_sure) {
            // Only coin shortage navigates; sign-in just reports the click, and rules and exchange
            // only dismiss.
            switch (rewardType) {
                case RewardType.COIN_SHORTAGE:
                    AdReporter.reportClick("我的", 6,"更多赚钱任务");
                    //更多赚钱任务
                    AgreementNavigator.navigate(107,getActivity());
                    break;
                case RewardType.SIGN_IN:
                    AdReporter.reportClick("我的", 11,"去签到");
                    break;
            }
            dismiss();
        }
    }
}
