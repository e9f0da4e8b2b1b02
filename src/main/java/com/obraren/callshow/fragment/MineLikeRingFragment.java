/*
 * Shows the user's collected rings in a list where each row can be played, removed from the
 * collection, opened as a caller-ring page, or set as a ringtone. Tapping the set button records
 * the chosen row in selectedRing and selectedPosition. It then goes through an optional ad, a
 * permission check and a bottom dialog. From there the ring becomes either the system ringtone or,
 * after a contact-picker round trip handled in onActivityResult, a ringtone for chosen contacts.
 * Downloaded files are found again by storing their path in SdkSwitchHelper under the ring id.
 * Every later step reads the recorded selection fields, so the set button must run first.
 */
package com.obraren.callshow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.ContactSelectActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.bean.CollectedRing;
import com.obraren.callshow.base.dialog.BaseDialog;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.dialog.PermissionStrongDialog;
import com.obraren.callshow.dialog.SuccessfulSetupDialog;
import com.obraren.callshow.ring.adapter.CollectedRingAdapter;
import com.obraren.callshow.ring.dialog.SetRingBottomDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.AgreementNavigator;
import unnamed.AppUtils2;
import unnamed.RingCollectManager;
import unnamed.PermissionUtil;
import unnamed.PermissionRequester;
import unnamed.PermissionStore;
import unnamed.RingPlayer;
import unnamed.CrbtUrlHelper;
import unnamed.SdkSwitchHelper;
import unnamed.ThemeManager;
import unnamed.ToastUtils2;
import unnamed.VideoDataLoader;

/**
 * 收藏的铃声
 *
 */
public class MineLikeRingFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener ,RingPlayer.PlayerCallback {

    /**
     * Request code whose result makes onActivityResult recheck the permission, then show either
     * the set-ring dialog or the "is it enabled?" dialog.
     */
    public static final int REQUEST_CODE_PERMISSION = 1001;

