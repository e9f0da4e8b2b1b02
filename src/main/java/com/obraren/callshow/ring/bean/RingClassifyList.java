/*
 * Holds the ring-category answer: data wraps a list of categories, each with an id and a name. It
 * is a plain holder of public fields and getters, with no logic.
 */
package com.obraren.callshow.ring.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * Answer of /api/ring/classify_list: the ring categories.
 */
public class RingClassifyList extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<ClassifyListBean> classifyList;

        public List<ClassifyListBean> getClassifyList() {
            return classifyList;
        }

        public static class ClassifyListBean {

            /**
             * The category id, kept as a string.
             */
            public String id;

            public String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
