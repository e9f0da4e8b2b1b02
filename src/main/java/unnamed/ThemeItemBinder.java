package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.ThemeData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Binds one cell of the theme grids (fragment_theme_list_item): cover, title, like count, the
 * "current" tag and the ad tag; and brings a grid up to date after the detail pager (likes, the
 * theme just set, pages the pager loaded on).
 */
public class ThemeItemBinder {

    /** Ids of the liked themes, read when a list is loaded. */
    public static Set<String> collectedIds = new HashSet<>();

    /** The theme just set as call show on the detail page. */
    public static ThemeData currentSelected;

    /** The theme last shared from a feed. */
    public static ThemeData sharedTheme;

    private static final int[] COVER_COLORS = {0xFF3A3F58, 0xFF4B3A58, 0xFF3A5852, 0xFF58503A, 0xFF583A3F, 0xFF3A4D58};

    private static String currentThemeId() {
        if (currentSelected != null) {
            return currentSelected.getId();
        }
        ThemeData current = ThemeManager.getCurrentTheme();
        return current == null ? null : current.getId();
    }

    private static boolean isLiked(ThemeData data) {
        return data.getLike() || (data.getId() != null && collectedIds != null && collectedIds.contains(data.getId()));
    }

    /** With highlightCurrent the theme set as call show carries the "current" tag. */
    public static void bind(BaseViewHolder helper, ThemeData data, boolean highlightCurrent, Activity activity) {
        View itemView = helper.itemView;
        int position = Math.max(helper.getAdapterPosition(), 0);

        TextView title = itemView.findViewById(R.id.theme_list_item_title);
        if (title != null) {
            title.setText(data.getTitle());
            title.setVisibility(data.getLocal() ? View.GONE : View.VISIBLE);
        }

        TextView like = itemView.findViewById(R.id.theme_list_item_like);
        if (like != null) {
            if (data.getLocal()) {
                like.setText(data.getTitle());
                like.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            } else {
                boolean liked = isLiked(data);
                data.setLike(liked);
                like.setText(data.formatLikeCount());
                like.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        liked ? R.mipmap.ic_video_like_sel : R.mipmap.ic_video_like_nor, 0, 0, 0);
            }
            like.setVisibility(data.isAdvertisement() && !data.isShowLikeCountOne() ? View.GONE : View.VISIBLE);
            // the heart likes from the grid: the list's OnItemChildClickListener handles it
            helper.addOnClickListener(R.id.theme_list_item_like);
        }

        View currentTag = itemView.findViewById(R.id.theme_list_item_current_tag);
        if (currentTag != null) {
            String currentId = highlightCurrent ? currentThemeId() : null;
            boolean current = currentId != null && currentId.equals(data.getId());
            currentTag.setVisibility(current ? View.VISIBLE : View.GONE);
        }

        View adTag = itemView.findViewById(R.id.theme_list_item_ad_tag);
        if (adTag != null) {
            adTag.setVisibility(data.isAdLabel() ? View.VISIBLE : View.GONE);
        }

        ImageView image = itemView.findViewById(R.id.theme_list_item_image);
        if (image != null) {
            int color = data.getCoverColor();
            if (color == 0) {
                color = COVER_COLORS[position % COVER_COLORS.length];
                data.setCoverColor(color);
            }
            String url = !TextUtils.isEmpty(data.getImageUrl()) ? data.getImageUrl()
                    : data.getPicUrlList() != null && data.getPicUrlList().length > 0 ? data.getPicUrlList()[0] : null;
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
            if (url == null && data.getLocal()) {
                url = data.getPath();
            }
            Glide.with(itemView.getContext())
                    .load(url)
                    .placeholder(new ColorDrawable(color))
                    .error(new ColorDrawable(color))
                    .centerCrop()
                    .into(image);
        }
    }

    /**
     * Back from the detail pager of a grid: takes the pages the pager loaded on, marks the theme
     * set as call show, reads the likes again and scrolls to themeIndex (counted without ads; -1
     * keeps the place).
     */
    public static void refreshItem(SmartRefreshLayout refreshLayout, List<ThemeData> list, ThemeListLoader loader,
                                   RecyclerView.Adapter<?> adapter, RecyclerView recyclerView, int themeIndex, boolean firstPage) {
        if (list == null || adapter == null) {
            return;
        }
        if (loader != null) {
            List<ThemeData> loaded = loader.getThemeList(true);
            if (loaded.size() > list.size()) {
                list.clear();
                list.addAll(loaded);
            }
        }
        collectedIds = ThemeManager.getCollectedIds();
        String currentId = currentThemeId();
        for (ThemeData theme : list) {
            theme.setCurrentTheme(currentId != null && Objects.equals(currentId, theme.getId()));
            theme.setLike(theme.getId() != null && collectedIds.contains(theme.getId()));
        }
        adapter.notifyDataSetChanged();
        if (recyclerView != null && themeIndex >= 0) {
            int position = positionOf(list, themeIndex);
            if (position >= 0) {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    public static void syncFromDetail(SmartRefreshLayout refreshLayout, List<ThemeData> list, ThemeListLoader loader,
                                      RecyclerView.Adapter<?> adapter, RecyclerView recyclerView, int themeIndex, boolean firstPage) {
        refreshItem(refreshLayout, list, loader, adapter, recyclerView, themeIndex, firstPage);
    }

    /** The list position of the index-th theme that is no advertisement detail page. */
    private static int positionOf(List<ThemeData> list, int themeIndex) {
        int seen = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isAdvertisementDetails()) {
                continue;
            }
            seen++;
            if (seen == themeIndex) {
                return i;
            }
        }
        return -1;
    }
}
