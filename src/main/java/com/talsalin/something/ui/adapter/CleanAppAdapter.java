/*
 * Lists installed apps for a cleaning screen; each row shows an icon, name and size, plus an
 * optional check mark that toggles selection when the row is tapped. Selection lives in each
 * item's own selected flag. Tapping a row calls changeSelectState, which flips the flag and
 * recounts, while selectAll and unselectAll set every flag at once. After each of these, the
 * listener receives whether everything is selected and the summed size of the selected items.
 * updateList appends or replaces rows, and removeFistItem pops the head row and returns its size.
 */
package com.talsalin.something.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.something.R;
import com.talsalin.something.bean.XmossInstallAppBean;
import com.talsalin.something.utils.AppUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import unnamed.ImageLoader;

public class CleanAppAdapter extends RecyclerView.Adapter<CleanAppAdapter.CleanAppHolder> {
    private ArrayList<XmossInstallAppBean> mXmossInstallAppBeans;
    private Context mContext;
    /**
     * Whether rows show the check icon; holders read it at bind time, and setShowCheck does not
     * notify, so a change appears only after rows are rebound.
     */
    private boolean isChecked;
    /**
     * Cached all-selected flag returned by isSelectAll; it starts true even for an empty list and
     * only selectAll, unselectAll and countSize update it.
     */
    private boolean isSelectAll = true;

    public interface OnSelectListener {
        void isSelectAll(boolean isSelectAll);

        void selectSize(float size);
    }

    private OnSelectListener onSelectListener;

