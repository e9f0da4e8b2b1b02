/*
 * Shows a content screen driven by a fetched config. Title, content id and session id come from
 * the launching Intent, the config for that id is fetched, and its type and platform decide which
 * fragment fills the content container. Hosted fragments report progress back through
 * changeLoading and changeError, which keep the loading and error views from showing together. A
 * retry button on the error view repeats the fetch. When launched with the back flag, finishing
 * the screen brings another task of the same app forward, or relaunches the app if none is found.
 */
package com.obraren.content;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.content.info.InfoParams;
import com.obraren.content.info.baidu.ContentSdkBaiduInfoFragment;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.ContentConfigPlatform;
import com.obraren.content.model.ContentConfigType;
import com.obraren.content.network.ContentNetworkController;
import com.obraren.sceneadsdk.adcore.ad.view.CommonErrorView;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseActivity;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.widget.CommonActionBar;

import java.util.List;

import launcher.AppLauncher;

import callback.ResponseCallbacks;

public class ContentSdkContentActivity extends BaseActivity implements IPluginViewState {

    public CommonActionBar actionBar;
    public View loadingView;
    public CommonErrorView errorView;

    public String title;
    public String contentId;
    public String sessionId;
    /**
     * Read only from the launching Intent in readIntent, never from later intents, and cleared the
     * first time finish runs with it set.
     */
    public boolean backOnFinish = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before any view exists. setListeners ends by calling updateView, which
        // can start loading, so initViews must run before it or the view fields would still be
        // null.
        readIntent();
        setContentView(R.layout.content_sdk_activity_content);
        initViews();
        setListeners();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only title, contentId and sessionId are overwritten. A new Intent without a content id
        // sets contentId to null, so updateView does not reload and the fragment already shown
        // stays.
        parseIntent(intent);
        updateView();
    }

    private void initViews() {
        actionBar = findViewById(R.id.content_sdk_content_layout_actionbar);
        loadingView = findViewById(R.id.content_sdk_content_layout_loading);
        errorView = findViewById(R.id.content_sdk_content_layout_error);
    }

    private void setListeners() {
        actionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadContent();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        updateView();
    }

    private void updateView() {
        // An empty title leaves whatever title the action bar already shows instead of clearing
        // it.
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }

        if (!TextUtils.isEmpty(contentId)) {
            loadContent();
        }
    }

    private void loadContent() {
        // The error view is hidden and loading shown first, so a retry from the error view shows
        // loading again.
        ViewUtils.hide(errorView);
        ViewUtils.show(loadingView);

        ContentNetworkController controller = new ContentNetworkController(this);
        // The session id goes into the request and is then copied onto the returned config, so the
        // fragment built from that config carries the same id.
        controller.setSessionId(sessionId);
        controller.success(new ResponseCallbacks.SuccessListener<ContentConfig>() {
            @Override
            public void onResponse(ContentConfig response) {
                if (response == null) {
                    ViewUtils.hide(loadingView);
                    ViewUtils.show(errorView);
                    return;
                }
                response.setSessionId(sessionId);
                showContent(response);
            }
        })
                .fail(new ResponseCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ViewUtils.hide(loadingView);
                        ViewUtils.show(errorView);
                        ContentLog.e(error);
                    }
                })
                .getContentConfig(contentId);
    }

    private void showContent(ContentConfig config) {
        if (config == null) {
            ViewUtils.hide(loadingView);
            ViewUtils.show(errorView);
            return;
        }

        String type = config.type;
        String platform = config.platform;
        String contentPosId = config.contentPosId;

        // Only the INFO and HOT_SEARCH types with the one shared platform constant are handled;
        // every other type or platform just logs and leaves the loading and error views as they
        // were.
        if (ContentConfigType.INFO.getType().equals(type)) { // 资讯
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {      //百度
                ContentSdkBaiduInfoFragment infoFragment = new ContentSdkBaiduInfoFragment();

                Bundle bundle = new Bundle();
                // The whole config is stored under the Serializable key. setLoading gets this
                // activity, so this branch leaves hiding the loading view to the fragment.
                bundle.putSerializable("intent_extra_data", config);
                infoFragment.setArguments(bundle);
                infoFragment.setLoading(this);

                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.content_sdk_content_layout_content, infoFragment);
                beginTransaction.commitNow();

            } else {            //暂不支持其他
                ContentLog.e("暂不支持" + type);
            }
        } else if (ContentConfigType.HOT_SEARCH.getType().equals(type)) {     // 热搜
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {          //百度
                InfoParams infoParams = InfoParams.newBuilder(contentPosId).build();
                // The fragment comes from the public API's createInfoFragment, so its class is not
                // fixed here; setArguments then replaces any arguments bundle it already had with
                // the config.
                Fragment infoFactory = ContentSdk.api().createInfoFragment(infoParams);
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_extra_data", config);
                infoFactory.setArguments(bundle);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_sdk_content_layout_content, infoFactory);
                transaction.commitNow();

                // A fragment implementing IPluginWithViewState takes over the loading state; no
                // other fragment would report back, so for those loading is hidden right away.
                if (infoFactory instanceof IPluginWithViewState) {
                    ((IPluginWithViewState) infoFactory).setLoading(this);
                } else {
                    ViewUtils.hide(loadingView);
                }
            } else {        //暂不支持其他
                ContentLog.e("暂不支持" + type);
            }
        } else {      //暂不支持其他
            ContentLog.e("暂不支持" + type);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();

        parseIntent(intent);

        if (intent != null) {
            backOnFinish = intent.getBooleanExtra("intent_extra_back", false);
        }
    }

    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        title = intent.getStringExtra("intent_extra_title");
        contentId = intent.getStringExtra("intent_extra_content_id");
        sessionId = intent.getStringExtra("intent_extra_session_id");
    }


    @Override
    public void finish() {
        super.finish();
        // The flag is cleared first so a second finish call does not repeat the task switch or
        // relaunch.
        if (backOnFinish) {
            backOnFinish = false;
            ContentLog.developD("没有可见Activity");
            ComponentName component = moveTaskToFront(this, ContentSdkContentActivity.class.getName());
            // A null result, from either no other task of this app or a SecurityException, falls
            // back to launching the app by its package name.
            if (component == null) {
                String packageName = this.getPackageName();
                AppLauncher.launch(this, packageName);
            }
        }
    }

    /**
     * Scans up to 200 running tasks for the first whose base activity belongs to this app's
     * package and is not the class named by notMQuitActivityName. It moves that task to the front
     * and returns its base activity, or returns null when none matches or the move is refused.
     */
    public static ComponentName moveTaskToFront(Context context, String notMQuitActivityName) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : recentTasks) {
            ComponentName baseActivity = runningTaskInfo.baseActivity;
            if (baseActivity.getPackageName().equals(context.getPackageName())) {
                if (baseActivity.getClassName().equals(notMQuitActivityName)) {
                    continue;
                }
                try {
                    am.moveTaskToFront(runningTaskInfo.id, 0);
                    am.moveTaskToFront(runningTaskInfo.id, 0);
                    am.moveTaskToFront(runningTaskInfo.id, 0);
                    am.moveTaskToFront(runningTaskInfo.id, 0);
                    return baseActivity;
                } catch (SecurityException e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public void changeError(int state) {
        ViewUtils.hide(loadingView);
        // Hiding loading first makes the two views exclusive: changeError(View.VISIBLE) leaves
        // only the error view shown, and any other state hides both.
        if (state == View.VISIBLE) {
            ViewUtils.show(errorView);
        } else {
            ViewUtils.hide(errorView);
        }
    }

    @Override
    public void changeLoading(int state) {
        // Mirror of changeError: the error view is always hidden, then loading follows state, so
        // View.GONE and View.INVISIBLE both hide it.
        ViewUtils.hide(errorView);
        if (state == View.VISIBLE) {
            ViewUtils.show(loadingView);
        } else {
            ViewUtils.hide(loadingView);
        }
    }
}
