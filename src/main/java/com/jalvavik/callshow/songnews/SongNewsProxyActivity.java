/*
 * Hosts a screen whose logic is supplied by a delegate that PluginProxyFactory resolves from a
 * class name, and relays framework callbacks to it. The delegate is obtained once while the
 * instance is constructed and is given this activity before any callback arrives. Every lifecycle
 * override calls the framework implementation first and the delegate's counterpart second, so the
 * delegate acts on state the superclass has already updated. Resources are routed through the
 * delegate, which is handed the base Resources and returns its own result. If the lookup returns
 * null, overrides keep only the framework behaviour, back presses are ignored, and onCreate
 * finishes the screen at once.
 */
package com.jalvavik.callshow.songnews;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

public class SongNewsProxyActivity extends FragmentActivity {
    
    // Delegate that receives every lifecycle call; null when no implementation is available
    public final IActivityLifecycle proxy = jp.proxy.perfume.PluginProxyFactory.getProxy("com.universal.cool.ui.activity.SongNewsActivity");
    
    /**
     * The proxy initializer has already run by the time this body executes, so the delegate can be
     * bound to its host here, ahead of onCreate.
     */
    public SongNewsProxyActivity() {
        if (proxy == null) {
            return;
        }
        
        proxy.setActivity(this);
    }
    
    @Override
    public void finish() {
        // Framework finish runs before the delegate hears of it. With a null proxy, this is the
        // route onCreate uses to close the screen.
        super.finish();
        if (proxy == null) {
            return;
        }
        
        proxy.finish();
    }
    
    @Override
    public Resources getResources() {
        // A resource request made before the field is set, for example from the superclass
        // constructor, sees proxy as null and gets the base Resources.
        if (proxy == null) {
            return super.getResources();
        }
        
        // Callers receive whatever the delegate returns after it is given the host's own
        // Resources.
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
        // The delegate returns true when it has handled the press. Only false lets the default
        // back behaviour run.
        if (proxy.onBackPressed()) {
            return;
        }
        
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (proxy == null) {
            // No delegate means no screen content, so the activity finishes right after the
            // framework onCreate, and the delegate's onCreate is skipped.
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
        // The superclass stores its state in outState before the delegate appends its own entries
        // to the same Bundle.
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
