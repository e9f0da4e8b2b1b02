package com.obraren.callshow.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.dialog.CommonCoinDialog;
import com.obraren.callshow.fragment.TaskCenterFragment;

import org.junit.Test;

import unnamed.SdkSwitchHelper;

/** D3 task center: daily sign-in, sign list, task list and claims, new-user reward behind a reward ad. */
public class TaskCenterTest extends MineJobBase {

    private static long count(java.util.List<String> requests, String path) {
        synchronized (requests) {
            return requests.stream().filter(("POST /callshow-account" + path)::equals).count();
        }
    }

    private static DialogFragment dialog(MainActivity main, String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits while time passes (reward videos play for a while). */
    private static boolean waitPlaying(java.util.function.BooleanSupplier condition) {
        return waitFor(() -> {
            advance(500);
            return condition.getAsBoolean();
        });
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void taskTabSignsInOnceADayAndClaimsTasks() {
        SdkSwitchHelper.setEnabled(false); // no new-user dialog: straight to the automatic sign-in
        MainActivity main = launchMain();
        openHome(main);
        TaskCenterFragment tasks = openTab(main, "现金签到", TaskCenterFragment.class);
        assertTrue(waitFor(() -> me().signDays == 1));
        assertEquals(server.today, me().lastSign);
        assertEquals(100, me().coins);
        assertTrue(waitFor(() -> dialog(main, "CommonCoinDialog") != null));
        TextView coinNum = dialog(main, "CommonCoinDialog").requireView().findViewById(R.id.tv_coin_num);
        assertTrue(coinNum.getText().toString().endsWith("100"));

        // the 7-day sign list and the task lists from the server; num is the times to do a task
        assertTrue(waitFor(() -> tasks.mTaskHeaderView.signAdapter.getItemCount() == 7
                && tasks.mTaskDaily.taskAdapter.getItemCount() == 2));
        TextView title = row(tasks.mTaskDaily.taskRecycler, 0).findViewById(R.id.tv_coin_tip);
        assertEquals("看视频领金币(0/5)", title.getText().toString());

        // back on the tab the same day: no second sign-in
        openHome(main);
        openTab(main, "现金签到", TaskCenterFragment.class);
        advance(1000);
        assertEquals(1, me().signDays);
        assertEquals(100, me().coins);

        // the welfare-video task: reward ad 747, then the claim; claimed once only
        row(tasks.mTaskRecommend.taskRecycler, 0).performClick();
        assertTrue(waitPlaying(() -> me().coins == 600));
        assertEquals(1, (int) me().taskDone.get(100));
        advance(1000);
        row(tasks.mTaskRecommend.taskRecycler, 0).performClick();
        waitPlaying(() -> count(server.requests, "/api/taskCenter/receive") == 2);
        assertEquals(600, me().coins);

        // the next day the tab signs in again, day 2 of the series
        server.today = server.today.plusDays(1);
        for (int i = 0; i < 2 && me().signDays == 1; i++) {
            openHome(main);
            openTab(main, "现金签到", TaskCenterFragment.class);
            waitFor(() -> me().signDays == 2);
        }
        assertEquals(2, me().signDays);
    }

    @Test
    public void newUserRewardAfterRewardAd() {
        MainActivity main = launchMain();
        openHome(main);
        openTab(main, "现金签到", TaskCenterFragment.class);
        assertTrue(waitFor(() -> dialog(main, "NewUserRewardDialog") != null));
        dialog(main, "NewUserRewardDialog").requireView().findViewById(R.id.btn_positive).performClick();
        assertTrue(waitPlaying(() -> me().newAwardTaken));
        assertEquals(2000, me().coins);
        assertTrue(waitFor(() -> dialog(main, "CommonCoinDialog") != null));
    }

    @Test
    public void returnRewardAfterRewardAd() {
        SdkSwitchHelper.setEnabled(false);
        me().lastSign = server.today.minusDays(10); // signed in before, then away
        me().signDays = 3;
        MainActivity main = launchMain();
        openHome(main);
        openTab(main, "现金签到", TaskCenterFragment.class);
        // the return-reward coin dialog (type 1); "开心收下" plays reward ad 743 first
        java.util.function.Supplier<DialogFragment> returnDialog = () -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonCoinDialog && ((CommonCoinDialog) f).dialogType == 1)
                .map(f -> (DialogFragment) f).findFirst().orElse(null);
        assertTrue(waitFor(() -> returnDialog.get() != null));
        returnDialog.get().requireView().findViewById(R.id.btn_positive).performClick();
        assertTrue(waitPlaying(() -> server.today.equals(me().backAwardDay)));
        advance(1000);
        // 500 return coins, plus day 1 of a new sign-in series if the tab signed in meanwhile
        assertEquals(500, me().coins - (server.today.equals(me().lastSign) ? 100 : 0));
    }
}
