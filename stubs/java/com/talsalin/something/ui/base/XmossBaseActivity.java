package com.talsalin.something.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's Xmoss SDK base screen: sets the layout of {@link #getLayoutId()} and
 * then calls {@link #init(Bundle)}.
 */
public abstract class XmossBaseActivity extends AppCompatActivity {

    /** The intent that opens an Xmoss screen from any context (a new task outside an activity). */
    public static Intent getXmossIntent(Context context, Class<? extends Activity> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init(savedInstanceState);
    }

    public Activity getActivity() {
        return this;
    }

    public void finishActivity() {
        finish();
    }
}
