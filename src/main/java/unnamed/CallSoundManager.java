/*
 * Holds the single current telecom Call and passes it between the InCallService and the call
 * screen. onCallAdded replaces any earlier call, registers one shared callback and starts
 * CallActivity with an extra chosen from the call's state. Later state and detail changes come
 * back through that callback. On disconnect or removal the callback is dropped, the stored call is
 * cleared and an end event carrying the last number is posted; readers such as CallStateTracker
 * then see getCall() return null. The screen's controls act on the stored call or on the service,
 * and do nothing while that target is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.telecom.PhoneAccountHandle;
import android.telecom.VideoProfile;

import com.obraren.callshow.activity.CallActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The bridge between the app's InCallService and the call screen (CallActivity and its fragments).
 * The service hands every call over through {@link #onCallAdded} / {@link #onCallRemoved}; the
 * screen's buttons come back here and go to the {@link Call} (answer, reject, disconnect, hold,
 * DTMF, phone account) or to the service (mute, speaker).
 * <p>
 * Events posted for the screen (EventMessage2 what): 3 call ended, 7 SIM slot index, 8 number.
 * CallActivity is started with the extra "ring" (incoming), "select" (choose a SIM), "dial"
 * (outgoing) and "state" (the call became active: starts the timer).
 */
public class CallSoundManager {

    public static final int CALL_TYPE_OUTGOING = 1;
    public static final int CALL_TYPE_INCOMING = 2;

    /**
     * volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile CallSoundManager instance;

    /**
     * Set by setService or onCallAdded. It is the Context used to start the screen and to resolve
     * the SIM slot, and the target of the mute and audio-route calls.
     */
    private InCallService service;
    private Call call;
    private int callType;
    private String phoneNumber;
    /**
     * Written by the call screen's timer through setCallDuration and reset to 0 for every new
     * call.
     */
    private int callDuration;
    /**
     * Makes the "state" screen start happen once per call, whether the call was already active
     * when added or became active later.
     */
    private boolean activeShown;

