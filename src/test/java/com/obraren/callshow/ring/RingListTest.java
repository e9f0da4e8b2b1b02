/*
 * Robolectric tests of the ring tab, hosted by a plain activity that holds its fragment. host adds
 * a fragment to Host's content view and marks it user-visible. media registers a 20-second source
 * with the shadow media player. list and row lay out a view tree so rows can be found by adapter
 * position. Before each test, sources r001 to r075 are registered. The tests cover paged
 * categories with ad rows and preview playback, setting a ringtone after a reward ad, setting one
 * without the write-settings permission, collecting and uncollecting a ring, and opening the
 * colour-ringback web page.
 */
package com.obraren.callshow.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.MineLikeRingActivity;
import com.obraren.callshow.activity.WebViewActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.dialog.PermissionStrongDialog;
import com.obraren.callshow.fragment.MineLikeRingFragment;
import com.obraren.callshow.ring.dialog.SetRingBottomDialog;
import com.obraren.callshow.ring.fragment.RingChildListFragment;
import com.obraren.callshow.ring.fragment.RingListFragment;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import unnamed.AgreementNavigator;
import unnamed.RingCollectManager;
import unnamed.SdkSwitchHelper;

/** C1-C4: the ring tab as MainActivity hosts it (tab 105). */
public class RingListTest extends JobTestBase {

    /** The host MainActivity stands for: a plain activity holding the tab's fragment. */
    public static class Host extends AppCompatActivity {
        /**
         * The theme is set before super.onCreate, since AppCompat reads it there.
         */
        @Override
        protected void onCreate(android.os.Bundle b) {
            setTheme(R.style.AppTheme);
            super.onCreate(b);
        }
    }

