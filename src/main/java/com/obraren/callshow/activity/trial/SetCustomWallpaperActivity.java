/*
 * Plays a video chosen by the caller (the "path" extra) on a texture view and lets the user turn
 * it into a call-show theme or a ringtone. Setup runs initPlayer, initViews and initData in that
 * order: a looping audio player and a video player are built on the path, the surface listener and
 * buttons are wired, the audio list is seeded and paged from the server, and a background copy of
 * the video's sound fills ringPath. The call-show button builds a local theme, checks call
 * permission and shows a bottom sheet whose confirm path leads to applyTheme. onActivityResult
 * resumes these flows when permission, settings or picker screens return.
 */
package com.obraren.callshow.activity.trial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.AudioSelectAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.dialog.PermissionStrongDialog;
import com.obraren.callshow.dialog.PermissionTipsDialog;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.util.RequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.AdReporter;
import unnamed.RingPlayer;
import unnamed.ContactPermissionCallback;
import unnamed.Logger;
import unnamed.Observables;
import unnamed.PermissionUtil;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PermissionStore;
import unnamed.PermissionUtil;
import unnamed.RingFileCopier;
import unnamed.RingPlayer;
import unnamed.SdkSwitchHelper;
import unnamed.StatusBarUtil;
import unnamed.ThemeManager;
import unnamed.ThemeSelectCallback;
import unnamed.GuideHelper;
import unnamed.ToastUtils2;
import unnamed.VideoDataLoader;
import unnamed.VideoPlayer;
import unnamed.VideoPlayerFactory;

/**
 * 设置自定义壁纸
 */
