/*
 * Writes SearchHistory objects into the ObjectBox store for the box described by SearchHistory_.
 * The entity has only one value, so put sends it in a single native call flagged as both first and
 * complete. That call passes the current key, and put stores the returned key back into the
 * object.
 */
package com.obraren.callshow.base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

import io.objectbox.internal.CursorFactory;

public final class SearchHistoryCursor extends Cursor<SearchHistory> {
    public static final SearchHistory_.SearchHistoryIdGetter ID_GETTER = SearchHistory_.__ID_GETTER;

    public static final int __ID_ringName = SearchHistory_.ringName.id;
    public SearchHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchHistory_.__INSTANCE, boxStore);
    }

    @Internal
    public static final class Factory implements CursorFactory<SearchHistory> {

        @Override
        public Cursor<SearchHistory> createCursor(Transaction tx, long cursor,
                                                  BoxStore boxStore) {
            return new SearchHistoryCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public final long getId(SearchHistory entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SearchHistory entity) {
        String value = entity.getRingName();
        // Property id 0 marks an unused slot, so a null ringName is simply not written.
        int __id3 = value != null ? __ID_ringName : 0;

        // Only the first string slot is used and every other slot pair is zero. An entityId of 0
        // asks the store for a new key.
        long __assignedId = collect313311(cursor, entity.getEntityId(),
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id3, value, 0, null, 0, null, 0, null, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0);
        entity.setEntityId(__assignedId);
        return __assignedId;
    }
}
