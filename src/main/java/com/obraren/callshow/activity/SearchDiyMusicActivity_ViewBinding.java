/*
 * Binds SearchDiyMusicActivity's back icon, search box, clear icon, search button, refresh layout
 * and result list from its layout into the activity's fields; the activity sets up its click
 * handling itself. unbind nulls these fields and may run only once.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;

public class SearchDiyMusicActivity_ViewBinding implements Unbinder {

    public SearchDiyMusicActivity target;

    @UiThread
    public SearchDiyMusicActivity_ViewBinding(SearchDiyMusicActivity target) {
        // The decor view is the root of the activity's whole window, so every id in its layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchDiyMusicActivity_ViewBinding(SearchDiyMusicActivity target, View source) {
        // Held so that unbind knows which activity's fields to clear.
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, so the
        // activity's fields are non-null after binding.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.etSearchRing = Utils.findRequiredViewAsType(source, R.id.et_search_ring, "field 'etSearchRing'", EditText.class);
        target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_search_ring, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rvSearchRing = Utils.findRequiredViewAsType(source, R.id.rv_search_ring, "field 'rvSearchRing'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDiyMusicActivity target = this.target;
        // Clearing target before the fields makes a second call to unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etSearchRing = null;
        target.ivClearSearch = null;
        target.tvSearch = null;
        target.mRefreshLayout = null;
        target.rvSearchRing = null;
    }
}
