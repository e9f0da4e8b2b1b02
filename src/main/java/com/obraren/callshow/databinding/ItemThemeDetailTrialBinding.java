/*
 * Binding type for the item_theme_detail_trial layout that declares no view fields, so callers
 * reach the views only through the root. All the inflate and bind overloads pass
 * R.layout.item_theme_detail_trial to ViewDataBinding, and the shorter forms supply the default
 * component.
 */
package com.obraren.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obraren.callshow.R;

public abstract class ItemThemeDetailTrialBinding extends ViewDataBinding {
  public ItemThemeDetailTrialBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount is the number of observable fields a subclass tracks, and nothing else is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemThemeDetailTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemThemeDetailTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params.
    return ViewDataBinding.<ItemThemeDetailTrialBinding>inflateInternal(inflater, R.layout.item_theme_detail_trial, root, attachToRoot, component);
  }

  @NonNull
  public static ItemThemeDetailTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemThemeDetailTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and the view is not attached, so it has no parent layout params until it
    // is added somewhere.
    return ViewDataBinding.<ItemThemeDetailTrialBinding>inflateInternal(inflater, R.layout.item_theme_detail_trial, null, false, component);
  }

  public static ItemThemeDetailTrialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemThemeDetailTrialBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding of a view inflated from item_theme_detail_trial. The cast fails if the
    // binding found is of another type.
    return (ItemThemeDetailTrialBinding)bind(component, view, R.layout.item_theme_detail_trial);
  }
}
