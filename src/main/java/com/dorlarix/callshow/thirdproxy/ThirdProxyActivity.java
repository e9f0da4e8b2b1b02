/*
 * Hosts an activity whose behavior lives in an IActivityLifecycle object fetched from
 * LifecycleProxyFactory as the instance is built. The constructor hands the activity to that
 * object. Each overridden callback then runs the FragmentActivity step first and passes the same
 * arguments on, so the proxy sees state the framework has already updated. getResources lets the
 * proxy wrap the base Resources, and onBackPressed lets it consume the press.
 */
package com.dorlarix.callshow.thirdproxy;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import me.n.cherish.LifecycleProxyFactory;
import unnamed.StringLookup;

// Forwards every lifecycle callback to a proxy; without a proxy the activity closes on create.
public class ThirdProxyActivity extends FragmentActivity
{
    /**
     * Resolved once per instance, and a null result is a state every method below checks for
     * before forwarding.
     */
    public final IActivityLifecycle lifecycle = LifecycleProxyFactory.getProxy(StringLookup.getString(""));
    public ThirdProxyActivity() {
        if (lifecycle == null) return;
        // Runs in the constructor, before onCreate and before the framework attaches a base
        // context, so the proxy must not use the activity as a Context yet.
        lifecycle.setActivity(this);
    }
    @Override
    public void finish() {
        // The framework finish runs first, so the proxy is told only after the activity is already
        // marked as finishing.
        super.finish();
        if (lifecycle == null) return;
        lifecycle.finish();
    }
    @Override
    public Resources getResources() {
        // A superclass constructor could call this before the field initializer has run, when
        // lifecycle is still null; the check then falls back to the base Resources.
        return lifecycle == null ? super.getResources() : lifecycle.getResources(super.getResources());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lifecycle == null) return;
        lifecycle.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycle == null) return;
        lifecycle.onAttachedToWindow();
    }
    @Override
    public void onBackPressed() {
        if (lifecycle == null) return;
        // A true result means the proxy handled the press and default back navigation is skipped;
        // false falls through to it.
        if (lifecycle.onBackPressed()) return;
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no proxy there is nothing to run, so the activity ends itself; finish then skips
        // its own proxy call through the same null check.
        if (lifecycle == null) {
            finish();
            return;
        }
        lifecycle.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycle == null) return;
        lifecycle.onDestroy();
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycle == null) return;
        lifecycle.onDetachedFromWindow();
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (lifecycle == null) return;
        lifecycle.onNewIntent(intent);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (lifecycle == null) return;
        lifecycle.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (lifecycle == null) return;
        lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onRestart() {
        super.onRestart();
        if (lifecycle == null) return;
        lifecycle.onRestart();
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (lifecycle == null) return;
        lifecycle.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (lifecycle == null) return;
        lifecycle.onResume();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycle == null) return;
        // The proxy writes into outState after super has stored the framework's view state, so
        // both sets of keys share one Bundle.
        lifecycle.onSaveInstanceState(outState);
    }
    @Override
    public void onStart() {
        super.onStart();
        if (lifecycle == null) return;
        lifecycle.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
        if (lifecycle == null) return;
        lifecycle.onStop();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (lifecycle == null) return;
        lifecycle.onWindowFocusChanged(hasFocus);
    }
}
