/*
 * Shows a list of permission names, each row with an icon looked up from its name and the name
 * itself as text. One adapter-wide selected flag, set through setSelected, is passed into every
 * row's bind, where it turns the icon tint and the text color white. The item list is copied at
 * construction and is not changed afterwards.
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

import com.obraren.callshow.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionHelper;

public class PermissionDialogListAdapter extends RecyclerView.Adapter<PermissionDialogListAdapter.PermissionDialogListHolder>{
    public Context context;
    /**
     * Private copy filled in the constructor, so later edits to the caller's list do not reach the
     * adapter.
     */
    public List<String> items;
    /**
     * Applies to every row at once; setSelected does not notify, so the caller must refresh any
     * rows already on screen.
     */
    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public PermissionDialogListAdapter(Context context, List<String> items){
        this.context = context;
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionDialogListHolder holder, int position) {
        holder.bind(items.get(position), selected);
    }

    @NonNull
    @Override
    public PermissionDialogListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PermissionDialogListHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_permission_dialog_list, parent, false));
    }

    public static class PermissionDialogListHolder extends RecyclerView.ViewHolder{

        public ImageView iconView;
        public TextView nameView;
        public PermissionDialogListHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
        }

        public void bind(String text, boolean selected){
            // The icon resource is chosen from the displayed text itself, so the icon follows the
            // permission name string.
            iconView.setImageResource(PermissionHelper.getIconRes(text));
            nameView.setText(text);
            // Only the selected case touches colors; when false, tint and text color are left
            // unchanged.
            if(selected){
                iconView.setColorFilter(Color.WHITE);
                nameView.setTextColor(Color.WHITE);
            }
        }
    }
}
