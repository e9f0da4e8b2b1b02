/*
 * Holds final, typed references to six views of the fragment_show_song layout: two LinearLayout
 * sections, two RecyclerViews, a search EditText and a cancel TextView. Every static inflate and
 * bind factory ends in ViewDataBinding with R.layout.fragment_show_song. The library uses that
 * layout id to pick the concrete subclass that finds the views and passes them to the constructor.
 */
package com.obraren.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;

public abstract class FragmentShowSongBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout callshowLayout;

    @NonNull
    public final RecyclerView callshowList;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final EditText searchButton;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final RecyclerView songList;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. Each view argument
     * is stored once in a final field, in the same order as the parameters.
     */
    public FragmentShowSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout callshowLayout, RecyclerView callshowList, TextView cancelButton,
            EditText searchButton, LinearLayout searchLayout, RecyclerView songList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callshowLayout = callshowLayout;
        this.callshowList = callshowList;
        this.cancelButton = cancelButton;
        this.searchButton = searchButton;
        this.searchLayout = searchLayout;
        this.songList = songList;
    }

    @NonNull
    public static FragmentShowSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Supplies the default component that was set through DataBindingUtil, then defers to the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentShowSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout params.
        return ViewDataBinding.<FragmentShowSongBinding>inflateInternal(inflater, R.layout.fragment_show_song, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentShowSongBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentShowSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated with no parent and is not attached, so it has no parent layout
        // params until a caller adds it to a container.
        return ViewDataBinding.<FragmentShowSongBinding>inflateInternal(inflater, R.layout.fragment_show_song, null, false, component);
    }

    public static FragmentShowSongBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentShowSongBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for a view inflated from fragment_show_song. The cast throws
        // ClassCastException if the binding found is of another type.
        return (FragmentShowSongBinding)bind(component, view, R.layout.fragment_show_song);
    }
}
