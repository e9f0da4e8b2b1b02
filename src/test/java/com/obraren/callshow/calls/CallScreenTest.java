/*
 * Drives the app's in-call service and call screen under Robolectric, using calls built by
 * reflection whose Telecom adapter is a dynamic proxy. Every request the screen sends through that
 * adapter is logged by method name into the shared `telecom` list, so each test can assert the
 * exact sequence of answer, reject, hold, DTMF or account-selection requests. Telecom's side is
 * mimicked by setState, which replaces a call's details and then fires its state callbacks.
 * deliver hands a call to the service, checks the activity intent it started, and brings that
 * screen up. The tests cover incoming, plain, outgoing and SIM-choice flows.
 */
package com.obraren.callshow.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallAdapter;
import android.telecom.ParcelableCall;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telecom.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.telecom.IInCallAdapter;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.CallActivity;
import com.obraren.callshow.activity.CallEndAdActivity;
import com.obraren.callshow.call.CallView;
import com.obraren.callshow.service.CallShowInCallService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCall;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SdkSwitchHelper;
import unnamed.ThemeManager;

/** B14 incoming call, B15 outgoing / ongoing call and SIM choice: Telecom hands calls to the app's InCallService. */
public class CallScreenTest extends CallsTestBase {

    /** What the screen asked Telecom to do with the calls (IInCallAdapter method names). */
    private final List<String> telecom = new ArrayList<>();

