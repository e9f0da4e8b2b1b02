/*
 * Supplies the base dialog with a layout and a fixed 305 by 115 dp window. The window is anchored
 * to the bottom centre of the screen and raised 92 dp by getWindowY. The list fragment shows this
 * dialog and sets its confirm and cancel listeners; initViews binds nothing here.
 */
package com.obraren.callshow.ring.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.obraren.callshow.R;
import com.obraren.callshow.base.dialog.BaseDialog;

import org.jetbrains.annotations.NotNull;

import unnamed.DisplayUtils;

public class SetRingBottomDialog extends BaseDialog {

    public SetRingBottomDialog(@NotNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ringsdk_dialog_set_ring_bottom;
    }

    @Override
    public int getWindowWidth() {
        return DisplayUtils.dp2px(getContext(), 305);
    }

    @Override
    public int getWindowHeight() {
        return DisplayUtils.dp2px(getContext(), 115);
    }

    @Override
    public void initViews(@NotNull View view) {

    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public int getWindowY() {
        return DisplayUtils.dp2px(getContext(), 92);
    }
}
