/*
 * Connects an edit-call-view activity to its layout using ButterKnife. The constructor finds the
 * call view, title and list by id, stores them on the activity, and routes the back and save
 * buttons to the activity's onClick. unbind reverses all of this and may run only once.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.call.CallView;

public class EditCustomCallViewActivity_ViewBinding implements Unbinder {
  public EditCustomCallViewActivity target;

  public View backView;

  public View saveView;

  @UiThread
  public EditCustomCallViewActivity_ViewBinding(EditCustomCallViewActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCustomCallViewActivity_ViewBinding(final EditCustomCallViewActivity target,
      View source) {
    this.target = target;

    View view;
    target.callView = Utils.findRequiredViewAsType(source, R.id.call_view, "field 'callView'", CallView.class);
    target.customTitle = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitle'", TextView.class);
    target.customRv = Utils.findRequiredViewAsType(source, R.id.custom_rv, "field 'customRv'", RecyclerView.class);
    // The back and save buttons share the activity's single onClick, and the debouncing listener
    // ignores a click that arrives right after another one.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCustomCallViewActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callView = null;
    target.customTitle = null;
    target.customRv = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
