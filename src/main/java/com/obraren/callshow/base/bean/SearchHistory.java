/*
 * Stored record of one search term: the ringName text plus the long entityId key, which starts at
 * 0 for a new entry and is filled in by ObjectBox on put.
 */
package com.obraren.callshow.base.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class SearchHistory {
    @Id
    public long entityId;

    public String ringName;

    public SearchHistory(){

    }

    public SearchHistory(String ringName){
        this.ringName = ringName;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }
}
