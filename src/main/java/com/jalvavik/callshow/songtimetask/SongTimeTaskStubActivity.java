/*
 * Forwards a FragmentActivity's lifecycle to an implementation object fetched by class name from
 * PluginProxyFactory. The constructor performs the lookup and registers this activity as the
 * implementation's host. Each overridden callback calls the superclass first and then hands the
 * same arguments over. For back presses and resources, the implementation's answer decides what
 * happens. A null lookup turns every forward into a no-op, and onCreate ends the activity.
 */
package com.jalvavik.callshow.songtimetask;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import jp.plugin.perfume.PluginProxyFactory;

public class SongTimeTaskStubActivity extends FragmentActivity {

    // Implementation looked up by class name; every lifecycle callback is forwarded to it
    public final IActivityLifecycle proxy;

    /**
     * Because the platform constructs the activity before any callback, setActivity links host and
     * implementation before onCreate is forwarded. A null result is kept for good in the final
     * field.
     */
    public SongTimeTaskStubActivity() {
        this.proxy = PluginProxyFactory.getProxy("com.universal.cool.ui.activity.SongTimeTaskActivity");
        
        if (null == proxy) return;
        proxy.setActivity(this);
    }

    @Override
    public void finish() {
        super.finish();

        if (null == proxy) return;
        proxy.finish();
    }

    @Override
    public Resources getResources() {
        if (null == proxy) return super.getResources();
        // Every resource request in this activity goes through the implementation, which receives
        // the platform's Resources as a base and returns the object to use.
        return proxy.getResources(super.getResources());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null == proxy) return;
        proxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (null == proxy) return;
        proxy.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        if (null == proxy) return;
        // Returning true stops handling here. Returning false lets the superclass apply its
        // default back behaviour.
        if (proxy.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The platform requires super.onCreate from every activity, so it runs before anything
        // else.
        super.onCreate(savedInstanceState);

        // Without an implementation the screen has no content, so it closes immediately. The
        // finish override only calls super.finish, since its own null check skips the forward.
        if (null == proxy) {
            finish();
            return;
        }
        proxy.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null == proxy) return;
        proxy.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (null == proxy) return;
        proxy.onDetachedFromWindow();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (null == proxy) return;
        proxy.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null == proxy) return;
        proxy.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (null == proxy) return;
        proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (null == proxy) return;
        proxy.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The superclass restores framework state from the bundle first, and the implementation
        // then reads any entries it wrote in onSaveInstanceState.
        super.onRestoreInstanceState(savedInstanceState);

        if (null == proxy) return;
        proxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null == proxy) return;
        proxy.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (null == proxy) return;
        proxy.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (null == proxy) return;
        proxy.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (null == proxy) return;
        proxy.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The focus flag reaches the implementation only after the superclass has processed it,
        // the same order as every other forwarded callback.
        super.onWindowFocusChanged(hasFocus);

        if (null == proxy) return;
        proxy.onWindowFocusChanged(hasFocus);
    }
}
