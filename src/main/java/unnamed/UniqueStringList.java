/*
 * Keeps one shared, growable list of strings that ignores empty values and repeats.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 去重唯一 列表
 */
public class UniqueStringList {
    public List<String> items = new ArrayList<>();
    public volatile static UniqueStringList instance = null;

    public static UniqueStringList getInstance() {
        if (instance == null) {
            synchronized (UniqueStringList.class) {
                if (instance == null) {
                    instance = new UniqueStringList();
                }
            }
        }
        return instance;
    }

    public void add(String item) {
        // Rejects null or empty strings and duplicates; contains scans the whole list, so each add
        // costs linear time.
        if (!items.contains(item) && !TextUtils.isEmpty(item)) {
            items.add(item);
        }
    }

    /**
     * Returns the backing list itself, so changes made by callers bypass the checks in add.
     */
    public List<String> getItems() {
        return items;
    }

    public boolean contains(String item) {
        return items != null && items.contains(item);
    }
}
