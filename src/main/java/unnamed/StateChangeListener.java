package unnamed;

/**
 * 状态改变监听
 */
public interface StateChangeListener {
    /**
     * 状态改变回调
     * @param enabled 是否启用
     * @param shouldRefreshConfig 是否应该刷新配置
     */
    void onStateChanged(boolean enabled, boolean shouldRefreshConfig);
}
