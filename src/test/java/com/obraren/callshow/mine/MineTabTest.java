/*
 * Robolectric tests of the mine tab in its normal and store-review forms, and of exchanging coins
 * for cash. openMine puts a coin balance on the test server's user record (me()), launches the
 * main activity, switches to the "我的" tab and waits until three reward items are listed. tapCard
 * lays out the cash-card list and clicks one card. dialogType then reports which reward dialog
 * that click opened. Exchange outcomes are checked on me().coins and me().exchanges and on the
 * request paths recorded in server.requests.
 */
package com.obraren.callshow.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.SettingActivity;
import com.obraren.callshow.dialog.AbanRewardDialog;
import com.obraren.callshow.fragment.MineFragmentNew;
import com.obraren.callshow.fragment.SimpleMineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** D1 mine tab (normal and store-review), D2 cash exchange. */
public class MineTabTest extends MineJobBase {

    /**
     * The balance is set before launchMain, so the tab shows it from its first load; the tests
     * read it back from tvGold.
     */
    private MineFragmentNew openMine(int coins) {
        me().coins = coins;
        MainActivity main = launchMain();
        MineFragmentNew mine = openTab(main, "我的", MineFragmentNew.class);
        // Three items in rewardAdapter signal that the tab's data has arrived; assertTrue fails
        // the test if waitFor gives up.
        assertTrue(waitFor(() -> mine.rewardAdapter.getItemCount() == 3));
        advance(300);
        return mine;
    }

    private void tapCard(MineFragmentNew mine, int position) {
        RecyclerView cards = mine.rvCash;
        // measure(0, 0) passes UNSPECIFIED specs, and layout gives the list a 1080x600 box;
        // without a layout no view holders are bound, and findViewHolderForAdapterPosition would
        // return null.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 600);
        // Position 0 is the new-user card and position 1 a regular card, as the tests below use
        // them.
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        advance(100);
    }

    private int dialogType(MineFragmentNew mine) {
        Fragment f = mine.getChildFragmentManager().findFragmentByTag("aban_reward");
        // Gives -1 when no "aban_reward" fragment exists, when it is not an AbanRewardDialog, when
        // it has no arguments, or when "type" is missing; the tests meet types 0, 1 and 3.
        return f instanceof AbanRewardDialog && f.getArguments() != null ? f.getArguments().getInt("type", -1) : -1;
    }

    @Test
    public void mineTabShowsCoinsCashCardsServicesAndBannerAd() {
        // 25000 coins shown as "≈2.5元" means 10000 coins per yuan in this display.
        MineFragmentNew mine = openMine(25000);
        assertEquals("25000", mine.tvGold.getText().toString());
        assertEquals("≈2.5元", mine.tvExchange.getText().toString());
        // the fix-tool entry first, then the server's banner config "13"
        assertEquals(2, mine.bannerAdapter.getItemCount());
        // Redirect type 1000 marks the tab's own entry, which precedes the server banner.
        assertEquals(1000, mine.bannerAdapter.getItem(0).getRedirectType());
        // banner ad from config "15": the ad stand-in's placeholder is in the container
        assertTrue(waitFor(() -> mine.mAdContainer.getChildCount() > 0));

        // settings button opens the settings with the user info
        mine.getView().findViewById(R.id.btn_setting).performClick();
        // The click's intent is recorded by the application shadow rather than starting a real
        // activity.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertNotNull(settings.getParcelableExtra("userInfo"));
    }

    @Test
    public void storeReviewMineShowsVersionAndRows() {
        // Both the channel and storeCheckHide are set so the store-review layout
        // (SimpleMineFragment) is chosen.
        server.data.addProperty("originalChannel", 141007); // a store channel, under review
        server.data.getAsJsonObject("shield").addProperty("storeCheckHide", true);
        MainActivity main = launchMain();
        SimpleMineFragment mine = openTab(main, "我的", SimpleMineFragment.class);
        // The pattern needs "v", at least one character, then " 版本".
        assertTrue(mine.mTvAppVersion.getText().toString().matches("v.+ 版本"));
        mine.getView().findViewById(R.id.item_mine_setting).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void cashCardExchangesAfterWechatLogin() {
        // Registering a PackageInfo under the WeChat package name makes the package manager report
        // WeChat as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MineFragmentNew mine = openMine(5000);

        // 5000 coins cover the 3000-coin card.
        tapCard(mine, 0); // 0.3 元 for 3000 coins, new-user card
        assertTrue(waitFor(() -> me().exchanges.size() == 1));
        // 5000 - 3000 = 2000 left after the one exchange.
        assertEquals(2000, me().coins);
        assertTrue(waitFor(() -> "2000".equals(mine.tvGold.getText().toString())));
        // Type 3 is the dialog shown after a successful exchange.
        assertEquals(3, dialogType(mine));
    }

    @Test
    public void cashCardRules() {
        // 1000 coins is below the 3000 the new-user card needs.
        MineFragmentNew mine = openMine(1000);
        // a regular card needs two sign-in days first
        tapCard(mine, 1);
        assertEquals(1, dialogType(mine));
        // too few coins for the new-user card: the "金币不足" dialog, nothing exchanged
        tapCard(mine, 0);
        assertEquals(0, dialogType(mine));
        advance(500);
        assertTrue(me().exchanges.isEmpty());
        // Checks the exact method and path string, so no exchange request went out at all.
        assertFalse(server.requests.contains("POST /callshow-account/api/redEnvelope/exchange"));
    }
}
