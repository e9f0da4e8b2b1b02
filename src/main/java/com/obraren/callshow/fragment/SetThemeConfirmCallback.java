/*
 * Runs after the featured sheet's permission request is granted: it copies the ring and type radio
 * choices into the fragment, then either sets the theme at once or, while core permissions are
 * missing, asks for them with request code 100. A denial does nothing.
 */
package com.obraren.callshow.fragment;

import com.obraren.callshow.R;

import unnamed.PermissionHelper;
import unnamed.PermissionResult;
import unnamed.PermissionUtil;
import unnamed.AdReporter;
import unnamed.PermissionRequester;

public class SetThemeConfirmCallback implements PermissionHelper.PermissionResultListener {
    public final SetThemeClickListener clickListener;

    public SetThemeConfirmCallback(SetThemeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted(PermissionResult permissionResult) {
        // Example: with the theme-sound radio and the default type checked, applyTheme and
        // typeDefault are both true, so any selected contacts are ignored.
        int ringCheck = clickListener.ringGroup.getCheckedRadioButtonId();
        boolean applyTheme = ringCheck == R.id.radio_ring_theme;
        FeaturedShowFragment.setTypeDefault(clickListener.fragment, clickListener.typeGroup.getCheckedRadioButtonId() == R.id.radio_type_default);
        // The choice is stored on the fragment first, so the path through request 100 and
        // onActivityResult later sets the theme with the same ring choice via doSetThemeWithFlag.
        FeaturedShowFragment.setShouldApplyTheme(clickListener.fragment, applyTheme);
        if (PermissionUtil.isPermissionGranted()) {
            AdReporter.reportDialogClick("视频详情页", 13, "设置来电秀");
            FeaturedShowFragment.startSetTheme(clickListener.fragment, applyTheme);
        } else {
            PermissionRequester.getInstance().requestFromFragment(clickListener.fragment, 100);
        }
    }

    @Override
    public void onDenied(PermissionResult permissionResult) {
    }
}
