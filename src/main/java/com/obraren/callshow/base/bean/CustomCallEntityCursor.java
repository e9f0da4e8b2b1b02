/*
 * Writes CustomCallEntity objects into the ObjectBox store; CustomCallEntity_ registers Factory,
 * from which the store gets instances. put splits the eleven fields over two native collect calls:
 * the first is flagged as the start of a record and the second as its end. Only the second call
 * carries the key and returns the assigned id, which is then written back into the object.
 */
package com.obraren.callshow.base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

import io.objectbox.internal.CursorFactory;

public final class CustomCallEntityCursor extends Cursor<CustomCallEntity> {
    /**
     * Property ids are copied from CustomCallEntity_ so put can pass plain ints. They follow that
     * class and must stay in step with it.
     */
    public static final CustomCallEntity_.CustomCallEntityIdGetter ID_GETTER = CustomCallEntity_.__ID_GETTER;
    public static final int __ID_acceptWay = CustomCallEntity_.acceptWay.id;
    public static final int __ID_acceptRes = CustomCallEntity_.acceptRes.id;
    public static final int __ID_rejectRes = CustomCallEntity_.rejectRes.id;
    public static final int __ID_acceptPath = CustomCallEntity_.acceptPath.id;
    public static final int __ID_rejectPath = CustomCallEntity_.rejectPath.id;
    public static final int __ID_wayId = CustomCallEntity_.wayId.id;
    public static final int __ID_btnId = CustomCallEntity_.btnId.id;
    public static final int __ID_centerRes = CustomCallEntity_.centerRes.id;
    public static final int __ID_centerPath = CustomCallEntity_.centerPath.id;
    public static final int __ID_type = CustomCallEntity_.type.id;

    public CustomCallEntityCursor(Transaction tx, long cursor,
            BoxStore boxStore) {
        super(tx, cursor, CustomCallEntity_.__INSTANCE, boxStore);
    }

    @Internal
    public static final class Factory implements CursorFactory<CustomCallEntity> {

        @Override
        public Cursor<CustomCallEntity> createCursor(Transaction tx, long cursor,
                BoxStore boxStore) {
            return new CustomCallEntityCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public final long getId(CustomCallEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CustomCallEntity entity) {
        String value = entity.getAcceptPath();
        // A property id of 0 marks an unused slot, so a null path is left out of the record
        // instead of being written.
        int __id3 = value != null ? __ID_acceptPath : 0;
        String value1 = entity.getRejectPath();
        int __id4 = value1 != null ? __ID_rejectPath : 0;
        String value2 = entity.getCenterPath();
        int __id9 = value2 != null ? __ID_centerPath : 0;
        // This opening call takes the three strings and six int fields, from acceptWay through
        // centerRes. The byte-array, float and double slots are unused, and so is the key argument
        // 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id3, value,
                __id4, value1,
                __id9, value2,
                0, null,
                __ID_acceptWay, entity.getAcceptWay(),
                __ID_acceptRes, entity.getAcceptRes(),
                __ID_rejectRes, entity.getRejectRes(),
                __ID_wayId, entity.getWayId(),
                __ID_btnId, entity.getBtnId(),
                __ID_centerRes, entity.getCenterRes(),
                0, 0,
                0, 0);
        // The closing call adds type and passes the object's current id. With id 0 the store
        // allocates a new key; otherwise it writes under the existing key.
        long __assignedId = collect004000(cursor, entity.getId(),
                PUT_FLAG_COMPLETE,
                __ID_type, entity.getType(),
                0, 0,
                0, 0,
                0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }
}
