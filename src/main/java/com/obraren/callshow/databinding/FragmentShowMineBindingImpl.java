/*
 * Finds sixteen views of a layout by id and passes them, cast to their view classes, to the
 * FragmentShowMineBinding constructor, keeping the root ConstraintLayout itself. The static table
 * sViewsWithIds gives each id a slot in the array that mapBindings fills, and the second
 * constructor reads those slots. The binding has no variables or observed fields, so its dirty
 * flag only records whether a rebind is outstanding: invalidateAll sets it and calls
 * requestRebind, and executeBindings clears it without touching any view.
 */
package com.obraren.callshow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.callshow.R;

public class FragmentShowMineBindingImpl extends FragmentShowMineBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so every listed view is found directly in this layout's
        // own tree.
        sIncludes = null;
        // Each id's value is its slot in the bindings array. Slots 1 to 16 are used and slot 0 is
        // the root, so the array needs 17 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_mine_avatar, 1);
        sViewsWithIds.put(R.id.item_mine_app_version, 2);
        sViewsWithIds.put(R.id.item_mine_user_name, 3);
        sViewsWithIds.put(R.id.group1, 4);
        sViewsWithIds.put(R.id.item_mine_fixtool, 5);
        sViewsWithIds.put(R.id.iv_fixtool, 6)

                ;
        sViewsWithIds.put(R.id.item_mine_setting, 7);
        sViewsWithIds.put(R.id.iv_setting, 8);
        sViewsWithIds.put(R.id.item_faq, 9);
        sViewsWithIds.put(R.id.iv_faq, 10);
        sViewsWithIds.put(R.id.item_feedback, 11);
        sViewsWithIds.put(R.id.iv_feedback, 12);
        sViewsWithIds.put(R.id.item_privacy_policy, 13);
        sViewsWithIds.put(R.id.iv_privacy, 14);
        sViewsWithIds.put(R.id.item_service_list, 15);
        sViewsWithIds.put(R.id.iv_protocol, 16);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentShowMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the root plus the 16 ids in sViewsWithIds. Giving an id a slot above 16 would need
        // this size raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentShowMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Each cast must match the view's class in
        // the layout, or construction throws ClassCastException. For example, bindings[9] holds
        // item_faq and must be a ConstraintLayout.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (com.obraren.sceneadsdk.adcore.ad.view.RoundImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[8]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag once the views have been mapped. setRootTag then records
        // this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs after the mDirtyFlags initializer, so the all-ones starting value is replaced
        // by 1 and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this binding keeps this write from interleaving with executeBindings
        // clearing the flag on another thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or invalidateAll until executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored or read here, and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a field change never leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to apply to views, so clearing the flag is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