    public CleanAppAdapter(Context context) {
        this.mContext = context;
        mXmossInstallAppBeans = new ArrayList<>();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public CleanAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CleanAppHolder(LayoutInflater.from(mContext).inflate(R.layout.xmoss_item_clean_app_list, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CleanAppHolder holder, int position) {
        // Icons are loaded with the icon view's application context; a row whose icon view is
        // missing is left unbound.
        if (holder.mIconIv != null && holder.mIconIv.getContext() != null) {
            holder.bindView(holder.mIconIv.getContext().getApplicationContext(), mXmossInstallAppBeans.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mXmossInstallAppBeans.size();
    }

    public void setShowCheck(boolean isChecked) {
        this.isChecked = isChecked;
    }

    private boolean isShowCheck() {
        return isChecked;
    }

    public void selectAll() {
        // Sums the size of every item, not just newly selected ones, because all of them end up
        // selected; only items whose flag actually changes are rebound.
        float size = 0;
        for (int i = 0; i < mXmossInstallAppBeans.size(); i++) {
            size += mXmossInstallAppBeans.get(i).getSize();
            if (!mXmossInstallAppBeans.get(i).isSelectd()) {
                mXmossInstallAppBeans.get(i).setSelectd(true);
                notifyItemChanged(i);
            }
        }
        isSelectAll = true;
        if (onSelectListener != null) {
            onSelectListener.isSelectAll(true);
            onSelectListener.selectSize(size);
        }
    }

    public void unselectAll() {
        for (int i = 0; i < mXmossInstallAppBeans.size(); i++) {
            if (mXmossInstallAppBeans.get(i).isSelectd()) {
                mXmossInstallAppBeans.get(i).setSelectd(false);
                notifyItemChanged(i);
            }
        }
        isSelectAll = false;
        if (onSelectListener != null) {
            onSelectListener.isSelectAll(false);
            onSelectListener.selectSize(0);
        }
    }

    public ArrayList<XmossInstallAppBean> getSelectedList() {
        ArrayList<XmossInstallAppBean> list = new ArrayList<>();
        for (int i = 0; i < mXmossInstallAppBeans.size(); i++) {
            if (mXmossInstallAppBeans.get(i).isSelectd()) {
                list.add(mXmossInstallAppBeans.get(i));
            }
        }
        return list;
    }

    /**
     * Removes index 0 and returns its size, or 0 for an empty list; the selection totals and the
     * all-selected flag are not recounted here.
     */
    public float removeFistItem() {
        if (mXmossInstallAppBeans.size() == 0) {
            return 0;
        }
        XmossInstallAppBean bean = mXmossInstallAppBeans.remove(0);
        notifyItemRemoved(0);
        return bean.getSize();
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void changeSelectState(XmossInstallAppBean bean) {
        // indexOf relies on the bean's equals; the recount below runs even when the bean is not
        // found.
        int i = mXmossInstallAppBeans.indexOf(bean);
        if (i >= 0) {
            bean.setSelectd(!bean.isSelectd());
            notifyItemChanged(i);
        }
        countSize();
    }

    /**
     * Example: with sizes 10, 20 and 5 and the first two selected, this reports size 30 and
     * all-selected false.
     */
    private void countSize() {
        float size = 0;
        boolean isSelectAll = true;
        for (int i = 0; i < mXmossInstallAppBeans.size(); i++) {
            if (mXmossInstallAppBeans.get(i).isSelectd()) {
                size += mXmossInstallAppBeans.get(i).getSize();
            } else {
                isSelectAll = false;
            }
        }
        this.isSelectAll = isSelectAll;
        if (onSelectListener != null) {
            onSelectListener.isSelectAll(isSelectAll);
            onSelectListener.selectSize(size);
        }
    }

    /**
     * With isClear false the new items are appended to the current rows; the argument must not be
     * null because addAll dereferences it. Selection totals are not recounted.
     */
    public void updateList(ArrayList<XmossInstallAppBean> xmossInstallAppBeans, boolean isClear) {
        if (isClear) {
            mXmossInstallAppBeans.clear();
        }
        mXmossInstallAppBeans.addAll(xmossInstallAppBeans);
        notifyDataSetChanged();
    }

    public static class CleanAppHolder extends RecyclerView.ViewHolder {
        private ImageView mIconIv;
        private ImageView mCheckIv;
        private TextView mNameTv;
        private TextView mSizeTv;
        private XmossInstallAppBean mBean;
        private CleanAppAdapter mAdapter;

        private CleanAppHolder(@NonNull View itemView, CleanAppAdapter cleanAppAdapter) {
            super(itemView);
            mAdapter = cleanAppAdapter;
            mIconIv = itemView.findViewById(R.id.icon);
            mCheckIv = itemView.findViewById(R.id.check);
            mNameTv = itemView.findViewById(R.id.name);
            mSizeTv = itemView.findViewById(R.id.size);
            // A click toggles the bound item, but mBean stays null until the first bind; the
            // tracking helper then records the click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mBean != null) {
                        mAdapter.changeSelectState(mBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private void bindView(Context context, XmossInstallAppBean bean) {
            mBean = bean;
            ImageLoader.with(mIconIv)
                .load(AppUtil.getAppIcon(context, bean.getPackageInfo().packageName))
                .into(mIconIv);
            // When checks are shown, the size colour and check icon follow the selection; when
            // they are hidden, the size always uses the selected colour.
            if (mAdapter.isShowCheck()) {
                mCheckIv.setVisibility(View.VISIBLE);
                if (bean.isSelectd()) {
                    mSizeTv.setTextColor(Color.parseColor("#20ACFF"));
                    mCheckIv.setImageResource(R.mipmap.xmoss_ic_clean_app_check);
                } else {
                    mSizeTv.setTextColor(Color.parseColor("#B3B3B3"));
                    mCheckIv.setImageResource(R.mipmap.xmoss_ic_clean_app_uncheck);
                }
            } else {
                mCheckIv.setVisibility(View.GONE);
                mSizeTv.setTextColor(Color.parseColor("#20ACFF"));
            }
            // The size is shown as its float value followed by MB, for example 12.5MB.
            mSizeTv.setText(bean.getSize() + "MB");
            mNameTv.setText(bean.getAppName());
        }
    }
}