@SuppressLint("NonConstantResourceId")
public class SetCustomWallpaperActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult: on return the write-settings permission is checked
     * again and setRingtone retried, or a dialog asks whether it was turned on.
     */
    public static final int REQUEST_CODE_SETTINGS = 1001;

    public static final String TAG = SetCustomWallpaperActivity.class.getSimpleName();

    /**
     * Number of audio items asked for per server page, sent as "size" next to the current page.
     */
    public static final int PAGE_SIZE = 20;

    @BindView(R.id.texture_view)
    public CallTextureView mTextureView;

    @BindView(R.id.btn_back)
    public ImageView mBtnBack;

    @BindView(R.id.view_video_item_set_callshow)
    public TextView tvSetCallShow;

    @BindView(R.id.view_video_item_ring)
    public TextView tvSetRing;

    /**
     * Plays the video at path; built in initPlayer but only given an output surface once the
     * texture surface is available.
     */
    public VideoPlayer mPlayer;

    /**
     * Audio choices shown by the adapter; the first entry is a locally built item that keeps the
     * video's own sound, and each server page is appended after it.
     */
    public final List<ThemeData> themes = new ArrayList<>();
    public AudioSelectAdapter audioAdapter;
    /**
     * Looping player for a separately chosen audio track; the video is muted while a track is
     * loaded on it.
     */
    public RingPlayer audioPlayer;
    /**
     * Next server page to request, starting at 1 and increased after every response that reaches
     * onAudiosLoaded.
     */
    public int page = 1;
    public String path;
    /**
     * Path of the ring file copied from the video's sound; stays null until the background copy
     * succeeds, and setRingtone treats an empty value as failure.
     */
    public String ringPath;
    /**
     * Sound choice used when applyTheme is resumed from onActivityResult or the retain dialog; it
     * is not changed within this class.
     */
    public boolean withSound = true;
    /**
     * While true, applyTheme uses ThemeManager.apply without the contacts list, even if contacts
     * were picked.
     */
    public boolean useContacts = true;
    /**
     * Built on demand by showThemeSelectDialog and set to null when closed or confirmed, so the
     * next showing builds fresh views.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Contacts returned for request 64 in onActivityResult; null or empty means none were picked.
     */
    public ArrayList<ContactInfo> contacts;
    /**
     * Theme waiting to be applied; set by onThemeSelected and read by applyTheme, possibly after a
     * permission round trip.
     */
    public ThemeData themeData;


    /**
     * Starts playback once the texture has a surface; the player cannot render before that, so
     * prepare, setSurface and start happen here rather than in initPlayer.
     */
    public final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            if (mPlayer != null) {
                //设置显示载体
                mPlayer.prepare();
                mPlayer.setSurface(new Surface(surface));
                mPlayer.start();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            // Returning true lets the texture view release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initPlayer() {
        audioPlayer = new RingPlayer();
        audioPlayer.setLooping(true);
        mPlayer = VideoPlayerFactory.create(2, getActivity());
        // The video file passed to launch; also the source of the ring copy and the custom theme
        // path.
        path = getIntent().getStringExtra("path");
        Logger.debug(TAG, "path = " + path);
        mPlayer.setDataSource(path);
        // Sizes arrive on the player's callback; scaling is posted so it runs on the UI thread
        // against the texture view.
        mPlayer.setOnVideoSizeChangedListener((width, height) -> {
            Logger.debug(TAG, "onVideoSizeChanged: " + width + ", " + height);
            mTextureView.post(() -> {
                mTextureView.scaleToVideoSize(width, height);
            });
        });
    }

    private void initViews() {
        // Selecting or deselecting an audio item switches between that track and the video's own
        // sound through updatePlayback.
        audioAdapter = AudioSelectAdapter.create(null);
        audioAdapter.setOnSelectListener((data, play) -> {
            updatePlayback(data, play);
        });


        // Must be set before the surface becomes available, because only this listener ever starts
        // the video.
        mTextureView.setSurfaceTextureListener(surfaceTextureListener);

        mBtnBack.setOnClickListener(this::onClick);
        tvSetCallShow.setOnClickListener(this::onClick);
        tvSetRing.setOnClickListener(this::onClick);
    }

    /**
     * A selected item without record audio loads its URL on audioPlayer and mutes the video; every
     * other case, including deselection or the original-sound entry, pauses the track and sets
     * video volume back to 1. If loading the track throws, the exception is printed and the video
     * volume is left unchanged.
     */
    private void updatePlayback(ThemeData data, boolean selected) {
        //播放音频
        if (selected && !data.getRecordAudio()) {
            try {
                audioPlayer.reset();
                audioPlayer.setDataSource(data.getVideoUrl());
                mPlayer.setVolume(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            audioPlayer.pause();
            mPlayer.setVolume(1, 1);
        }
    }

    private void initData() {
        // Seeds the list only when empty, with the original-sound entry marked selected and given
        // a time-based id, so it always stays first.
        if (themes.isEmpty()) {
            ThemeData theme = new ThemeData();
            theme.setId(String.valueOf(System.currentTimeMillis()));
            theme.setRecordAudio(true);
            theme.setSelect(true);
            theme.setTitle("视频原声");
            themes.add(theme);
        }
        // Requests the current page; the response is handled by onAudiosLoaded.
        RequestUtil.postRequest("/callshow-account/api/app/material/audios", ThemeListData.class, map -> {
            map.put("page", page);
            map.put("size", PAGE_SIZE);
        }, this::onAudiosLoaded);
        // Copies the video's sound into a new ring file off the main thread; ringPath is written
        // only on success, so a ringtone attempt before this finishes shows the failure toast.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // The file name joins "ring" with the current date text, so each visit writes a new
            // ring file.
            String path = ThemeManager.getRingFilePath("ring" + new Date().toString());
            String tempPath = ThemeManager.getTempFilePath("temp");
            boolean success = RingFileCopier.copy(this.path, path, tempPath);
            // When nothing exists at tempPath, the first file in the ring directory whose absolute
            // path contains tempPath is renamed to it.
            File temp = new File(tempPath);
            if (!temp.exists()) {
                File file = new File(ThemeManager.getRingDir());
                File[] files = file.listFiles();
                for (File aTemp : files) {
                    if (aTemp.getAbsolutePath().contains(tempPath)) {
                        aTemp.renameTo(temp);
                        break;
                    }
                }
            }
            if (success) {
                ringPath = path;
            }
        });
    }

    private void onAudiosLoaded(Observables<ThemeListData> data) {
        // Responses that arrive while the screen is closing are dropped, and page stays unchanged.
        if (isDestroyed() || isFinishing()) return;
        data
                .map(ThemeListData::getData)
                .mapToBoolean(ThemeListData.Data::isHasNext)
                .orElse(false);
        // Incremented even when the page turns out empty.
        page++;
        // Missing data or list becomes an empty list, which leaves the adapter untouched;
        // otherwise the new items are appended and the full list is handed to the adapter again.
        List<ThemeData> list = data.map(ThemeListData::getData).map(ThemeListData.Data::getList).orElse(Collections.emptyList());
        if (!list.isEmpty()) {
            themes.addAll(list);
            audioAdapter.setData(themes);
        }
    }


    /**
     * Without the write-settings permission only a permission dialog is shown. With it, success
     * needs ringPath from the background copy and a true result from VideoDataLoader.setRingtone;
     * then the video file's name is saved under currentRingName.
     */
    private void setRingtone() {
        if (!PermissionUtil.hasWriteSettingsPermission(getActivity())) {
            //缺少特殊权限，请跳转至请求权限页面请求
            PermissionStrongDialog.showForType(this, 6);
            return;
        }
        if (TextUtils.isEmpty(ringPath)) {
            ToastUtils.showLong("无法设置铃声");
        } else {
            if (VideoDataLoader.setRingtone(this, ringPath)) {
                ToastUtils.showLong("设置铃声成功");
                Observables.of(new File(path))
                        .ifPresent(file -> {
                            SdkSwitchHelper.saveString("currentRingName", file.getName());
                        });
            } else {
                ToastUtils.showLong("无法设置铃声");
            }
        }
    }

    /**
     * Hides the loading dialog first, then shows the success or failure toast.
     */
    private void showSetResult(boolean isSuccess) {
        dismissLoadingDialog();
        if(isSuccess){
            ToastUtils2.show("来电秀设置成功");
        } else {
            ToastUtils2.show("来电秀设置失败，请重试");
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @SensorsDataInstrumented
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.view_video_item_ring:
                setRingtone();
                break;
            case R.id.view_video_item_set_callshow:
                //创建一个自定义主题
                ThemeData theme = new ThemeData();
                theme.setId(String.valueOf(System.currentTimeMillis()));
                theme.setTheme(true);
                theme.setLocal(true);
                theme.setType(1);
                theme.setTitle("自定义主题");
                theme.setPath(path);
                onThemeSelected(theme);
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onThemeSelected(ThemeData data) {
        themeData = data;
        if (!PermissionUtil.hasCallPermission()) {
            PermissionRequester.getInstance().request(this, 100);
        } else {
            showThemeSelectDialog();
        }
    }

    /**
     * Callback form of applyTheme using the stored sound choice, handed to the retain dialog.
     */
    private void applyCurrentTheme() {
        applyTheme(withSound);
    }

    /**
     * Sets the theme with the sheet's ring choice; the permission callback of the sheet calls it.
     */
    public static void applyThemeStatic(SetCustomWallpaperActivity activity, boolean enableSound) {
        activity.applyTheme(enableSound);
    }

    /**
     * Uses ThemeManager.apply when useContacts is true or no contacts were picked, otherwise
     * applyWithContacts with the list. On success the first path records an OK result through
     * finishWithResult, while the contacts path only shows the outcome.
     */
    private void applyTheme(boolean enableSound) {
        if (useContacts || contacts == null || contacts.isEmpty()) {
            showLoadingDialog("正在设置主题");
            ThemeManager.apply(this, themeData, enableSound, success -> {
                if (success) {
                    finishWithResult();
                } else {
                    showSetResult(false);
                }
            });
        } else {
            showLoadingDialog("正在设置主题");
            ThemeManager.applyWithContacts(this, themeData, enableSound, contacts, success -> {
                dismissLoadingDialog();
                showSetResult(success);
            });
        }
    }

    private void finishWithResult() {
        // Sets RESULT_OK with a data1 extra of 0 for the caller of launch, then shows the success
        // toast; the activity is not finished here.
        Intent data = new Intent();
        data.putExtra("data1", 0);
        setResult(Activity.RESULT_OK, data);
        showSetResult(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showThemeSelectDialog() {
        // Read before the sheet's build step clears the flag, so the show listener skips the setup
        // guide on the showing that displays the first-time overlay.
        boolean firstGuide = SdkSwitchHelper.isFirstGuide();
        // Built only when absent; close and both confirm buttons null it, so a later call builds
        // new views and listeners.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setCanceledOnTouchOutside(false);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_set_theme_select, null);
            RadioGroup groupType = dialogView.findViewById(R.id.radio_group_type);
            RadioGroup groupRings = dialogView.findViewById(R.id.radio_group_ring);
            RadioButton typeDefault = dialogView.findViewById(R.id.radio_type_default);
            ImageView closeView = dialogView.findViewById(R.id.btn_close);
            TextView sure = dialogView.findViewById(R.id.btn_sure);
            View guideView = dialogView.findViewById(R.id.guide_view);
            // The inline guide overlay appears only once; the flag is cleared immediately.
            if (SdkSwitchHelper.isFirstGuide()) {
                guideView.setVisibility(View.VISIBLE);
                SdkSwitchHelper.setFirstGuide(false);
            } else {
                guideView.setVisibility(View.GONE);
            }
            View btnSureGuide = dialogView.findViewById(R.id.btn_sure_guide);
            TextView textView = dialogView.findViewById(R.id.guide_tips);
            textView.setText(Html.fromHtml("再点击一下，设置<font color=\"#F7800E\">来电秀</font>"));
            // Choosing the contact type asks for the contacts permission group; the callback
            // receives the default-type button.
            groupType.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.radio_type_contact) {
                    //检查权限
                    PermissionHelper.requestSinglePermission("android.permission-group.CONTACTS", this, new ContactPermissionCallback(this, typeDefault));
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
            });
            groupRings.setOnCheckedChangeListener((group, checkedId) -> {
                SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
            });
            // Close and both confirm buttons share this listener; the guide view uses it too but
            // has no case, so a tap on it is only tracked.
            View.OnClickListener listener = v -> {
                switch (v.getId()) {
                    case R.id.btn_close:
                        if (!isFinishing() && !isDestroyed())
                            bottomSheetDialog.dismiss();
                        bottomSheetDialog = null;
                        break;
                    case R.id.btn_sure:
                    case R.id.btn_sure_guide:
                        // Confirm requests the permission group and ThemeSelectCallback reads the
                        // ring and type groups to continue; the sheet is dismissed only while the
                        // activity is alive, but the reference is dropped either way.
                        PermissionHelper.requestPermissionGroup(this, "自制来电秀", new ThemeSelectCallback(this, groupRings, groupType));
                        if (!isFinishing() && !isDestroyed())
                            bottomSheetDialog.dismiss();
                        bottomSheetDialog = null;
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            closeView.setOnClickListener(listener);
            sure.setOnClickListener(listener);
            btnSureGuide.setOnClickListener(listener);
            guideView.setOnClickListener(listener);
            bottomSheetDialog.setContentView(dialogView);
            bottomSheetDialog.setOnShowListener(dialog -> {
                // The setup guide appears only while its pending flag is set and not on a
                // first-guide showing, and the flag is cleared after showing it.
                if (SdkSwitchHelper.isSetupPending() && !firstGuide) {
                    GuideHelper.showGuide(this, dialogView);
                    SdkSwitchHelper.setSetupPending(false);
                }
            });

            // Makes the bottom-sheet container transparent so only the inflated layout draws its
            // background.
            Observables.of(bottomSheetDialog.getWindow())
                    .ifPresent(window -> {
                        View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
                        bottomSheet.setBackgroundResource(android.R.color.transparent);
                    });
        }

        // Showing is skipped when the activity is finishing or destroyed, since the window would
        // no longer be valid.
        if (!isFinishing() && !isDestroyed()) {
            bottomSheetDialog.show();
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_trial_set_custom_wallpaper;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, true);
        initPlayer();
        initViews();
        initData();
        AdReporter.reportPageView("来电秀选中页","");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video with the screen; onResume resumes it only if it is not already playing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both players are released here; the null checks cover an exit before initPlayer ran.
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_SETTINGS retries the ringtone or asks about the permission; request 100
        // with OK and data reapplies the theme, or shows the retain dialog while call permission
        // is still missing; request 64 takes the picked contacts.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (PermissionUtil.hasWriteSettingsPermission(getActivity())) {
                setRingtone();
            } else {
                //提示没有权限
                showPermissionDialog(31);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            if (PermissionUtil.hasCallPermission()) {
                applyTheme(withSound);
            } else {
                PermissionTipsDialog.showRetainDialog(this, this::applyCurrentTheme);
            }
        }else if(requestCode ==64){
            // Looks the button up on the current sheet, so this relies on the sheet still being
            // built when the result arrives.
            RadioButton typeDefault = bottomSheetDialog.findViewById(R.id.radio_type_default);

            // An OK result with data stores the returned contacts and checks the default type
            // again if none came back; any other result unchecks the default button.
            if(resultCode == Activity.RESULT_OK&&data!=null){
                contacts = data.getParcelableArrayListExtra("contacts");
                if(contacts== null ||contacts.isEmpty()){
                    Observables.of(typeDefault).ifPresent(view ->{
                        view.setChecked(true);
                    });
                }
            } else {
                Observables.of(typeDefault).ifPresent(view ->{
                    view.setChecked(false);
                });
            }
        }
    }


    /**
     * Starts this screen for a result with the video as the "path" extra; the caller gets
     * RESULT_OK with data1 after a successful theme set through ThemeManager.apply.
     */
    public static void launch(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, SetCustomWallpaperActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 询问是否已开启权限
     */
    private void showPermissionDialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否已开启【" + PermissionRequester.getPermissionName(type) + "】权限？");
        builder.setPositiveButton("已经开启", (dialog, which) -> {
            PermissionStore.setPermissionOpened(type, true);
            dialog.dismiss();
            setRingtone();
            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
        });
        builder.setNegativeButton("未开启", (dialog, which) -> {
            PermissionStore.setPermissionOpened(type, false);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
        });
        builder.show();
    }

}
