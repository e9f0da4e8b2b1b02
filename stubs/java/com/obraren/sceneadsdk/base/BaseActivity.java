package com.obraren.sceneadsdk.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's ad SDK base screen of its own-ad pages.
 */
public class BaseActivity extends AppCompatActivity {
}