    /**
     * A single callback instance, so unregisterCallback removes exactly what registerCallback
     * added.
     */
    private final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call c, int state) {
            onCallState(c, state);
        }

        @Override
        public void onDetailsChanged(Call c, Call.Details details) {
            updateNumber(c);
            postSlot(c);
        }
    };

    public static CallSoundManager getInstance() {
        if (instance == null) {
            synchronized (CallSoundManager.class) {
                if (instance == null) {
                    instance = new CallSoundManager();
                }
            }
        }
        return instance;
    }

    // ------------------------------------------------------------ from the InCallService

    public void setService(InCallService service) {
        this.service = service;
    }

    public void onCallAdded(InCallService service, Call newCall) {
        this.service = service;
        // A different earlier call is detached so that its later changes stop reaching the shared
        // callback.
        if (call != null && call != newCall) {
            call.unregisterCallback(callback);
        }
        call = newCall;
        activeShown = false;
        callDuration = 0;
        int state = stateOf(newCall);
        // Only a ringing call counts as incoming (2). Dialing, select-account, active and every
        // other state are taken as outgoing (1).
        callType = state == Call.STATE_RINGING ? CALL_TYPE_INCOMING : CALL_TYPE_OUTGOING;
        phoneNumber = numberOf(newCall);
        newCall.registerCallback(callback);
        // For example, a call added in STATE_DIALING falls through to the last branch and opens
        // the screen with "dial".
        if (state == Call.STATE_RINGING) {
            startCallScreen("ring");
        } else if (state == Call.STATE_SELECT_PHONE_ACCOUNT) {
            startCallScreen("select");
        } else if (state == Call.STATE_ACTIVE) {
            activeShown = true;
            startCallScreen("state");
        } else {
            startCallScreen("dial");
        }
        postSlot(newCall);
    }

    public void onCallRemoved(Call removed) {
        // Removal of any call other than the current one is ignored.
        if (removed != call) {
            return;
        }
        removed.unregisterCallback(callback);
        callEnded();
    }

    private void onCallState(Call c, int state) {
        // Changes from a call that is no longer current are dropped.
        if (c != call) {
            return;
        }
        switch (state) {
            case Call.STATE_ACTIVE:
                // If onCallAdded already opened the "state" screen for an active call, this later
                // ACTIVE change does not open it again.
                if (!activeShown) {
                    activeShown = true;
                    startCallScreen("state");
                }
                break;
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                startCallScreen("select");
                break;
            case Call.STATE_DISCONNECTED:
                // callEnded clears call, so a later onCallRemoved for this same call returns early
                // and the end event (what 3) is posted once.
                c.unregisterCallback(callback);
                callEnded();
                break;
            default:
                break;
        }
    }

    private void callEnded() {
        if (call == null) {
            return;
        }
        call = null;
        activeShown = false;
        // phoneNumber is not cleared, so the end event and getPhoneNumber still carry the last
        // caller.
        post(3, phoneNumber);
    }

    private void updateNumber(Call c) {
        String number = numberOf(c);
        // An event is posted only when the number changes; a null number keeps the old one.
        if (number != null && !number.equals(phoneNumber)) {
            phoneNumber = number;
            post(8, number);
        }
    }

    private void postSlot(Call c) {
        Call.Details details = c.getDetails();
        PhoneAccountHandle handle = details == null ? null : details.getAccountHandle();
        // Without an account handle, or without the service as a Context, the slot is not looked
        // up.
        if (handle == null || service == null) {
            return;
        }
        int slot = VideoDataLoader.getSlotIndex(handle.getId(), service);
        // A negative slot means it could not be resolved and is not posted; a found slot is sent
        // as text, e.g. 1 becomes "1".
        if (slot >= 0) {
            post(7, String.valueOf(slot));
        }
    }

    private static int stateOf(Call c) {
        // From API 31 the state is read from Call.Details; older levels use Call.getState.
        if (Build.VERSION.SDK_INT >= 31 && c.getDetails() != null) {
            return c.getDetails().getState();
        }
        return c.getState();
    }

    private static String numberOf(Call c) {
        Call.Details details = c.getDetails();
        if (details == null || details.getHandle() == null) {
            return null;
        }
        Uri handle = details.getHandle();
        // For a "tel:12345" handle the scheme-specific part is "12345".
        return handle.getSchemeSpecificPart();
    }

    private void post(int what, String data) {
        EventBus.getDefault().post(new EventMessage2(what, data));
    }

    private void startCallScreen(String extra) {
        // With no service yet known, no screen is started. The service is not an Activity, hence
        // the new-task flag below.
        Context context = service;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(extra, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ------------------------------------------------------------ for the call screen

    public Call getCall() {
        return call;
    }

    /** 2 for an incoming call, 1 for an outgoing one. */
    public int getCallType() {
        return callType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCallingNumber() {
        return phoneNumber;
    }

    public void setCallDuration(int seconds) {
        callDuration = seconds;
    }

    public int getCallDuration() {
        return callDuration;
    }

    public void accept(Activity activity) {
        if (call != null) {
            call.answer(VideoProfile.STATE_AUDIO_ONLY);
        }
    }

    public void reject() {
        if (call == null) {
            return;
        }
        // A ringing call is rejected without a text reply; a call in any other state is
        // disconnected.
        if (stateOf(call) == Call.STATE_RINGING) {
            call.reject(false, null);
        } else {
            call.disconnect();
        }
    }

    public void endCall() {
        if (call != null) {
            call.disconnect();
        }
    }

    public void hangUp() {
        endCall();
    }

    /** The "静音" item: the microphone is muted while on. */
    public void toggleSilence(Boolean on) {
        if (service != null && on != null) {
            service.setMuted(on);
        }
    }

    /** The "免提" item: the speaker is used while on, else the earpiece. */
    public void toggleMute(Boolean on) {
        if (service != null && on != null) {
            // On routes audio to the speaker; off routes it to a wired headset or the earpiece.
            service.setAudioRoute(on ? CallAudioState.ROUTE_SPEAKER : CallAudioState.ROUTE_WIRED_OR_EARPIECE);
        }
    }

    public void toggleHold(Boolean on) {
        if (call == null || on == null) {
            return;
        }
        if (on) {
            call.hold();
        } else {
            call.unhold();
        }
    }

    /** DTMF: the tone plays until {@link #stopTone()}. */
    public void inputChar(char c) {
        if (call != null) {
            call.playDtmfTone(c);
        }
    }

    public void stopTone() {
        if (call != null) {
            call.stopDtmfTone();
        }
    }

    public void selectPhoneAccount(PhoneAccountHandle handle) {
        if (call != null) {
            // The true argument also makes this account the default.
            call.phoneAccountSelected(handle, true);
        }
    }

    /** The call screen shows over other apps: asks for the overlay permission when missing. */
    public void checkPermission(Activity activity) {
        // The overlay permission exists only from API 23; below that the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            try {
                activity.startActivity(intent);
            } catch (Exception ignored) {
                // no settings screen on this device
            }
        }
    }
}
