// Stand-in for the rommatch permission library's PermissionListAdapter: one row per permission, its title and
// whether it is granted (rows built in code).
package com.test.rommatch.adapters;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;
import java.util.List;

public class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.Holder> {
    private final List<AutoPermission> permissions = new ArrayList<>();
    private final boolean showAll;

    public PermissionListAdapter(List<AutoPermission> permissions, boolean showAll) {
        if (permissions != null) {
            this.permissions.addAll(permissions);
        }
        this.showAll = showAll;
    }

    public void setData(List<AutoPermission> list) {
        permissions.clear();
        if (list != null) {
            permissions.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<AutoPermission> getData() {
        return permissions;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AutoPermission permission = permissions.get(position);
        holder.text.setText(permission.getTitle());
        holder.text.setTextColor(permission.isOpen() ? Color.GRAY : Color.BLACK);
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
