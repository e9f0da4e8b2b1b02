package com.obraren.callshow.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import unnamed.DeviceInfo;

/** The mine-area tests start as the user does: cold launch, then the main screen and its tabs. */
public abstract class MineJobBase extends JobTestBase {

    /**
     * ButterKnife lets one click through per main-looper turn: it re-enables clicks with a message that the end of
     * an earlier test drops from the looper, which would leave every later @OnClick dead in this JVM.
     */
    @org.junit.Before
    public void enableButterKnifeClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** This device's state on the stub server. */
    protected StubServer.User me() {
        return server.user(DeviceInfo.getDeviceId(Utils.getApp()));
    }

    /** Cold launch from the launcher icon up to the MainActivity it opens. */
    protected MainActivity launchMain() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> {
            advance(500);
            android.app.Dialog privacy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing() && privacy.findViewById(com.obraren.callshow.R.id.btn_dialog_confirm) != null) {
                privacy.findViewById(com.obraren.callshow.R.id.btn_dialog_confirm).performClick(); // the user agrees
            }
            Intent started;
            while ((started = shadowOf(start.get()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        }));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        advance(1000);
        return main;
    }

    /** Taps the bottom tab with this title and returns its fragment. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T openTab(MainActivity main, String title, Class<T> type) {
        TabLayout tabs = main.mTabLayout;
        for (int i = 0; i < main.tabInfos.size(); i++) {
            if (title.equals(main.tabInfos.get(i).getTabName())) {
                tabs.getTabAt(i).select();
                advance(500);
                Fragment f = main.mFragmentAdapter.getFragments().get(i);
                assertTrue(type.isInstance(f));
                return (T) f;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Taps the home tab (the first one). */
    protected void openHome(MainActivity main) {
        assertNotNull(main.mTabLayout.getTabAt(0));
        main.mTabLayout.getTabAt(0).select();
        advance(500);
    }
}
