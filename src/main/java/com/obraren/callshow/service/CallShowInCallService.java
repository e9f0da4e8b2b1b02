package com.obraren.callshow.service;

import android.telecom.Call;
import android.telecom.InCallService;

import unnamed.CallSoundManager;

/**
 * The app's in-call UI, bound by Telecom while the app is the default dialer. Every call goes to
 * CallSoundManager, which starts CallActivity and carries the screen's actions back to the call.
 */
public class CallShowInCallService extends InCallService {

    @Override
    public void onCreate() {
        super.onCreate();
        CallSoundManager.getInstance().setService(this);
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        CallSoundManager.getInstance().onCallAdded(this, call);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        CallSoundManager.getInstance().onCallRemoved(call);
    }

    @Override
    public void onDestroy() {
        CallSoundManager.getInstance().setService(null);
        super.onDestroy();
    }
}
