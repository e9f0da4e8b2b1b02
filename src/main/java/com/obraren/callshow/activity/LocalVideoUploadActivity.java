/*
 * Takes the user from a local video, either passed in or recorded, to setting that video as a
 * call-show theme. A "path" extra is replayed through onActivityResult, which shows the playback
 * fragment; without the extra the recording fragment is shown. EventBus messages drive the later
 * steps: message 26 builds a local ThemeData and calls setTheme. setTheme either requests
 * permissions under code 100 or opens the bottom-sheet dialog. Picking contacts returns under code
 * 64. applyTheme sets the theme for everyone or for chosen contacts, using the shared fields
 * theme, contacts, applyImmediately and skipContacts.
 */
package com.obraren.callshow.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.dialog.PermissionTipsDialog;
import com.obraren.callshow.fragment.LocalVideoPlayFragment;
import com.obraren.callshow.fragment.LocalVideoSetCompleteFragment;
import com.obraren.callshow.fragment.MakeLocalCallShowFragment;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.EventMessage2;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PermissionUtil;
import unnamed.SdkSwitchHelper;
import unnamed.StatusBarUtil;
import unnamed.ThemeManager;
import unnamed.ThemeSelectListener;
import unnamed.GuideHelper;
import unnamed.ToastUtils2;

/**
 * 提交视频制作Activity
 *
 */
public class LocalVideoUploadActivity extends BaseActivity {
    /***选择视频的序号**/
    public static final int REQUEST_VIDEO = 1;

    /**主题dialog**/
    public BottomSheetDialog themeDialog;
    /**
     * Shared click handler for the dialog's close button, confirm button, guide confirm button and
     * guide view. It is rebuilt each time the dialog is rebuilt.
     */
    public View.OnClickListener dialogClickListener;

    /**当前设置的主题参数**/
    public ThemeData theme;
    /**
     * Set from the picked-video result. While it is empty, showSetCompleteFragment shows nothing.
     */
    public String videoPath;
    /**是否立即设置主题**/
    public boolean applyImmediately = true;
    /**收到的联系人**/
    public ArrayList<ContactInfo> contacts;
    /**为true时不按联系人设置**/
    public boolean skipContacts = true;

    /**
     * Called after a successful per-contact set. Unlike onSetThemeSuccess, it does not set an
     * activity result for the caller.
     */
    private void onThemeSetSuccessWithComplete(){
        showSetCompleteFragment(true);
        ToastUtils2.show("来电秀设置成功");
        dismissLoadingDialog();
        showSetCompleteFragment(true);
    }

    /**
     * Returns RESULT_OK with data1=0 to the caller, then shows the completion screen if a video
     * path is known.
     */
    private void onSetThemeSuccess() {
        ToastUtils2.show("来电秀设置成功");
        dismissLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra("data1", 0);
        setResult(RESULT_OK, intent);
        showSetCompleteFragment(true);
    }

    /**
     * showSetCompleteFragment(false) does nothing, so the current fragment stays on screen and the
     * user can try again.
     */
    private void onSetThemeFailed(){
        showSetCompleteFragment(false);
        dismissLoadingDialog();
        ToastUtils2.show("来电秀设置失败，请重试");
    }

    /**
     * 设置是否跳过联系人
     * @param skip true表示不按联系人设置
     */
    public static boolean setSkipContacts(LocalVideoUploadActivity activity, boolean skip){
        activity.skipContacts = skip;
        return skip;
    }

    public static boolean setApplyImmediately(LocalVideoUploadActivity activity, boolean applyImmediately){
        activity.applyImmediately = applyImmediately;
        return applyImmediately;
    }

    /**
     * Passes the flag straight to applyTheme without storing it in the applyImmediately field.
     */
    public static void startApplyTheme(LocalVideoUploadActivity activity, boolean applyImmediately){
        activity.applyTheme(applyImmediately);
    }

