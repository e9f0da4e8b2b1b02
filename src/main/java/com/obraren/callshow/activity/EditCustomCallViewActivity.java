/*
 * Previews an incoming-call screen and lets the user change either how a call is accepted and
 * rejected or which image pair the two buttons use, as chosen by the edit_type extra. initViews
 * builds the preview from the current theme and the saved custom call, fills the horizontal picker
 * for the chosen mode, starts loading a video ad and prepares a looping ring player. A picker
 * click updates both the preview and customCall, and save writes customCall back. Save clicks and
 * ad loads both feed saveCount, so the success dialog and the ad appear only once both have
 * happened. The lifecycle callbacks pause, resume and release the ring player.
 */
package com.obraren.callshow.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.EditCallAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.CustomCallEntity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.EditCallBean;
import com.obraren.callshow.call.CallView;
import com.obraren.callshow.dialog.SaveCustomSuccessDialog;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.DisplayUtils;
import unnamed.RingPlayer;
import unnamed.StatusBarUtil;
import unnamed.ThemeManager;
import unnamed.ThreadHelper;
import unnamed.ToastUtils2;
import unnamed.VideoDataLoader;

/**
 * 个性接挂界面
 */

public class EditCustomCallViewActivity extends BaseActivity {
    public static final String EXTRA_EDIT_TYPE = "edit_type";
    public static final int MODE_ANSWER = 1;//接挂模式
    public static final int MODE_BUTTON = 2;//按钮模式


    @BindView(R.id.call_view)
    public CallView callView;
    @BindView(R.id.custom_rv)
    public RecyclerView customRv;
    @BindView(R.id.custom_title)
    public TextView customTitle;

    // 接挂、按钮编辑，编辑类型
    public int editType;
    public EditCallAdapter adapter;
    /**
     * Entity from CallView.getSavedCustomCall; both pickers write the chosen way or buttons into
     * it, and save passes it to CallView.saveCustomCall.
     */
    public CustomCallEntity customCall;
    /**
     * Created once by loadAd and reused; its listener's load callback counts toward saveCount.
     */
    public AdWorker adWorker;
    public int pendingIndex = 0;

    public View buttonLayout;
    /**
     * When false, animateCallScale takes the margin path instead of running the scale animation.
     */
    public boolean useScaleAnimation = false;

    /**
     * Counts ad loads plus save clicks. Reaching 2 shows the dialog and, unless the store-hide
     * flag is set, also shows the ad and resets the count.
     */
    public int saveCount = 0;

