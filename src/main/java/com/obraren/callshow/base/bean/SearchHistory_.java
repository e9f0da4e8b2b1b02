/*
 * Static ObjectBox metadata for SearchHistory: the name, type number 5, the class, and two
 * Property descriptors with entityId as the key. It also holds the SearchHistoryCursor factory and
 * the ID getter. SearchHistoryCursor reads ringName's property id from here, and each EntityInfo
 * method returns one of these constants.
 */
package com.obraren.callshow.base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SearchHistory_ implements EntityInfo<SearchHistory> {

    @Internal
    public static final class SearchHistoryIdGetter implements IdGetter<SearchHistory> {

        @Override
        public long getId(SearchHistory object) {
            // The store reads an object's key through entityId; 0 means it has not been stored.
            return object.getEntityId();
        }
    }

    public static final String __DB_NAME = "SearchHistory";

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "SearchHistory";

    public static final Class<SearchHistory> __ENTITY_CLASS = SearchHistory.class;

    public static final CursorFactory<SearchHistory> __CURSOR_FACTORY = new SearchHistoryCursor.Factory();

    @Internal
    public static final SearchHistoryIdGetter __ID_GETTER = new SearchHistoryIdGetter();

    public final static SearchHistory_ __INSTANCE = new SearchHistory_();

    /**
     * Sits at position 0 in __ALL_PROPERTIES with stored property id 4, while ringName below has
     * id 2. Ordinals and property ids therefore do not follow each other in this entity.
     */
    public final static Property entityId = new Property(0, 4, long.class, "entityId", true, "entityId");

    public final static Property ringName = new Property(1, 2, String.class, "ringName");

    /**
     * The array index equals each Property's first constructor argument: 0 for entityId and 1 for
     * ringName.
     */
    public final static Property[] __ALL_PROPERTIES = { entityId, ringName };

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
    public CursorFactory<SearchHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<SearchHistory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<SearchHistory> getEntityClass() {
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
