package com.talsalin.something.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/**
 * Stand-in for the Xmoss SDK's demo page (the SDK is not in the tree): the debug settings open it to try the
 * SDK's screens; it offers the one screen the tree has, the trash clean page.
 */
public class XmossDemoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button clean = new Button(this);
        clean.setText("垃圾清理");
        clean.setOnClickListener(v -> startActivity(new Intent(this, XmossTrashCleanActivity.class)));
        setContentView(clean);
    }
}
