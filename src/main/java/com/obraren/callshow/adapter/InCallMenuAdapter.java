/*
 * Shows in-call menu entries as icon-and-label cells in a RecyclerView. setItems replaces the list
 * and bind paints each cell. Clicking the icon of entry 0, 2 or 4 toggles a highlight, with the
 * on/off flag stored as a view tag keyed by a resource id from keyViewIds. Every icon click is
 * then passed to the listener with the bean and the icon view.
 */
package com.obraren.callshow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.InCallMenuBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InCallMenuAdapter extends RecyclerView.Adapter<InCallMenuAdapter.InCallMenuViewHolder> {

    public Context context;

    /**
     * Maps menu ids 0 to 9 to view ids that serve here as tag keys, because View.setTag(int,
     * Object) needs a resource id as its key.
     */
    public HashMap<Integer, Integer> keyViewIds;

    public List<InCallMenuBean> items = new ArrayList<>();

    //for click listener
    public OnMenuItemClickListener itemClickListener;

    public InCallMenuAdapter(Context context) {
        this.context = context;
        keyViewIds = new HashMap<>();
        keyViewIds.put(0, R.id.key_zero);
        keyViewIds.put(1, R.id.key_one);
        keyViewIds.put(2, R.id.key_two);
        keyViewIds.put(3, R.id.key_three);
        keyViewIds.put(4, R.id.key_four);
        keyViewIds.put(5, R.id.key_five);
        keyViewIds.put(6, R.id.key_six);
        keyViewIds.put(7, R.id.key_seven);
        keyViewIds.put(8, R.id.key_eight);
        keyViewIds.put(9, R.id.key_nine);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public InCallMenuAdapter.InCallMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_incal_menu, parent, false);
        return new InCallMenuViewHolder(view);
    }

    /**
     * Copies into the existing list, so the caller's list can change later without affecting the
     * adapter.
     */
    public void setItems(List<InCallMenuBean> menus) {
        items.clear();
        items.addAll(menus);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull InCallMenuAdapter.InCallMenuViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Returns null for a null id and for any id outside 0 to 9; the toggle only uses ids 0, 2 and
     * 4, which are always mapped.
     */
    public Integer getKeyViewId(Integer id) {
        if (id == null) {
            return null;
        }
        return keyViewIds.get(id);
    }

    public class InCallMenuViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;

        public TextView nameView;

        public InCallMenuBean bean;

        public InCallMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.incallIconIv);
            nameView = itemView.findViewById(R.id.incallNameTv);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 0、2、4 号菜单可切换选中状态，状态保存在图标的 tag 中
                    switch (bean.getId()) {
                        case 0:
                        case 2:
                        case 4:
                            // A missing tag counts as off. On a fresh icon the first click stores
                            // true and applies 0xFFCA57FF to icon and label, and a second click
                            // stores false and turns both white. The flag lives on the icon view,
                            // not in the bean, and bind does not reset it.
                            if (iconView.getTag(getKeyViewId(bean.getId())) != null && (boolean) iconView.getTag(getKeyViewId(bean.getId()))) {
                                iconView.setTag(getKeyViewId(bean.getId()), false);
                                iconView.setColorFilter(Color.WHITE);
                                nameView.setTextColor(Color.WHITE);
                            } else {
                                iconView.setTag(getKeyViewId(bean.getId()), true);
                                iconView.setColorFilter(0xFFCA57FF);
                                nameView.setTextColor(0xFFCA57FF);
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs after the toggle, so a listener that reads the icon's tag sees the new
                    // value.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(bean, iconView);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        public void bind(InCallMenuBean bean) {
            this.bean = bean;
            iconView.setImageResource(bean.getIconRes());
            nameView.setText(bean.getName());
            // Ids 3 and 5 are drawn gray; bind sets no color for other ids, so those cells keep
            // whatever filter and text color the view already had.
            if (bean.getId() == 3 || bean.getId() == 5) {
                iconView.setColorFilter(context.getResources().getColor(R.color.qmui_config_color_gray_4));
                nameView.setTextColor(context.getResources().getColor(R.color.qmui_config_color_gray_4));
            }
        }
    }

    /**
     * Receives the clicked bean together with its icon view.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(InCallMenuBean bean, View icon);
    }
}
