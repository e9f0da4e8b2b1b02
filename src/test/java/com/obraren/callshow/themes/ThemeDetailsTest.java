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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ThemeManager;

/** B2, B3: a grid cell opens the detail pager; "设为来电秀" sets the theme for everyone. */
public class ThemeDetailsTest extends JobTestBase {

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

    @Test
    public void detailPagerPreviewsAndSetsCallShowForEveryone() {
        ThemeListFragment list = ThemeListTest.openGrid(this);
        ThemeDetailsActivity details = openDetails(list);

        // B2: one full-screen page per theme of the grid, the first one shown
        RecyclerView pager = details.findViewById(R.id.activity_video_recyclerview);
        assertEquals(12, pager.getAdapter().getItemCount());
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
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        sheet.findViewById(R.id.btn_sure).performClick();
        assertTrue(waitFor(() -> ThemeManager.getCurrentTheme() != null
                && server.requests.stream().anyMatch(r -> r.endsWith("/api/taskCenter/complete"))));
        assertEquals("t001", ThemeManager.getCurrentTheme().getId());
        assertTrue(server.requests.stream().anyMatch(r -> r.endsWith("/material/addlikeorusecount")));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != sheet)); // coin / success dialog
        // the grid cell shows the "current" tag
        layout(list.mList);
        assertEquals(View.VISIBLE, list.mList.getChildAt(0).findViewById(R.id.theme_list_item_current_tag).getVisibility());
    }
}
