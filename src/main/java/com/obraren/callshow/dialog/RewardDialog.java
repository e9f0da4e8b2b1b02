/*
 * Asks the user to confirm spending coins on a reward and posts the exchange request when they
 * confirm. newInstance puts the reward id and point cost into the fragment arguments and stores
 * the callback in a static field. initViews reads the cost for the prompt, and exchangeReward
 * reads the id for the request body. When the request returns, the callback, a toast and, on
 * success, the exchange-record page are triggered, and the dialog closes either way.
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
import unnamed.AgreementNavigator;

public class RewardDialog extends BaseDialog {
    /**
     * Static, so it is shared by every instance: each newInstance call replaces the callback that
     * earlier dialogs will use.
     */
    private static RewardDialog.RewardCallback callback;

    /**
     * The id and point go into the arguments bundle, which the fragment keeps across recreation.
     * The callback is held only in the static field.
     */
    public static RewardDialog newInstance(FragmentActivity activity, String rewardId, int point, RewardDialog.RewardCallback rewardCallback) {
        callback = rewardCallback;
        RewardDialog dialog = new RewardDialog(activity);
        Bundle args = new Bundle();
        args.putString("id", rewardId);
        args.putInt("point", point);
        dialog.setArguments(args);
        return dialog;
    }

    public RewardDialog() {
    }

    public RewardDialog(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate applies it before the dialog window is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward;
    }

    @Override
    public void initViews(View rootView) {
        TextView coinTip = findViewById(R.id.tv_coin_tip);
        // Example: point 100 gives "需消耗100金币". The arguments set by newInstance must be present,
        // or getArguments() returns null here.
        coinTip.setText("需消耗" + getArguments().getInt("point") + "金币");

        bindClickListener(R.id.btn_sure);
        bindClickListener(R.id.btn_cancel);
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.btn_cancel) {
            AdReporter.trackButtonClick("我的", 7, "取消");
            dismiss();
        } else if (viewId == R.id.btn_sure) {
            AdReporter.trackButtonClick("我的", 7, "确定");
            // The dialog stays open until the response arrives and is dismissed in the result
            // handler.
            exchangeReward();
        }
    }

    private void exchangeReward() {
        String rewardDetailId = getArguments().getString("id");
        RequestUtil.postRequest("/callshow-account/api/redEnvelope/exchange", ExchangeData.class, builder -> {
            builder.put("rewardDetailId", rewardDetailId);
        }, result -> {
            // The data is null when the result is empty or carries no data, and both cases take
            // the failure branch.
            ExchangeData.Data data = (ExchangeData.Data) result.flatMap(ExchangeData::getData).orElse(null);
            if (data == null) {
                Toast.makeText(getActivity(), "兑换失败，请稍后重试", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onFailure();
                }
            } else {
                // The callback runs before the success toast and before the exchange-record page
                // opens with the returned record id.
                if (callback != null) {
                    callback.onSuccess();
                }
                Toast.makeText(getActivity(), "兑换成功", Toast.LENGTH_SHORT).show();
                AgreementNavigator.openExchangeRecord(getActivity(), data.getExchangeRecordId());
            }

            // Dismisses after both outcomes, so a failed exchange closes the dialog too and the
            // user has to reopen it to retry.
            dismiss();
        });
    }

    /**
     * Receives the outcome of the exchange request.
     */
    public interface RewardCallback {

        void onSuccess();

        /**
         * Nothing by default, so a caller that only cares about success can pass a lambda.
         */
        default void onFailure() {
        }
    }
}
