/*
 * Click handler for the set-options sheet of either FeaturedShowFragment or RecommendShowFragment;
 * the constructor used decides which one, and it leaves the other fragment field null. Close
 * dismisses the sheet and clears the fragment's dialog field. The two confirm buttons first start
 * a permission request whose callback reads the radio groups held here, then dismiss and clear the
 * same way, so the next showSetThemeDialog builds a new sheet.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;

import unnamed.AdReporter;
import unnamed.PermissionHelper;

public class SetThemeClickListener implements View.OnClickListener {
    public final FeaturedShowFragment fragment;
    /** Set instead of {@link #fragment} when the sheet belongs to the recommend page. */
    public final RecommendShowFragment recommendFragment;
    public final RadioGroup ringGroup;
    public final RadioGroup typeGroup;

    public SetThemeClickListener(FeaturedShowFragment fragment, RadioGroup ringGroup, RadioGroup typeGroup) {
        this.fragment = fragment;
        this.recommendFragment = null;
        this.ringGroup = ringGroup;
        this.typeGroup = typeGroup;
    }

    /**
     * Click handler for the recommend page's set options sheet. It holds the radio groups so
     * SetThemeResultCallback can read them after the sheet is dismissed.
     */
    public SetThemeClickListener(RecommendShowFragment fragment, RadioGroup ringGroup, RadioGroup typeGroup) {
        this.fragment = null;
        this.recommendFragment = fragment;
        this.ringGroup = ringGroup;
        this.typeGroup = typeGroup;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A non-null recommendFragment sends the click to the recommend page's own handling.
        if (recommendFragment != null) {
            onRecommendClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_close://点击关闭
                AdReporter.reportDialogClick("首页-推荐", 13, "关闭");
                FeaturedShowFragment.getSetThemeDialog(fragment).dismiss();
                FeaturedShowFragment.setSetThemeDialog(fragment, null);
                break;
            case R.id.btn_sure://点击确定
            case R.id.btn_sure_guide://点击引导
                AdReporter.reportDialogClick("首页-推荐", 13, "设置来电秀");
                // The request starts before the sheet is dismissed; the callback reads the radio
                // groups held by this listener, not the dialog, so dismissing does not lose the
                // choice.
                PermissionHelper.requestPermission((AppCompatActivity) fragment.getActivity(), "推荐页", new SetThemeConfirmCallback(this));
                FeaturedShowFragment.getSetThemeDialog(fragment).dismiss();
                FeaturedShowFragment.setSetThemeDialog(fragment, null);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same close and confirm handling for the recommend page, using its own report call,
     * permission dialog and SetThemeResultCallback.
     */
    private void onRecommendClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                AdReporter.reportSettingClick("首页-推荐", 13, "关闭");
                RecommendShowFragment.getSetThemeDialog(recommendFragment).dismiss();
                RecommendShowFragment.setSetThemeDialog(recommendFragment, null);
                break;
            case R.id.btn_sure:
            case R.id.btn_sure_guide:
                AdReporter.reportSettingClick("首页-推荐", 13, "设置来电秀");

                PermissionHelper.requestPermissionDialog((AppCompatActivity) recommendFragment.getActivity(), "推荐页",
                        new SetThemeResultCallback(this));

                RecommendShowFragment.getSetThemeDialog(recommendFragment).dismiss();
                RecommendShowFragment.setSetThemeDialog(recommendFragment, null);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
