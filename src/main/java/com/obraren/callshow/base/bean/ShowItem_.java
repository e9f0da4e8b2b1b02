/*
 * Static ObjectBox metadata for ShowItem: the name, type number 3, the class, and six Property
 * descriptors with entityId as the key. It also holds the ShowItemCursor factory and the ID
 * getter. Each EntityInfo method returns one of these constants. ShowItemCursor copies the
 * property ids of id, page, position, time and hasNext from here, so the two must stay in step.
 */
package com.obraren.callshow.base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ShowItem_ implements EntityInfo<ShowItem> {

    @Internal
    public static final class ShowItemIdGetter implements IdGetter<ShowItem> {

        @Override
        public long getId(ShowItem object) {
            // The key comes from entityId; a value of 0 means the item has not been stored.
            return object.getEntityId();
        }
    }

    public static final String __DB_NAME = "ShowItem";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "ShowItem";

    public static final Class<ShowItem> __ENTITY_CLASS = ShowItem.class;

    public static final CursorFactory<ShowItem> __CURSOR_FACTORY = new ShowItemCursor.Factory();

    @Internal
    public static final ShowItemIdGetter __ID_GETTER = new ShowItemIdGetter();

    public final static ShowItem_ __INSTANCE = new ShowItem_();

    /**
     * For every property here the ordinal is one less than the property id; for example, hasNext
     * is ordinal 5 with id 6.
     */
    public final static Property entityId = new Property(0, 1, long.class, "entityId", true, "entityId");

    public final static Property id = new Property(1, 2, String.class, "id");

    public final static Property page = new Property(2, 3, int.class, "page");

    public final static Property position = new Property(3, 4, int.class, "position");

    public final static Property time = new Property(4, 5, long.class, "time");

    public final static Property hasNext = new Property(5, 6, boolean.class, "hasNext");

    /**
     * Lists six properties in ordinal order. ShowItem's pageSize has no descriptor here.
     */
    public final static Property[] __ALL_PROPERTIES = { entityId, id,page,position,time,hasNext};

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
    public CursorFactory<ShowItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ShowItem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ShowItem> getEntityClass() {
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
