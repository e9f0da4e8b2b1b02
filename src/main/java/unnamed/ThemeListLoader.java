package unnamed;

import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.util.RequestUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One paged theme list per key, shared by the list screen that loads it and the detail pager that
 * shows it. Keys are tab ids, "recommend_show", "SpecialTopicActivity", "loader_featured",
 * "recommend_call_show" (filled by MainActivity through save), and the local lists "mine_like",
 * "mine_theme" and "mine_CurrentSettingTheme", which read the theme store.
 * <p>
 * The list screens reach it as ThemeDataLoader (getInstance), ThemeListModel, ThemeLoader (create)
 * and RecommendCache (open); all are this class.
 */
public class ThemeListLoader {

    public static final String LIST_PATH = "/callshow-account/api/app/material/list";

    private static final int PAGE_SIZE = 20;

    /** Load the next page when the shown position is this close to the end. */
    private static final int PRELOAD_DISTANCE = 3;

    private static final Map<String, ThemeListLoader> LOADERS = new HashMap<>();

    /** Receives every load result, success or failure (an empty result). */
    public interface Callback {
        void onResult(Observables<ThemeListData> result);
    }

    private final String key;
    private String classifyId;
    private boolean firstPage;
    private int currentPage;
    private boolean hasNext = true;
    private boolean loading;
    private int position;
    private final List<ThemeData> themes = new ArrayList<>();
    private final Map<String, Callback> observers = new LinkedHashMap<>();

    private ThemeListLoader(String key) {
        this.key = key;
    }

    public static synchronized ThemeListLoader of(String key) {
        ThemeListLoader loader = LOADERS.get(key);
        if (loader == null) {
            loader = new ThemeListLoader(key);
            LOADERS.put(key, loader);
        }
        return loader;
    }

    public static ThemeListLoader getInstance(String key) {
        return of(key);
    }

    public static ThemeListLoader obtain(String key) {
        return of(key);
    }

    public static ThemeListLoader create(String key) {
        return of(key);
    }

    public static ThemeListLoader open(String key) {
        return of(key);
    }

    /** Drops the list of this key once no screen observes it any more. */
    public static synchronized void release(String key) {
        ThemeListLoader loader = LOADERS.get(key);
        if (loader != null && loader.observers.isEmpty()) {
            LOADERS.remove(key);
        }
    }

    public String getKey() {
        return key;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getCategoryId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setRefClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    // ---- observers ----

    public void observe(String tag, Callback callback) {
        observers.put(tag, callback);
    }

    public void addCallback(String tag, Callback callback) {
        observe(tag, callback);
    }

    /** Registers the callback; init() or load() starts the request. */
    public void load(String tag, Callback callback) {
        observe(tag, callback);
    }

    public void removeObserver(String tag) {
        observers.remove(tag);
    }

    public void removeCallback(String tag) {
        removeObserver(tag);
    }

    public void unregister(String tag) {
        removeObserver(tag);
    }

    // ---- loading ----

    /** Loads page 1 when reset is true or nothing is loaded yet, else the next page. */
    public void loadData(boolean reset) {
        if (reset || currentPage == 0) {
            requestPage(1);
        } else {
            loadMore();
        }
    }

    public void init() {
        requestPage(1);
    }

    public void load() {
        requestPage(1);
    }

    public void refresh() {
        requestPage(1);
    }

    public void loadMore() {
        if (currentPage == 0) {
            requestPage(1);
        } else if (hasNext) {
            requestPage(currentPage + 1);
        } else {
            notifyObservers(Observables.empty());
        }
    }

    public boolean isLoaded() {
        return currentPage > 0;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /** Keeps only the first page, as after a fresh start of the tab. */
    public void resetFirstPage() {
        if (themes.size() > PAGE_SIZE) {
            themes.subList(PAGE_SIZE, themes.size()).clear();
        }
        if (currentPage > 1) {
            currentPage = 1;
            hasNext = true;
        }
    }

    private boolean isLocalList() {
        return "mine_like".equals(key) || "mine_theme".equals(key)
                || "mine_CurrentSettingTheme".equals(key) || "recommend_call_show".equals(key)
                || "push_click".equals(key);
    }

    private void requestPage(int page) {
        if (isLocalList()) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        final String classify = classifyId;
        try {
            RequestUtil.postRequest(LIST_PATH, ThemeListData.class, params -> {
                if (classify != null) {
                    params.put("classifyId", classify);
                }
                params.put("firstPage", firstPage);
                params.put("page", page);
                params.put("size", PAGE_SIZE);
            }, result -> MainThreadHelper.post(() -> onPageLoaded(page, result)));
        } catch (RuntimeException e) {
            // no http client yet: the page counts as failed
            MainThreadHelper.post(() -> onPageLoaded(page, Observables.empty()));
        }
    }

    private void onPageLoaded(int page, Observables<ThemeListData> result) {
        loading = false;
        ThemeListData model = result == null ? null : result.orElse(null);
        if (model != null && !model.isFailure() && model.getData() != null) {
            ThemeListData.Data data = model.getData();
            if (page == 1) {
                themes.clear();
            }
            if (data.getList() != null) {
                for (ThemeData theme : data.getList()) {
                    if (!themes.contains(theme)) {
                        themes.add(theme);
                    }
                }
            }
            hasNext = data.isHasNext();
            currentPage = page;
        }
        notifyObservers(result == null ? Observables.empty() : result);
    }

    private void notifyObservers(Observables<ThemeListData> result) {
        for (Callback callback : new ArrayList<>(observers.values())) {
            callback.onResult(result);
        }
    }

    // ---- the list ----

    /** Local lists are read from the theme store each time; server lists from the pages loaded. */
    public List<ThemeData> getThemes() {
        if ("mine_like".equals(key)) {
            return ThemeManager.getLikedThemes();
        }
        if ("mine_theme".equals(key)) {
            return ThemeManager.getThemeList();
        }
        if ("mine_CurrentSettingTheme".equals(key)) {
            ThemeData current = ThemeManager.getCurrentTheme();
            return current == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(current));
        }
        return new ArrayList<>(themes);
    }

    public List<ThemeData> getThemeList() {
        return getThemes();
    }

    /** With withAds false the advertisement cells are left out. */
    public List<ThemeData> getThemeList(boolean withAds) {
        List<ThemeData> list = getThemes();
        if (withAds) {
            return list;
        }
        List<ThemeData> result = new ArrayList<>();
        for (ThemeData theme : list) {
            if (!theme.isAdvertisement()) {
                result.add(theme);
            }
        }
        return result;
    }

    /** RecommendCache: keeps the themes a caller loaded itself, page after page. */
    public void save(List<ThemeData> list) {
        if (list == null) {
            return;
        }
        for (ThemeData theme : list) {
            if (!themes.contains(theme)) {
                themes.add(theme);
            }
        }
        currentPage++;
    }

    // ---- position: the detail pager loads on before its end ----

    public void setPosition(int position) {
        this.position = position;
        if (!isLocalList() && hasNext && !loading && currentPage > 0
                && position >= themes.size() - PRELOAD_DISTANCE) {
            loadMore();
        }
    }

    public void setPlayingPosition(int position) {
        setPosition(position);
    }

    public void setCurrentPosition(int position) {
        setPosition(position);
    }

    public void setFirstVisiblePosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
