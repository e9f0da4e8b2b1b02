/*
 * Connects TaskCenterFragment to its layout. The constructor finds seventeen views under the given
 * root by id and stores each one, cast to its expected type, in a field of the fragment. unbind
 * clears those fields again. The constructor must run first, and unbind may run only once, because
 * it uses the stored target to tell whether the bindings are still live.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.view.TaskHeaderView;
import com.obraren.callshow.view.TaskView;

public class TaskCenterFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; it is non-null exactly while the bindings are live and
     * is set back to null by unbind.
     */
    public TaskCenterFragment target;

    /**
     * The views must come from a layout that contains every id below, since every lookup here is
     * required.
     */
    @UiThread
    public TaskCenterFragment_ViewBinding(TaskCenterFragment target, View source) {
        this.target = target;

        // If an id is missing or its view has another class, the butterknife Utils call throws,
        // quoting the field description. A layout that lacks one of these views therefore fails at
        // bind time instead of leaving a null field to fail later.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTaskHeaderView = Utils.findRequiredViewAsType(source, R.id.task_header, "field 'mTaskHeaderView'", TaskHeaderView.class);
        target.mTaskNewUserView = Utils.findRequiredViewAsType(source, R.id.task_new_user, "field 'mTaskNewUserView'", TaskView.class);
        target.mTaskDaily = Utils.findRequiredViewAsType(source, R.id.task_daily, "field 'mTaskDaily'", TaskView.class);
        target.mTaskRecommend = Utils.findRequiredViewAsType(source, R.id.task_recommend, "field 'mTaskRecommend'", TaskView.class);
        target.mTaskContainer = Utils.findRequiredViewAsType(source, R.id.task_container, "field 'mTaskContainer'", LinearLayout.class);
        // The mask is kept as a plain View, so no class check is made for it.
        target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
        target.mGroupCoinIncrease = Utils.findRequiredViewAsType(source, R.id.group_coin_increase, "field 'mGroupCoinIncrease'", Group.class);
        target.mLottieCoin = Utils.findRequiredViewAsType(source, R.id.lottie_coin, "field 'mLottieCoin'", LottieAnimationView.class);
        target.mTvAddCoin = Utils.findRequiredViewAsType(source, R.id.tv_add_coin, "field 'mTvAddCoin'", TextView.class);
        target.mTvAddCoinTips = Utils.findRequiredViewAsType(source, R.id.tv_add_coin_tips, "field 'mTvAddCoinTips'", TextView.class);
        target.mIvFlyCoin1 = Utils.findRequiredViewAsType(source, R.id.iv_fly_coin1, "field 'mIvFlyCoin1'", ImageView.class);
        target.mIvFlyCoin2 = Utils.findRequiredViewAsType(source, R.id.iv_fly_coin2, "field 'mIvFlyCoin2'", ImageView.class);
        target.mIvFlyCoin3 = Utils.findRequiredViewAsType(source, R.id.iv_fly_coin3, "field 'mIvFlyCoin3'", ImageView.class);
        target.mIvFlyCoin4 = Utils.findRequiredViewAsType(source, R.id.iv_fly_coin4, "field 'mIvFlyCoin4'", ImageView.class);
        target.mIvFlyCoin5 = Utils.findRequiredViewAsType(source, R.id.iv_fly_coin5, "field 'mIvFlyCoin5'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    }

    /**
     * Must be called on a binding whose constructor has completed; afterwards this object holds no
     * reference to the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        TaskCenterFragment target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before clearing the fragment's fields.
        this.target = null;

        // Nulling every view field releases the fragment's hold on the view tree while the
        // fragment instance lives on. After this, the fragment must not use these fields until it
        // is bound again.
        target.mSmartRefreshLayout = null;
        target.mTaskHeaderView = null;
        target.mTaskNewUserView = null;
        target.mTaskDaily = null;
        target.mTaskRecommend = null;
        target.mTaskContainer = null;
        target.mMaskView = null;
        target.mGroupCoinIncrease = null;
        target.mLottieCoin = null;
        target.mTvAddCoin = null;
        target.mTvAddCoinTips = null;
        target.mIvFlyCoin1 = null;
        target.mIvFlyCoin2 = null;
        target.mIvFlyCoin3 = null;
        target.mIvFlyCoin4 = null;
        target.mIvFlyCoin5 = null;
        target.mScrollView = null;
    }
}