    @BindView(R.id.rv_collected_ring)
    public RecyclerView rvCollectedRing;
    public CollectedRingAdapter adapter;
    /**
     * Rows exactly as last read from RingCollectManager; click positions index into this list, so
     * it is replaced on every reload.
     */
    public List<CollectedRing> ringList;
    /**
     * Created lazily on the first ad-eligible set tap and reused afterwards; destroyed in
     * onDestroy.
     */
    public AdWorker adWorker;
    /**
     * Row index of the ring being set, used by applyRingSetting to bounds-check and refresh that
     * row.
     */
    public int selectedPosition; // 记录点击设铃声的位置
    /**
     * Shared by every row, so only one ring plays at a time; starting another row resets it first.
     */
    public RingPlayer player = new RingPlayer();
    /**
     * Read later by dialogs, the ad listener and onActivityResult, which receive no ring of their
     * own.
     */
    public CollectedRing selectedRing; // 记录当前点击的铃声

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_like_ring;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        loadCollectedRings();
    }

    /**
     * 加载收藏的铃声数据
     */
    private void loadCollectedRings() {
        // The layout manager and the empty-view inflater both need a context, so nothing is built
        // without an attached activity.
        if (getActivity() == null) {
            return;
        }

        // 读取收藏的铃声
        ringList = RingCollectManager.getAll();

        // The first load builds the adapter and binds it to the RecyclerView; later loads, such as
        // after removing a ring, only swap the data.
        if (adapter == null) {
            adapter = new CollectedRingAdapter(R.layout.ringsdk_item_ring, ringList);
            adapter.setOnItemChildClickListener(this);
            adapter.bindToRecyclerView(rvCollectedRing);
            rvCollectedRing.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.ringsdk_layout_empty_ring, null);
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setNewData(ringList);
        }
    }

    /**
     * 显示设置铃声弹窗
     */
    private void showSetRingDialog() {
        // Both buttons below dereference selectedRing, so the dialog is not shown until a row has
        // been chosen.
        if (getActivity() == null || selectedRing == null) {
            return;
        }

        final BaseDialog dialog = new SetRingBottomDialog(getActivity());
        // Confirm sets the ring as the system ringtone, downloading it first if its file is not
        // recorded yet.
        dialog.setConfirmListener(v -> {
            prepareRingAndSet(selectedRing.getAudiourl(), selectedRing.getId(), selectedRing.getTitle(), true);

            //收藏铃声-设铃声
            AdReporter.reportSetRingClick("我的收藏铃声", 39, "默认来电铃声");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Cancel only ensures the file is downloaded (showDialog false skips setting anything),
        // then opens the contact picker with request code 64, whose result is handled in
        // onActivityResult.
        dialog.setCancelListener(v -> {
            prepareRingAndSet(selectedRing.getAudiourl(), selectedRing.getId(), selectedRing.getTitle(), false);
            // 跳转到联系人页面
            ContactSelectActivity.startFromFragment(this, true, 64);

            //收藏铃声-设铃声
            AdReporter.reportSetRingClick("我的收藏铃声", 39, "特定联系人");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.showSafely();

        //铃声收藏-页面入口
        AdReporter.reportPageEnter("我的收藏铃声", 39);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Permission path: on grant, go straight to the set dialog; otherwise ask the user to
        // confirm manually, with permission type 31.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // 权限请求结果回调
            if (PermissionUtil.hasPermission(getActivity())) {
                // 权限已授予，显示设置铃声弹窗
                showSetRingDialog();
            } else {
                // 权限未授予，显示权限引导弹窗
                showPermissionDialog(31);
            }
        } else if (requestCode == 64 && resultCode == -1 && data != null) {
            // 设置联系人铃声回调
            ArrayList<ContactInfo> contacts = data.getParcelableArrayListExtra("contacts");
            // 设置联系人铃声
            if (selectedRing != null && !TextUtils.isEmpty(selectedRing.getId()) && 
                isRingFileExists(selectedRing.getId()) && contacts != null && !contacts.isEmpty()) {
                // Reached only when the ring id is non-empty, its downloaded file is recorded and
                // exists, and at least one contact came back with resultCode -1 (RESULT_OK). If
                // the download started by the cancel button has not finished yet, this does
                // nothing.
                String ringPath = SdkSwitchHelper.getString(selectedRing.getId());
                boolean isSetSuccess = false;
                for (ContactInfo contactInfo : contacts) {
                    if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getContactId())) {
                        isSetSuccess = VideoDataLoader.setRingForContact(
                                contactInfo.getContactId(), ringPath, getActivity());
                    }
                }
                // On success, the contact path passes false, so only the success dialog and report
                // run and the system ring keys stay unchanged.
                if (isSetSuccess) {
                    applyRingSetting(selectedPosition, selectedRing, false);
                } else {
                    ToastUtils2.showToast("设置失败，请重试");
                    // 上报铃声设置失败
                    AdReporter.reportSetResult("我的收藏铃声", selectedRing.getTitle(), false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放播放器
        if (player != null) {
            // The player and ad worker are owned by this fragment and are not used after this
            // point.
            player.release();
        }
        if (adWorker != null) {
            adWorker.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停时停止播放
        if (player != null && player.isPlaying()) {
            // Playback does not continue while the fragment is hidden; only a playing player is
            // stopped.
            player.stop();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter adapter shadows the field, so the field is reached as this.adapter below.
        if (adapter == null || position < 0 || view == null) {
            return;
        }

        // 点击播放铃声
        if (view.getId() == R.id.cl_ring_item) {
            CollectedRing ring = ringList.get(position);
            if (player == null || ring == null || TextUtils.isEmpty(ring.getAudiourl())) {
                return;
            }

            // A tap on the row that is already playing stops it; a tap on any other row switches
            // playback to that row.
            if (player.isPlaying() && this.adapter.getPlayPosition() == position) {
                player.stop();
            } else {
                try {
                    // Reset before loading so that a player still holding the previous row's
                    // source can accept the new URL.
                    player.reset();
                    player.setDataSource(ring.getAudiourl());
                    player.setCallback(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //收藏铃声-播放
                AdReporter.reportPlay("我的收藏铃声", ring.getTitle());
            }
            // Runs for both start and stop so the adapter's play position follows the last tapped
            // row; onPlayCompleted clears it with -1.
            this.adapter.selectItem(position);
            return;
        }
        // 点击取消收藏
        if (view.getId() == R.id.tv_collect) {
            if (position < ringList.size()) {
                CollectedRing ring = ringList.get(position);
                if (ring != null) {
                    // Removal changes the indexes, so playback of the removed row is stopped and
                    // the adapter's stored positions are reset before the list is reloaded from
                    // RingCollectManager.
                    RingCollectManager.remove(ring);
                    if (player.isPlaying() && this.adapter.getPlayPosition() >= 0 && this.adapter.getPlayPosition() == position) {
                        player.stop();
                    }
                    // 重置选中状态（position 可能会变）
                    this.adapter.resetPositions();
                    // 刷新列表
                    loadCollectedRings();
                }
                //收藏铃声-收藏按钮
                AdReporter.reportButtonClick("我的收藏铃声", "收藏按钮", "");
            }
            return;
        }

        // 点击彩铃按钮
        if (view.getId() == R.id.tv_crbt) {
            if (position < ringList.size()) {
                CollectedRing ring = ringList.get(position);
                if (ring != null) {
                    // The caller-ring page URL is built from the ring id alone and opened from the
                    // activity.
                    String crbtUrl = CrbtUrlHelper.buildUrl(ring.getId());
                    AgreementNavigator.openUrl(getActivity(), crbtUrl);
                }
                //收藏铃声-彩铃按钮
                AdReporter.reportButtonClick("我的收藏铃声", "彩铃按钮", "");
            }
            return;
        }

        // 点击设铃声按钮
        if (view.getId() == R.id.tv_set_crbt) {
            if (position < ringList.size()) {
                CollectedRing ring = ringList.get(position);
                // The set flow needs the URL to download, the title for reports and file names,
                // and the id as the storage key, so a row missing any of them is ignored; the
                // button click is still reported.
                if (ring != null && !TextUtils.isEmpty(ring.getAudiourl()) && 
                    !TextUtils.isEmpty(ring.getTitle()) && !TextUtils.isEmpty(ring.getId())) {

                    // Recorded before any async step, since the dialogs, ad callbacks and activity
                    // result all read these fields.
                    selectedPosition = position;
                    selectedRing = ring;

                    // 停止播放
                    if (player != null && player.isPlaying()) {
                        player.stop();
                        // Passing -1 clears the row highlight that played before the set flow
                        // started.
                        this.adapter.selectItem(-1);
                    }

                    setRingWithAd(ring);
                }
                //收藏铃声-设铃声按钮
                AdReporter.reportButtonClick("我的收藏铃声", "设铃声按钮", "");
            }
        }
    }

    /**
     * 显示权限引导弹窗
     */
    private void showPermissionDialog(int permissionType) {
        if (getActivity() == null) {
            return;
        }

        // Manual fallback when the permission check failed: the user's answer is stored per
        // permission type, and "已经开启" goes on to the set dialog without checking again.
        new AlertDialog.Builder(getActivity())
                .setMessage("是否已开启【" + PermissionRequester.getPermissionName(permissionType) + "】权限？")
                .setPositiveButton("已经开启", (dialog, which) -> {
                    PermissionStore.savePermissionState(permissionType, true);
                    dialog.dismiss();
                    // 显示设置铃声弹窗
                    showSetRingDialog();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton("未开启", (dialog, which) -> {
                    // Choosing "未开启" ends the flow as a failed setting, with a toast and a failure
                    // report.
                    PermissionStore.savePermissionState(permissionType, false);
                    dialog.dismiss();
                    ToastUtils2.showToast("设置失败，请重试");
                    // 上报铃声设置结果（失败）
                    AdReporter.reportSetResult("我的收藏铃声", selectedRing.getTitle(), false);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();
    }

    /**
     * 带广告的设置铃声
     */
    private void setRingWithAd(CollectedRing ring) {
        if (getActivity() == null || ring == null) {
            return;
        }

        // The ad is off unless the remote switch is on, since the default is false.
        boolean ringSetAdSwitch = SdkSwitchHelper.getBoolean("ringSetAdSwitch", false);

        // The ad is shown at most once per ring id, because onAdShowed records the id with
        // setShowRingVideoAd; later taps on the same ring skip straight to the permission check.
        if (ringSetAdSwitch && !CallShowApplication.getCallShowApplication().isRingVideoAdShown(ring.getId())) {
            // 显示广告
            if (adWorker == null) {
                // The listener is built once with the worker, so its callbacks read selectedRing
                // instead of the ring passed on the first call, which keeps them on the current
                // selection.
                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(null);
                adWorker = new AdWorker(getActivity(), new SceneAdRequest("686"), params, new SimpleAdListener() {
                    @Override
                    public void onAdClicked() {
                        //广告-点击
                        AdReporter.reportAdClick("我的铃声收藏设铃声广告", 2, 5, "686", 33, "");
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the ad and failing to load it both continue the flow the same
                        // way: a strong permission dialog if the permission is missing, otherwise
                        // the set dialog.
                        if (!PermissionUtil.hasPermission(getActivity())) {
                            // 没有权限，显示强提示权限弹窗
                            PermissionStrongDialog.showForFragment(MineLikeRingFragment.this, 6);
                            //收藏铃声-页面入口
                            AdReporter.reportPageEnter("我的收藏铃声", 38);
                        } else {
                            showSetRingDialog();
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        if (!PermissionUtil.hasPermission(getActivity())) {
                            // 没有权限，显示强提示权限弹窗
                            PermissionStrongDialog.showForFragment(MineLikeRingFragment.this, 6);
                            //收藏铃声-页面入口
                            AdReporter.reportPageEnter("我的收藏铃声", 38);
                        } else {
                            showSetRingDialog();
                        }
                        //广告-请求
                        AdReporter.reportAdEvent(41, "我的铃声收藏设铃声广告", "", "686", 0);
                    }

                    @Override
                    public void onAdLoaded() {
                        // Loading only prepares the ad; it is displayed here, as soon as it
                        // arrives.
                        adWorker.show(getActivity());
                    }

                    @Override
                    public void onAdShowed() {
                        // The download starts while the ad is on screen, so the file may already
                        // be recorded when the set dialog's confirm runs.
                        ToastUtils2.showLongToast("铃声设置中\n倒计时结束前请勿退出");

                        // 下载该铃声
                        downloadRing(selectedRing.getAudiourl(), selectedRing.getId(), selectedRing.getTitle());
                        CallShowApplication.getCallShowApplication().setShowRingVideoAd(selectedRing.getId());
                        //广告-展示
                        AdReporter.reportAdShow("我的铃声收藏设铃声广告", 2, 5,
                            "686", 33,
                            "");
                        //广告-请求
                        AdReporter.reportAdEvent(41, "我的铃声收藏设铃声广告", "", "686", 1);
                    }
                });
            }
            // Each eligible tap loads a fresh ad on the same worker.
            adWorker.load();
        } else {
            // No ad is due, so the flow goes straight to the permission check.
            if (!PermissionUtil.hasPermission(getActivity())) {
                // 没有权限，显示强提示权限弹窗
                PermissionStrongDialog.showForFragment(MineLikeRingFragment.this, 6);
                AdReporter.reportPageEnter("我的收藏铃声", 38);
            } else {
                showSetRingDialog();
            }
        }
    }

    /**
     * 检查指定铃声文件是否存在
     */
    private boolean isRingFileExists(String ringId) {
        if (TextUtils.isEmpty(ringId)) {
            return false;
        }
        // The ring id is the key under which the downloaded file's absolute path was stored; an
        // empty or missing entry means the ring was never downloaded.
        String ringPath = SdkSwitchHelper.getString(ringId);
        if (TextUtils.isEmpty(ringPath)) {
            return false;
        }
        File file = new File(ringPath);
        return file.isFile() && file.exists();
    }

    /**
     * 下载铃声文件（使用 ringId 作为文件名）
     */
    private void downloadRing(String audioUrl, String ringId, String title) {
        if (getActivity() == null) {
            return;
        }

        // Skips the download when a file is already recorded for this id, so repeated ad views do
        // not fetch it again.
        if (!isRingFileExists(ringId)) {
            // Saved as ringId.aac in the ring directory; the callback hops to the UI thread before
            // recording the path.
            RequestUtil.downloadFile(audioUrl,
                    ThemeManager.getRingDir() + File.separator + ringId + ".aac",
                    file -> getActivity().runOnUiThread(() -> {
                        // Only a real file is recorded, so isRingFileExists stays false after a
                        // failed download.
                        if (file != null && file.isFile() && file.exists()) {
                            SdkSwitchHelper.putString(ringId, file.getAbsolutePath());
                        }
                    })
            );
        }
    }

    /**
     * 准备铃声并设置
     */
    private void prepareRingAndSet(String audioUrl, String ringId, String title, boolean showDialog) {
        if (getActivity() == null) {
            return;
        }

        // With a recorded file, confirm sets the system ring at once; cancel (showDialog false)
        // has nothing left to do.
        if (isRingFileExists(ringId)) {
            // 铃声文件已存在，直接设置
            if (!showDialog) {
                return;
            }
            String ringPath = SdkSwitchHelper.getString(ringId);
            // Success shows the confirmation and updates the stored current ring; failure gives a
            // toast and a failure report.
            boolean isSuccess = VideoDataLoader.setSystemRing(getActivity(), ringPath);
            if (isSuccess) {
                applyRingSetting(selectedPosition, selectedRing, true);
            } else {
                ToastUtils2.showToast("设置失败，请重试");
                // 上报铃声设置失败
                AdReporter.reportSetResult("我的收藏铃声", selectedRing.getTitle(), false);
            }
        } else {
            // 铃声文件不存在，需要下载
            RequestUtil.downloadFile(audioUrl,
                    ThemeManager.getRingDir() + File.separator + AppUtils2.getAppLabel(getActivity(), getActivity().getPackageName()) + "-" + title + ".aac",
                    file -> getActivity().runOnUiThread(() -> {
                        // The path is recorded under the ring id even for the cancel path, which
                        // is what lets onActivityResult find the file later. This file is named
                        // from the app label and ring title, not from the id as in downloadRing.
                        if (file != null && file.isFile() && file.exists()) {
                            SdkSwitchHelper.putString(ringId, file.getAbsolutePath());
                            // The cancel path stops here after recording; contact ringtones are
                            // applied once the picker returns.
                            if (!showDialog) {
                                return;
                            }
                            boolean isSuccess = VideoDataLoader.setSystemRing(getActivity(), file.getAbsolutePath());
                            if (isSuccess) {
                                applyRingSetting(selectedPosition, selectedRing, true);
                            } else {
                                ToastUtils2.showToast("设置失败，请重试");
                                // 上报铃声设置失败
                                AdReporter.reportSetResult("我的收藏铃声", selectedRing.getTitle(), false);
                            }
                        } else {
                            ToastUtils2.showToast("设置失败，请重试");
                            // 上报铃声设置失败
                            AdReporter.reportSetResult("我的收藏铃声", selectedRing.getTitle(), false);
                        }
                    }));
        }
    }

    /**
     * 应用铃声设置后的处理
     */
    private void applyRingSetting(int position, CollectedRing ring, boolean setSystemRing) {
        // A stale position, for example after the list shrank, skips every success action.
        if (ring == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }

        // 显示设置成功弹窗
        SuccessfulSetupDialog.showSetupDialog(getActivity(), 5);
        //设置后-页面入口
        AdReporter.reportPageEnter("我的收藏铃声", 37);
        // 上报铃声设置结果（成功）
        AdReporter.reportSetResult("我的收藏铃声", selectedRing.getTitle(), true);

        // Only a system ringtone change updates the stored current ring id and name, and that row
        // is refreshed with notifyCrbtItemChanged.
        if (setSystemRing) {
            // 保存当前设置的铃声
            SdkSwitchHelper.putString("setRingCrbtId", ring.getId());
            SdkSwitchHelper.putString("currentRingName", ring.getTitle());

            // 刷新该条目
            adapter.notifyCrbtItemChanged(position);
        }
    }

    /**
     * 播放回调
     */
    @Override
    public void onPlayCompleted() {
        // 播放停止时重置按钮状态
        adapter.selectItem(-1);
    }

}