    /**
     * Plays the ring source while the screen is visible: paused in onPause, resumed in onResume
     * and released in onDestroy.
     */
    public RingPlayer callPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_call_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.initStatusBar(this, true);
        // A missing extra falls back to answer mode; a value other than 1 or 2 fills no picker
        // list.
        editType = getIntent().getIntExtra(EXTRA_EDIT_TYPE, MODE_ANSWER);
        // initCallView runs first because it creates the adapter and loads customCall, and the
        // mode setup uses both.
        initCallView();
        if (editType == MODE_ANSWER) {
            initAnswerModes();
        } else if (editType == MODE_BUTTON) {
            initButtonModes();
        }
        loadAd();
        initCallPlayer();
    }

    private void initCallPlayer() {
        if (callPlayer == null) {
            callPlayer = new RingPlayer();
        }
        callPlayer.setDataSource(VideoDataLoader.getRingSource(this));
        // Restarting playback on completion makes the ring loop until it is paused or released.
        callPlayer.setCallback(new RingPlayer.PlayerCallback() {
            @Override
            public void onCompletion() {
                callPlayer.play();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callPlayer != null) {
            callPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callPlayer != null) {
            callPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callPlayer != null) {
            callPlayer.play();
        }
    }

    private void loadAd() {
        // The worker is built only once, during initViews; the later call from onSaveCompleted
        // skips straight to load, so the same listener keeps counting loads.
        if (adWorker == null) {
            // 默认为接挂广告
            String advId = "696";
            // Button mode uses its own ad position id; answer mode keeps the default.
            if (editType == MODE_BUTTON) {
                advId = "695";
            }
            SceneAdRequest adRuestRequst = new SceneAdRequest(advId);
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorker = new AdWorker(getActivity(), adRuestRequst, adWorkerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    // A finished load counts like a save click, so the ad waits until the user has
                    // also saved, whichever of the two happens first.
                    onSaveCompleted();
                }

                @Override
                public void onAdShowed() {
                    // The hint toast appears half a second after the ad shows, worded for the
                    // current mode; the module event index also differs by mode.
                    ThreadHelper.postToMainDelayed(() -> ToastUtils2.showToast(editType == MODE_BUTTON ? "看完视频即可成功设置个性按钮功能" : "看完视频即可成功设置个性接挂功能" ), 500);
                    if(editType == MODE_BUTTON) {
                        //个性按钮激励视频
                        AdReporter.trackModuleEvent("来电秀个性接挂模块","个性按钮激励视频展示",9);
                    } else {
                        AdReporter.trackModuleEvent("来电秀个性接挂模块","个性接挂激励视频展示",15);
                    }
                }
            });
        }
        adWorker.load();
    }

    private void initCallView() {
        // Kept for the margin path in animateCallScale, which moves this button container.
        buttonLayout = callView.getButtonLayout();
        adapter = new EditCallAdapter(this);
        customRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        customRv.setAdapter(adapter);
        // 获取设置视频
        String path = null;
        ThemeData themeData = ThemeManager.getCurrentTheme();
        // video: 0     otherwise: 1
        int type = 1;
        // Video is used when the theme is a video (or store-hidden video) and its download
        // finished; otherwise a downloaded image is used. With no theme, or with neither file
        // downloaded, path stays null.
        if (themeData != null) {
            if (themeData.isVideoOrStoreHideVideo() && themeData.getVideoDownloadSuccess()) {
                path = ThemeManager.getVideoPath();
                type = 0;
            } else if (themeData.getImageDownloadSuccess()) {
                path = ThemeManager.getImagePath();
                type = 1;
            }
        }
        // Covers a chosen getter returning an empty string, such as an empty video path, by
        // resetting the type to image.
        if (TextUtils.isEmpty(path)) {
            type = 1;
        }
        callView.setPhoneNumber("188-8888-8888");
        callView.setType(type);
        callView.setVideoSource(path);
        customCall = CallView.getSavedCustomCall();
        // The preview starts from the stored buttons and accept way, so it matches what was last
        // saved.
        callView.setButtonRes(customCall.getAcceptRes(), customCall.getRejectRes());
        callView.setAcceptAndRejectWay(customCall.getAcceptWay());
        // Accept way 2 starts the preview in the reduced layout, the same handling the picker
        // gives to id 2.
        if (customCall.getAcceptWay() == 2) {
            // 缩小显示
            animateCallScale(1, .7f);
        }
    }

    private void initAnswerModes() {
        customTitle.setText("接挂模式");
        List<EditCallBean> list = new ArrayList<>();
        // Ids 1 to 3 are the accept ways passed to the preview and stored on the entity; each id
        // minus one is the item's list position.
        EditCallBean style1 = new EditCallBean();
        style1.setId(1);
        style1.setType(MODE_ANSWER);
        style1.setTitle("按钮模式");

        EditCallBean style2 = new EditCallBean();
        style2.setId(2);
        style2.setType(MODE_ANSWER);
        style2.setTitle("上下滑动");

        EditCallBean style3 = new EditCallBean();
        style3.setId(3);
        style3.setType(MODE_ANSWER);
        style3.setTitle("左右滑动");

        list.add(style1);
        list.add(style2);
        list.add(style3);
        adapter.setData(list, true);

        adapter.setItemClickListener(new EditCallAdapter.OnCallClickListener() {
            @Override
            public void onCallClick(EditCallBean bean) {
                // Updates the preview and then resizes it through animateCallScale: id 2 reduces
                // it and the other ids restore full size.
                callView.setAcceptAndRejectWay(bean.getId());
                if (bean.getId() == 2) {
                    // 上下滑动
                    animateCallScale(1, .7f);
                } else {
                    animateCallScale(.7f, 1);
                }
                if (customCall != null) {
                    customCall.setAcceptWay(bean.getId());
                    // wayId is the zero-based position; the third item, id 3, stores 2, and
                    // setSelectedPosition below uses that value to highlight the item next time.
                    customCall.setWayId(bean.getId() - 1);
                }
            }
        });

        if (customCall != null) {
            // Restores the picker highlight from the saved entity.
            adapter.setSelectedPosition(customCall.getWayId());
        }
    }

    private void initButtonModes() {
        customTitle.setText("选择按钮");
        List<EditCallBean> list = new ArrayList<>();
        // Eight accept/reject image pairs with ids 1 to 8; each item's list position is its id
        // minus one.
        EditCallBean style1 = new EditCallBean();
        style1.setType(MODE_BUTTON);
        style1.setId(1);
        style1.setRejectRes(R.mipmap.ic_call_custom_reject_moren);
        style1.setAcceptRes(R.mipmap.ic_call_custom_accept_moren);

        EditCallBean style2 = new EditCallBean();
        style2.setType(MODE_BUTTON);
        style2.setId(2);
        style2.setRejectRes(R.mipmap.ic_call_custom_reject_qingwa);
        style2.setAcceptRes(R.mipmap.ic_call_custom_accept_qingwa);

        EditCallBean style3 = new EditCallBean();
        style3.setType(MODE_BUTTON);
        style3.setId(3);
        style3.setRejectRes(R.mipmap.ic_call_custom_reject_laohu);
        style3.setAcceptRes(R.mipmap.ic_call_custom_accept_laohu);

        EditCallBean style4 = new EditCallBean();
        style4.setType(MODE_BUTTON);
        style4.setId(4);
        style4.setRejectRes(R.mipmap.ic_call_custom_reject_laoshu);
        style4.setAcceptRes(R.mipmap.ic_call_custom_accept_laoshu);


        EditCallBean style5 = new EditCallBean();
        style5.setType(MODE_BUTTON);
        style5.setId(5);
        style5.setRejectRes(R.mipmap.ic_call_custom_reject_wujiaoxing);
        style5.setAcceptRes(R.mipmap.ic_call_custom_accept_wujiaoxing);

        EditCallBean style6 = new EditCallBean();
        style6.setType(MODE_BUTTON);
        style6.setId(6);
        style6.setRejectRes(R.mipmap.ic_call_custom_reject_xiangrikui);
        style6.setAcceptRes(R.mipmap.ic_call_custom_accept_xiangrikui);


        EditCallBean style7 = new EditCallBean();
        style7.setType(MODE_BUTTON);
        style7.setId(7);
        style7.setRejectRes(R.mipmap.ic_call_custom_reject_shousi);
        style7.setAcceptRes(R.mipmap.ic_call_custom_accept_shousi);

        EditCallBean style8 = new EditCallBean();
        style8.setType(MODE_BUTTON);
        style8.setId(8);
        style8.setRejectRes(R.mipmap.ic_call_custom_reject_xiaocaishen);
        style8.setAcceptRes(R.mipmap.ic_call_custom_accept_xiaocaishen);

        list.add(style1);
        list.add(style2);
        list.add(style3);
        list.add(style4);
        list.add(style5);
        list.add(style6);
        list.add(style7);
        list.add(style8);
        adapter.setData(list, true);

        adapter.setItemClickListener(new EditCallAdapter.OnCallClickListener() {
            @Override
            public void onCallClick(EditCallBean bean) {
                callView.setButtonRes(bean.getAcceptRes(), bean.getRejectRes());
                if (customCall != null) {
                    // btnId keeps the zero-based position; the entity's type is set to 0 and it
                    // takes the picked pair of images.
                    customCall.setBtnId(bean.getId() - 1);
                    customCall.setType(0);
                    customCall.setRejectRes(bean.getRejectRes());
                    customCall.setAcceptRes(bean.getAcceptRes());
                }
            }
        });
    }

    private void onSaveCompleted() {
        // Trace: the ad loads (1), then the user saves (2), so the dialog is posted for one second
        // later, the ad is shown, the counter drops back to 0 and a new load starts. If the
        // store-hide flag is set, the counter is not reset, so the next dialog only appears when
        // it reaches 100.
        saveCount++;
        if (saveCount == 2 || saveCount == 100) {
            ThreadHelper.postToMainDelayed(() -> SaveCustomSuccessDialog.show(EditCustomCallViewActivity.this).showWithType(editType), 1000);
        }
        if (saveCount == 2) {
            if (!CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                // adWorker already exists here because loadAd created it in initViews; the loadAd
                // call that follows only starts another load.
                adWorker.show(getActivity());
                saveCount = 0;
                loadAd();
            }
        }
    }

    @OnClick({R.id.back, R.id.save})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // 2 is MODE_BUTTON; the module event's label and index follow the mode.
                if (editType == 2) {
                    AdReporter.trackModuleEvent("来电秀个性接挂模块","个性按钮设置按钮点击", 8);
                } else {
                    AdReporter.trackModuleEvent("来电秀个性接挂模块","个性接挂设置按钮点击", 14);
                }
                // The entity is written at once; the click then counts toward saveCount for the
                // dialog and the ad.
                if (customCall != null) {
                    // 保存
                    CallView.saveCustomCall(customCall);
                    onSaveCompleted();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void animateCallScale(float from, float to) {
        // Default path, with no animation: the button container's bottom margin is set to 0 for a
        // target of 1 or more and to 60dp below that. For example, (1, .7f) lifts it by 60dp and
        // (.7f, 1) drops it back.
        if (!useScaleAnimation) {
            if (buttonLayout == null) {
                return;
            }
            // The cast requires the container's parent to be a FrameLayout; any other parent type
            // throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) buttonLayout.getLayoutParams();
            if (to >= 1) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = DisplayUtils.dp2px(this, 60);
            }
            buttonLayout.requestLayout();
            return;
        }
        // 修改callView大小
        if (callView == null || callView.getScaleY() == to) {
            return;
        }
        // Scales both axes together from from to to over 650 ms, applying each animated value as
        // it arrives.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(650);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                callView.setScaleX(scale);
                callView.setScaleY(scale);
            }
        });
        animator.start();
    }
}
