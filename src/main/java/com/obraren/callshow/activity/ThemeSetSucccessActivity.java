/*
 * Shows the theme-set confirmation screen with a translucent status bar. launch starts it from any
 * activity with a bare intent, and the close icon finishes it.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;

import unnamed.StatusBarUtil;

public class ThemeSetSucccessActivity extends BaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ThemeSetSucccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_set_succcess;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentStatusBar(this);

        // The close icon is found directly rather than bound, so close_iv must exist in the
        // layout; otherwise findViewById returns null and this line throws NullPointerException.
        findViewById(R.id.close_iv).setOnClickListener((View v) -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
