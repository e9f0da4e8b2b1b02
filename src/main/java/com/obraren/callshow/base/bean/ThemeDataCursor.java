/*
 * Writes one ThemeData into the ObjectBox store. put reads the stored fields through getters and
 * passes them, keyed by the column ids taken from ThemeData_, to the collect calls in a fixed
 * sequence. The sequence opens with flag 1, continues with flag 0 and closes with flag 2. The
 * closing call also takes the entity's current key and returns the key the store used, which put
 * writes back into the entity. ThemeCursorFactory builds a cursor for each transaction, and
 * ThemeData_ hands that factory to the store.
 */
package com.obraren.callshow.base.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

import io.objectbox.internal.CursorFactory;

public final class ThemeDataCursor extends Cursor<ThemeData> {
    /**
     * The same instance that ThemeData_ returns from getIdGetter. It reads entityId, and getId
     * delegates to it.
     */
    public final static ThemeData_.ThemeIdGetter idGetter = ThemeData_.__ID_GETTER;

    /**
     * Each column id is the second argument of the matching Property in ThemeData_. For example,
     * id is declared as Property(1, 2, ...), so idColumnId is 2.
     */
    public final static int idColumnId = ThemeData_.id.id;
    public final static int imageUrlColumnId = ThemeData_.imageUrl.id;
    public final static int detailCoverUrlColumnId = ThemeData_.detailCoverUrl.id;
    public final static int shareUrlColumnId = ThemeData_.shareUrl.id;
    public final static int titleColumnId = ThemeData_.title.id;
    public final static int showTitleColumnId = ThemeData_.showTitle.id;
    public final static int ringUrlColumnId = ThemeData_.ringUrl.id;
    public final static int videoUrlColumnId = ThemeData_.videoUrl.id;
    public final static int likeCountColumnId = ThemeData_.likeCount.id;

    public final static int typeColumnId = ThemeData_.type.id;
    public final static int authorColumnId = ThemeData_.author.id;
    public final static int templateTypeColumnId = ThemeData_.templateType.id;
    public final static int isNewColumnId = ThemeData_.isNew.id;
    public final static int pathColumnId = ThemeData_.path.id;
    public final static int isLikeColumnId = ThemeData_.isLike.id;
    public final static int isCurrentThemeColumnId = ThemeData_.isCurrentTheme.id;
    public final static int isThemeColumnId = ThemeData_.isTheme.id;
    public final static int isLocalColumnId = ThemeData_.isLocal.id;
    public final static int videoDownloadIDColumnId = ThemeData_.videoDownloadID.id;
    public final static int isVideoDownloadSuccessColumnId = ThemeData_.isVideoDownloadSuccess.id;
    public final static int isImageDownloadSuccessColumnId = ThemeData_.isImageDownloadSuccess.id;
    public final static int phoneNumberColumnId = ThemeData_.phoneNumber.id;
    public final static int ringtoneColumnId = ThemeData_.ringtone.id;
    public final static int isRecordAudioColumnId = ThemeData_.isRecordAudio.id;

    /**
     * Passes ThemeData_.__INSTANCE so the base cursor has the entity's property list.
     */
    public ThemeDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ThemeData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ThemeData entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ThemeData entity) {
        // A null string is sent with column 0 in place of its id, so that slot is skipped and
        // nothing is stored for it. Strings go four per collect400000 call, twelve in all. Numbers
        // and booleans go six per collect313311 call, with the unused string and float slots
        // padded with 0 and null.
        String id = entity.getId();
        int idColumn = id != null ? idColumnId : 0;
        String imageUrl = entity.getImageUrl();
        int imageUrlColumn = imageUrl != null ? imageUrlColumnId : 0;
        String detailCoverUrl = entity.getDetailCoverUrl();
        int detailCoverUrlColumn = detailCoverUrl != null ? detailCoverUrlColumnId : 0;
        String shareUrl = entity.getShareUrl();
        int shareUrlColumn = shareUrl != null ? shareUrlColumnId : 0;

        // flag 1: first part of the put
        collect400000(cursor, 0, 1, idColumn, id, imageUrlColumn, imageUrl, detailCoverUrlColumn, detailCoverUrl, shareUrlColumn, shareUrl);

        String title = entity.getTitle();
        int titleColumn = title != null ? titleColumnId : 0;
        String showTitle = entity.getShowTitle();
        int showTitleColumn = showTitle != null ? showTitleColumnId : 0;
        String ringUrl = entity.getRingUrl();
        int ringUrlColumn = ringUrl != null ? ringUrlColumnId : 0;
        String videoUrl = entity.getVideoUrl();
        int videoUrlColumn = videoUrl != null ? videoUrlColumnId : 0;
        collect400000(cursor, 0, 0, titleColumn, title, showTitleColumn, showTitle, ringUrlColumn, ringUrl, videoUrlColumn, videoUrl);

        String author = entity.getAuthor();
        int authorColumn = author != null ? authorColumnId : 0;
        String path = entity.getPath();
        int pathColumn = path != null ? pathColumnId : 0;
        String phoneNumber = entity.getPhoneNumber();
        int phoneNumberColumn = phoneNumber != null ? phoneNumberColumnId : 0;
        String ringtone = entity.getRingtone();
        int ringtoneColumn = ringtone != null ? ringtoneColumnId : 0;
        collect400000(cursor, 0, 0, authorColumn, author, pathColumn, path, phoneNumberColumn, phoneNumber, ringtoneColumn, ringtone);

        // Booleans are sent as 1 or 0. The key 0 and flag 0 mark this as a middle part of the same
        // put.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, videoDownloadIDColumnId, entity.getVideoDownloadID(), likeCountColumnId, entity.getLikeCount(), typeColumnId, entity.getType(), templateTypeColumnId, entity.getTemplateType(), isNewColumnId, entity.getNew() ? 1 : 0, isLikeColumnId, entity.getLike() ? 1 : 0, 0, 0.0F, 0, 0.0);
        // flag 2: last part of the put, returns the assigned id
        long __assignedId = collect313311(cursor, entity.getEntityId(), 2, 0, null, 0, null, 0, null, 0, null, isCurrentThemeColumnId, entity.getCurrentTheme() ? 1L : 0L, isThemeColumnId, entity.getTheme() ? 1L : 0L, isLocalColumnId, entity.getLocal() ? 1L : 0L, isVideoDownloadSuccessColumnId, entity.getVideoDownloadSuccess() ? 1 : 0, isImageDownloadSuccessColumnId, entity.getImageDownloadSuccess() ? 1 : 0, isRecordAudioColumnId, entity.getRecordAudio() ? 1 : 0, 0, 0.0F, 0, 0.0);
        // Writing the key back lets a later put of this same object update its row instead of
        // adding a new one.
        entity.setEntityId(__assignedId);
        return __assignedId;
    }

    /**
     * The store calls this with a transaction and a cursor handle; each call returns a new
     * ThemeDataCursor.
     */
    @Internal
    public static final class ThemeCursorFactory implements CursorFactory<ThemeData> {
        @Override
        public Cursor<ThemeData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ThemeDataCursor(tx, cursor, boxStore);
        }
    }
}
