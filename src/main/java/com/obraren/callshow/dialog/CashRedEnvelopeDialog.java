/*
 * Shows a non-cancelable cash red-envelope dialog with the reward, the balance and how much more
 * is needed to withdraw. The static show checks the activity, copies its arguments into the public
 * fields and shows the dialog. initViews formats those fields into the texts and reports the
 * impression under pageName and sourceId. The single button reports the click, dismisses, then
 * calls the listener's onCancel.
 */
package com.obraren.callshow.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseDialog;

import unnamed.AdReporter;

/**
 * 现金红包弹窗
 */
public class CashRedEnvelopeDialog extends BaseDialog {
    /**
     * 弹窗显示页面
     */
    public String pageName;
    /**
     * 来源Id
     */
    public int sourceId;
    /**
     * 红包金额
     */
    public String money;
    /**
     * 剩余金额
     */
    public String remainMoney;
    /**
     * 再赚xx元可提现
     */
    public String needMoney;


    public CashRedEnvelopeDialog(FragmentActivity activity) {
        super(activity);
    }

    public CashRedEnvelopeDialog() {
    }

    public static void show(FragmentActivity activity,
                            String pageName,
                            int sourceId,
                            String money,
                            String remainMoney,
                            String needMoney,
                            DialogListener listener) {
        // Returns without showing when the activity is null, finishing or destroyed, since the
        // dialog cannot be attached to it then.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        CashRedEnvelopeDialog dialog = new CashRedEnvelopeDialog(activity);
        // Back and outside touches do not close it; the positive button is the only way out.
        dialog.setCancelable(false);
        dialog.setPageName(pageName);
        dialog.setSourceId(sourceId);
        dialog.setMoney(money);
        dialog.setRemainMoney(remainMoney);
        dialog.setNeedMoney(needMoney);
        dialog.setListener(listener);
        dialog.showDialog(dialog.getClassName());
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRemainMoney(String remainMoney) {
        this.remainMoney = remainMoney;
    }

    public void setNeedMoney(String needMoney) {
        this.needMoney = needMoney;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cash_redenvelope;
    }

    @Override
    public void initViews(View parent) {
        //设置弹窗背景
        setBackgroundColor(Color.TRANSPARENT);
        TextView moneyTextView = parent.findViewById(R.id.tv_money);
        TextView remainMoneyTextView = parent.findViewById(R.id.tv_remain_money);
        TextView withdrawNeedTextView = parent.findViewById(R.id.tv_withdraw_need);

        // Amounts are strings shown as given, e.g. money "0.3", remainMoney "12.8" and needMoney
        // "7.2" give "0.3元", "余额：12.8元" and "再赚7.2元即可提现". A null field prints as "null".
        moneyTextView.setText(money + "元");
        remainMoneyTextView.setText("余额：" + remainMoney + "元");
        withdrawNeedTextView.setText("再赚" + needMoney + "元即可提现");

        bindClickListener(R.id.btn_positive);
        AdReporter.reportShow(pageName,sourceId);
    }


    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.btn_positive) {
            AdReporter.reportClick(pageName, sourceId, "继续赚钱");
            dismiss();
            // The listener is optional and is notified after dismiss() has been called.
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
            AdReporter.reportClick(pageName, sourceId, "继续赚钱");
        }
    }
}
