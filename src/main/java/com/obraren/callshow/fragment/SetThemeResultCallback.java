/*
 * Confirm handler for the permission dialog raised from the set-theme sheet: it reads the ring and
 * type radio groups, stores both choices on the fragment, then sets the theme if permission is
 * held or requests it with code 100.
 */
package com.obraren.callshow.fragment;

import com.obraren.callshow.R;

import unnamed.AdReporter;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PermissionResult;
import unnamed.PermissionUtil;

public class SetThemeResultCallback implements PermissionHelper.DialogCallback {
        public final SetThemeClickListener clickListener;

        public SetThemeResultCallback(SetThemeClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onConfirm(PermissionResult result) {

            boolean isRingThemes = clickListener.ringGroup.getCheckedRadioButtonId() == R.id.radio_ring_theme;
            // True when the default type is checked, so setThemeByStep then takes the whole-device
            // path.
            boolean isContactsMode = clickListener.typeGroup.getCheckedRadioButtonId() == R.id.radio_type_default;
            RecommendShowFragment.setContactsMode(clickListener.recommendFragment, isContactsMode);

            RecommendShowFragment.setRingTheme(clickListener.recommendFragment, isRingThemes);

            if (PermissionUtil.hasPermission()) {

                AdReporter.reportSettingClick("视频详情页", 13, "设置来电秀");
                RecommendShowFragment.setThemeByStepFor(clickListener.recommendFragment, isRingThemes);

            } else {
                // The result returns through the fragment's onActivityResult with request code
                // 100.
                PermissionRequester.getInstance().requestPermission(clickListener.recommendFragment, 100);
            }
        }

        @Override
        public void onCancel(PermissionResult result) {

        }
    }
