package com.obraren.callshow.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.fragment.ThemeListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.ThemeManager;

/** B1: Home tab, category page, theme grid: pages from the server, refresh, load more, like. */
public class ThemeListTest extends JobTestBase {

    /** A fresh theme store: the store is static and would carry themes over from other tests. */
    @org.junit.Before
    public void freshThemeStore() {
        unnamed.ThemeManager.setBoxStore(null);
    }

    static ThemeListFragment findList(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ThemeListFragment) {
                return (ThemeListFragment) f;
            }
            ThemeListFragment inner = findList(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static ThemeListFragment openGrid(JobTestBase test) {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ThemeListFragment[] list = new ThemeListFragment[1];
        assertTrue(waitFor(() -> (list[0] = findList(main.getSupportFragmentManager())) != null
                && list[0].adapter != null && list[0].adapter.getData().size() > 0));
        return list[0];
    }

    @Test
    public void gridShowsCategoryPageRefreshesAndLikes() {
        ThemeListFragment list = openGrid(this);
        // first tab "推荐" = classify 1001: its 12 themes, one page, no load more
        assertEquals(12, list.themeDataList.size());
        assertEquals("t001", list.themeDataList.get(0).getId());
        assertTrue(list.themeDataList.stream().allMatch(t -> Integer.parseInt(t.getId().substring(1)) <= 12));
        RecyclerView grid = list.mList;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertTrue(grid.getChildCount() > 0);

        // like from the grid: the heart of the first cell
        View like = grid.getChildAt(0).findViewById(R.id.theme_list_item_like);
        like.performClick();
        assertTrue(ThemeManager.getCollectedIds().contains("t001"));

        // pull to refresh asks page 1 again; load more past the last page asks nothing
        long before = server.requests.stream().filter(r -> r.endsWith("/material/list")).count();
        list.onRefresh(list.mSmartRefreshLayout);
        assertTrue(waitFor(() -> server.requests.stream().filter(r -> r.endsWith("/material/list")).count() > before));
        list.onLoadMore(list.mSmartRefreshLayout);
        advance(500);
        assertEquals(12, list.themeDataList.size());
    }
}
