// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.holder.Holder), which no registry serves: the view
// holder of one banner page; initView finds its views (called from the constructor), updateUI binds a page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
