/*
 * Collects one page of tracks: when the nested list is non-null, it bumps the fragment's page,
 * replaces songList with the new items and starts playback through playSong; a null at any level
 * does nothing.
 */
package com.obraren.callshow.ui.fragment

import com.obraren.callshow.data.model.DiyMusicList
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Resource

class RingListCallback(private val fragment: SongPlayFragment) : FlowCollector<Resource.Success<DiyMusicList>?> {

    override suspend fun emit(value: Resource.Success<DiyMusicList>?) {
        value?.data?.apply {
            data?.apply {
                list?.apply {
                    fragment.page++
                    fragment.songList.clear()
                    fragment.songList.addAll(this)
                    fragment.playSong()
                }
            }
        }
    }

}
