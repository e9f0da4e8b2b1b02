/*
 * Stores one collected ringtone as an ObjectBox entity, where entityId is the database key and id
 * is a separate string field.
 */
package com.obraren.callshow.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class CollectedRingBean(
    @Id
    var entityId: Long = 0,
    var id: String? = "",
    var title: String? = "",
    var audiourl: String? = "",
    var singer: String? = "",
    var duration: Int = 0,
    var listencount: String? = "",
    var aword: String? = "",
    var imgurl: String? = ""
)
