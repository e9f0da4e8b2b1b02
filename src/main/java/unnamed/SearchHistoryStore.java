package unnamed;

import android.text.TextUtils;

import com.obraren.callshow.base.bean.SearchHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.objectbox.Box;

/**
 * Ring search keywords, kept in the SearchHistory box of the app's ObjectBox store (the one
 * ThemeManager holds). A keyword is kept once: searching it again moves it to the front.
 */
public class SearchHistoryStore {

    private static Box<SearchHistory> box() {
        return ThemeManager.getBoxStore().boxFor(SearchHistory.class);
    }

    /** The keywords, the latest search first. */
    public static List<SearchHistory> getHistory() {
        List<SearchHistory> history = new ArrayList<>(box().getAll());
        Collections.sort(history, (a, b) -> Long.compare(b.getEntityId(), a.getEntityId()));
        return history;
    }

    public static void addHistory(SearchHistory history) {
        if (history == null || TextUtils.isEmpty(history.getRingName())) {
            return;
        }
        Box<SearchHistory> box = box();
        for (SearchHistory old : box.getAll()) {
            if (history.getRingName().equals(old.getRingName())) {
                box.remove(old);
            }
        }
        history.setEntityId(0);
        box.put(history);
    }

    public static void clearHistory() {
        box().removeAll();
    }
}
