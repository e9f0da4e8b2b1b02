/*
 * Finds 33 views of item_theme_detail by id, casts them and passes them to the
 * ItemThemeDetailBinding constructor, keeping the root ConstraintLayout itself. mapBindings fills
 * an array of 34 slots using sViewsWithIds, where each id maps to its slot and slot 0 is the root.
 * The layout has no variables or observed fields. The dirty flag therefore only tracks whether a
 * rebind is pending: the constructor's invalidateAll sets it, and executeBindings clears it
 * without changing any view.
 */
package com.obraren.callshow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.callshow.R;

public class ItemThemeDetailBindingImpl extends ItemThemeDetailBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so every id is looked up within this layout's own view
        // tree.
        sIncludes = null;
        // The values are slot numbers 1 to 33, each used once. Giving two ids the same number
        // would leave one view unmapped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_video_item_video_parent, 1);
        sViewsWithIds.put(R.id.view_video_item_cover, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.view_video_item_back, 4);
        sViewsWithIds.put(R.id.view_video_item_voice_switch, 5);
        sViewsWithIds.put(R.id.view_video_item_author, 6);
        sViewsWithIds.put(R.id.view_video_item_origin, 7);
        sViewsWithIds.put(R.id.view_video_item_set_show, 8);
        sViewsWithIds.put(R.id.gl_middle, 9);
        sViewsWithIds.put(R.id.bottom_base_line, 10);
        sViewsWithIds.put(R.id.view_video_item_like, 11);
        sViewsWithIds.put(R.id.view_video_item_ring, 12);
        sViewsWithIds.put(R.id.view_video_item_wallpaper, 13);
        sViewsWithIds.put(R.id.view_video_item_share, 14);
        sViewsWithIds.put(R.id.view_video_item_author_group, 15);
        sViewsWithIds.put(R.id.view_video_item_set_show_group, 16);
        sViewsWithIds.put(R.id.view_video_item_name, 17);
        sViewsWithIds.put(R.id.view_video_item_phone_number, 18);
        sViewsWithIds.put(R.id.view_video_item_hangup, 19);
        sViewsWithIds.put(R.id.view_video_item_answer, 20);
        sViewsWithIds.put(R.id.view_video_item_set_show_preview, 21);
        sViewsWithIds.put(R.id.view_video_item_call_group, 22);
        sViewsWithIds.put(R.id.view_video_item_pause, 23);
        sViewsWithIds.put(R.id.view_video_item_author_trial, 24);
        sViewsWithIds.put(R.id.view_video_item_origin_trial, 25);
        sViewsWithIds.put(R.id.view_video_item_like_trial, 26);
        sViewsWithIds.put(R.id.view_video_item_ring_trial, 27);
        sViewsWithIds.put(R.id.view_video_item_wallpaper_trial, 28);
        sViewsWithIds.put(R.id.view_video_item_set_show_preview_contianer_trial, 29);
        sViewsWithIds.put(R.id.ad_icon_show, 30);
        sViewsWithIds.put(R.id.view_video_item_set_show_preview_trial, 31);
        sViewsWithIds.put(R.id.view_video_item_call_group_trial, 32);
        sViewsWithIds.put(R.id.view_video_item_like_anim, 33);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemThemeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots: the root at 0 plus the 33 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    public ItemThemeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read in superclass parameter order. The first argument is ad_icon_show
        // from slot 30, and like is slot 11. For example, view_video_item_like is put at 11 above,
        // so bindings[11] becomes the like TextView. Each cast must match the layout's view class,
        // or ClassCastException is thrown here.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[30]
                , (android.view.View) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (com.obraren.callshow.ui.view.LoadingView) bindings[3]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.TextView) bindings[6]
                , (androidx.constraintlayout.widget.Group) bindings[15]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ImageView) bindings[4]
                , (androidx.constraintlayout.widget.Group) bindings[22]
                , (androidx.constraintlayout.widget.Group) bindings[32]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.TextView) bindings[11]
                , (com.airbnb.lottie.LottieAnimationView) bindings[33]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[25]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[8]
                , (androidx.constraintlayout.widget.Group) bindings[16]
                , (android.widget.TextView) bindings[21]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[14]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[28]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapping. setRootTag then attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer has already run, so this replaces all ones with 1 and
        // schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronizing on the binding keeps this write and the reset in executeBindings from
        // overlapping across threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is stored, yet every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to push into the views, so the rebind consists only of
        // resetting the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
