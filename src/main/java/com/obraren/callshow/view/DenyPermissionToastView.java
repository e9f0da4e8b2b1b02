/*
 * Shows a permission hint panel. The constructor inflates the hint layout and fills its vertical
 * list with the permissions PermissionHelper returns for the hosting activity, calling
 * setSelected(true) on the adapter before attaching it.
 */
package com.obraren.callshow.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.adapter.PermissionDialogListAdapter;

import unnamed.PermissionHelper;

public class DenyPermissionToastView extends FrameLayout {

    public DenyPermissionToastView(@NonNull Context context) {
        this(context, null);
    }

    public DenyPermissionToastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DenyPermissionToastView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.toast_permission_deny_permission_hint, this, true);

        RecyclerView permissionListRv = findViewById(R.id.permission_list_rv);
        // The context is cast to Activity, so this view must be created with an activity context;
        // any other context throws ClassCastException here.
        PermissionDialogListAdapter permissionListAdapter = new PermissionDialogListAdapter(context, PermissionHelper.getPermissions(((Activity) context)));
        permissionListRv.setLayoutManager(new LinearLayoutManager(context));
        permissionListAdapter.setSelected(true);
        permissionListRv.setAdapter(permissionListAdapter);
    }

}
