package com.obraren.sceneadsdk.standard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's ad SDK permission statement page: shown after the phone-state
 * permission was refused; says what it is used for and offers the app's system settings page.
 */
public class PermissionStatementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 48, 48, 48);

        TextView text = new TextView(this);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setText("为保证来电秀等功能正常使用，需要获取电话权限（读取设备状态），请在设置中开启。");
        root.addView(text);

        TextView settings = new TextView(this);
        settings.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        settings.setPadding(24, 48, 24, 24);
        settings.setText("去设置");
        settings.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            try {
                startActivity(intent);
            } catch (RuntimeException ignored) {
                // No settings app: nothing to open.
            }
            finish();
        });
        root.addView(settings);

        TextView cancel = new TextView(this);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setPadding(24, 24, 24, 24);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        root.addView(cancel);

        setContentView(root);
    }
}
