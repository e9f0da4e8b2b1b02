/*
 * Ring entry stored in ObjectBox, keyed by entityId, with the string id kept as an ordinary
 * property. The eight-argument constructor leaves entityId at 0, so putting such an object inserts
 * a new row.
 */
package com.obraren.callshow.base.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CollectedRing {
    /**
     * Box key that ObjectBox assigns on put; it is separate from id.
     */
    @Id
    public long entityId;
    /**
     * Ordinary stored property. Nothing here makes it unique, so the same ring can be stored in
     * more than one row.
     */
    public String id;
    public String title;
    public String audiourl;
    public String singer;
    public int duration;
    public String listencount;
    public String aword;
    public String imgurl;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSinger() {
        return singer;
    }

    public String getTitle() {
        return title;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAword() {
        return aword;
    }

    public long getEntityId() {
        return entityId;
    }

    public String getId() {
        return id;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    /**
     * Copies all eight values in parameter order; entityId is left for ObjectBox to fill.
     */
    public CollectedRing(String id, String title, String audiourl, String singer, int duration, String listencount, String aword, String imgurl) {
        this.id = id;
        this.title = title;
        this.audiourl = audiourl;
        this.singer = singer;
        this.duration = duration;
        this.listencount = listencount;
        this.aword = aword;
        this.imgurl = imgurl;
    }

    public String getListencount() {
        return listencount;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public int getDuration() {
        return duration;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setListencount(String listencount) {
        this.listencount = listencount;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public CollectedRing() {
    }

}
