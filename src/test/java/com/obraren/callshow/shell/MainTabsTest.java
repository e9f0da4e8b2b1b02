/*
 * Tests the main screen's tabs. The "tab" intent extra picks the selected tab, both at launch and
 * through newIntent, and a reselect timer turns a quick second tap into a double tap. There are
 * two exit paths: a retention dialog normally, and a double back press in store-check mode. back
 * imitates the framework's key dispatch. main sets the store flag both on the application and as
 * an intent extra before building MainActivity.
 */
package com.obraren.callshow.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.android.material.tabs.TabLayout;
import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.dialog.ExitSceneSdkDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A4: the main screen's tabs, tab selection from intents, double tap and the exit paths. */
public class MainTabsTest extends JobTestBase {

    /** A press of the back key as the host delivers it: the up is tracked when the down asked for it. */
    static void back(MainActivity main) {
        // The down event is passed to onKeyDown first; if it called startTracking, the event now
        // carries FLAG_START_TRACKING.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, down);
        if ((down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) {
            // The up event is sent only for a tracked down, and it carries FLAG_TRACKING, so an
            // activity that acts in onKeyUp sees a normal completed press.
            main.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent.changeFlags(
                    new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_TRACKING));
        }
    }

    static ActivityController<MainActivity> main(boolean storeCheckHide, Intent intent) {
        // The application flag and the extra get the same value, so MainActivity agrees with
        // itself whichever one it reads.
        CallShowApplication.getCallShowApplication().setIsStoreCheckHide(storeCheckHide);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                intent.putExtra("isStoreCheckHide", storeCheckHide)).setup();
        // Advancing 1000 ms lets posted tab work settle before the caller looks at the tabs.
        advance(1000);
        return controller;
    }

    @Test
    public void tabExtraAndDoubleTapSelectTabs() {
        // A tab extra of 107 lands on tab position 1, and an extra of 9 later lands on position 3.
        ActivityController<MainActivity> controller = main(false, new Intent().putExtra("tab", 107));
        TabLayout tabs = controller.get().findViewById(R.id.activity_main_tablayout);
        assertEquals(1, tabs.getSelectedTabPosition());
        // a widget or push brings the "mine" tab (redirectType 9) forward
        controller.newIntent(new Intent().putExtra("tab", 9));
        advance(1000);
        assertEquals(3, tabs.getSelectedTabPosition());

        tabs.getTabAt(0).select();
        // The first select moves to tab 0. The next select of the same tab is a reselect that
        // stamps lastTabReselectTime with a nonzero value.
        advance(100);
        assertEquals(0, tabs.getSelectedTabPosition());
        tabs.getTabAt(0).select();
        assertTrue(controller.get().lastTabReselectTime != 0);
        tabs.getTabAt(0).select(); // second tap within 600 ms: the home list's double tap
        // No clock advance happens between the two reselects, so the second one falls inside the
        // window, counts as a double tap and resets the stamp to 0.
        assertEquals(0L, controller.get().lastTabReselectTime);
    }

    @Test
    public void backShowsTheRetentionDialogAndItsCancelExits() {
        MainActivity main = main(false, new Intent()).get();
        back(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitSceneSdkDialog && dialog.isShowing());
        assertFalse(main.isFinishing());
        // Cancelling the retention dialog exits the app, so the activity is finishing.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void storeModeExitsOnDoubleBack() {
        MainActivity main = main(true, new Intent()).get();
        back(main);
        // In store mode the first back only shows the exit toast, and the activity stays open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertFalse(main.isFinishing());
        advance(500);
        // The second back comes 500 ms after the first, and it finishes the activity.
        back(main);
        assertTrue(main.isFinishing());
    }
}