    /**
     * Builds a call in the given state whose adapter records into `telecom`, so nothing reaches a
     * real Telecom.
     */
    private Call call(String number, int state) {
        // The proxy answers every IInCallAdapter method by appending its name to `telecom` and
        // returning null, which is all the logged methods need here.
        IInCallAdapter binder = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    // For methods with "Dtmf" in the name that get more than one argument, the
                    // second argument is appended: pressing key 5 logs "playDtmfTone5", while
                    // stopDtmfTone logs only its name.
                    telecom.add(method.getName() + (method.getName().contains("Dtmf") && args.length > 1 ? args[1] : ""));
                    return null;
                });
        // Call's hidden constructor is called with no Phone; its id is "id" plus the number, the
        // same id setState writes into the details, e.g. "id10086".
        Call call = ReflectionHelpers.callConstructor(Call.class, from(Phone.class, null), from(String.class, "id" + number),
                from(InCallAdapter.class, new InCallAdapter(binder)), from(String.class, app.getPackageName()), from(int.class, 35));
        // The first state goes through setState as well, so the call already carries details and a
        // handle before the service sees it.
        setState(call, number, state);
        return call;
    }

    /** Telecom's view of the call changes: new details, then the callbacks. */
    private static void setState(Call call, String number, int state) {
        // Details are rebuilt on each change with the call's id, the new state and a tel: handle
        // built from the number, e.g. tel:10086; the list fields are given as empty lists.
        ParcelableCall details = new ParcelableCall.ParcelableCallBuilder().setId("id" + number).setState(state)
                .setHandle(Uri.fromParts("tel", number, null)).setCannedSmsResponses(List.of())
                .setChildCallIds(List.of()).setConferenceableCallIds(List.of()).createParcelableCall();
        // Details are set first and the state callback fires last, so listeners running on the
        // callback already see the new details and state together.
        ShadowCall shadow = Shadow.extract(call);
        shadow.setDetails(Call.Details.createFromParcelableCall(details));
        shadow.setState(state);
        shadow.triggerStateChanged(state);
    }

    /** Telecom adds the call; the app's service starts the call screen, which comes up. */
    private ActivityController<CallActivity> deliver(CallShowInCallService service, Call call, String extra) {
        // The service is expected to react to onCallAdded by starting CallActivity with one
        // boolean extra naming the flow: "ring", "dial" or "select".
        service.onCallAdded(call);
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), screen.getComponent().getClassName());
        assertTrue(screen.getBooleanExtra(extra, false));
        // setup runs the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return Robolectric.buildActivity(CallActivity.class, screen).setup();
    }

    private static CallView callView(ActivityController<CallActivity> screen) {
        return screen.get().findViewById(R.id.call_view);
    }

    /**
     * Two calls go through one service: a number with its own theme, then one without, checking
     * both the video chosen and the button that is pressed.
     */
    @Test
    public void incomingCallShowsTheNumbersThemeElseTheDefaultAndIsAnsweredOrRejected() throws Exception {
        // "all" applies to every caller and "mine" only to 13800001111, so the first call must
        // show "mine" and the second, from 13900002222, falls back to "all".
        setTheme("all", null);
        setTheme("mine", "13800001111");
        CallShowInCallService service = Robolectric.setupService(CallShowInCallService.class);

        ActivityController<CallActivity> screen = deliver(service, call("13800001111", Call.STATE_RINGING), "ring");
        CallView view = callView(screen);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(ThemeManager.getVideoPath("mine"), shadowOf((VideoView) view.getChildAt(0)).getVideoPath());
        ViewGroup buttons = (ViewGroup) view.getButtonLayout();
        // In the button layout, child 1 answers and child 0 rejects; each click must log exactly
        // one adapter request.
        buttons.getChildAt(1).performClick(); // 接听
        assertEquals(Collections.singletonList("answerCall"), telecom);

        // The log is cleared so the second call's assertion sees only its own reject.
        telecom.clear();
        screen = deliver(service, call("13900002222", Call.STATE_RINGING), "ring");
        view = callView(screen);
        assertEquals(ThemeManager.getVideoPath("all"), shadowOf((VideoView) view.getChildAt(0)).getVideoPath());
        ((ViewGroup) view.getButtonLayout()).getChildAt(0).performClick(); // 挂断
        assertEquals(Collections.singletonList("rejectCall"), telecom);
    }

    @Test
    public void withCallShowOffOrNoThemeTheCallerNumberShowsPlain() throws Exception {
        setTheme("all", null);
        // With call show switched off the themed view stays GONE even though a theme exists, and
        // the plain layout shows the number and its own reject button.
        SdkSwitchHelper.setCallShowEnabled(false);
        CallShowInCallService service = Robolectric.setupService(CallShowInCallService.class);
        ActivityController<CallActivity> screen = deliver(service, call("13900002222", Call.STATE_RINGING), "ring");
        assertEquals(View.GONE, callView(screen).getVisibility());
        assertEquals("13900002222", ((TextView) screen.get().findViewById(R.id.tv_phone_number)).getText().toString());
        screen.get().findViewById(R.id.btn_reject).performClick();
        assertEquals(Collections.singletonList("rejectCall"), telecom);
    }

    @Test
    public void outgoingCallMenuKeypadTimerOverlayAndEnd() {
        // The proximity sensor is registered before the service starts, so the call screen can
        // find and listen to it.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        sensors.addSensor(proximity);
        CallShowInCallService service = Robolectric.setupService(CallShowInCallService.class);
        Call call = call("10086", Call.STATE_DIALING);
        ActivityController<CallActivity> screen = deliver(service, call, "dial");
        CallActivity activity = screen.get();
        assertEquals("10086", ((TextView) activity.findViewById(R.id.inCallPhoneNumberTv)).getText().toString());

        // menu: 静音, 免提, 保持 toggle; 拨号键盘 swaps in the keypad
        RecyclerView menu = activity.findViewById(R.id.incallMenuRv);
        // Menu positions 0, 2 and 4 are toggles; the asserts below show them as mute, speaker and
        // hold.
        clickMenu(menu, 0);
        clickMenu(menu, 2);
        clickMenu(menu, 4);
        // Mute and speaker are read back from the service's audio state; only hold appears in the
        // adapter log.
        CallAudioState audio = service.getCallAudioState();
        assertTrue(audio.isMuted());
        assertEquals(CallAudioState.ROUTE_SPEAKER, audio.getRoute());
        // Position 1 swaps the keypad in; the short advance lets the fragment transaction run
        // before the fragments are looked up.
        clickMenu(menu, 1);
        advance(100);
        Fragment dial = activity.getSupportFragmentManager().findFragmentByTag("dial");
        Fragment keyboard = dial.getChildFragmentManager().findFragmentByTag("keyboard");
        assertTrue(keyboard.isVisible());
        View five = keyboard.getView().findViewById(R.id.key_five);
        // Pressing the key logs playDtmfTone with its digit, releasing it logs stopDtmfTone, and
        // the digit also lands in the input field.
        five.setPressed(true);
        five.setPressed(false);
        assertEquals(List.of("holdCall", "playDtmfTone5", "stopDtmfTone"), telecom);
        assertEquals("5", ((TextView) keyboard.getView().findViewById(R.id.edt_input)).getText().toString());

        // answered on the other side: the timer runs
        setState(call, "10086", Call.STATE_ACTIVE);
        // When the call turns active the service starts the screen again with the "state" extra;
        // newIntent hands it to the screen that is already running.
        Intent state = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(state.getBooleanExtra("state", false));
        screen.newIntent(state);
        // 2.4 s pass in all; the timer shows whole seconds, so it reads "00:02".
        advance(400 + 2000);
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.inCallTimeTv)).getText().toString());

        // near the face the screen goes off
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5}).build());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // left mid-call: overlay and ongoing notification
        screen.pause().stop();
        assertNotNull(activity.floatView);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1001));

        // hung up from the other side: the screen closes, the post-call page comes
        setState(call, "10086", Call.STATE_DISCONNECTED);
        advance(100);
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(notifications).getNotification(1001));
        Intent after = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallEndAdActivity.class.getName(), after.getComponent().getClassName());
    }

    @Test
    public void callWaitingForASimShowsTheAccountsAndUsesThePickedOne() {
        // Two accounts are registered against the app's own service component, so a call waiting
        // for an account has two to choose from.
        TelecomManager telecomManager = (TelecomManager) app.getSystemService(Context.TELECOM_SERVICE);
        for (String sim : new String[]{"移动", "联通"}) {
            PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName(app, CallShowInCallService.class), sim);
            telecomManager.registerPhoneAccount(PhoneAccount.builder(handle, sim)
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build());
        }
        CallShowInCallService service = Robolectric.setupService(CallShowInCallService.class);
        // STATE_SELECT_PHONE_ACCOUNT makes the screen show a dialog listing the accounts; row 1
        // shows the second account registered, and picking it logs phoneAccountSelected.
        deliver(service, call("10010", Call.STATE_SELECT_PHONE_ACCOUNT), "select");
        RecyclerView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        View second = row(accounts, 1);
        assertEquals("联通", ((TextView) second.findViewById(R.id.tv_phone_type)).getText().toString());
        second.performClick();
        assertEquals(Collections.singletonList("phoneAccountSelected"), telecom);
    }

    /**
     * The click goes to the icon view inside the row, not to the row itself.
     */
    private static void clickMenu(RecyclerView menu, int position) {
        row(menu, position).findViewById(R.id.incallIconIv).performClick();
    }
}
