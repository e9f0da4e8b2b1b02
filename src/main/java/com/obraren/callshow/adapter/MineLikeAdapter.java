/*
 * Shows liked themes as image tiles, each with a delete button. setThemes keeps the caller's list
 * by reference, and binding loads each image with a placeholder color that cycles with the
 * position. Delete removes the entry from that list, redraws, and calls
 * ThemeManager.removeLikedTheme. Tapping a tile opens ThemeDetailsActivity with the tile's
 * position. Both clicks are reported through AdReporter and the analytics helper.
 */
package com.obraren.callshow.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.VideoActivityData;

import java.util.List;

import unnamed.AdReporter;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.ThemeManager;

public class MineLikeAdapter extends RecyclerView.Adapter<MineLikeAdapter.MineLikeViewHolder> {

    public Context context;

    /**
     * Held by reference, not copied, so removals by the delete button change the caller's list;
     * null gives an item count of 0.
     */
    public List<ThemeData> themes;

    /**
     * Six ARGB placeholder colors; the position modulo 6 picks one, so position 7 uses index 1.
     */
    public static final int[] colors = {-1264641, -8564, -5970966, -19734, -21061, -6762754};


    public MineLikeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    public void setThemes(List<ThemeData> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineLikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_like_item, parent, false);
        return new MineLikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineLikeViewHolder holder, final int position) {
        // themes is non-null here, because getItemCount returns 0 when it is null.
        ThemeData theme = themes.get(position);

        ColorDrawable drawable = new ColorDrawable(colors[position % colors.length]);
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().
                setUrl(theme.getImageUrl())
                .setPlaceholder(drawable)
                .build();
        ImageLoader2.getInstance().getLoader().display(holder.themeImage, options, context.getApplicationContext());

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // position is the index captured at bind time; notifyDataSetChanged rebinds every
                // row, so later clicks capture the updated positions.
                themes.remove(position);
                notifyDataSetChanged();
                ThemeManager.removeLikedTheme(theme.getId());
                AdReporter.trackClick("我喜欢的", "删除", "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // context must be an Activity or this cast throws ClassCastException; the position
                // passed is the tile's index in this list.
                ThemeDetailsActivity.startFromActivity(
                        (Activity) context,
                        new VideoActivityData("mine_like", "收藏"),
                        position);
                AdReporter.trackClick("我喜欢的", "视频素材", "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static class MineLikeViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public ImageView themeImage;

        public ImageView deleteButton;

        public MineLikeViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            themeImage = itemView.findViewById(R.id.iv_theme);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }

}
