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
 * 设置来电秀弹窗的点击事件
 */
public class SetThemeClickListener implements View.OnClickListener {
        /**
         * Click handler for the set options sheet. It holds the radio groups so
         * SetThemeResultCallback can read them after the sheet is dismissed.
         */
        public final RecommendShowFragment fragment;
        public final RadioGroup ringGroup;
        public final RadioGroup typeGroup;

        public SetThemeClickListener(RecommendShowFragment fragment, RadioGroup ringGroup, RadioGroup typeGroup) {
            this.fragment = fragment;
            this.ringGroup = ringGroup;
            this.typeGroup = typeGroup;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The guide view also has this listener, but its id falls to default, so its clicks
            // are only tracked.
            switch (view.getId()) {
                case R.id.btn_close:
                    AdReporter.reportSettingClick("首页-推荐", 13, "关闭");
                    RecommendShowFragment.getSetThemeDialog(fragment).dismiss();
                    // Nulling the field makes the next showSetThemeDialog build a new sheet.
                    RecommendShowFragment.setSetThemeDialog(fragment, null);
                    break;
                case R.id.btn_sure:
                case R.id.btn_sure_guide:
                    AdReporter.reportSettingClick("首页-推荐", 13, "设置来电秀");

                    // The permission dialog is requested before the sheet is dismissed. The
                    // callback keeps this listener and its radio groups.
                    PermissionHelper.requestPermissionDialog((AppCompatActivity) fragment.getActivity(), "推荐页",
                            new SetThemeResultCallback(this));

                    RecommendShowFragment.getSetThemeDialog(fragment).dismiss();
                    RecommendShowFragment.setSetThemeDialog(fragment, null);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
