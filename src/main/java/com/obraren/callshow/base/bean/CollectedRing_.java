/*
 * Describes the CollectedRing entity to the ObjectBox store: its name, type number, class, nine
 * Property descriptors keyed by the long entityId, and the cursor factory and ID getter the store
 * uses to read and write rows. Every value is a static constant built once when the class loads.
 * Each EntityInfo method only returns one of these constants, so the shared __INSTANCE can be
 * handed out freely.
 */
package com.obraren.callshow.base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CollectedRing_ implements EntityInfo<CollectedRing> {

    /**
     * Reads the key through getEntityId, so the store identifies an object by its long entityId
     * field, not by the string id field.
     */
    @Internal
    public static final class CollectedRingIdGetter implements IdGetter<CollectedRing> {

        @Override
        public long getId(CollectedRing object) {
            return object.getEntityId();
        }
    }

    public static final String __DB_NAME = "CollectedRing";

    /**
     * Number of this entity type in the store model, returned by getEntityId below.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "CollectedRing";

    public static final Class<CollectedRing> __ENTITY_CLASS = CollectedRing.class;

    public static final CursorFactory<CollectedRing> __CURSOR_FACTORY = new CollectedRingCursor.CollectedRingCursorFactory();

    @Internal
    public static final CollectedRingIdGetter __ID_GETTER = new CollectedRingIdGetter();

    public final static CollectedRing_ __INSTANCE = new CollectedRing_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the property id
     * written into stored data. The trailing true and name mark this long as the entity key.
     */
    public final static Property entityId = new Property(0, 1, long.class, "entityId", true, "entityId");

    public final static Property id = new Property(1, 2, String.class, "id");

    public final static Property title = new Property(2, 3, String.class, "title");

    public final static Property audiourl = new Property(3, 4, String.class, "audiourl");

    /**
     * Property ids run 1 to 4 and then 6 to 10, so from here on ordinal and id differ by two. For
     * example, singer is ordinal 4 but id 6, and imgurl is ordinal 8 but id 10.
     */
    public final static Property singer = new Property(4, 6, String.class, "singer");

    public final static Property duration = new Property(5, 7, int.class, "duration");

    public final static Property listencount = new Property(6, 8, String.class, "listencount");

    public final static Property aword = new Property(7, 9, String.class, "aword");

    public final static Property imgurl = new Property(8, 10, String.class, "imgurl");

    /**
     * The order must match each Property's first constructor argument, which is its index here:
     * entityId is 0 and imgurl is 8.
     */
    public final static Property[] __ALL_PROPERTIES = {
            entityId,
            id,
            title,
            audiourl,
            singer,
            duration,
            listencount,
            aword,
            imgurl
    };

    public final static Property __ID_PROPERTY = entityId;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CollectedRing> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CollectedRing> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CollectedRing> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
}
