/*
 * Shows an incoming call by picking a theme for the calling number, or the default theme if the
 * number has none. If a downloaded video or image exists and call show is enabled, CallView plays
 * it; otherwise a plain name, number and region are shown. Reject and accept, from the buttons or
 * from CallView, go to CallSoundManager. An EventMessage2 with what 8 refreshes the plain display
 * for a new number, and registration lasts from onCreate to onDestroy.
 */
package com.obraren.callshow.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.PhoneNumberInfo;
import com.obraren.callshow.call.CallView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PermissionHelper;
import unnamed.AdReporter;
import unnamed.VideoDataLoader;
import unnamed.EventMessage2;
import unnamed.ThemeManager;
import unnamed.EventBusHelper;
import unnamed.CallSoundManager;
import unnamed.SdkSwitchHelper;

public class InCallFragment extends BaseFragment {

    @BindView(R.id.tv_phone_number)
    public TextView mTvPhoneNumber;
    @BindView(R.id.tv_phone_area)
    public TextView mTvPhoneArea;
    @BindView(R.id.call_view)
    public CallView mCallView;

    @OnClick({R.id.btn_reject, R.id.btn_accept})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reject:
                CallSoundManager.getInstance().reject();
                break;
            case R.id.btn_accept:
                CallSoundManager.getInstance().accept(getActivity());
                break;
            default:
                break;
        }
        // Click tracking runs after the action, for both buttons and for any other id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_in_call;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }


    @Override
    public void initData2(Bundle savedInstance) {
        // 获取来电号码
        String callingNumber = CallSoundManager.getInstance().getCallingNumber();

        ThemeData theme = null;

        // 本地缓存的视频或图片路径
        String localVideoPath = null;
        // 类型；0：视频，1：图片
        int isImage = 0;

        // An empty number skips the per-number lookup and falls through to the default theme.
        if (!TextUtils.isEmpty(callingNumber)) {
            theme = ThemeManager.getThemeByPhone(callingNumber);
        }

        if (theme != null) {
            // Video wins when both are downloaded; if neither is, localVideoPath stays null and
            // the plain display is used even though a theme was found.
            if (theme.isVideoOrStoreHideVideo() && theme.getVideoDownloadSuccess()) {
                isImage = 0;
                localVideoPath = ThemeManager.getVideoPath(theme.getId());
            } else if (theme.getImageDownloadSuccess()) {
                isImage = 1;
                localVideoPath = ThemeManager.getImagePath(theme.getId());
            }
        } else { // 默认来电彩铃
            // Media for the default theme come from fixed default paths, not from the theme id.
            theme = ThemeManager.getDefaultTheme();
            if (theme != null) {
                if (theme.isVideoOrStoreHideVideo() && theme.getVideoDownloadSuccess()) {
                    isImage = 0;
                    localVideoPath = ThemeManager.getDefaultVideoPath();
                } else if (theme.getImageDownloadSuccess()) {
                    isImage = 1;
                    localVideoPath = ThemeManager.getDefaultImagePath();
                }
            }
        }
        // A theme counts as found here even when none of its media was downloaded.
        boolean isThemeNotEmpty = theme != null;
        // 上报来电秀状态
        AdReporter.reportCallState(isThemeNotEmpty, !SdkSwitchHelper.isCallShowEnabled(), 2);

        // 来电视频的本地路径如果为空，那么还是走普通流程
        if (TextUtils.isEmpty(localVideoPath) || !SdkSwitchHelper.isCallShowEnabled()) {

            // The plain display is used when no media path was found or call show is off; for
            // example, a theme whose video and image both failed to download ends up here.
            String name = VideoDataLoader.getContactName(callingNumber, getActivity());

            // Falls back to the raw number when no contact name is found; a null number shows
            // empty text.
            mTvPhoneNumber.setText(name != null ? name : callingNumber);
            // The region lookup needs a non-empty number and the contacts permission.
            if (!TextUtils.isEmpty(callingNumber) && PermissionHelper.hasPermission(Manifest.permission_group.CONTACTS, getContext())) {
                VideoDataLoader.queryPhoneInfo(getActivity(), callingNumber, (PhoneNumberInfo phoneNumberInfo) -> {
                    // The region shows only if the province or the city is non-empty, joined by a
                    // space; for example, province A with an empty city shows "A ".
                    if (mTvPhoneArea != null && (!TextUtils.isEmpty(phoneNumberInfo.getProvince()) || !TextUtils.isEmpty(phoneNumberInfo.getCity()))) {
                        mTvPhoneArea.setVisibility(View.VISIBLE);
                        mTvPhoneArea.setText(phoneNumberInfo.getProvince() + " " + phoneNumberInfo.getCity());
                    }
                });
            }
        } else {
            // setType takes the flag set above: 0 for video, 1 for image.
            mCallView.setPhoneNumber(callingNumber);
            mCallView.setType(isImage);
            mCallView.setVideoSource(localVideoPath);
            mCallView.setVisibility(View.VISIBLE);
            // CallView's own reject and accept controls call the same CallSoundManager methods as
            // the buttons.
            mCallView.setOnUserActionListener(new CallView.OnUserActionListener() {
                @Override
                public void onReject() {
                    CallSoundManager.getInstance().reject();
                }

                @Override
                public void onAccept() {
                    CallSoundManager.getInstance().accept(getActivity());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(EventMessage2 msg) {
        // Only what 8 is handled, and its data is used as the number to show.
        switch (msg.getWhat()) {
            case 8:
                String name = VideoDataLoader.getContactName(msg.getData(), getActivity());

                mTvPhoneNumber.setText(name != null ? name : msg.getData());

                // This lookup runs for any non-empty number, without the contacts-permission check
                // that initData2 uses.
                if (!TextUtils.isEmpty(msg.getData())) {
                    VideoDataLoader.queryPhoneInfo(getActivity(), msg.getData(), (PhoneNumberInfo phoneNumberInfo) -> {
                        if (mTvPhoneArea != null && (!TextUtils.isEmpty(phoneNumberInfo.getProvince()) || !TextUtils.isEmpty(phoneNumberInfo.getCity()))) {
                            mTvPhoneArea.setVisibility(View.VISIBLE);
                            mTvPhoneArea.setText(phoneNumberInfo.getProvince() + " " + phoneNumberInfo.getCity());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
