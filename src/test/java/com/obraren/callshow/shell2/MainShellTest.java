/*
 * Robolectric tests of how the main screen reacts to its launch intent and first-run state. Each
 * test builds MainActivity, then either waits for asynchronous work with waitFor or advances the
 * clock. Started activities are read through started, which drains the whole queue. The tests
 * cover push payloads and later intents that open theme details, web links, tabs or the fix tool.
 * They also cover the old-user recommend dialog fed by the mock server, and the new-user guide,
 * guide popup, wallpaper result and permission reports, checked as AdReporter log lines through
 * logged.
 */
package com.obraren.callshow.shell2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.activity.WebViewActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.bean.PushMessageInfo;
import com.obraren.callshow.bean.VideoActivityData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import unnamed.SdkSwitchHelper;

/** A6 push / deep links, A7 old-user recommend dialog, A8 guides and reports on the main screen. */
public class MainShellTest extends JobTestBase {

    /** The last activity the screen started whose class is the given one, or null. */
    static Intent started(Activity activity, Class<?> target) {
        // Keeps the last match, not the first. Every queued start is read and dropped, so a second
        // call for the same class sees only later starts.
        Intent found = null;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                found = next;
            }
        }
        return found;
    }

    /**
     * The selected tab's position, used as an index into tabInfos.
     */
    static int selectedTab(MainActivity main) {
        return main.mTabLayout.getSelectedTabPosition();
    }

    @Test
    public void pushMessageOpensThemeDetailOnceThenLinksAndTabs() {
        ShadowBuild.setManufacturer("Xiaomi"); // a maker channel: the payload is the JSON text "msg"
        // The payload has both actionId and newActionId, and the detail screen must receive
        // newActionId as data3.
        Intent push = new Intent().putExtra("msg",
                "{\"redirectType\":2,\"actionType\":2,\"actionId\":\"t001\",\"newActionId\":\"t002\",\"messageId\":\"m1\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();
        MainActivity main = controller.get();
        Intent detail = started(main, ThemeDetailsActivity.class);
        assertEquals("t002", detail.getStringExtra("data3"));
        // data1 carries the source type of the opening, here the push-click one.
        assertEquals("push_click", ((VideoActivityData) detail.getParcelableExtra("data1")).getType());

        // a push is handled once a process: a later one with a web link opens the link instead
        PushMessageInfo permission = new PushMessageInfo();
        permission.redirectType = 2;
        permission.actionType = 6;
        // newIntent delivers a second intent to the same screen, which has already handled a push.
        // With the h5 flag and url present, the web view is the expected target rather than the
        // fix tool that this push type opens on its own.
        controller.newIntent(new Intent().putExtra("pushMsg", permission).putExtra("msg", "{}")
                .putExtra("h5", true).putExtra("url", "http://finevideo.callshow.example/h5/act"));
        assertEquals("http://finevideo.callshow.example/h5/act", started(main, WebViewActivity.class).getStringExtra("url"));

        // The tab extra is a redirect type, not a position. The clock must pass
        // TAB_RESELECT_INTERVAL before the selection is checked.
        controller.newIntent(new Intent().putExtra("tab", 9));
        advance(MainActivity.TAB_RESELECT_INTERVAL + 100);
        assertEquals("我的", main.tabInfos.get(selectedTab(main)).getTabName());
    }

    @Test
    public void permissionPushOpensTheFixTool() {
        PushMessageInfo permission = new PushMessageInfo();
        permission.redirectType = 2;
        permission.actionType = 6;
        // Without a msg extra, the parcelable PushMessageInfo alone drives routing. Redirect 2
        // with action 6 must open the fix tool and mark the push as handled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pushMsg", permission)).setup().get();
        assertNotNull(started(main, FixToolActivity.class));
        assertTrue(CallShowApplication.getCallShowApplication().isHandlerMessagePush());
    }

    @Test
    public void oldUserRecommendDialogSetsCallShowThroughThemeDetail() {
        // Rookie tips off and the old-user type on make the recommend dialog eligible at launch.
        SdkSwitchHelper.putBoolean("EarnCashTipsViewRookieToRookie", false);
        SdkSwitchHelper.putBoolean("dialogOldUserCallShowRecommendUserType", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog comes after the recommend request is answered, so the test polls until the
        // dialog's view exists.
        assertTrue(waitFor(() -> main.oldUserRecommendDialog != null && main.oldUserRecommendDialog.getView() != null));
        assertTrue(server.requests.contains("POST /callshow-account/api/app/material/recommend/materialclassifyInfo"));
        // A stored show time above zero means the dialog recorded when it was offered.
        assertTrue(SdkSwitchHelper.getLong("DialogOldUserCallShowRecommendTime") > 0);

        // The carousel fills asynchronously, so its first item is awaited before that item's
        // confirm button is clicked.
        ViewGroup carousel = main.oldUserRecommendDialog.getView().findViewById(R.id.item_picker);
        assertTrue(waitFor(() -> carousel.getChildCount() > 0));
        View ok = carousel.getChildAt(0).findViewById(R.id.btn_dialog_old_user_call_show_recommend_ok);
        ok.performClick();
        Intent detail = started(main, ThemeDetailsActivity.class);
        assertEquals("recommend_call_show", ((VideoActivityData) detail.getParcelableExtra("data1")).getType());
        // data2 is the carousel index of the chosen item, 0 for the first one clicked here.
        assertEquals(0, detail.getIntExtra("data2", -1));
    }

    @Test
    public void newUserGuideGuidePopupWallpaperResultAndPermissionReport() {
        // Clears earlier log lines so logged sees only reports from this launch.
        ShadowLog.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // new-user guide config: the red-envelope pop is on, so the cash tab comes up and the ring ad switches are kept
        assertTrue(waitFor(() -> CallShowApplication.getCallShowApplication().isNewUserDialogShowing()));
        // At launch, the new-user guide selects the cash sign-in tab.
        assertEquals("现金签到", main.tabInfos.get(selectedTab(main)).getTabName());
        assertTrue(SdkSwitchHelper.getBoolean("ringSearchAdSwitch", false));
        assertTrue(SdkSwitchHelper.needNewUserGuide());

        // task-center guide popup over the 107 tab when the window gets focus
        controller.windowFocusChanged(true);
        // The popup is posted after focus, so 500 ms pass before it is checked.
        advance(500);
        assertNotNull(main.mGuidePopup);
        // In this configuration the task-center tab sits at index 1.
        assertEquals(main.mTaskCenterTabIndex, 1);

        // wallpaper guide result (request 1002): the app's wallpaper is not set, reported as failed
        main.onActivityResult(1002, Activity.RESULT_OK, null);
        assertTrue(logged("trackWallpaperResult", "false"));

        // permission status report on the first pause
        controller.pause();
        assertTrue(logged("CSAppAuthority", "设置为默认应用"));
        assertTrue(logged("CSAppAllAuthority", "app_authority_type"));
    }

    /**
     * True when any AdReporter log line contains both the event name and the fragment. Matching is
     * by substring, so a fragment can match inside a longer value.
     */
    static boolean logged(String event, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdReporter")) {
            if (item.msg.contains(event) && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
