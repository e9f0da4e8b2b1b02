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

    /** A fresh theme store: the store is static and would carry themes over from other tests. */
    @org.junit.Before
    public void freshThemeStore() {
        unnamed.ThemeManager.setBoxStore(null);
        // the fast-click guard is static and the clock restarts per test: a click now restarts it
        unnamed.ClickUtils.isFastClick();
        advance(1000);
    }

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

    /**
     * B5 up to the fetched ring. The last step (writing the ring into the media store) needs
     * ParcelFileDescriptor, which under JDK 17 needs --add-opens java.base/java.io=ALL-UNNAMED in
     * the surefire argLine; without it the app answers "铃声设置失败".
     */
    @Test
    public void ringOfThemeIsFetchedForRingtone() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_SETTINGS); // "modify system settings" allowed
        Robolectric.setupContentProvider(Media.class, "media");
        RecyclerView pager = openPushedDetail("t009");
        com.obraren.sceneadsdk.adcore.core.AdWorker.sLoadFails = true; // no ringtone ad: straight on
        try {
            pager.getChildAt(0).findViewById(R.id.view_video_item_ring).performClick();
            assertTrue(waitFor(() -> new java.io.File(ThemeManager.getRingDir(), "t009.mp3").exists()));
        } finally {
            com.obraren.sceneadsdk.adcore.core.AdWorker.sLoadFails = false;
        }
        assertTrue(server.requests.contains("GET /files/t009.aac"));
    }

    /** The media store: takes the ring file the app writes. */
    public static class Media extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) {
            return android.net.Uri.withAppendedPath(u, "1");
        }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        @Override public android.os.ParcelFileDescriptor openFile(android.net.Uri u, String mode) throws java.io.FileNotFoundException {
            java.io.File f = new java.io.File(getContext().getCacheDir(), "ring.media");
            return android.os.ParcelFileDescriptor.open(f, android.os.ParcelFileDescriptor.parseMode(mode));
        }
    }
}
