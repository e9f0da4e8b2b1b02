// Stand-in for ObjectBox (io.objectbox.Box): the objects of one entity class in an in-memory BoxStore. Each put keeps a
// copy of the entity's property values under its key (a new key when the entity's key is 0, written back into
// the entity); get and queries hand out fresh copies, as the real store reads fresh objects.
package io.objectbox;

import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Box<T> {

    private final BoxStore store;
    private final Class<T> entityClass;
    private final EntityInfo<T> entityInfo;
    private final TreeMap<Long, T> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
        this.entityClass = entityInfo.getEntityClass();
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    public BoxStore getStore() {
        return store;
    }

    EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    /** Called from the cursor's last collect call: the key to store under. */
    synchronized long assignId(long key) {
        if (key == 0) {
            key = ++lastId;
        } else if (key > lastId) {
            lastId = key;
        }
        return key;
    }

    public long getId(T entity) {
        return entityInfo.getIdGetter().getId(entity);
    }

    /** Inserts the entity (key 0: it gets the next id) or replaces the one stored under its key. */
    public long put(T entity) {
        Transaction tx = new Transaction(store);
        long handle = Cursor.open(this);
        Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(tx, handle, store);
        try {
            long id = cursor.put(entity);
            synchronized (this) {
                rows.put(id, copy(entity));
            }
            return id;
        } finally {
            cursor.close();
            tx.close();
        }
    }

    @SafeVarargs
    public final void put(T... entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    public void put(Collection<T> entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    public synchronized T get(long id) {
        T row = rows.get(id);
        return row == null ? null : copy(row);
    }

    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>(rows.size());
        for (T row : rows.values()) {
            all.add(copy(row));
        }
        return all;
    }

    public synchronized long count() {
        return rows.size();
    }

    public synchronized boolean isEmpty() {
        return rows.isEmpty();
    }

    public synchronized boolean contains(long id) {
        return rows.containsKey(id);
    }

    public synchronized boolean remove(long id) {
        return rows.remove(id) != null;
    }

    public void remove(T entity) {
        remove(getId(entity));
    }

    public void remove(Collection<T> entities) {
        for (T entity : entities) {
            remove(entity);
        }
    }

    public synchronized void removeAll() {
        rows.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Copies of the stored rows in key order, for queries. */
    public synchronized List<T> internalRows() {
        List<T> all = new ArrayList<>(rows.size());
        for (Map.Entry<Long, T> e : rows.entrySet()) {
            all.add(copy(e.getValue()));
        }
        return all;
    }

    private T copy(T source) {
        try {
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T target = constructor.newInstance();
            for (Property property : entityInfo.getAllProperties()) {
                Field field = property.field(entityClass);
                field.set(target, field.get(source));
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new DbException("Cannot copy " + entityClass.getName() + ": " + e);
        }
    }
}
