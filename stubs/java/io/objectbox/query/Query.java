// Stand-in for ObjectBox (io.objectbox.query.Query): a built query, run against the box's current objects each time.
package io.objectbox.query;

import io.objectbox.Box;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Filters and sorts fresh row copies on every call, so results follow puts and removes made after
 * build. close does nothing, as no native resources are held.
 */
public class Query<T> implements Closeable {

    private final Box<T> box;
    private final Predicate<T> condition;
    private final Comparator<T> comparator;

    Query(Box<T> box, Predicate<T> condition, Comparator<T> comparator) {
        this.box = box;
        this.condition = condition;
        this.comparator = comparator;
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (T row : box.internalRows()) {
            if (condition.test(row)) {
                result.add(row);
            }
        }
        if (comparator != null) {
            result.sort(comparator);
        }
        return result;
    }

    public List<T> find(long offset, long limit) {
        List<T> all = find();
        int from = (int) Math.min(offset, all.size());
        int to = limit <= 0 ? all.size() : (int) Math.min(from + limit, all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    public T findFirst() {
        List<T> all = find();
        return all.isEmpty() ? null : all.get(0);
    }

    public long[] findIds() {
        List<T> all = find();
        long[] ids = new long[all.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = box.getId(all.get(i));
        }
        return ids;
    }

    public long count() {
        return find().size();
    }

    /** Removes the matching objects; returns how many. */
    public long remove() {
        List<T> all = find();
        for (T row : all) {
            box.remove(row);
        }
        return all.size();
    }

    @Override
    public void close() {
    }
}
