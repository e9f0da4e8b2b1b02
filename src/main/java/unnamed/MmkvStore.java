package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Wraps one named MMKV instance holding a string and two long values, each under its own looked-up
 * key.
 */
public class MmkvStore {
    public final MMKV store = MmkvHelper.getKv(StringLookup.getString(""));

    public void setString(String value) {
        store.putString(StringLookup.getString(""), value);
    }

    public Long getFirstLong() {
        // Gives 0 when nothing has been stored; the value is boxed to Long and is never null.
        return store.getLong(StringLookup.getString(""), 0L);
    }

    public Long getSecondLong() {
        return store.getLong(StringLookup.getString(""), 0L);
    }

    public String getString() {
        return store.getString(StringLookup.getString(""), StringLookup.getString(""));
    }

    public void setFirstLong(Long value) {
        // Unboxing a null value here throws a NullPointerException before anything is stored.
        store.putLong(StringLookup.getString(""), value);
    }

    public void setSecondLong(Long value) {
        store.putLong(StringLookup.getString(""), value);
    }
}
