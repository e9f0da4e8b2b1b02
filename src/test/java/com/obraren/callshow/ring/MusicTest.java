/*
 * Robolectric tests of choosing music for a self-made call show, and of the music box. In the
 * first test a video editor starts the music picker for a result. A ring is previewed and chosen
 * there, and the picker's result is handed back to the editor. The second test reaches the
 * picker's search screen and checks that choosing from it finishes both the search screen and the
 * picker with the chosen ring. The third test hosts the music box alone, registers playable
 * sources, and steps through its shuffled list. Media registration, row lookup and fragment
 * hosting come from RingListTest's static helpers.
 */
package com.obraren.callshow.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.ChooseDiyMusicActivity;
import com.obraren.callshow.activity.SearchDiyMusicActivity;
import com.obraren.callshow.activity.VideoRecordFinishActivity;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.fragment.DiyMusicListFragment;
import com.obraren.callshow.fragment.trial.TrialMusicFragment;

import com.blankj.utilcode.util.PathUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import unnamed.ClickUtils;

/** C6 (music for a self-made call show) and C7 (the music box, tab 109). */
public class MusicTest extends JobTestBase {

    @Test
    public void chosenDiyMusicReturnsToTheEditor() throws Exception {
        // A real temporary file gives the editor an existing clip path in its "path" extra.
        java.io.File clip = java.io.File.createTempFile("clip", ".mp4");
        Intent edit = new Intent().putExtra("path", clip.getAbsolutePath());
        VideoRecordFinishActivity editor = Robolectric.buildActivity(VideoRecordFinishActivity.class, edit).setup().get();
        editor.findViewById(R.id.btn_select_music).performClick();
        // The picker is started for a result, which lets receiveResult below route the answer back
        // to the editor.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ChooseDiyMusicActivity.class.getName(), pick.getComponent().getClassName());

        ActivityController<ChooseDiyMusicActivity> chooser = Robolectric.buildActivity(ChooseDiyMusicActivity.class, pick).setup();
        // Three pages in the picker's adapter are the three music categories.
        assertTrue(waitFor(() -> chooser.get().adapter != null && chooser.get().adapter.getCount() == 3));
        DiyMusicListFragment page = (DiyMusicListFragment) chooser.get().adapter.getItem(0);
        assertTrue(waitFor(() -> page.adapter != null && page.adapter.getData().size() == 20));
        // Row 1 plays r002; the shadow player can only prepare sources that have registered media
        // info.
        RingListTest.media("http://files.callshow.example/files/r002.aac");
        RingListTest.row(page, R.id.rv_ring_list, 1, R.id.cl_ring_item).performClick();
        advance(100);
        assertTrue(chooser.get().ringPlayer.isPlaying());
        // The first tap on the row starts the preview and tv_choose confirms the ring, which
        // finishes the picker.
        RingListTest.row(page, R.id.rv_ring_list, 1, R.id.tv_choose).performClick();
        assertTrue(chooser.get().isFinishing());

        // The picker's recorded result code and intent are handed to the editor as the framework
        // would.
        shadowOf(editor).receiveResult(pick, shadowOf(chooser.get()).getResultCode(), shadowOf(chooser.get()).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser.get()).getResultCode());
        // The editor shows the title of the ring chosen from row 1.
        assertEquals("热门铃声2", ((TextView) editor.findViewById(R.id.tv_selected_music_msg)).getText().toString());
    }

    @Test
    public void searchedDiyMusicIsChosenThroughThePicker() {
        // Built without extras, as the bottom of the stack that the search screen returns to.
        ActivityController<ChooseDiyMusicActivity> chooser = Robolectric.buildActivity(ChooseDiyMusicActivity.class).setup();
        chooser.get().findViewById(R.id.tv_search_ring).performClick();
        Intent search = shadowOf(chooser.get()).getNextStartedActivity();
        SearchDiyMusicActivity screen = Robolectric.buildActivity(SearchDiyMusicActivity.class, search).setup().get();
        screen.etSearchRing.setText("抖音");
        screen.tvSearch.performClick();
        assertTrue(waitFor(() -> screen.musicAdapter.getData().size() == 20));
        // Row 0 is looked up from the search screen's decor view, since the search list belongs to
        // an activity, not a fragment.
        RingListTest.row(screen.getWindow().getDecorView(), R.id.rv_search_ring, 0, R.id.tv_choose).performClick();
        assertTrue(screen.isFinishing());
        // the picker, still open below, hands the choice back to the editor
        assertTrue(chooser.get().isFinishing());
        // The choice travels as a serializable ChooseDiyMusicResult under "chooseRingResult".
        ChooseDiyMusicResult result = (ChooseDiyMusicResult) shadowOf(chooser.get()).getResultIntent().getSerializableExtra("chooseRingResult");
        assertEquals("抖音铃声1", result.getRingName());
    }

    @Test
    public void musicBoxPlaysShuffledPageAndSteps() {
        ClickUtils.lastClickTime = 0; // the tap guard's clock is static and survives earlier tests
        TrialMusicFragment box = RingListTest.host(new TrialMusicFragment());
        Set<String> page = new HashSet<>();
        for (int i = 1; i <= 20; i++) {
            // Expected page IDs: i = 1..3 give r001..r003, i = 4 gives "ad101", and i = 5..20 give
            // r004..r019; that is 19 rings plus one ad entry.
            String id = i <= 3 ? String.format("r%03d", i) : i == 4 ? "ad101" : String.format("r%03d", i - 1);
            page.add(id);
            RingListTest.media(String.format("http://files.callshow.example/files/r%03d.aac", i));
            // the next ring is preloaded to the downloads folder and played from there
            RingListTest.media(PathUtils.getExternalDownloadsPath() + String.format("/preloadaudio/r%03d.aac", i));
        }
        assertTrue(waitFor(() -> box.player.isPlaying()));
        // the first page of the first category, in shuffled order
        Set<String> got = new HashSet<>();
        // Comparing as sets ignores the shuffled order.
        box.ringList.forEach(r -> got.add(r.getId()));
        assertEquals(page, got);
        int at = box.currentIndex;
        assertEquals(box.ringList.get(at).getTitle(), box.tvSingName.getText().toString());

        // A second passes before each tap.
        advance(1000);
        box.ivSingNext.performClick();
        advance(100);
        int next = box.currentIndex;
        // Only "later than before" is asserted, so stepping over more than one entry still passes.
        assertTrue(next > at);
        assertEquals(box.ringList.get(next).getTitle(), box.tvSingName.getText().toString());
        assertTrue(box.player.isPlaying());

        advance(1000);
        box.ivSingPre.performClick();
        advance(100);
        // Previous steps back exactly one place from the entry Next reached.
        assertEquals(next - 1, box.currentIndex);

        box.ivSingPlay.performClick();
        // Tapping play while playing pauses the player.
        assertTrue(!box.player.isPlaying());
    }
}
