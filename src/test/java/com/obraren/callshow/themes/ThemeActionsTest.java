package com.obraren.callshow.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.MineLikeActivity;
import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.bean.VideoActivityData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ThemeManager;

/** Actions on a theme page: B5 its ring as ringtone, B7 like and the liked list, B8 share. */
public class ThemeActionsTest extends JobTestBase {

    /** The detail page as a push opens it, by template id. */
    static RecyclerView openPushedDetail(String templateId) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailsActivity.class)
                .putExtra("data1", new VideoActivityData("push_click", "推送"))
                .putExtra("data3", templateId);
        ThemeDetailsActivity details = Robolectric.buildActivity(ThemeDetailsActivity.class, push).setup().get();
        RecyclerView pager = details.findViewById(R.id.activity_video_recyclerview);
        assertTrue(waitFor(() -> pager.getAdapter().getItemCount() == 1));
        ThemeDetailsTest.layout(pager);
        return pager;
    }

    @Test
    public void likedThemeIsListedAndDeleted() {
        RecyclerView pager = openPushedDetail("t005");
        pager.getChildAt(0).findViewById(R.id.view_video_item_like).performClick();
        assertEquals("t005", ThemeManager.getLikedThemes().get(0).getId());

        MineLikeActivity likes = Robolectric.buildActivity(MineLikeActivity.class).setup().get();
        RecyclerView grid = likes.findViewById(R.id.rcy_like);
        ThemeDetailsTest.layout(grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, likes.findViewById(R.id.empty_view).getVisibility());
        assertTrue(ThemeManager.getLikedThemes().isEmpty());
    }

    @Test
    public void shareCopiesThemeLink() {
        RecyclerView pager = openPushedDetail("t007");
        pager.getChildAt(0).findViewById(R.id.view_video_item_share).performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_link).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .contains("http://finevideo.callshow.example/share/t007"));
        assertTrue(!share.isShowing());
    }

    @Test
    public void ringOfThemeBecomesRingtone() {
        RecyclerView pager = openPushedDetail("t009");
        com.obraren.sceneadsdk.adcore.core.AdWorker.sLoadFails = true; // no ringtone ad: straight on
        try {
            pager.getChildAt(0).findViewById(R.id.view_video_item_ring).performClick();
            assertTrue(waitFor(() -> server.requests.stream().anyMatch(r -> r.endsWith("/api/taskCenter/complete"))));
        } finally {
            com.obraren.sceneadsdk.adcore.core.AdWorker.sLoadFails = false;
        }
        assertEquals("推荐来电秀9", unnamed.SdkSwitchHelper.getString("currentRingName", null));
        assertTrue(android.media.RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(),
                android.media.RingtoneManager.TYPE_RINGTONE) != null);
    }
}
