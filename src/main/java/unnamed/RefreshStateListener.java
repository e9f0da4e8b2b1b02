package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 刷新状态监听器。
 */
public interface RefreshStateListener {

    /**
     * 状态变化时调用。
     *
     * @param refreshLayout 刷新布局
     * @param oldState 变化前的状态。
     * @param newState 变化后的状态。
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull ProviderParams refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

}