    private void initFromIntent() {
        if (getIntent().hasExtra("path")){
            Intent intent = new Intent();
            intent.putExtra("video_path",getIntent().getStringExtra("path"));
            // Replays the passed path as a REQUEST_VIDEO result, so a path from the intent and one
            // from a picker are handled by the same code.
            onActivityResult(REQUEST_VIDEO,RESULT_OK,intent);
        }else{
            //录制视频
            getSupportFragmentManager().beginTransaction().replace(
                    R.id.frame_container,new MakeLocalCallShowFragment()
            ).commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_video_play;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        StatusBarUtil.setLightStatusBar(this,true);

        initFromIntent();
    }

    private void showSetCompleteFragment(boolean success){
        // A failure, or success without a known video path, leaves the current fragment in place.
        if (success && !TextUtils.isEmpty(videoPath)){
            Bundle bundle = new Bundle();
            bundle.putString("path",videoPath);
            Fragment fragment = new LocalVideoSetCompleteFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(
                    R.id.frame_container,fragment
            ).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every result, whatever its request code or result code.
        PermissionRequester.setPermissionChecked(true);
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK) {
            if (data != null){
                videoPath = data.getStringExtra("video_path");

                if (!TextUtils.isEmpty(videoPath)){
                    //跳转至播放Fragment
                    Bundle bundle = new Bundle();
                    bundle.putString("path",videoPath);
                    Fragment fragment = new LocalVideoPlayFragment();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(
                            R.id.frame_container,fragment
                    ).commitAllowingStateLoss();
                }
            }
        }else if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            // Code 100 is the permission request made in setTheme. If the permissions are still
            // missing, the retain dialog's action retries through applyCurrentTheme, which uses
            // the stored applyImmediately flag.
            if (PermissionUtil.hasThemePermissions()) {
                applyTheme(applyImmediately);
            } else {
                PermissionTipsDialog.showRetainDialog(this, this::applyCurrentTheme);
            }
        }else if (requestCode == 64){
            // Code 64 is the contact picker started from the dialog. themeDialog is still set
            // here, because it is only cleared by the close and confirm buttons. A cancelled pick
            // or an empty list switches the type back to default.
            RadioButton defaultRb = themeDialog.findViewById(R.id.radio_type_default);
            if (resultCode == RESULT_OK && data != null) {
                contacts = data.getParcelableArrayListExtra("contacts");
                if (contacts == null || contacts.isEmpty()){
                    defaultRb.setChecked(true);
                }
            } else {
                defaultRb.setChecked(true);
            }
        }
    }

