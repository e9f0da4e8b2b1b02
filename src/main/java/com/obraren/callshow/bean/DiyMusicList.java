/*
 * Shape of a paged ring-list answer used as music for a self-made call show: hasNext tells whether
 * another page follows, and each list entry is a ring or an ad row. Entries implement
 * MultiItemEntity, so a multi-type adapter picks each row's layout from itemType.
 */
package com.obraren.callshow.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * Answer of /api/ring/ring_list read as music for a self-made call show: a page of one
 * category, with ad rows among them.
 */
public class DiyMusicList extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * True when another page follows this one.
         */
        public boolean hasNext;

        public List<ListBean> list;

        public boolean isHasNext() {
            return hasNext;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A ring, or (itemType 1) an ad row whose redirectDto.redirectId is the ad position.
         */
        public static class ListBean implements MultiItemEntity {

            /**
             * Values of itemType; a value matching neither constant is neither a ring nor an ad
             * row.
             */
            public static final int TYPE_RING = 0;
            public static final int TYPE_AD = 1;

            public String id;

            public String title;

            public String audiourl;

            public String imgurl;

            public String singer;

            /**
             * Seconds.
             */
            public int duration;

            public String listencount;

            public String aword;

            /**
             * An int field starts at 0, so an entry sent without itemType counts as TYPE_RING.
             */
            public int itemType;

            /**
             * Read on ad rows for the position; a ring entry may have none, so check for null
             * first.
             */
            public RedirectDtoBean redirectDto;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAudiourl() {
                return audiourl;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getSinger() {
                return singer;
            }

            public int getDuration() {
                return duration;
            }

            public String getListencount() {
                return listencount;
            }

            public String getAword() {
                return aword;
            }

            @Override
            public int getItemType() {
                return itemType;
            }

            public RedirectDtoBean getRedirectDto() {
                return redirectDto;
            }

            public static class RedirectDtoBean {

                public int redirectType;

                public String redirectId;

                public int getRedirectType() {
                    return redirectType;
                }

                public String getRedirectId() {
                    return redirectId;
                }
            }
        }
    }
}
