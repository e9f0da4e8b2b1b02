/*
 * Maps a search answer into nested data, list and ListBean objects, each field public and read
 * back through a getter. A reader has to walk data and then list before reaching the tracks, and
 * either level may be null when the answer lacks it.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * Answer of /api/ring/search read as music for a self-made call show.
 */
public class SearchDiyMusicList extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public String id;

            public String title;

            /**
             * Audio and image addresses are plain strings, used exactly as they arrive.
             */
            public String audiourl;

            public String imgurl;

            public String singer;

            /**
             * Seconds.
             */
            public int duration;

            /**
             * The listen count is kept as text rather than a number, so any counting or sorting
             * needs parsing first.
             */
            public String listencount;

            public String aword;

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
        }
    }
}
