/*
 * Static description of CustomCallEntity for ObjectBox: the entity name, type number 8, the class,
 * and eleven Property descriptors keyed by the long id. It also holds the cursor factory and ID
 * getter the store calls to create CustomCallEntityCursor instances and read an object's key.
 * Every interface method returns a constant built at class load. CustomCallEntityCursor copies its
 * property ids from here, so both files must change together.
 */
package com.obraren.callshow.base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CustomCallEntity_ implements EntityInfo<CustomCallEntity> {

    @Internal
    public static final class CustomCallEntityIdGetter implements IdGetter<CustomCallEntity> {

        /**
         * The key is the id field; 0 there means the object has not been stored yet.
         */
        @Override
        public long getId(CustomCallEntity object) {
            return object.getId();
        }
    }

    public static final String __DB_NAME = "CustomCallEntity";

    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "CustomCallEntity";

    public static final Class<CustomCallEntity> __ENTITY_CLASS = CustomCallEntity.class;

    /**
     * The store calls this factory to get a CustomCallEntityCursor whenever it needs to write this
     * entity type.
     */
    public static final CursorFactory<CustomCallEntity> __CURSOR_FACTORY = new CustomCallEntityCursor.Factory();

    @Internal
    public static final CustomCallEntityIdGetter __ID_GETTER = new CustomCallEntityIdGetter();

    public final static CustomCallEntity_ __INSTANCE = new CustomCallEntity_();

    /**
     * Arguments are the position in __ALL_PROPERTIES, the stored property id, the Java type and
     * the name; the extra true and name mark id as the key. Here each ordinal plus one gives the
     * property id, so type is ordinal 10 and id 11.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    public final static Property acceptWay = new Property(1, 2, int.class, "acceptWay");

    public final static Property acceptRes = new Property(2, 3, int.class, "acceptRes");

    public final static Property rejectRes = new Property(3, 4, int.class, "rejectRes");

    public final static Property acceptPath = new Property(4, 5, String.class, "acceptPath");

    public final static Property rejectPath = new Property(5, 6, String.class, "rejectPath");

    public final static Property wayId = new Property(6, 7, int.class, "wayId");

    public final static Property btnId = new Property(7, 8, int.class, "btnId");

    public final static Property centerRes = new Property(8, 9, int.class, "centerRes");

    public final static Property centerPath = new Property(9, 10, String.class, "centerPath");

    public final static Property type = new Property(10, 11, int.class, "type");

    /**
     * The order mirrors ordinals 0 to 10. getAllProperties hands out this same array rather than a
     * copy, so callers must not modify it.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            acceptWay,
            acceptRes,
            rejectRes,
            acceptPath,
            rejectPath,
            wayId,
            btnId,
            centerRes,
            centerPath,
            type
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CustomCallEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CustomCallEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CustomCallEntity> getEntityClass() {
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
