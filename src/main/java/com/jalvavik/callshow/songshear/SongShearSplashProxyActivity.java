/*
 * Presents a splash screen whose behaviour comes from a delegate that PluginProxyFactory looks up
 * by class name, forwarding framework callbacks to it. The delegate is fetched a single time
 * during construction and is given this activity before any callback reaches it. Each lifecycle
 * override runs the framework version first and the delegate's method second, so the delegate
 * observes state the superclass has already changed. Resource requests pass through the delegate,
 * which gets the base Resources and picks the result. When the lookup gives null, overrides fall
 * back to framework behaviour, back presses do nothing, and onCreate closes the screen
 * immediately.
 */
package com.jalvavik.callshow.songshear;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

public class SongShearSplashProxyActivity extends FragmentActivity {
    
    // Delegate that receives every lifecycle call; null when no implementation is available
    public final IActivityLifecycle proxy = jp.proxy.perfume.PluginProxyFactory.getProxy("com.universal.cool.ui.activity.SongShearSplashActivity");
    
    /**
     * Because field initializers run before this body, proxy is already set. Binding the host here
     * lets the delegate use it from its first callback onward.
     */
    public SongShearSplashProxyActivity() {
        if (proxy == null) {
            return;
        }
        
        proxy.setActivity(this);
    }
    
    @Override
    public void finish() {
        // The framework finish runs before the delegate is notified. When proxy is null, onCreate
        // relies on this path to close the splash screen.
        super.finish();
        if (proxy == null) {
            return;
        }
        
        proxy.finish();
    }
    
    @Override
    public Resources getResources() {
        // Calls that arrive before the field is assigned, such as any from the superclass
        // constructor, find proxy null and receive the base Resources.
        if (proxy == null) {
            return super.getResources();
        }
        
        // The delegate is given the host Resources, and its return value is what every caller of
        // this method gets.
        return proxy.getResources(super.getResources());
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (proxy == null) {
            return;
        }
        
        proxy.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (proxy == null) {
            return;
        }
        
        proxy.onAttachedToWindow();
    }
    
    @Override
    public void onBackPressed() {
        if (proxy == null) {
            return;
        }
        // True from the delegate means the press is consumed. False hands it to the default back
        // handling.
        if (proxy.onBackPressed()) {
            return;
        }
        
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (proxy == null) {
            // With no delegate there is nothing to display, so the screen finishes once the
            // framework onCreate has run and the delegate's onCreate is never called.
            finish();
            return;
        }
        
        proxy.onCreate(savedInstanceState);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (proxy == null) {
            return;
        }
        
        proxy.onDestroy();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (proxy == null) {
            return;
        }
        
        proxy.onDetachedFromWindow();
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (proxy == null) {
            return;
        }
        
        proxy.onNewIntent(intent);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (proxy == null) {
            return;
        }
        
        proxy.onPause();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (proxy == null) {
            return;
        }
        
        proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    @Override
    public void onRestart() {
        super.onRestart();
        if (proxy == null) {
            return;
        }
        
        proxy.onRestart();
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (proxy == null) {
            return;
        }
        
        proxy.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (proxy == null) {
            return;
        }
        
        proxy.onResume();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The superclass writes into outState first, and the delegate then adds its own entries to
        // that same Bundle.
        super.onSaveInstanceState(outState);
        if (proxy == null) {
            return;
        }
        
        proxy.onSaveInstanceState(outState);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        if (proxy == null) {
            return;
        }
        
        proxy.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (proxy == null) {
            return;
        }
        
        proxy.onStop();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (proxy == null) {
            return;
        }
        
        proxy.onWindowFocusChanged(hasFocus);
    }
}
