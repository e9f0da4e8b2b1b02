/*
 * Checks TrialSettingActivity: the update check and its dialog, the push switch that posts to the
 * account server, and the debug-only entry to TestSettingActivity. Server effects are read from
 * the stub server's recorded request lines and its per-device user records. The debug case sets
 * FLAG_DEBUGGABLE on the shared application info, so only activities built after that see the row.
 */
package com.obraren.callshow.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.obraren.callshow.activity.TestSettingActivity;
import com.obraren.callshow.activity.TrialSettingActivity;
import com.obraren.callshow.bean.IconData;
import com.obraren.callshow.dialog.CheckUpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.DeviceInfo;
import unnamed.SdkSwitchHelper;

/** D12: the store-review settings page and the debug test settings. */
public class SettingsPagesTest extends AgreedTestBase {

    /**
     * Matched exactly against the request lines the stub server records, so every push toggle adds
     * one to the count.
     */
    private static final String PUSH = "POST /callshow-account/api/user/updatePushStatus";

    /** D12: the update check marks the version row and a tap offers the update; the push switch reaches the server. */
    @Test
    public void trialSettingsUpdateAndPush() {
        TrialSettingActivity s = Robolectric.buildActivity(TrialSettingActivity.class).setup().get();
        // Waits until the version row has a left compound drawable, the sign that the update check
        // has finished.
        assertTrue(waitFor(() -> s.mItemAppVersion.contentView.getCompoundDrawables()[0] != null));
        assertTrue(s.mItemAppVersion.getContent().toString().startsWith("当前版本"));
        s.mItemAppVersion.performClick();
        advance(0);
        // The tap shows CheckUpdateDialog as a fragment tagged "check_update". advance(0) comes
        // before the lookup so the fragment transaction can complete.
        assertTrue(s.getSupportFragmentManager().findFragmentByTag("check_update") instanceof CheckUpdateDialog);

        // The stub server keys users by device id, so this is the record the push requests update.
        StubServer.User user = server.user(DeviceInfo.getDeviceId(s));
        s.mCallPush.performClick();
        boolean on = s.mCallPush.isChecked2();
        assertTrue(waitFor(() -> server.requests.stream().filter(PUSH::equals).count() == 1));
        // The switch state is read after the click. Checked expects pushStatus 0 and unchecked
        // expects 1; the second click must flip both.
        assertEquals(on ? 0 : 1, user.pushStatus);
        s.mCallPush.performClick();
        assertTrue(waitFor(() -> server.requests.stream().filter(PUSH::equals).count() == 2));
        assertEquals(on ? 1 : 0, user.pushStatus);
    }

    /** D12: the test settings row shows only in a debug build; saved values are what the next requests carry. */
    @Test
    public void testSettingsOnlyInDebugAndUsedByRequests() {
        TrialSettingActivity release = Robolectric.buildActivity(TrialSettingActivity.class).setup().get();
        assertEquals(View.GONE, release.mTestPage.getVisibility());

        // The flag is set on the application info itself, so it stays set for the rest of this
        // test.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        TrialSettingActivity debug = Robolectric.buildActivity(TrialSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, debug.mTestPage.getVisibility());
        debug.mTestPage.performClick();
        Intent next = shadowOf(debug).getNextStartedActivity();
        assertEquals(TestSettingActivity.class.getName(), next.getComponent().getClassName());

        // A cached tabIconData is seeded first, so the later null check shows that saving clears
        // it.
        SdkSwitchHelper.putObject("tabIconData", new IconData.Data());
        TestSettingActivity t = Robolectric.buildActivity(TestSettingActivity.class, next).setup().get();
        t.mEdtDeviceId.setText("test-device-7");
        t.mEdtChannelId.setText("2980003");
        t.mBtnSure.performClick();
        assertEquals("修改成功，请自行杀死进程再重启", ShadowToast.getTextOfLatestToast());
        assertNull(SdkSwitchHelper.getObject("tabIconData"));

        Robolectric.buildActivity(TrialSettingActivity.class).setup().get().mCallPush.performClick();
        // The next request carries the saved device id, so the stub server creates a user under
        // "test-device-7".
        assertTrue(waitFor(() -> server.users.containsKey("test-device-7")));
    }
}
