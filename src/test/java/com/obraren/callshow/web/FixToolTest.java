/*
 * Drives FixToolActivity under Robolectric and checks where each permission row ends up. Rows are
 * found by their displayed name in the expandable list adapter, and groupOf reads the header of
 * the group that holds a row, "未开启" or "已开启". A typical step taps a row, checks the intent the
 * activity started, and then runs pause and resume on the controller as the return from the system
 * screen. It then answers the confirmation AlertDialog, if one appears, and reads the row's group
 * again. Answers are persisted, so a new activity instance shows them, and the device-admin answer
 * is also read back through SdkSwitchHelper.
 */
package com.obraren.callshow.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.bean.PermissionItemInfo;
import com.obraren.callshow.receiver.MyDeviceReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SdkSwitchHelper;

/** D8: the fix tool lists the permissions, sends the user to the system screens and keeps the answers. */
public class FixToolTest extends AgreedTestBase {

    /** D8: auto start has no Android API: settings screen, back, "已经开启" → the row moves to the opened group. */
    @Test
    public void confirmedPermissionMovesToOpened() {
        // The controller is kept, not only the activity, because later pause and resume calls on
        // it simulate coming back from the settings screen.
        ActivityController<FixToolActivity> c = Robolectric.buildActivity(FixToolActivity.class).setup();
        FixToolActivity a = c.get();
        assertEquals("未开启", groupOf(a, "保持来电秀正常启动"));

        tap(a, "保持来电秀正常启动");
        // The auto-start row starts its screen for a result, so it is read with
        // getNextStartedActivityForResult, while the admin and battery rows below are read with
        // getNextStartedActivity.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Resuming after a pause is what makes the activity ask whether the permission was turned
        // on, so the dialog is only looked up after this call.
        c.pause().resume();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected message is built from getPermissionName(3) rather than a fixed literal, so
        // it follows whatever name that id maps to.
        assertEquals("是否已开启【" + unnamed.PermissionRequester.getPermissionName(3) + "】权限？",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Confirming with the positive button is enough to move the row. No system state is
        // checked, because auto start has no API to read it back.
        answer(ask, AlertDialog.BUTTON_POSITIVE);
        assertEquals("已开启", groupOf(a, "保持来电秀正常启动"));

        // the answer is kept: a new fix tool shows it opened too
        FixToolActivity again = Robolectric.buildActivity(FixToolActivity.class).setup().get();
        // A fresh activity reads the stored answer, so the row starts in the opened group without
        // any tap or dialog.
        assertEquals("已开启", groupOf(again, "保持来电秀正常启动"));
    }

    /** D8: device admin asks the user; battery optimisation is read back from the system; the dialer row asks for the role. */
    @Test
    public void deviceAdminBatteryAndDialerRows() {
        ActivityController<FixToolActivity> c = Robolectric.buildActivity(FixToolActivity.class).setup();
        FixToolActivity a = c.get();

        tap(a, "保持应用稳定");
        Intent admin = shadowOf(a).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        // The admin request must name MyDeviceReceiver as its component, built against this
        // activity's package.
        assertEquals(new ComponentName(a, MyDeviceReceiver.class),
                admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        c.pause().resume();
        // A negative answer leaves the row where it was, in the not-opened group.
        answer((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("未开启", groupOf(a, "保持应用稳定"));
        tap(a, "保持应用稳定");
        // The second admin intent is drained from the queue so the null check at 345 sees only
        // starts made after it.
        shadowOf(a).getNextStartedActivity();
        c.pause().resume();
        answer((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // The positive answer is stored under the switch key "permission_14", which is what lets a
        // new screen show the row as opened.
        assertTrue(SdkSwitchHelper.getBoolean("permission_14"));
        assertEquals("已开启", groupOf(a, "保持应用稳定"));
        tap(a, "保持应用稳定");
        // Once opened, a tap starts no screen and only shows the success toast.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("你已成功开启权限", ShadowToast.getTextOfLatestToast());

        tap(a, "减少应用耗电");
        Intent battery = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + a.getPackageName(), battery.getDataString());
        // The battery row is answered by the system. Marking the package as ignoring optimisations
        // before resume stands for the user granting it there.
        shadowOf((PowerManager) a.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(a.getPackageName(), true);
        Dialog before = ShadowDialog.getLatestDialog();
        c.pause().resume();
        // The latest dialog is the same object before and after resume, so no confirmation was
        // shown; the row moves on the PowerManager state alone.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals("已开启", groupOf(a, "减少应用耗电"));

        tap(a, "替换来电界面");
        Intent dialer = shadowOf(a).getNextStartedActivity();
        assertNotNull(dialer);
        // The role request action is compared as a literal string, the value of
        // RoleManager.ACTION_REQUEST_ROLE.
        assertEquals("android.app.role.action.REQUEST_ROLE", dialer.getAction());
    }

    /**
     * Clicks a dialog button and then calls advance(0), so that the caller's next assertion comes
     * after the work the click posted.
     */
    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        advance(0);
    }

    /**
     * Scans every group and child and matches on PermissionItemInfo.getName. It returns the group
     * object cast to String, which is the group's header text, or null when no row has that name.
     */
    private static String groupOf(FixToolActivity a, String name) {
        ExpandableListAdapter adapter = a.mExpandListView.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int i = 0; i < adapter.getChildrenCount(g); i++) {
                if (name.equals(((PermissionItemInfo) adapter.getChild(g, i)).getName())) {
                    return (String) adapter.getGroup(g);
                }
            }
        }
        return null;
    }

    /** Taps the row of the list as the user does. */
    private static void tap(FixToolActivity a, String name) {
        // The row view is built fresh with getChildView and a null convertView, so a tap does not
        // depend on the list having been laid out.
        ExpandableListAdapter adapter = a.mExpandListView.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int i = 0; i < adapter.getChildrenCount(g); i++) {
                if (name.equals(((PermissionItemInfo) adapter.getChild(g, i)).getName())) {
                    // Clicking the built row fires the listener the adapter attached, the same
                    // path as a user's tap.
                    adapter.getChildView(g, i, false, null, a.mExpandListView).performClick();
                    return;
                }
            }
        }
        // An unknown name fails the test here instead of passing silently with no click.
        throw new AssertionError("no row " + name);
    }
}
