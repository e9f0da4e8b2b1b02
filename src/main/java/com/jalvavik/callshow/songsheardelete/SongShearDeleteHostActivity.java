package com.jalvavik.callshow.songsheardelete;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;
import jp.proxy.perfume.PluginProxyFactory;

// Host activity that forwards its lifecycle calls to the proxied implementation.
public class SongShearDeleteHostActivity extends FragmentActivity {

    /**
     * Resolved once per activity instance during field initialization, before the constructor body
     * runs; it is final, so a null here stays null for the activity's whole life.
     */
    public final IActivityLifecycle proxy = PluginProxyFactory.getProxy("com.universal.cool.ui.activity.SongShearDeleteActivity");

    public SongShearDeleteHostActivity() {
        if (proxy == null) return;
        // Links the proxy to this instance before the framework delivers any lifecycle callback.
        proxy.setActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        if (proxy == null) return;
        proxy.finish();
    }

    @Override
    public Resources getResources() {
        return (proxy == null) ? super.getResources() : proxy.getResources(super.getResources());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (proxy == null) return;
        proxy.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (proxy == null) return;
        proxy.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        if (proxy == null) return;
        // A true return means the proxy consumed the press and the default handling, which
        // normally finishes the activity, is skipped.
        if (proxy.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing proxy leaves nothing to show, so the activity closes itself right after the
        // required super call.
        if (proxy == null) finish();
        else proxy.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (proxy == null) return;
        proxy.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (proxy == null) return;
        proxy.onDetachedFromWindow();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (proxy == null) return;
        proxy.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (proxy == null) return;
        proxy.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (proxy == null) return;
        proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (proxy == null) return;
        proxy.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (proxy == null) return;
        proxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (proxy == null) return;
        proxy.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super runs first, so the Bundle already holds the framework's saved state when the proxy
        // adds to it.
        super.onSaveInstanceState(outState);
        if (proxy == null) return;
        proxy.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (proxy == null) return;
        proxy.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (proxy == null) return;
        proxy.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (proxy == null) return;
        proxy.onWindowFocusChanged(hasFocus);
    }
}
