/*
 * Lists phone contacts in one of two layouts chosen by a mode: a modify mode where each row shows
 * the contact's theme and a button that leaves for another screen, and a select mode where tapping
 * a row toggles its selection. The mode and the activity reference are static and set by create,
 * so the last create call decides how every ContactAdapter binds its rows. Selection state is kept
 * in each ContactInfo, and row clicks are reported to an optional listener with the row's adapter
 * position.
 */
package com.obraren.callshow.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.ContactInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;

public class ContactAdapter extends BaseQuickAdapter<ContactInfo, BaseViewHolder> {
    public interface OnContactClickListener {
        void onItemClick(int position, ContactInfo item);
    }

    public interface Mode {
        int MODE_SELECT = 0;
        int MODE_MODIFY = 1;
    }

    /**
     * Shared by all instances; an adapter built directly with the constructor uses whatever mode
     * the last create call left.
     */
    public static int mode;
    /**
     * Held weakly so the static field does not keep a finished activity in memory; it can read
     * null once that activity is collected.
     */
    public static WeakReference<Activity> activityRef;

    public ContactAdapter(int layoutResId, @Nullable List<ContactInfo> data) {
        super(layoutResId, data);
    }

    public OnContactClickListener clickListener;

    public void setClickListener(OnContactClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static ContactAdapter create(List<ContactInfo> stringList, int disc, Activity activity) {
        activityRef = new WeakReference<>(activity);
        ContactAdapter.mode = disc;
        // Any mode value other than MODE_MODIFY falls through to the select layout.
        if (ContactAdapter.mode == Mode.MODE_MODIFY) {
            return new ContactAdapter(R.layout.contact_modify_item, stringList);
        } else {
            return new ContactAdapter(R.layout.contact_select_item, stringList);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, ContactInfo contact) {
        if (mode == Mode.MODE_MODIFY) {
            bindModifyItem(holder, contact);
        } else {
            bindSelectItem(holder, contact);
        }
    }

    private void bindModifyItem(BaseViewHolder holder, ContactInfo contact) {
        TextView name = holder.getView(R.id.tv_name);
        TextView phoneNum = holder.getView(R.id.tv_phone_number);
        TextView state = holder.getView(R.id.tv_state);
        TextView modifyBtn = holder.getView(R.id.btn_modify);
        name.setText(contact.getName());
        phoneNum.setText(contact.getPhoneNum());
        // A state of 1 means a theme is set and its name is shown; any other state shows the
        // not-set text.
        state.setText(contact.getState() == 1 ? contact.getTheme() : mContext.getString(R.string.contact_theme_no_set));
        modifyBtn.setText(contact.getState() == 1 ? "修改" : "设置");
        modifyBtn.setOnClickListener(v -> {
            // The button's current label, which depends on the state, is sent with the click
            // report.
            AdReporter.trackClick("我的主题",modifyBtn.getText().toString(),"联系人");
            AgreementNavigator.navigate(7,mContext);
            // The activity is finished only if it is still reachable through the weak reference.
            if (activityRef.get() != null) {
                activityRef.get().finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION if the row is being
                // removed when tapped.
                clickListener.onItemClick(holder.getAdapterPosition(), contact);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void bindSelectItem(BaseViewHolder holder, ContactInfo contact) {
        int textColor = Color.parseColor("#333333");
        int commonColor = Color.parseColor("#717070");
        int color = Color.parseColor("#B845F4");
        TextView name = holder.getView(R.id.tv_name);
        TextView phoneNum = holder.getView(R.id.tv_phone_number);
        TextView state = holder.getView(R.id.tv_state);
        ImageView mSelect = holder.getView(R.id.iv_select);
        name.setText(contact.getName());
        phoneNum.setText(contact.getPhoneNum());
        state.setText(contact.getState() == 1 ? contact.getTheme() : mContext.getString(R.string.contact_theme_no_set));
        mSelect.setSelected(contact.isSelect());

        name.setTextColor(contact.isSelect() ? color : textColor);
        phoneNum.setTextColor(contact.isSelect() ? color : commonColor);
        state.setTextColor(contact.isSelect() ? color : commonColor);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Select mode allows any number of contacts to be selected: only the tapped one is
                // flipped, and the listener sees its new state before the list is redrawn.
                boolean select=contact.isSelect();
                contact.setSelect(!select);
                if (clickListener != null) {
                    clickListener.onItemClick(holder.getAdapterPosition(), contact);
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows this contact list in place of the current one.
     */
    public void updateContacts(List<ContactInfo> contacts) {
        setNewData(contacts);
    }
}
