/*
 * Covers the user's own call-show screens: the contact list with each contact's theme, and the
 * custom caller view editor. The first test seeds the stub address book and two themes, then
 * checks each row's labels and what a tap starts. The second hosts the settings tab in a bare
 * activity and opens the editor twice, with edit_type 1 and then 2. It reads the stored choice
 * back through CallView, then builds a new CallView to show that the incoming-call buttons follow
 * it.
 */
package com.obraren.callshow.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.ContactModifyActivity;
import com.obraren.callshow.activity.EditCustomCallViewActivity;
import com.obraren.callshow.activity.SimpleVideoPlayActivity;
import com.obraren.callshow.base.bean.CustomCallEntity;
import com.obraren.callshow.call.CallView;
import com.obraren.callshow.fragment.CustomSettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import unnamed.SdkSwitchHelper;

/** B10 "我的主题" and B13 custom caller view: the user's own call-show settings. */
public class MyThemeTest extends CallsTestBase {

    /**
     * Reads a TextView's text by id under a given root, a row or a decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myThemesListsContactsWithTheirCallShowAndPlaysALocalOne() throws Exception {
        DeviceData.install();
        // "all" becomes the current theme shown at the top of the screen; "amy" applies only to
        // Amy's number, so only her row shows a theme of her own.
        setTheme("all", null);
        setTheme("amy", "13800001111");
        SdkSwitchHelper.saveString("currentRingName", "铃声A");

        Activity screen = Robolectric.buildActivity(ContactModifyActivity.class).setup().get();
        assertEquals("主题all", text(screen.getWindow().getDecorView(), R.id.tv_theme_name));
        assertEquals("铃声A", text(screen.getWindow().getDecorView(), R.id.tv_ring_name));
        RecyclerView list = screen.findViewById(R.id.rcy_contact);
        // Rows follow the stub address book's order, Amy then Bob.
        View amy = row(list, 0);
        View bob = row(list, 1);
        assertEquals("Amy", text(amy, R.id.tv_name));
        assertEquals("主题amy", text(amy, R.id.tv_state));
        assertEquals("修改", text(amy, R.id.btn_modify));
        assertEquals("设置", text(bob, R.id.btn_modify));

        // Tapping Bob, who has no theme of his own, starts nothing; tapping Amy opens the player
        // on her theme's video file, which must exist.
        bob.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        amy.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(new File(play.getStringExtra("path")).isFile());
        Robolectric.buildActivity(SimpleVideoPlayActivity.class, play).setup();
    }

    /** Tab 104 "个性定制" → 个性接挂 / 个性按钮: the choice is stored and the call screen follows it. */
    @Test
    public void customCallerViewIsEditedSavedAndUsedByTheCallScreen() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomSettingFragment tab = new CustomSettingFragment();
        // commitNow adds the tab at once, so its view can be used on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        tab.getView().findViewById(R.id.custom_way).performClick();
        EditCustomCallViewActivity edit = editScreen(main, 1);
        assertEquals("接挂模式", text(edit.getWindow().getDecorView(), R.id.custom_title));
        // Item 2 of the accept-way list is stored as accept way 3.
        item(edit, 2).performClick(); // 左右滑动
        edit.findViewById(R.id.save).performClick();
        // The "custom" fragment is expected to be added 1.5 s after saving.
        advance(1500);
        assertTrue(edit.getSupportFragmentManager().findFragmentByTag("custom").isAdded());
        assertEquals(3, CallView.getSavedCustomCall().getAcceptWay());

        tab.getView().findViewById(R.id.custom_button).performClick();
        edit = editScreen(main, 2);
        item(edit, 2).performClick(); // 老虎
        edit.findViewById(R.id.save).performClick();
        // Saving the button choice keeps the accept way saved before and stores the chosen accept
        // image.
        CustomCallEntity saved = CallView.getSavedCustomCall();
        assertEquals(3, saved.getAcceptWay());
        assertEquals(R.mipmap.ic_call_custom_accept_laohu, saved.getAcceptRes());

        // the incoming call screen is built the saved way
        ViewGroup buttons = (ViewGroup) new CallView(main).getButtonLayout();
        assertEquals("右滑接听，左滑挂断", ((TextView) buttons.getChildAt(2)).getText().toString());
    }

    /**
     * Takes the intent the tab started, checks its edit_type, and brings up the editor with it.
     */
    private static EditCustomCallViewActivity editScreen(Activity from, int type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type, intent.getIntExtra("edit_type", 0));
        return Robolectric.buildActivity(EditCustomCallViewActivity.class, intent).setup().get();
    }

    private static View item(Activity edit, int position) {
        return row(edit.findViewById(R.id.custom_rv), position);
    }
}
