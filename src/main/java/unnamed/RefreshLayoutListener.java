package unnamed;

/**
 * 刷新布局监听器接口，用于处理布局中 headers 和 footers 的事件。
 */
public interface RefreshLayoutListener extends DrawerLocker, RefreshEventListener {
    /**
     * 当 header 正在被拉动时触发。
     */
    void onHeaderPulling(InternalHeaderCallback header, int percent, int offset);

    /**
     * 当 header 完成时触发。
     */
    void onHeaderFinish(InternalHeaderCallback header, boolean success);

    /**
     * 当 header 释放时触发。
     */
    void onHeaderReleased(InternalHeaderCallback header, boolean duration, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 当 footer 正在被拉动时触发。
     */
    void onFooterPulling(InternalFooterCallback footer, int percent, int offset);

    /**
     * 当 footer 完成时触发。
     */
    void onFooterFinish(InternalFooterCallback footer, boolean success);

    /**
     * 当 footer 释放时触发。
     */
    void onFooterReleased(InternalFooterCallback footer, boolean duration, float percent, int offset, int footerHeight, int extendHeight);

    /**
     * 当 header 开始动画时触发。
     */
    void onHeaderStartAnimator(InternalHeaderCallback header, int headerHeight, int extendHeight);

    /**
     * 当 footer 开始动画时触发。
     */
    void onFooterStartAnimator(InternalFooterCallback footer, int footerHeight, int extendHeight);
}
