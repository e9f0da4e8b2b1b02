/*
 * Base activity for the SDK's screens. It keeps one loading dialog, built lazily on the first
 * showLoading or setLoadingMessage, and onDestroy dismisses and drops it while setting the
 * destroyed flag that showLoading checks. onCreate reads an optional back route from the launching
 * intent; finish then launches that route first and closes the activity half a second later
 * instead of at once. In test mode onResume adds a red version banner over the decor view once per
 * instance, and getResources pins the font scale to 1.
 */
package com.obraren.sceneadsdk.adcore.base.views.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.AppUtils2;
import unnamed.DialogUtils;
import unnamed.LoadingView;
import unnamed.AgreementNavigator;
import unnamed.ThreadHelper;

public abstract class BaseActivity extends AppCompatActivity implements LoadingView {

    /**
     * Set after the banner is added so later onResume calls don't stack a second one; it is never
     * reset within this instance, even after the banner is tapped away.
     */
    protected boolean testBannerShown = false;

    protected AlertDialog loadingDialog;
    /**
     * Set in onDestroy and never cleared; once true, showLoading returns without touching the
     * dialog.
     */
    private boolean destroyed;

    public boolean isMarkedDestroyed() {
        return destroyed;
    }

    protected boolean isDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void showLoading() {
        if (isMarkedDestroyed() || isFinishing())
            return;

        // The dialog is created on first use and reused across show and hide cycles until
        // onDestroy drops it.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }

        // Skipping show when the dialog is already visible makes repeated showLoading calls
        // harmless.
        if (!isDialogShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (isDialogShowing())
            loadingDialog.dismiss();
    }

    /**
     * Subclasses can override this to supply their own dialog; both showLoading and
     * setLoadingMessage obtain the dialog through here.
     */
    protected AlertDialog createLoadingDialog() {
        return DialogUtils.createLoadingDialog(this);
    }


    private String backRoute;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is set, so this sits in onCreate
        // right after super and before any subclass sets its layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        final Intent intent = getIntent();
        // A missing or empty extra leaves backRoute null or empty, so finish closes the activity
        // normally.
        if (intent != null)
            backRoute = intent.getStringExtra("back_route");
    }

    @Override
    public void onResume() {
        super.onResume();

        showTestBanner();
    }

    private void showTestBanner() {
        if (SceneAdSdk.isTest() && !testBannerShown) {
            final TextView tv = new TextView(getApplicationContext());
            tv.setBackgroundColor(Color.RED);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(5, 5, 5, 5);
            tv.setText("现在是测试服：" + AppUtils2.getVersionName(getApplicationContext(), getPackageName()));
            // The banner is added straight onto the decor view, so it overlays whatever layout the
            // subclass sets, 50 px from the top on the left.
            final ViewGroup root = (ViewGroup) getWindow().getDecorView();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 50;
            lp.gravity = Gravity.LEFT;
            root.addView(tv, lp);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping removes the banner; testBannerShown stays true so it does not return
                    // on the next resume.
                    root.removeView(tv);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            testBannerShown = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Builds the dialog if needed so a message can be set before showLoading is first called.
     */
    protected void setLoadingMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }
        loadingDialog.setMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Dismissing before dropping the reference keeps the dialog window from staying attached
        // to the finished activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    // The connectivity service is taken from the application context
    @Override
    public Object getSystemService(String name) {
        if (name.equals(Context.CONNECTIVITY_SERVICE)) {
            return getApplicationContext().getSystemService(name);
        }
        // Every service name other than connectivity falls through to the activity's own lookup.
        return super.getSystemService(name);
    }

    public String getPageName() {
        // Each subclass reports its own simple class name without overriding this.
        return getClass().getSimpleName();
    }

    @Override
    public void finish() {
        if (TextUtils.isEmpty(backRoute))
            super.finish();
        else {
            // The route is launched, then cleared so the delayed second call to finish takes the
            // plain branch instead of launching again. Example: back route set, launch it, set it
            // to null, 500 ms later finish runs, isEmpty is true, super.finish closes the
            // activity.
            AgreementNavigator.launch(this, backRoute);
            backRoute = null;

            ThreadHelper.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.this.finish();
                }
            }, 500);
        }
    }


    // Keeps the font scale fixed at 1 regardless of the system setting
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // The configuration is only rewritten when the scale differs from 1, so most calls return
        // the resources unchanged.
        if (null != resources && resources.getConfiguration().fontScale != 1.0F) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0F;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
