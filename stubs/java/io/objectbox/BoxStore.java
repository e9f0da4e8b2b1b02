// Stand-in for ObjectBox (io.objectbox.BoxStore): the store of the app's entities, kept in memory for the life of the
// process (or until close). Build it with MyObjectBox.builder().androidContext(context).build().
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Keeps one Box per registered entity class. runInTx and callInTx only run the work under the
 * store lock, so an exception rolls nothing back, unlike ObjectBox, which aborts the transaction.
 */
public class BoxStore implements Closeable {

    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final String name;
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        this.name = builder.name;
        for (EntityInfo<?> info : builder.entities) {
            entities.put(info.getEntityClass(), info);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    public synchronized void runInTx(Runnable runnable) {
        runnable.run();
    }

    public synchronized <R> R callInTx(Callable<R> callable) throws Exception {
        return callable.call();
    }

    public synchronized void removeAllObjects() {
        for (Box<?> box : boxes.values()) {
            box.removeAll();
        }
    }

    public String getName() {
        return name;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        closed = true;
        boxes.clear();
    }
}
