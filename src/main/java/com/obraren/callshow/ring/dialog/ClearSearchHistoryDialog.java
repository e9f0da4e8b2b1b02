/*
 * Supplies the base dialog with a layout resource and a fixed window of 305 by 167 dp, converted
 * to pixels for the device's screen density. initViews binds no views here.
 */
package com.obraren.callshow.ring.dialog;

import android.app.Activity;
import android.view.View;

import com.obraren.callshow.R;
import com.obraren.callshow.base.dialog.BaseDialog;

import org.jetbrains.annotations.NotNull;

import unnamed.DisplayUtils;

public class ClearSearchHistoryDialog extends BaseDialog {

    public ClearSearchHistoryDialog(@NotNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ringsdk_dialog_clear_search_history;
    }


    @Override
    public int getWindowWidth() {
        return DisplayUtils.dp2px(getContext(),305);
    }

    @Override
    public int getWindowHeight() {
        return DisplayUtils.dp2px(getContext(),167);
    }

    @Override
    public void initViews(@NotNull View view) {

    }
}
