package com.obraren.callshow.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.fragment.ThemeListFragment;
import com.obraren.callshow.view.VideoItemView;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.RadioButton;

import com.obraren.callshow.activity.ContactSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ThemeManager;

/** B2, B3: a grid cell opens the detail pager; "设为来电秀" sets the theme for everyone. */
public class ThemeDetailsTest extends JobTestBase {

    /** A fresh theme store: the store is static and would carry themes over from other tests. */
    @org.junit.Before
    public void freshThemeStore() {
        unnamed.ThemeManager.setBoxStore(null);
        // the fast-click guard is static and the clock restarts per test: a click now restarts it
        unnamed.ClickUtils.isFastClick();
        advance(1000);
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Opens the grid, taps its first cell and starts the detail screen with the intent it fired. */
    static ThemeDetailsActivity openDetails(ThemeListFragment list) {
        layout(list.mList);
        list.mList.getChildAt(0).performClick();
        Intent intent = shadowOf(list.requireActivity()).getNextStartedActivity();
        assertEquals(ThemeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ThemeDetailsActivity details = Robolectric.buildActivity(ThemeDetailsActivity.class, intent).setup().get();
        layout(details.getWindow().getDecorView());
        advance(100);
        return details;
    }

    /** The set-theme bottom sheet among the dialogs shown. */
    static Dialog setThemeSheet() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.radio_type_contact) != null) {
                return d;
            }
        }
        throw new AssertionError("no set-theme sheet; shown: " + ShadowDialog.getShownDialogs());
    }

    @Test
    public void detailPagerPreviewsAndSetsCallShowForEveryone() {
        ThemeListFragment list = ThemeListTest.openGrid(this);
        ThemeDetailsActivity details = openDetails(list);

        // B2: one full-screen page per theme of the grid, the first one shown
        RecyclerView pager = details.findViewById(R.id.activity_video_recyclerview);
        assertEquals(12, pager.getAdapter().getItemCount());
        layout(pager);
        VideoItemView page = (VideoItemView) pager.getChildAt(0);
        View callGroup = page.findViewById(R.id.view_video_item_call_group);
        assertEquals(View.GONE, callGroup.getVisibility());
        page.onClick(R.id.view_video_item_video_parent); // a tap: incoming-call preview
        assertEquals(View.VISIBLE, callGroup.getVisibility());
        page.onClick(R.id.view_video_item_video_parent);
        assertEquals(View.GONE, callGroup.getVisibility());

        // B3: set as call show -> set-theme sheet -> confirm (everyone, device ring)
        page.findViewById(R.id.view_video_item_set_show).performClick();
        advance(1000);
        Dialog sheet = setThemeSheet();
        sheet.findViewById(R.id.btn_sure).performClick();
        assertTrue(waitFor(() -> ThemeManager.getCurrentTheme() != null
                && server.requests.stream().anyMatch(r -> r.endsWith("/api/taskCenter/complete"))));
        assertEquals("t001", ThemeManager.getCurrentTheme().getId());
        assertTrue(server.requests.stream().anyMatch(r -> r.endsWith("/material/addlikeorusecount")));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != sheet)); // coin / success dialog
        // the grid cell shows the "current" tag
        list.mList.scrollToPosition(0);
        layout(list.mList);
        View cell = list.mList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, cell.findViewById(R.id.theme_list_item_current_tag).getVisibility());
    }

    /** The phone's contacts as the contacts provider serves them. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "display_name", "data1"});
            c.addRow(new Object[]{"2", "王五", "13900000002"});
            c.addRow(new Object[]{"1", "李四", "13800000001"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void setsThemeForChosenContacts() {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        ThemeListFragment list = ThemeListTest.openGrid(this);
        ThemeDetailsActivity details = openDetails(list);
        RecyclerView pager = details.findViewById(R.id.activity_video_recyclerview);
        layout(pager);
        // a returning user gets the unlock ad first; with no ad to show the flow goes straight on
        com.obraren.sceneadsdk.adcore.core.AdWorker.sLoadFails = true;
        try {
            pager.getChildAt(0).findViewById(R.id.view_video_item_set_show).performClick();
            advance(1000);
        } finally {
            com.obraren.sceneadsdk.adcore.core.AdWorker.sLoadFails = false;
        }
        Dialog sheet = setThemeSheet();
        ((RadioButton) sheet.findViewById(R.id.radio_type_contact)).setChecked(true);
        Intent pick = shadowOf(details).getNextStartedActivity();
        assertEquals(ContactSelectActivity.class.getName(), pick.getComponent().getClassName());

        // the picker lists the contacts by pinyin (李 before 王); the user picks 李四
        ContactSelectActivity select = Robolectric.buildActivity(ContactSelectActivity.class, pick).setup().get();
        RecyclerView contacts = select.findViewById(R.id.rcy_contact);
        layout(contacts);
        assertEquals(2, contacts.getAdapter().getItemCount());
        contacts.getChildAt(0).performClick();
        select.findViewById(R.id.btn_sure).performClick();
        assertTrue(select.isFinishing());
        shadowOf(details).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        sheet.findViewById(R.id.btn_sure).performClick();
        assertTrue(waitFor(() -> ThemeManager.getThemeByPhone("13800000001") != null));
        assertEquals("t001", ThemeManager.getThemeByPhone("13800000001").getId());
        assertEquals(null, ThemeManager.getThemeByPhone("13900000002"));
        assertEquals(null, ThemeManager.getCurrentTheme());
    }
}
