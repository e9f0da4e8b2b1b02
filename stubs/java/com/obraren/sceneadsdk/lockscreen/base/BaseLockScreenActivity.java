package com.obraren.sceneadsdk.lockscreen.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's ad SDK lock-screen base screen: reads whether the lock screen was
 * opened automatically (screen off) and remembers when the screen is being destroyed.
 */
public class BaseLockScreenActivity extends AppCompatActivity {

    /** Extra: true when the lock screen opened by itself (screen off), false when opened by hand. */
    public static final String EXTRA_IS_AUTO_OPEN = "key_is_auto_open";

    protected boolean isAutoOpen;
    private boolean markedDestroyed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAutoOpen = getIntent() != null && getIntent().getBooleanExtra(EXTRA_IS_AUTO_OPEN, true);
    }

    @Override
    public void onDestroy() {
        markedDestroyed = true;
        super.onDestroy();
    }

    public boolean isMarkedDestroyed() {
        return markedDestroyed || isFinishing() || isDestroyed();
    }
}
