package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;

import unnamed.AdReporter;
import unnamed.PermissionHelper;

/**
 * One listener serves close, confirm, guide confirm and the guide overlay. The overlay hits the
 * default branch and is only tracked. Both real actions dismiss the dialog and drop the fragment's
 * reference to it.
 */
public class SetThemeClickListener implements View.OnClickListener {
    public final FeaturedShowFragment fragment;
    public final RadioGroup ringGroup;
    public final RadioGroup typeGroup;

    public SetThemeClickListener(FeaturedShowFragment fragment, RadioGroup ringGroup, RadioGroup typeGroup) {
        this.fragment = fragment;
        this.ringGroup = ringGroup;
        this.typeGroup = typeGroup;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close://点击关闭
                AdReporter.reportDialogClick("首页-推荐", 13, "关闭");
                FeaturedShowFragment.getSetThemeDialog(fragment).dismiss();
                FeaturedShowFragment.setSetThemeDialog(fragment, null);
                break;
            case R.id.btn_sure://点击确定
            case R.id.btn_sure_guide://点击引导
                AdReporter.reportDialogClick("首页-推荐", 13, "设置来电秀");
                // The callback reads the radio groups that this listener holds. That works after
                // dismissal because it keeps the views, not the dialog.
                PermissionHelper.requestPermission((AppCompatActivity) fragment.getActivity(), "推荐页", new SetThemeConfirmCallback(this));
                FeaturedShowFragment.getSetThemeDialog(fragment).dismiss();
                FeaturedShowFragment.setSetThemeDialog(fragment, null);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
