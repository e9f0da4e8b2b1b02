/*
 * Shows the user's liked themes as cover images and lets them be opened or deleted. setData fills
 * themeList and displayType. Binding loads each cover and wires the tap handlers. A tap on an item
 * opens ThemeDetailAct with its position. A tap on delete removes the theme from LikedThemeManager
 * and from themeList on an IO coroutine, then redraws on the main thread. When ChannelConfig.m is
 * true, displayType decides whether the delete button is hidden and whether a delete actually
 * happens.
 */
package com.obraren.callshow.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.base.channel.ChannelConfig
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ThemeData
import com.obraren.callshow.ui.activity.ThemeDetailAct
import com.obraren.callshow.vm.ThemeListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityNavigator
import unnamed.Analytics
import unnamed.ImageLoader
import unnamed.LikedThemeManager
import unnamed.PlaceholderUtil

class MineLikeAdapter(val context: Context) : RecyclerView.Adapter<MineLikeAdapter.ThemeViewHolder>() {
    /**
     * Background scope used only by onDeleteClick, so LikedThemeManager.remove runs off the main
     * thread; each UI update goes back to Dispatchers.Main.
     */
    private val scope: CoroutineScope
    private var themeList: MutableList<ThemeData> = mutableListOf()
    /**
     * Stays 0 unless the two-argument setData is used. Binding hides delete below 1, while
     * deletion (under ChannelConfig.m) needs a value above 1.
     */
    private var displayType: Int = 0

    init {
        scope = CoroutineScope(Dispatchers.IO)
    }

    override fun getItemCount(): Int {
        return themeList.size
    }

    /**
     * Replaces the whole list in place and leaves displayType as it was.
     */
    fun setData(dataList:List<ThemeData>){
        themeList.clear()
        themeList.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Same as setData above, but also stores the display type before the redraw, so the next bind
     * pass already sees it.
     */
    fun setData(dataList:List<ThemeData>, type: Int) {
        displayType = type
        themeList.clear()
        themeList.addAll(dataList)
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: MineLikeAdapter.ThemeViewHolder, position: Int) {
        val theme = themeList[position] ?: return
        ImageLoader.with(holder.itemView.context)
                .asBitmap()
                .load(theme.coverUrl)
                .fitCenter()
                .placeholder(PlaceholderUtil.getPlaceholder())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(holder.coverView)

        // The button is only ever hidden here, and only when ChannelConfig.m is true and
        // displayType is 0 or less.
        if (ChannelConfig.m) {
            if (displayType < 1) {
                holder.deleteView.visibility = View.GONE
            }
        }

        // Both listeners capture the position from this bind, and rebinding the holder replaces
        // them.
        holder.deleteView.setOnClickListener {
            onDeleteClick(position, it)
        }
        holder.rootView.setOnClickListener {
            onItemClick(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineLikeAdapter.ThemeViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val itemView = LayoutInflater.from(context).inflate(R.layout.mine_like_item, parent, false)
        return ThemeViewHolder(itemView)
    }

    class ThemeViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        var rootView : View = mItemView
        var coverView: ImageView = itemView.findViewById(R.id.iv_theme)
        var deleteView: ImageView = itemView.findViewById(R.id.iv_delete)
    }

    @SensorsDataInstrumented
    private fun onItemClick(position: Int, view: View) {
        if (ChannelConfig.m) {
            if (displayType > 1) {
                // Passes the tapped position as the "position" extra and then resets the theme
                // class in ThemeListViewModel; every path does this.
                ActivityNavigator.startActivity(context, ThemeDetailAct::class.java, "class" to "", "position" to position)
                ThemeListViewModel.setThemeClass("")
            } else {
                ActivityNavigator.startActivity(context, ThemeDetailAct::class.java, "class" to "", "position" to position)
                ThemeListViewModel.setThemeClass("")
            }
        } else {
            // Only this path, with ChannelConfig.m false, also records an Analytics event.
            ActivityNavigator.startActivity(context, ThemeDetailAct::class.java, "class" to "", "position" to position)
            ThemeListViewModel.setThemeClass("")
            Analytics.track("", "", "")
        }
        // Reports the click to SensorsData after the navigation, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Removes the liked theme in the background, then refreshes the list on the main thread.
    @SensorsDataInstrumented
    private fun onDeleteClick(position: Int, view: View) {
        scope.launch {
            if (ChannelConfig.m) {
                // With ChannelConfig.m true, a delete with displayType 0 or 1 does nothing at all.
                if (displayType > 1) {
                    LikedThemeManager.remove(themeList[position])
                    // The item is read again by index before anything is removed from the list, so
                    // both removals refer to the same theme.
                    themeList.remove(themeList[position])
                    // The refresh has to happen on the main thread, because the list was changed
                    // in the background.
                    withContext(Dispatchers.Main) {
                        notifyDataSetChanged()
                    }
                }
            } else {
                LikedThemeManager.remove(themeList[position])
                themeList.remove(themeList[position])
                withContext(Dispatchers.Main) {
                    Analytics.track("", "", "")
                    notifyDataSetChanged()
                }
            }
        }
        // Runs as soon as the coroutine is launched, before the removal has finished.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
