/*
 * Writes ShowItem objects into the ObjectBox store; ShowItem_ registers Factory, which creates
 * these cursors. put packs the string id, time, page, position and hasNext into one native call
 * flagged as both first and complete. It passes the current entityId and writes the key the store
 * returns back into the object.
 */
package com.obraren.callshow.base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

import io.objectbox.internal.CursorFactory;

public final class ShowItemCursor extends Cursor<ShowItem> {
    public static final ShowItem_.ShowItemIdGetter ID_GETTER = ShowItem_.__ID_GETTER;

    public static final int __ID_id = ShowItem_.id.id;
    public static final int __ID_page = ShowItem_.page.id;
    public static final int __ID_position = ShowItem_.position.id;
    public static final int __ID_time = ShowItem_.time.id;
    public static final int __ID_hasNext = ShowItem_.hasNext.id;

    @Internal
    public static final class Factory implements CursorFactory<ShowItem> {

        @Override
        public Cursor<ShowItem> createCursor(Transaction tx, long cursor,
                                                  BoxStore boxStore) {
            return new ShowItemCursor(tx, cursor, boxStore);
        }
    }

    public ShowItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShowItem_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ShowItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ShowItem entity) {
        String value = entity.getId();
        // A property id of 0 leaves the slot empty, so a null id string is not stored.
        int __id3 = value != null ? __ID_id : 0;

        // hasNext becomes 1 or 0 to fit a number slot. pageSize is not passed, so it never reaches
        // the store.
        long __assignedId = collect313311(cursor, entity.getEntityId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id3, value, 0, null, 0, null, 0, null,
                __ID_time, entity.getTime(),__ID_page,entity.getPage(),
                __ID_position,entity.getPosition(),__ID_hasNext,entity.getHasNext() ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        entity.setEntityId(__assignedId);
        return __assignedId;
    }
}
