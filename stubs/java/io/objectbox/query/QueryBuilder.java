// Stand-in for ObjectBox (io.objectbox.query.QueryBuilder): conditions on property values (joined by AND, or by OR
// after or()) and an order, built into a Query over a Box.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Turns each condition into a predicate, with or() merging it into the previous one, and each
 * order into a chained comparator. build joins the predicates with AND into a Query.
 */
public class QueryBuilder<T> {

    public static final int DESCENDING = 1;

    private final Box<T> box;
    private final List<Predicate<T>> conditions = new ArrayList<>();
    private Comparator<T> comparator;
    private boolean nextOr;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private QueryBuilder<T> add(Property property, Predicate<Object> test) {
        Predicate<T> condition = entity -> test.test(PropertyValues.get(property, entity));
        if (nextOr && !conditions.isEmpty()) {
            Predicate<T> last = conditions.remove(conditions.size() - 1);
            conditions.add(last.or(condition));
        } else {
            conditions.add(condition);
        }
        nextOr = false;
        return this;
    }

    /** The next condition is OR-ed with the previous one. */
    public QueryBuilder<T> or() {
        nextOr = true;
        return this;
    }

    public QueryBuilder<T> and() {
        nextOr = false;
        return this;
    }

    /**
     * equal, notEqual and contains compare strings case-sensitively here, unlike ObjectBox, whose
     * default for these is case-insensitive.
     */
    public QueryBuilder<T> equal(Property property, String value) {
        return add(property, v -> Objects.equals(v, value));
    }

    public QueryBuilder<T> equal(Property property, long value) {
        return add(property, v -> PropertyValues.asLong(v) == value);
    }

    public QueryBuilder<T> equal(Property property, boolean value) {
        return add(property, v -> PropertyValues.asLong(v) == (value ? 1 : 0));
    }

    public QueryBuilder<T> notEqual(Property property, String value) {
        return add(property, v -> !Objects.equals(v, value));
    }

    public QueryBuilder<T> notEqual(Property property, long value) {
        return add(property, v -> PropertyValues.asLong(v) != value);
    }

    public QueryBuilder<T> contains(Property property, String value) {
        return add(property, v -> v instanceof String && ((String) v).contains(value));
    }

    public QueryBuilder<T> greater(Property property, long value) {
        return add(property, v -> PropertyValues.asLong(v) > value);
    }

    public QueryBuilder<T> less(Property property, long value) {
        return add(property, v -> PropertyValues.asLong(v) < value);
    }

    public QueryBuilder<T> isNull(Property property) {
        return add(property, Objects::isNull);
    }

    public QueryBuilder<T> notNull(Property property) {
        return add(property, Objects::nonNull);
    }

    public QueryBuilder<T> order(Property property) {
        return order(property, 0);
    }

    public QueryBuilder<T> orderDesc(Property property) {
        return order(property, DESCENDING);
    }

    /** Sorts by the property; later orders break ties of earlier ones. */
    public QueryBuilder<T> order(Property property, int flags) {
        // Only the DESCENDING bit is read and other ObjectBox flags are ignored, so nulls always
        // sort first and strings sort by case-sensitive compareTo.
        Comparator<T> next = (a, b) -> PropertyValues.compare(PropertyValues.get(property, a), PropertyValues.get(property, b));
        if ((flags & DESCENDING) != 0) {
            next = next.reversed();
        }
        comparator = comparator == null ? next : comparator.thenComparing(next);
        return this;
    }

    public Query<T> build() {
        Predicate<T> all = entity -> true;
        for (Predicate<T> condition : conditions) {
            all = all.and(condition);
        }
        return new Query<>(box, all, comparator);
    }
}
