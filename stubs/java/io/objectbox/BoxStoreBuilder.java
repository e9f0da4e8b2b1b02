// Stand-in for ObjectBox (io.objectbox.BoxStoreBuilder): configures a BoxStore; MyObjectBox.builder() registers the entities.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {

    public static final String DEFAULT_NAME = "objectbox";

    final List<EntityInfo<?>> entities = new ArrayList<>();
    String name = DEFAULT_NAME;
    Object context;

    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
        return this;
    }

    /** The Android Context; the in-memory store keeps nothing on disk, so it is only remembered. */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = context;
        return this;
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
