/*
 * Wires SpecialTopicActivity's view fields to the views in its layout, and clears them again
 * later. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root it is given. Each lookup by id throws an exception naming the
 * field if the view is absent or has the wrong type. unbind may run only once, and afterwards
 * every bound field on the activity is null.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;

public class SpecialTopicActivity_ViewBinding implements Unbinder {
  public SpecialTopicActivity target;

  @UiThread
  public SpecialTopicActivity_ViewBinding(SpecialTopicActivity target) {
    // The decor view holds the views only after the activity's content has been set; before that,
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialTopicActivity_ViewBinding(SpecialTopicActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.special_topic_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mBg = Utils.findRequiredViewAsType(source, R.id.special_topic_bg, "field 'mBg'", ImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.special_topic_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.special_topic_title, "field 'mTitle'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.special_topic_smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.special_topic_title_parent, "field 'mTitleBar'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialTopicActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBg = null;
    target.mBack = null;
    target.mTitle = null;
    target.mSmartRefreshLayout = null;
    target.mTitleBar = null;
  }
}
