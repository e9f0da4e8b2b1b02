/*
 * Collects the category list result: when the nested classifyList is present, it appends the
 * entries to the fragment's classifyList and starts the track fetch; a null at any level does
 * nothing.
 */
package com.obraren.callshow.ui.fragment

import com.obraren.callshow.data.model.RingClassifyList
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Resource

class RingClassCallback(private val fragment: SongPlayFragment) : FlowCollector<Resource.Success<RingClassifyList>?> {

    override suspend fun emit(value: Resource.Success<RingClassifyList>?) {
        value?.data?.apply {
            data?.apply {
                classifyList?.apply {
                    fragment.classifyList.addAll(this)
                    fragment.requestRingListData()
                }
            }
        }
    }

}
