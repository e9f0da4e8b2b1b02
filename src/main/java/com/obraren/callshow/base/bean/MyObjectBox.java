package com.obraren.callshow.base.bean;

import io.objectbox.BoxStoreBuilder;

/**
 * The store's model: every entity of this package, registered on a BoxStoreBuilder. The
 * Application builds the store once with {@code MyObjectBox.builder().androidContext(this).build()}.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        return new BoxStoreBuilder()
                .entity(ThemeData_.__INSTANCE)
                .entity(ShowItem_.__INSTANCE)
                .entity(SearchHistory_.__INSTANCE)
                .entity(CollectedRing_.__INSTANCE)
                .entity(CustomCallEntity_.__INSTANCE)
                .entity(CallLogEntity_.__INSTANCE);
    }
}