    /**注册EventBus订阅**/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps events from arriving after the
        // activity is gone.
        EventBusHelper.getInstance().register(this);
    }

    /**释放EventBus订阅**/
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**接收EventBus事件**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(EventMessage2 message) {
        // Message codes: 16 is a theme-set result, 28 asks to leave the playback screen, and 26
        // carries a recorded video path to be set.
        switch (message.getWhat()) {
            case 16:
                //设置主题结果
                if (TextUtils.equals(message.getData(),"true")) {
                    ToastUtils2.show("来电秀设置成功");
                } else {
                    ToastUtils2.show("主题设置失败，请重试");
                }
                break;
            case 28:
                // Opened with a path, the screen closes; otherwise it goes back to recording.
                if (getIntent().hasExtra("path")) {
                    finish();
                }else{
                    getSupportFragmentManager().beginTransaction().replace(
                            R.id.frame_container,new MakeLocalCallShowFragment()
                    ).commitAllowingStateLoss();
                }
                break;
            case 26:
                ThemeData themeData = new ThemeData();
                // The id is taken from the current time, so each custom theme built here gets a
                // time-based id.
                themeData.setId(String.valueOf(System.currentTimeMillis()));
                themeData.setTheme(true);
                themeData.setLocal(true);
                themeData.setType(1);
                themeData.setTitle("自定义主题");
                themeData.setPath(message.getData());
                //设置主题
                setTheme(themeData);
                break;
            default:
                break;
        }
    }

    private void applyCurrentTheme() {
        applyTheme(applyImmediately);
    }

    /**应用主题**/
    private void applyTheme(boolean applyImmediately) {
        // Contacts are used only when skipContacts is false and at least one contact was returned.
        // skipContacts starts true, so by default the theme is set for everyone even if contacts
        // were picked.
        if (!skipContacts && this.contacts != null && !this.contacts.isEmpty()) {
            showLoadingDialog("正在设置主题");
            ThemeManager.setThemeForContacts(this, theme, applyImmediately, this.contacts, new ThemeManager.ThemeSetListener() {
                @Override
                public void onSetTheme(boolean success) {
                    // On failure this branch only shows a toast and leaves the current fragment.
                    dismissLoadingDialog();
                    if (success) {
                        onThemeSetSuccessWithComplete();
                    } else {
                        ToastUtils2.show("来电秀设置失败，请重试");
                    }
                }
            });
        } else {

            showLoadingDialog("正在设置主题");
            ThemeManager.setTheme(this, theme, applyImmediately, new ThemeManager.ThemeSetListener() {
                @Override
                public void onSetTheme(boolean success) {
                    if (success) {
                        onSetThemeSuccess();
                    } else {
                        onSetThemeFailed();
                    }
                }
            });
        }
    }

    private void setTheme(ThemeData data) {
        // The theme is stored before any permission request, so the code-100 result can apply it
        // later.
        this.theme = data;
        if (!PermissionUtil.hasThemePermissions()) {
            // Code 100 matches the branch in onActivityResult that applies the stored theme.
            PermissionRequester.getInstance().request(this, 100);

        } else {
            showThemeSelectDialog(data);
        }
    }

    /**
     * 显示设置主题对话框
     */
    private void showThemeSelectDialog(ThemeData data) {
        // Read before the block below clears the set-guide flag, so onShow can tell whether the
        // set guide was due for this dialog. The share guide shows only when it was not.
        boolean showGuide = SdkSwitchHelper.isShowSetGuide();
        // The dialog is built once and reused while the field is set. Close and confirm set the
        // field to null, so the next call builds a fresh dialog.
        if (themeDialog == null) {
            themeDialog = new BottomSheetDialog(this);
            // The dialog cannot be cancelled or dismissed by an outside tap, so only the close and
            // confirm buttons leave it.
            themeDialog.setCancelable(false);
            themeDialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_theme_select, null);
            RadioGroup typeGroup = view.findViewById(R.id.radio_group_type);
            RadioGroup ringGroup = view.findViewById(R.id.radio_group_ring);
            RadioButton defaultTypeButton = view.findViewById(R.id.radio_type_default);
            ImageView closeButton = view.findViewById(R.id.btn_close);
            TextView sureButton = view.findViewById(R.id.btn_sure);
            View guideView = view.findViewById(R.id.guide_view);
            // The set guide is shown at most once, because its flag is cleared as soon as it is
            // shown.
            if (SdkSwitchHelper.isShowSetGuide()) {
                guideView.setVisibility(View.VISIBLE);
                SdkSwitchHelper.setShowSetGuide(false);
            } else {
                guideView.setVisibility(View.GONE);
            }
            View sureGuideButton = view.findViewById(R.id.btn_sure_guide);
            TextView guideTips = view.findViewById(R.id.guide_tips);
            guideTips.setText(Html.fromHtml("再点击一下，设置<font color=\"#F7800E\">来电秀</font>"));

            typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // In effect this is checkedId == radio_type_contact.
                    if (checkedId != R.id.radio_type_default && checkedId == R.id.radio_type_contact){
                        //跳转至手选联系人
                        PermissionHelper.requestPermission(Manifest.permission_group.CONTACTS, LocalVideoUploadActivity.this,new PermissionHelper.PermissionCallback(){

                            @Override
                            public void onGranted() {

                                // Code 64 matches the contact branch in onActivityResult.
                                ContactSelectActivity.startForResult(LocalVideoUploadActivity.this,true,64);
                            }

                            @Override
                            public void onDenied() {
                                // If contacts permission is denied, the type selection goes back
                                // to default.
                                defaultTypeButton.setChecked(true);
                            }
                        });
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });

            ringGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
            dialogClickListener = v -> {
                switch (v.getId()) {
                    case R.id.btn_close:
                        // The dialog is dismissed only while the activity is alive, but the field
                        // is cleared either way, so the next show rebuilds the dialog.
                        if (!isFinishing() && !isDestroyed()) {
                            themeDialog.dismiss();
                        }
                        themeDialog = null;
                        break;

                    case R.id.btn_sure_guide:
                    case R.id.btn_sure:

                        // The two radio groups go to ThemeSelectListener. The dialog is dismissed
                        // right after this call, without waiting for the check to finish.
                        PermissionHelper.checkBeforeSetTheme(LocalVideoUploadActivity.this, "自制来电秀",
                                new ThemeSelectListener(this,ringGroup,typeGroup));

                        if (!isFinishing() && !isDestroyed()) {
                            themeDialog.dismiss();
                        }
                        themeDialog = null;
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            closeButton.setOnClickListener(dialogClickListener);
            sureButton.setOnClickListener(dialogClickListener);
            sureGuideButton.setOnClickListener(dialogClickListener);
            // The guide view's id matches none of the cases, so a tap on it is only reported to
            // analytics.
            guideView.setOnClickListener(dialogClickListener);
            themeDialog.setContentView(view);
            themeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (SdkSwitchHelper.isShowShareGuide() && !showGuide) {
                        GuideHelper.showGuide(LocalVideoUploadActivity.this, view);
                        SdkSwitchHelper.setShowShareGuide(false);
                    }
                }
            });
            // design_bottom_sheet is the Material bottom sheet's container. Making it transparent
            // lets the inflated layout's own background show. requireNonNull throws if the dialog
            // has no window.
            View bottomSheet = Objects.requireNonNull(themeDialog.getWindow()).findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }

        // Showing the dialog on a finishing or destroyed activity is skipped.
        if (!isFinishing() && !isDestroyed()) {
            themeDialog.show();
        }
    }


}
