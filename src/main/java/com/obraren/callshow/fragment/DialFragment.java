/*
 * Shows the in-call screen: the contact name or number, the number's province and city, a SIM slot
 * number and the running call duration, and it ends the call when the action view is tapped.
 * initData2 puts an InCallMenuFragment into the container under the tag "menu" and reads the
 * number from CallSoundManager. After that, EventMessage2 posts arrive on the main thread and
 * onCallEvent dispatches them by code. The fragment registers with the event bus in onCreate and
 * unregisters in onDestroy, so it can receive events while no views are bound. The "menu" and
 * "keyboard" child fragments share one container and are swapped by hiding one and showing the
 * other.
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CallSoundManager;
import unnamed.EventBusHelper;
import unnamed.EventMessage2;
import unnamed.PermissionHelper;
import unnamed.VideoDataLoader;

public class DialFragment extends BaseFragment {
    public static final String TAG = DialFragment.class.getSimpleName();

    @BindView(R.id.inCallPhoneNumberTv)
    public TextView mPhoneNumberTv;
    @BindView(R.id.inCallCardNoTv)
    public TextView mCardNoTv;
    @BindView(R.id.inCallTimeTv)
    public TextView mCallTimeTv;
    @BindView(R.id.tv_phone_area)
    public TextView mTvPhoneArea;

    @Override
    public void initData2(Bundle savedInstanceState) {
        // replace empties the container before adding the menu. The tag "menu" is what onCallEvent
        // looks up later to hide and show it. commitAllowingStateLoss lets the commit go through
        // even after state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.inCallContainer, new InCallMenuFragment(), "menu").commitAllowingStateLoss();
        String phoneNumber = CallSoundManager.getInstance().getPhoneNumber();
        String name = VideoDataLoader.getContactName(phoneNumber, getActivity());
        // Falls back to the raw number when no contact name is found, so an unknown caller shows
        // the digits.
        mPhoneNumberTv.setText(name == null ? phoneNumber : name);

        // The area lookup runs only for a non-empty number and when the contacts permission group
        // is granted; otherwise the area view keeps the visibility it has in the layout.
        if (!TextUtils.isEmpty(phoneNumber) && PermissionHelper.hasPermission(
                Manifest.permission_group.CONTACTS, getContext())) {
            VideoDataLoader.queryPhoneInfo(getActivity(), phoneNumber, phoneNumberInfo -> {
                // The result comes back in a callback that may run after unbind has set
                // mTvPhoneArea to null, hence the check. The view is shown when either part is
                // non-empty; for example, province "A" with an empty city shows "A ".
                if (mTvPhoneArea != null
                        && (!TextUtils.isEmpty(phoneNumberInfo.getProvince())
                        || !TextUtils.isEmpty(phoneNumberInfo.getCity()))) {
                    mTvPhoneArea.setVisibility(View.VISIBLE);
                    mTvPhoneArea.setText(phoneNumberInfo.getProvince() + " " +
                            phoneNumberInfo.getCity());
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dial;
    }

    /**
     * Runs on the main thread because every branch touches views or the child fragment manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(EventMessage2 message) {
        switch (message.getWhat()) {
            case 4:
                // back from keyboard to menu
                getChildFragmentManager().beginTransaction().hide(getChildFragmentManager().findFragmentByTag("keyboard")).show(getChildFragmentManager().findFragmentByTag("menu")).commitAllowingStateLoss();
                break;
            // The keyboard is created and added beside the menu on the first request only. Later
            // requests just hide the menu and show the existing keyboard, so the keyboard is kept
            // between switches.
            case 5:
                // show keyboard instead of menu
                if (getChildFragmentManager().findFragmentByTag("keyboard") == null) {
                    getChildFragmentManager().beginTransaction().add(R.id.inCallContainer, new KeyboardFragment(), "keyboard").hide(getChildFragmentManager().findFragmentByTag("menu")).commitAllowingStateLoss();
                } else {
                    getChildFragmentManager().beginTransaction().hide(getChildFragmentManager().findFragmentByTag("menu")).show(getChildFragmentManager().findFragmentByTag("keyboard")).commitAllowingStateLoss();
                }
                break;
            case 7:
                // SIM card index, shown one-based
                mCardNoTv.setVisibility(View.VISIBLE);
                // The data carries the index as text: "0" becomes "1", and "1" becomes "2".
                mCardNoTv.setText(String.valueOf(Integer.valueOf(message.getData()) + 1));
                break;
            case 8:
                // phone number changed
                String contactName = VideoDataLoader.getContactName(message.getData(), getActivity());
                mPhoneNumberTv.setText(contactName == null ? message.getData() : contactName);

                if (!TextUtils.isEmpty(message.getData())) {
                    VideoDataLoader.queryPhoneInfo(getActivity(), message.getData(), phoneNumberInfo -> {
                        if (mTvPhoneArea != null
                                && (!TextUtils.isEmpty(phoneNumberInfo.getProvince())
                                || !TextUtils.isEmpty(phoneNumberInfo.getCity()))) {
                            mTvPhoneArea.setVisibility(View.VISIBLE);
                            mTvPhoneArea.setText(phoneNumberInfo.getProvince() + " " +
                                    phoneNumberInfo.getCity());
                        }
                    });
                }
                break;
            // The text arrives already formatted for display. The null check covers events
            // delivered after the views were unbound, because bus registration lasts longer than
            // the view.
            case 21:
                // call duration
                if (mCallTimeTv != null) {
                    mCallTimeTv.setText(message.getData());
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than with the view means events can arrive before initData2 has
        // run or after the views are unbound.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @OnClick(R.id.inCallActionIv)
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.inCallActionIv) {
            CallSoundManager.getInstance().endCall();
        }
        // Reports the click for analytics after the handler runs, for whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
