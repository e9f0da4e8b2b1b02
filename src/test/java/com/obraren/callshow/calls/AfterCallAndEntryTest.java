/*
 * Job tests, run against the local stub server, for four flows: the screens after a call, a push
 * that opens a theme's detail, a special topic list, and the store-review path from picking a
 * video to setting it as the call show. Each test builds activities with Robolectric from the
 * intents the previous screen started. It clicks views found by id or child position and checks
 * the started intents, the server's request log, ThemeManager or the result code. waitFor covers
 * data that arrives from network threads.
 */
package com.obraren.callshow.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.CallEndAdActivity;
import com.obraren.callshow.activity.CallEndedActivity;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.SpecialTopicActivity;
import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.activity.VideoSelectActivity;
import com.obraren.callshow.activity.trial.SetCustomWallpaperActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.BannerData;
import com.obraren.callshow.bean.CallEndedData;
import com.obraren.callshow.bean.PushMessageInfo;
import com.obraren.callshow.bean.ThemeClassificationData;
import com.obraren.callshow.bean.VideoActivityData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import unnamed.ConfigManager;
import unnamed.ThemeManager;

/** B16 post-call screens, B17 push → theme detail, B18 special topic and the store-review set screen. */
public class AfterCallAndEntryTest extends CallsTestBase {

    @Test
    public void postCallScreensOfferCallBackAndShowTheAd() {
        // The duration is in milliseconds: 75_000 ms is 75 s, or 1 min 15 s, shown as "通话时长
        // 01:15".
        Activity ended = Robolectric.buildActivity(CallEndedActivity.class, new Intent()
                .putExtra("data1", new CallEndedData("13800001111", 75_000))).setup().get();
        ViewGroup idle = ended.findViewById(R.id.activity_call_ended_idleview);
        // Checks by child position in the idle view: index 1 is the number, 2 the duration, and
        // the first child of index 3 is the call-back button.
        assertEquals("13800001111", ((TextView) idle.getChildAt(1)).getText().toString());
        assertEquals("通话时长 01:15", ((TextView) idle.getChildAt(2)).getText().toString());
        ((ViewGroup) idle.getChildAt(3)).getChildAt(0).performClick(); // 回拨
        Intent dial = shadowOf(ended).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The call-back intent dials directly with ACTION_CALL and a tel: URI built from the same
        // number.
        assertEquals("tel:13800001111", dial.getDataString());

        // the post-call ad page shows the ad of banner position "11"; with none it closes at once
        ConfigManager.getInstance().setBannerConfigs(Collections.singletonMap("11", Collections.singletonList(
                new Gson().fromJson("{title:'通话结束',redirectDto:{redirectId:'191'}}", BannerData.BannerInfo.class))));
        ActivityController<CallEndAdActivity> ad = Robolectric.buildActivity(CallEndAdActivity.class).setup();
        // Lets the work posted during setup run, so the ad view is in the container before it is
        // counted.
        advance(100);
        ViewGroup container = ad.get().findViewById(R.id.ad_container);
        assertEquals(1, container.getChildCount());
        assertFalse(ad.get().isFinishing());
        // With no banner configs there is no ad, so the second ad page finishes during its own
        // setup.
        ConfigManager.getInstance().setBannerConfigs(null);
        assertTrue(Robolectric.buildActivity(CallEndAdActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pushWithATemplateIdOpensThatThemesDetail() {
        // The push's actionId "t001" is expected to reach the detail screen as the extra "data3".
        PushMessageInfo push = new Gson().fromJson("{redirectType:2,actionType:2,actionId:'t001',messageId:'m1'}",
                PushMessageInfo.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pushMsg", push)).create().get();
        Intent detail = null;
        // MainActivity may start several activities on create; this keeps the last intent aimed at
        // ThemeDetailsActivity and skips intents without a component.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (ThemeDetailsActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) {
                detail = i;
            }
        }
        assertEquals("t001", detail.getStringExtra("data3"));
        ThemeDetailsActivity screen = Robolectric.buildActivity(ThemeDetailsActivity.class, detail).setup().get();
        // The theme list fills only after the stub server answers the material detail request, so
        // the test waits for one item.
        assertTrue(waitFor(() -> screen.themeAdapter.getData().size() == 1));
        assertTrue(server.requests.contains("POST /callshow-account/api/app/material/detail"));
        assertEquals("推荐来电秀1", ((ThemeData) screen.themeAdapter.getData().get(0)).getTitle());
    }

    @Test
    public void specialTopicListsItsThemesAndOpensOne() {
        ThemeClassificationData topic = new ThemeClassificationData();
        topic.id = "1004";
        topic.name = "影视专题";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start() only sends an intent; the test builds the screen itself from the intent the host
        // recorded.
        SpecialTopicActivity.start(host, topic);
        SpecialTopicActivity screen = Robolectric.buildActivity(SpecialTopicActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.special_topic_list);
        assertTrue(waitFor(() -> screen.themeList.size() > 0));
        assertEquals("影视来电秀1", screen.themeList.get(0).getTitle());
        screen.onItemClick(screen.adapter, row(list, 1), 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThemeDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries VideoActivityData whose type names the list it came from.
        assertEquals("SpecialTopicActivity", ((VideoActivityData) detail.getParcelableExtra("data1")).getType());
    }

    /** In store-review mode a picked video goes to SetCustomWallpaperActivity, which sets it as call show. */
    @Test
    public void storeReviewPickedVideoIsSetAsCallShow() throws Exception {
        DeviceData.install();
        // The picker should find exactly one video on the device, which the next wait checks.
        DeviceData.video = video("holiday").getAbsolutePath();
        // Store-review mode sends the picked video to SetCustomWallpaperActivity.
        CallShowApplication.getCallShowApplication().setIsStoreCheckHide(true);
        VideoSelectActivity select = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        RecyclerView videos = select.findViewById(R.id.rcy_video);
        assertTrue(waitFor(() -> videos.getAdapter().getItemCount() == 1));
        row(videos, 0).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(SetCustomWallpaperActivity.class.getName(), next.getComponent().getClassName());
        SetCustomWallpaperActivity set = Robolectric.buildActivity(SetCustomWallpaperActivity.class, next).setup().get();
        set.findViewById(R.id.view_video_item_set_callshow).performClick();
        // Setting the call show asks for confirmation in a dialog; btn_sure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The theme is set asynchronously, so the test waits until ThemeManager reports a current
        // theme; a local theme marks the user's own video.
        assertTrue(waitFor(() -> ThemeManager.getCurrentTheme() != null));
        assertTrue(ThemeManager.getCurrentTheme().getLocal());
        // The set screen reports success to its caller with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
    }
}
