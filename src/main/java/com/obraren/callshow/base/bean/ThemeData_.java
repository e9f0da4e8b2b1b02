/*
 * Describes the ThemeData entity to ObjectBox: its entity number and name, one Property per stored
 * field, which field is the key, how to read the key and which factory makes cursors. Each
 * Property carries its position in __ALL_PROPERTIES and a property id. ThemeDataCursor sends
 * values under those ids, and QueryBuilder conditions refer to these Property objects. Fields
 * marked @Transient in ThemeData have no Property here and are not stored.
 */
package com.obraren.callshow.base.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ThemeData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ThemeData_ implements EntityInfo<ThemeData> {

    public final static String __DB_NAME = "ThemeData";
    /**
     * getEntityId returns the literal 2 rather than this constant, and getEntityName and getDbName
     * repeat the name as literals. A change therefore has to be made in both places.
     */
    public final static int __ENTITY_ID = 2;
    public final static String __ENTITY_NAME = "ThemeData";
    public final static Class<ThemeData> __ENTITY_CLASS = ThemeData.class;

    /**
     * Arguments are the position in __ALL_PROPERTIES, the property id, the Java type and the field
     * name. For entityId, the extra true marks the key and the last argument is the stored name.
     */
    public final static Property entityId = new Property(0, 1, long.class, "entityId", true, "entityId");
    public final static Property id = new Property(1, 2, String.class, "id");
    public final static Property imageUrl = new Property(2, 3, String.class, "imageUrl");
    /**
     * Property ids do not follow field order: detailCoverUrl is 27 and shareUrl is 23. Take a
     * column id from here rather than counting positions.
     */
    public final static Property detailCoverUrl = new Property(3, 27, String.class, "detailCoverUrl");
    public final static Property shareUrl = new Property(4, 23, String.class, "shareUrl");
    public final static Property title = new Property(5, 4, String.class, "title");
    public final static Property showTitle = new Property(6, 18, String.class, "showTitle");
    public final static Property ringUrl = new Property(7, 20, String.class, "ringUrl");
    public final static Property videoUrl = new Property(8, 5, String.class, "videoUrl");
    public final static Property likeCount = new Property(9, 6, int.class, "likeCount");

    public final static Property type = new Property(10, 7, int.class, "type");
    public final static Property author = new Property(11, 11, String.class, "author");
    public final static Property templateType = new Property(12, 16, int.class, "templateType");
    public final static Property isNew = new Property(13, 28, boolean.class, "isNew");
    public final static Property path = new Property(14, 8, String.class, "path");
    public final static Property isLike = new Property(15, 9, boolean.class, "isLike");
    public final static Property isCurrentTheme = new Property(16, 10, boolean.class, "isCurrentTheme");
    public final static Property isTheme = new Property(17, 22, boolean.class, "isTheme");
    public final static Property isLocal = new Property(18, 24, boolean.class, "isLocal");
    public final static Property videoDownloadID = new Property(19, 15, long.class, "videoDownloadID");
    public final static Property isVideoDownloadSuccess = new Property(20, 13, boolean.class, "isVideoDownloadSuccess");
    public final static Property isImageDownloadSuccess = new Property(21, 14, boolean.class, "isImageDownloadSuccess");
    public final static Property phoneNumber = new Property(22, 19, String.class, "phoneNumber");
    public final static Property ringtone = new Property(23, 21, String.class, "ringtone");
    public final static Property isRecordAudio = new Property(24, 25, boolean.class, "isRecordAudio");

    public final static Property[] __ALL_PROPERTIES = new Property[]{
            entityId,
            id,
            imageUrl,
            detailCoverUrl,
            shareUrl,
            title,
            showTitle,
            ringUrl,
            videoUrl,
            likeCount,
            type,
            author,
            templateType,
            isNew,
            path,
            isLike,
            isCurrentTheme,
            isTheme,
            isLocal,
            videoDownloadID,
            isVideoDownloadSuccess,
            isImageDownloadSuccess,
            phoneNumber,
            ringtone,
            isRecordAudio
    };

    public final static Property __ID_PROPERTY = entityId;

    /**
     * One shared instance, which ThemeDataCursor passes to its base cursor.
     */
    public final static ThemeData_ __INSTANCE = new ThemeData_();

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<ThemeData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ThemeData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return "ThemeData";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public String getDbName() {
        return "ThemeData";
    }

    @Override
    public Class<ThemeData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public final static ThemeData_.ThemeIdGetter __ID_GETTER = new ThemeData_.ThemeIdGetter();

    /**
     * Reads the key through getEntityId. ThemeDataCursor.getId goes through this same instance.
     */
    @Internal
    public final static class ThemeIdGetter implements IdGetter<ThemeData> {
        @Override
        public long getId(ThemeData object) {
            return object.getEntityId();
        }
    }

    public final static CursorFactory<ThemeData> __CURSOR_FACTORY = new ThemeDataCursor.ThemeCursorFactory();
}
