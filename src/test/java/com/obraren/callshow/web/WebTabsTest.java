/*
 * Checks that MainActivity builds its tab bar from a tab list cached before launch, and that each
 * tab's fragment does its work when it is selected. Each test builds IconInfo entries with tab(),
 * stores them through cacheTabs before the activity is built, then launches the activity with
 * Robolectric and advances time. It then selects tabs through open() and checks the fragment the
 * adapter returns: either the URL its WebView last loaded, or the child fragment it added under a
 * tag.
 */
package com.obraren.callshow.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.bean.IconData;
import com.obraren.callshow.bean.RedirectDto;
import com.obraren.callshow.fragment.SceneSdkWebFragment;
import com.obraren.callshow.fragment.SimpleKSShortVideoFragment;
import com.obraren.callshow.fragment.TabWebFragment;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.BqGameFragment;
import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;
import com.obraren.sceneadsdk.support.functions.idiom_answer.IdiomAnswerFragment;
import com.obraren.sceneadsdk.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import unnamed.SdkSwitchHelper;

/** D10/D11: the web and SDK content tabs of a server tab list, shown when the user opens them. */
public class WebTabsTest extends AgreedTestBase {

    /**
     * Given to the type-1 tab as its only redirect URL, and expected back unchanged as the URL its
     * WebView last loaded.
     */
    private static final String TAB_URL = "http://rules.example/callshow-front/tab.html?prdid=15216";
    /**
     * Reaches the type-10 tab only inside the htmlUrl of a webview JSON string, so a match shows
     * that the JSON was parsed and not loaded as it stands.
     */
    private static final String IDIOM_URL = "http://service.example/scenead_frontend_service/common?funid=32";

    /** D10: each web tab loads its page (or adds its SDK page) the first time the user opens it. */
    @Test
    public void webTabsLoadWhenOpened() {
        // Five tabs in this order: type 1 with a plain URL, type 10 with webview JSON, then types
        // 4, 5 and 102 with no URL. The indexes passed to open below follow this order.
        cacheTabs(tab(1, "福利页", TAB_URL), tab(10, "成语答题",
                        "{\"type\":\"webview\",\"param\":{\"title\":\"答题\",\"htmlUrl\":\"" + IDIOM_URL + "\"}}"),
                tab(4, "赚现金", null), tab(5, "游戏", null), tab(102, "成语", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(500);
        // One tab per cached entry, so 5 shows that the entries without a URL are kept too.
        assertEquals(5, main.mTabLayout.getTabCount());

        TabWebFragment web = (TabWebFragment) open(main, 0);
        // The tab holds its WebView inside mWebView, so the Robolectric shadow is read from that
        // wrapper's view.
        assertEquals(TAB_URL, shadowOf((WebView) web.mWebView.getView()).getLastLoadedUrl());

        SceneSdkWebFragment scene = (SceneSdkWebFragment) open(main, 1);
        // The SDK web page is a child of the tab fragment, and it is found by the tag scenesdkweb.
        SceneWebFragment scenePage = (SceneWebFragment) scene.getChildFragmentManager().findFragmentByTag("scenesdkweb");
        assertEquals(IDIOM_URL, shadowOf(scenePage.getWebView()).getLastLoadedUrl());
        // The title comes from param.title in the redirect JSON, not from the tab name.
        assertEquals("答题", scene.title);

        // Types 4, 5 and 102 each add a child page once opened, under the tags fuli, baoqu and
        // chengyu respectively.
        assertTrue(child(open(main, 2), "fuli") instanceof SceneSdkSignFragment);
        assertTrue(child(open(main, 3), "baoqu") instanceof BqGameFragment);
        assertTrue(child(open(main, 4), "chengyu") instanceof IdiomAnswerFragment);
    }

    /** D11: the Kuaishou tab adds the content SDK's page once it is ready; leaving the tab stops the tip timer. */
    @Test
    public void shortVideoTabShowsTheContentPage() {
        // Index 0 (type 7) is the tab the test switches back to, and index 1 (type 106) is the
        // short-video tab.
        cacheTabs(tab(7, "首页", null), tab(106, "趣味视频", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(500);
        SimpleKSShortVideoFragment ks = (SimpleKSShortVideoFragment) open(main, 1);
        // The content page is not added at once. Each check advances 600 and passes only when a
        // child tagged simple_ks exists.
        assertTrue(waitFor(() -> {
            advance(600);
            return ks.getChildFragmentManager().findFragmentByTag("simple_ks") != null;
        }));
        Fragment page = ks.getChildFragmentManager().findFragmentByTag("simple_ks");
        assertTrue(page instanceof KsContentPage.PageFragment);
        assertNotNull(page.getView());
        assertTrue(ks.timerStarted);

        // Selecting another tab must stop the tip timer that started when the content page showed.
        open(main, 0);
        assertTrue(ks.timerStopped);
    }

    /**
     * Selects the tab at index and advances 100 so the switch is handled. It then returns the
     * adapter's fragment for that index, after checking that the fragment carries the user-visible
     * hint.
     */
    private static Fragment open(MainActivity main, int index) {
        main.mTabLayout.getTabAt(index).select();
        advance(100);
        Fragment shown = main.mFragmentAdapter.getItem(index);
        assertTrue(shown.getUserVisibleHint());
        return shown;
    }

    private static Fragment child(Fragment tab, String tag) {
        return tab.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static IconData.IconInfo tab(int type, String name, String url) {
        IconData.IconInfo info = new IconData.IconInfo();
        info.setTabName(name);
        RedirectDto dto = new RedirectDto();
        dto.setRedirectType(type);
        // Tabs without a URL leave redirectUrl unset; a tab that has one gets it as a one-element
        // array.
        if (url != null) {
            dto.setRedirectUrl(new String[]{url});
        }
        info.setRedirectDto(dto);
        return info;
    }

    /** The tab list the server sent on an earlier launch (MainActivity caches it for the next one). */
    private static void cacheTabs(IconData.IconInfo... tabs) {
        // Wraps the entries in an IconData.Data tab list, in the order given.
        IconData.Data data = new IconData.Data();
        data.tabList = new ArrayList<>(java.util.Arrays.asList(tabs));
        // Stored under the key tabIconData, where the activity picks up the list from an earlier
        // launch. This must run before buildActivity so the tabs exist at startup.
        SdkSwitchHelper.putObject("tabIconData", data);
    }
}
