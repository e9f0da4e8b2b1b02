/*
 * Robolectric tests of the home-screen widgets. Each test creates a widget through the shadow
 * AppWidgetManager, clicks a view in its layout and reads the MainActivity intent that starts,
 * whose tab extra names the redirect type to show. The first test also feeds that intent to
 * MainActivity and sends an update broadcast that bumps counters in SdkSwitchHelper. The second
 * test enables pin support and checks that a pin request from the main screen succeeds and is
 * reported.
 */
package com.obraren.callshow.shell2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.receiver.KeepAliveWidgetInIdiomFrg;
import com.obraren.callshow.receiver.KeepAliveWidgetInKsVideo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.SdkSwitchHelper;

/** A10: home-screen widgets: update, tap opens the main screen on its tab; pin request from the main screen. */
public class WidgetTest extends JobTestBase {

    @Test
    public void idiomWidgetTapOpensMainOnItsTab() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates the layout and runs the provider's update, so the click target
        // below has its tap action.
        int id = widgets.createWidget(KeepAliveWidgetInIdiomFrg.class, R.layout.layout_keep_alive_widget_in_idom);
        widgets.getViewFor(id).findViewById(R.id.fl_keep_alive_widget).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The tab extra is 10, the redirect type of the target tab, not a position.
        assertEquals(10, open.getIntExtra("tab", 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // Selecting a tab from the intent waits out TAB_RESELECT_INTERVAL, so the clock passes it
        // before the selected tab is read.
        advance(MainActivity.TAB_RESELECT_INTERVAL + 100);
        assertEquals(10, main.tabInfos.get(main.mTabLayout.getSelectedTabPosition()).getRedirectType());

        // the update broadcast marks the widget added and counts it
        int before = SdkSwitchHelper.getInt("key_appwidget_count_in_idiom");
        // An explicit broadcast to the provider class that carries this widget's id.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, KeepAliveWidgetInIdiomFrg.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        advance(10);
        assertTrue(SdkSwitchHelper.getBoolean("key_is_keepalive_appwidget_added_in_idiom"));
        assertEquals(before + 1, SdkSwitchHelper.getInt("key_appwidget_count_in_idiom"));
    }

    @Test
    public void videoWidgetTapAsksForTab106AndMainRequestsPin() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(KeepAliveWidgetInKsVideo.class, R.layout.layout_keep_alive_widget_in_ks);
        widgets.getViewFor(id).findViewById(R.id.tv_keep_alive_widget).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(106, open.getIntExtra("tab", 0));

        // Pin requests are enabled before the main screen is built.
        widgets.setRequestPinAppWidgetSupported(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("toMainFromFitTool", true)).setup().get();
        // The second argument is the placement label, and true means the pin request was made.
        assertTrue(unnamed.AppWidgetUtils.requestAddWidget(main, "首页"));
        // Fails unless an AdReporter log line mentions requestAddWidget. orElseThrow turns a
        // missing line into an AssertionError.
        org.robolectric.shadows.ShadowLog.getLogsForTag("AdReporter").stream()
                .filter(l -> l.msg.contains("requestAddWidget")).findFirst().orElseThrow(AssertionError::new);
    }
}