    /**
     * commitNow adds the fragment synchronously, so its view exists when this returns; the
     * user-visible hint is then set to true.
     */
    static <F extends Fragment> F host(F fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    static void media(String url) {
        // MediaInfo(20_000, 0) is a 20000 ms duration with no preparation delay; sources without
        // registered info cannot be prepared by the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(20_000, 0));
    }

    static RecyclerView list(Fragment f, int id) {
        return list(f.getView(), id);
    }

    static RecyclerView list(View in, int id) {
        RecyclerView rv = in.findViewById(id);
        View root = rv.getRootView();
        // The whole window is measured at exactly 1080x20000 so the list is tall enough to bind
        // every row the tests use, up to 26 after page 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        return rv;
    }

    @Before
    public void sources() {
        // i is zero-padded to three digits: i = 1 gives r001.aac and i = 75 gives r075.aac.
        for (int i = 1; i <= 75; i++) {
            media(String.format("http://files.callshow.example/files/r%03d.aac", i));
        }
    }

    @Test
    public void categoriesPagedListWithAdRowsAndPreview() {
        RingListFragment tab = host(new RingListFragment());
        assertTrue(waitFor(() -> tab.pagerAdapter != null));
        // Three category pages, with "热门" first.
        assertEquals(3, tab.pagerAdapter.getCount());
        assertEquals("热门", tab.pagerAdapter.getPageTitle(0).toString());
        RingChildListFragment page = (RingChildListFragment) tab.pagerAdapter.getItem(0);
        assertTrue(waitFor(() -> page.adapter != null && page.adapter.getData().size() == 20));
        // The item at index 3 has type 1, the ad row, which shows "广告" below.
        assertEquals(1, page.adapter.getItem(3).getItemType());
        // The list is laid out and then given 100 ms, so the rows are bound before they are looked
        // up.
        list(page, R.id.rv_ring_list);
        advance(100);
        assertEquals("广告", ((TextView) row(page, R.id.rv_ring_list, 3, R.id.tv_ad_title)).getText().toString());
        assertEquals("热门铃声1", ((TextView) row(page, R.id.rv_ring_list, 0, R.id.tv_ring_title)).getText().toString());

        // page 2 appends the rest of the category
        page.onLoadMore(page.mRefreshLayout);
        // 26 after the second page: 20 from page 1 plus 6 more.
        assertTrue(waitFor(() -> page.adapter.getData().size() == 26));

        // tap a row: the shared player previews it and the row shows the playing mark
        row(page, R.id.rv_ring_list, 1, R.id.cl_ring_item).performClick();
        advance(100);
        assertTrue(tab.ringPlayer.isPlaying());
        // iv_ring_play on row 1 is the playing mark.
        assertEquals(View.VISIBLE, row(page, R.id.rv_ring_list, 1, R.id.iv_ring_play).getVisibility());
        // tapping it again stops it
        row(page, R.id.rv_ring_list, 1, R.id.cl_ring_item).performClick();
        advance(100);
        assertTrue(!tab.ringPlayer.isPlaying());
    }

    private RingChildListFragment firstPage(RingListFragment tab) {
        assertTrue(waitFor(() -> tab.pagerAdapter != null));
        RingChildListFragment page = (RingChildListFragment) tab.pagerAdapter.getItem(0);
        assertTrue(waitFor(() -> page.adapter != null && page.adapter.getItemCount() > 0));
        return page;
    }

    static View row(Fragment f, int listId, int position, int viewId) {
        return row(f.getView(), listId, position, viewId);
    }

    static View row(View in, int listId, int position, int viewId) {
        return list(in, listId).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void setRingAfterRewardAdAsDefaultRingtone() {
        // This switch makes setting a ring go through a reward ad first.
        SdkSwitchHelper.putBoolean("ringSetAdSwitch", true);
        // WRITE_SETTINGS is granted, so no settings detour is needed before the default ringtone
        // is changed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        RingChildListFragment page = firstPage(host(new RingListFragment()));
        row(page, R.id.rv_ring_list, 1, R.id.tv_set_crbt).performClick();
        // the reward ad plays (the file downloads meanwhile), closes, then the bottom dialog asks
        assertTrue(waitFor(() -> {
            advance(500);
            return ShadowDialog.getLatestDialog() instanceof SetRingBottomDialog;
        }));
        // The application records that the reward ad ran for ring r002, the ring in row 1.
        assertTrue(CallShowApplication.getCallShowApplication().isRingVideoAdShown("r002"));
        assertTrue(server.requests.contains("GET /files/r002.aac"));
        // the media store takes the ring's copy (Robolectric has no media provider of its own)
        Uri stored = Uri.parse("content://media/external/audio/media/1");
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // Writes the resolver makes to this Uri go into copy, so the test can check that the
        // ring's bytes arrived.
        shadowOf(page.getActivity().getContentResolver()).registerOutputStream(stored, copy);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(waitFor(() -> "r002".equals(SdkSwitchHelper.getString("setRingCrbtId"))));
        assertEquals("热门铃声2", SdkSwitchHelper.getString("currentRingName"));
        // The system default ringtone now points at the stored Uri.
        assertEquals(stored, RingtoneManager.getActualDefaultRingtoneUri(page.getActivity(), RingtoneManager.TYPE_RINGTONE));
        assertTrue(copy.size() > 0);
        // fl_set_ring_success on row 1 shows that the ring is set.
        assertEquals(View.VISIBLE, row(page, R.id.rv_ring_list, 1, R.id.fl_set_ring_success).getVisibility());
    }

    @Test
    public void setRingWithoutWriteSettingsGoesThroughTheSettingsScreen() {
        CallShowApplication.getCallShowApplication().initDangerSDK(true); // the user agreed at the first launch
        Context app = RuntimeEnvironment.getApplication();
        // The WRITE_SETTINGS app-op is set to MODE_ERRORED, so the app holds no write-settings
        // permission.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        RingChildListFragment page = firstPage(host(new RingListFragment()));
        row(page, R.id.rv_ring_list, 0, R.id.tv_set_crbt).performClick();
        advance(100);
        PermissionStrongDialog guide = (PermissionStrongDialog) page.getActivity().getSupportFragmentManager()
                .findFragmentByTag("check_close_callshow");
        guide.getDialog().findViewById(R.id.open).performClick();
        // The system settings page is started for a result, so the cancel below reaches the
        // fragment's result handling.
        Intent settings = shadowOf(page.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());

        // back still without the permission: the user is asked, and "未开启" ends with a failure
        shadowOf(page.getActivity()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(100);
        assertEquals("设置失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(SdkSwitchHelper.getString("setRingCrbtId").isEmpty());
    }

    @Test
    public void collectThenUncollectInCollectedList() {
        RingChildListFragment page = firstPage(host(new RingListFragment()));
        row(page, R.id.rv_ring_list, 0, R.id.tv_collect).performClick();
        // Row 0 holds ring r001.
        assertTrue(RingCollectManager.isCollected("r001"));

        // 设置 -> 我喜欢的 opens the collected list; its ring tab
        AgreementNavigator.openLikes(page.getActivity(), 1);
        Intent likes = shadowOf(page.getActivity()).getNextStartedActivity();
        MineLikeRingActivity screen = Robolectric.buildActivity(MineLikeRingActivity.class, likes).setup().get();
        advance(100);
        MineLikeRingFragment rings = (MineLikeRingFragment) screen.pagerAdapter.getItem(1);
        // The ring just collected is first in the collected list.
        assertEquals("r001", rings.adapter.getItem(0).getId());
        row(rings, R.id.rv_collected_ring, 0, R.id.tv_collect).performClick();
        assertFalse(RingCollectManager.isCollected("r001"));
        // Uncollecting removes the row from the collected list right away.
        assertEquals(0, rings.adapter.getData().size());
    }

    @Test
    public void colourRingbackOpensWebPage() {
        RingChildListFragment page = firstPage(host(new RingListFragment()));
        // Row 2 holds ring r003.
        row(page, R.id.rv_ring_list, 2, R.id.tv_crbt).performClick();
        Intent web = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page's "url" extra carries the ring ID in its ringId query parameter.
        assertEquals("r003", Uri.parse(web.getStringExtra("url")).getQueryParameter("ringId"));
    }
}
