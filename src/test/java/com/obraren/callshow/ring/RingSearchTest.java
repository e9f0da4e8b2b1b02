/*
 * Drives the ring search flow through the UI under Robolectric. A click on the ring tab's search
 * field must start SearchRingActivity, and a query must fill the result list. A result row can
 * then be previewed and set, and the query must show in the history on a later visit until it is
 * cleared. The same Intent builds both activities, so the history check depends on the first visit
 * storing the query somewhere that outlives that activity.
 */
package com.obraren.callshow.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.ring.activity.SearchRingActivity;
import com.obraren.callshow.ring.dialog.SetRingBottomDialog;
import com.obraren.callshow.ring.fragment.RingListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** C5: ring search from the ring tab, with history, preview and set. */
public class RingSearchTest extends JobTestBase {

    @Test
    public void searchKeepsHistoryPreviewsAndSets() {
        // RingListTest.host attaches the fragment, so getView and getActivity return non-null
        // values below.
        RingListFragment tab = RingListTest.host(new RingListFragment());
        tab.getView().findViewById(R.id.tv_search_ring).performClick();
        // Under Robolectric the click only records the launch; the Intent is read back from the
        // shadow and reused to build the search screen twice.
        Intent search = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SearchRingActivity.class.getName(), search.getComponent().getClassName());

        SearchRingActivity screen = Robolectric.buildActivity(SearchRingActivity.class, search).setup().get();
        // No search has been made yet, so the history section starts hidden.
        assertEquals(View.GONE, screen.clSearchHistory.getVisibility());
        screen.etSearchRing.setText("经典");
        screen.tvSearch.performClick();
        // Results arrive asynchronously, so the check is retried through waitFor until the adapter
        // holds exactly 20 rows for this query.
        assertTrue(waitFor(() -> screen.ringAdapter.getData().size() == 20));
        assertEquals("经典铃声1", screen.ringAdapter.getItem(0).getTitle());

        // preview a result, then set it: the permission is there, so the bottom dialog asks
        RingListTest.media(screen.ringAdapter.getItem(0).getAudiourl());
        // The row's audio URL was just handed to RingListTest.media, so the click on cl_ring_item
        // can start playback; advance(100) gives the player time to reach the playing state.
        RingListTest.row(screen.getWindow().getDecorView(), R.id.rv_search_ring, 0, R.id.cl_ring_item).performClick();
        advance(100);
        assertTrue(screen.player.isPlaying());
        // The grant has to come before the tv_set_crbt click, because the set path looks at the
        // permission only when the row is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        RingListTest.row(screen.getWindow().getDecorView(), R.id.rv_search_ring, 0, R.id.tv_set_crbt).performClick();
        advance(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SetRingBottomDialog);

        // the next visit lists the search in the history; clearing it hides the section
        ActivityController<SearchRingActivity> again = Robolectric.buildActivity(SearchRingActivity.class, search).setup();
        // The second activity has no state of its own, so a visible history section here can only
        // come from the search stored by the first visit.
        assertEquals(View.VISIBLE, again.get().clSearchHistory.getVisibility());
        assertEquals("经典", again.get().historyAdapter.getItem(0).getRingName());
        again.get().ivClearHistory.performClick();
        // Clearing asks for confirmation first; only the confirm button empties the adapter and
        // hides the section.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals(View.GONE, again.get().clSearchHistory.getVisibility());
        assertEquals(0, again.get().historyAdapter.getData().size());
    }
}
