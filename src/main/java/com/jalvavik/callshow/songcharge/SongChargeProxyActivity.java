/*
 * Shows a screen whose behaviour lives in a delegate that PluginProxyFactory looks up by class
 * name, and passes framework callbacks on to it. The delegate is fetched once, when the instance
 * is built, and is handed this activity before any callback arrives. Each lifecycle override runs
 * the framework implementation first and then the delegate's matching method, so the delegate sees
 * state the superclass has already updated. Resource lookups go through the delegate, which
 * receives the base Resources and decides what to return. When the lookup yields null, the
 * overrides keep only framework behaviour, back presses are dropped, and onCreate closes the
 * screen.
 */
package com.jalvavik.callshow.songcharge;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

public class SongChargeProxyActivity extends FragmentActivity {
    
    // Delegate that receives every lifecycle call; null when no implementation is available
    public final IActivityLifecycle proxy = jp.proxy.perfume.PluginProxyFactory.getProxy("com.universal.cool.ui.activity.SongChargeActivity");
    
    /**
     * Field initializers run after the superclass constructor and before this body, so proxy is
     * already resolved here. Binding the activity now gives the delegate its host before any
     * lifecycle callback.
     */
    public SongChargeProxyActivity() {
        if (proxy == null) {
            return;
        }
        
        proxy.setActivity(this);
    }
    
    @Override
    public void finish() {
        // The framework finish runs first and the delegate is told afterwards. When proxy is null,
        // this is also how onCreate ends the screen.
        super.finish();
        if (proxy == null) {
            return;
        }
        
        proxy.finish();
    }
    
    @Override
    public Resources getResources() {
        // If resources are requested before the field is assigned, such as from the superclass
        // constructor, proxy still reads null and the base Resources are returned.
        if (proxy == null) {
            return super.getResources();
        }
        
        // The delegate receives the host Resources, and whatever it returns is what callers see.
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
        // A true result means the delegate consumed the press. Only false reaches the default back
        // handling below.
        if (proxy.onBackPressed()) {
            return;
        }
        
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (proxy == null) {
            // Without a delegate there is nothing to show, so the screen closes right after the
            // framework onCreate and the delegate's onCreate is never reached.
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
        // The superclass writes its entries into outState first, then the delegate adds its own
        // entries to the same Bundle.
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
