/*
 * Shows call style options in a RecyclerView and keeps at most one of them selected. Type 1 items
 * are drawn as titled chips whose colour and background follow the bean's select flag; all other
 * items show a reject and an accept icon. A click first notifies the listener and then moves the
 * selection, clearing the old bean's flag and redrawing only the old and new rows.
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
import com.obraren.callshow.bean.EditCallBean;

import java.util.ArrayList;
import java.util.List;

public class EditCallAdapter extends RecyclerView.Adapter<EditCallAdapter.CallViewHolder> {
    public Context context;
    public List<EditCallBean> beans;
    public OnCallClickListener listener;
    /**
     * Index into beans, kept alongside each bean's select flag; -1 means none.
     */
    public int selectedPosition = -1; // 当前选中的位置

    public EditCallAdapter(Context context) {
        this.context = context;
        this.beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public CallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CallViewHolder(LayoutInflater.from(context).inflate(R.layout.item_edit_call, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CallViewHolder holder, int position) {
        EditCallBean bean = beans.get(position);
        holder.bind(bean);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setItemClickListener(OnCallClickListener listener) {
        this.listener = listener;
    }

    /**
     * With clearOld false the new items are appended after the existing ones.
     */
    public void setData(List<EditCallBean> data, boolean clearOld) {
        if (clearOld) {
            this.beans.clear();
        }
        beans.addAll(data);
        notifyDataSetChanged();
    }

    // 设置选中状态
    public void setSelectedPosition(int position) {
        // Out-of-range positions, including -1 from a failed indexOf, are ignored.
        if (position < 0 || position >= beans.size()) {
            return; // 位置无效，返回
        }

        // Selecting the already selected position does nothing, so a selection cannot be cleared
        // by clicking it again.
        if (selectedPosition != position) {
            // 如果之前有选中项，取消选中
            if (selectedPosition >= 0 && selectedPosition < beans.size()) {
                // Only the old and new rows are redrawn: with 2 selected, choosing 5 unflags bean
                // 2, redraws row 2, flags bean 5 and redraws row 5.
                beans.get(selectedPosition).setSelect(false);
                notifyItemChanged(selectedPosition);
            }

            // 设置新的选中项
            selectedPosition = position;
            beans.get(selectedPosition).setSelect(true);
            notifyItemChanged(selectedPosition);
        }
    }

    private void handleClick(EditCallBean bean) {
        // 调用回调接口
        if (listener != null) {
            // The listener runs before the selection moves, so it still sees the previous
            // selectedPosition.
            listener.onCallClick(bean);
        }

        // 设置当前选中位置
        int position = beans.indexOf(bean);
        // indexOf matches by equals and takes the first match, so among equal beans the earliest
        // one is selected.
        setSelectedPosition(position);
    }

    public static class CallViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public ImageView rejectImageView;
        public ImageView acceptImageView;
        public EditCallBean bean;

        public CallViewHolder(@NonNull View itemView, EditCallAdapter adapter) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.text);
            rejectImageView = itemView.findViewById(R.id.icon1);
            acceptImageView = itemView.findViewById(R.id.icon2);

            // The listener is set once per holder and reads the bean field at click time, so it
            // acts on whichever bean was last bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    adapter.handleClick(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public void bind(EditCallBean bean) {
            this.bean = bean;

            // Only type 1 items show the selection highlight; icon rows look the same whether
            // selected or not.
            if (bean.getType() == 1) {
                // 显示标题项
                rejectImageView.setVisibility(View.GONE);
                acceptImageView.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(bean.getTitle());

                if (bean.isSelect()) {
                    titleTextView.setTextColor(Color.parseColor("#CE37DF"));
                    titleTextView.setBackgroundResource(R.drawable.bg_edit_call_select);
                } else {
                    titleTextView.setTextColor(Color.parseColor("#9E9E9E"));
                    titleTextView.setBackgroundResource(R.drawable.bg_edit_call_unselect);
                }
            } else {
                // 显示挂断和接听图标
                rejectImageView.setVisibility(View.VISIBLE);
                acceptImageView.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.GONE);
                rejectImageView.setImageResource(bean.getRejectRes());
                acceptImageView.setImageResource(bean.getAcceptRes());
            }
        }
    }

    public interface OnCallClickListener {
        void onCallClick(EditCallBean bean);
    }
}
