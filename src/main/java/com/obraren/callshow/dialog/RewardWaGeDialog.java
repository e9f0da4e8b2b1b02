/*
 * Shows a confirmation that spends a given number of coins and, on confirm, posts an exchange
 * request for a reward detail id, reporting the outcome through a listener kept in a static field.
 * The static show2 stores that listener and returns a configured RewardDialog, not yet shown, with
 * the id and point count in its arguments. initViews and requestExchange read those same two
 * argument keys, so the arguments must be set before the view is built. Both buttons record a
 * click event before acting.
 */
package com.obraren.callshow.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.callshow.bean.ExchangeData;
import com.obraren.callshow.util.RequestUtil;

import unnamed.AdReporter;

public class RewardWaGeDialog extends BaseDialog {

    public interface RewardListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Static, so every instance shares it and each show2 call replaces it; the response callback
     * reads it when the request completes, not when the dialog opened.
     */
    public static RewardListener listener;

    public RewardWaGeDialog() {
    }

    public RewardWaGeDialog(FragmentActivity context) {
        super(context);
    }

    public static RewardDialog show2(final FragmentActivity activity, String rewardDetailId, int point, RewardListener listener) {
        RewardWaGeDialog.listener = listener;
        RewardDialog dialog = new RewardDialog(activity);
        Bundle bundle = new Bundle();
        bundle.putString("id", rewardDetailId);
        bundle.putInt("point", point);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initViews(View contentView) {
        TextView title = (TextView) findViewById(R.id.tv_title);
        // Defaults to 0 when the "point" key was never put, so the title then reports a cost of 0.
        int point = getArguments().getInt("point");
        title.setText("需消耗" + point + "金币");

        bindClickListener(R.id.btn_sure);
        bindClickListener(R.id.btn_cancel);
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.btn_sure) {
            // 确定
            AdReporter.trackClick("我的", 7, "确定");
            requestExchange();
        } else if (viewId == R.id.btn_cancel) {
            AdReporter.trackClick("我的", 7, "取消");
            dismiss();
        }
    }

    private void requestExchange() {
        String id = getArguments().getString("id");
        RequestUtil.postRequest("/callshow-account/api/redEnvelope/exchange", ExchangeData.class, param -> {
            param.put("rewardDetailId", id);
        }, data -> {
            // An empty response and one whose getData returns null both become null here and take
            // the failure branch.
            ExchangeData.Data model = data.map(ExchangeData::getData).orElse(null);
            if (model == null) {
                // 兑换失败
                Toast.makeText(getActivity(), "兑换失败，请稍后重试", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onFailure();
                }
            } else {
                if (listener != null) {
                    listener.onSuccess();
                }
                Toast.makeText(getActivity(), "兑换成功", Toast.LENGTH_SHORT).show();
            }
            // Dismissed on both outcomes, after the listener has been told.
            dismiss();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.FullScreenDialog);
    }
}
