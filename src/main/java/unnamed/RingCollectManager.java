/*
 * Rows from the ring list and from search results are both copied field by field into a
 * CollectedRing and stored through add, which drops rows without an id and rows whose id is
 * already in the box. Every lookup, add and removal reads the whole box with getAll and compares
 * ids as strings, so each call's cost grows with the number of collected rings.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.callshow.base.bean.CollectedRing;
import com.obraren.callshow.ring.bean.RingList;
import com.obraren.callshow.ring.bean.SearchRingList;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;

/**
 * The collected rings, kept in the CollectedRing box of the app's ObjectBox store (the one
 * ThemeManager holds). A ring is identified by its server id; collecting an already collected
 * ring changes nothing.
 */
public class RingCollectManager {

    /**
     * Looked up from the store on each call rather than kept in a field, so it follows whatever
     * store ThemeManager returns at the time.
     */
    private static Box<CollectedRing> box() {
        return ThemeManager.getBoxStore().boxFor(CollectedRing.class);
    }

    public static boolean isCollected(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (CollectedRing ring : box().getAll()) {
            if (id.equals(ring.getId())) {
                return true;
            }
        }
        return false;
    }

    /** Ring list row. */
    public static void collect(RingList.DataBean.ListBean ring) {
        if (ring == null) {
            return;
        }
        add(new CollectedRing(ring.getId(), ring.getTitle(), ring.getAudiourl(), ring.getSinger(),
                ring.getDuration(), ring.getListencount(), ring.getAword(), ring.getImgurl()));
    }

    public static void cancelCollect(RingList.DataBean.ListBean ring) {
        if (ring != null) {
            removeById(ring.getId());
        }
    }

    /** Search result row. */
    public static void addCollect(SearchRingList.DataBean.ListBean ring) {
        if (ring == null) {
            return;
        }
        add(new CollectedRing(ring.getId(), ring.getTitle(), ring.getAudiourl(), ring.getSinger(),
                ring.getDuration(), ring.getListencount(), ring.getAword(), ring.getImgurl()));
    }

    public static void removeCollect(SearchRingList.DataBean.ListBean ring) {
        if (ring != null) {
            removeById(ring.getId());
        }
    }

    /** Every collected ring, in the order they were collected. */
    public static List<CollectedRing> getAll() {
        return new ArrayList<>(box().getAll());
    }

    public static void remove(CollectedRing ring) {
        if (ring != null) {
            removeById(ring.getId());
        }
    }

    private static void add(CollectedRing ring) {
        // Empty ids are refused because isCollected and removeById could never match them; the
        // isCollected check is what keeps a second collect of the same ring from storing a second
        // row.
        if (TextUtils.isEmpty(ring.getId()) || isCollected(ring.getId())) {
            return;
        }
        box().put(ring);
    }

    private static void removeById(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Box<CollectedRing> box = box();
        // Removes every entry with this id, not just the first, so rows stored twice under one id
        // would all go.
        for (CollectedRing ring : box.getAll()) {
            if (id.equals(ring.getId())) {
                box.remove(ring);
            }
        }
    }
}
