/*
 * Hosts a single fragment chosen by a JSON string in the "jumpStr" intent extra. redirectType 4
 * shows the sign-in fragment, 102 the idiom answer fragment and 104 CustomSettingFragment. Any
 * other value, including a missing one, leaves the container empty. After layout, the container is
 * stretched up under the status bar and padded back down, so content starts where it would have
 * while the background fills the bar. The back button finishes the activity.
 */
package com.obraren.callshow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.fragment.CustomSettingFragment;
import com.obraren.sceneadsdk.support.functions.idiom_answer.IdiomAnswerFragment;
import com.obraren.sceneadsdk.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusBarUtil;

public class CommonTaskActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    public ImageView mBtnBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_task;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarStyle(this, false);

        View fragmentContainer = findViewById(R.id.fragment_container);
        //构造fragmentView的偏移，顶部增加状态栏高度
        fragmentContainer.post(() -> {
            if(isFinishing() || isDestroyed()){
                return;
            }
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity().getResources());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // With a status bar height of 72 px, a -72 margin moves the container's top up by 72
            // px. The 72 px padding below then puts the children back at their original position.
            params.topMargin = -statusBarHeight;
            fragmentContainer.setLayoutParams(params);
            fragmentContainer.setPadding(0, statusBarHeight, 0, 0);
        });
        showFragmentByJump();
        // Routes the click to the private handler so it is tracked like other clicks.
        mBtnBack.setOnClickListener(v -> onClick(v));
    }


    private void showFragmentByJump() {
        String jump = getIntent().getStringExtra("jumpStr");
        try {
            JSONObject data = new JSONObject(jump);
            // optInt returns 0 when the key is absent, which matches no case.
            int redirectType = data.optInt("redirectType");
            String redirectId = data.optString("redirectId");

            switch (redirectType) {
                case 4: {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.fragment_container, SceneSdkSignFragment.newInstance())
                            .commitAllowingStateLoss();
                    break;
                }
                case 102: {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.fragment_container, IdiomAnswerFragment.newInstance())
                            .commitAllowingStateLoss();
                    break;
                }
                case 104: {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.fragment_container, new CustomSettingFragment())
                            .commitAllowingStateLoss();
                }
            }

        } catch (JSONException e) {
            // Malformed JSON is only logged, and the screen stays empty apart from the back
            // button.
            e.printStackTrace();

        }
    }


    @SensorsDataInstrumented
    private void onClick(View view){
        // Only the back button finishes; every click is still tracked.
        if(view.getId() == R.id.btn_back){
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
