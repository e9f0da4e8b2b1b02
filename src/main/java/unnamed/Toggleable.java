package unnamed;

/**
 * 可切换状态的接口，表示可以被启用或禁用，以及其配置状态。
 */
public interface Toggleable {

    /**
     * 设置启用状态。
     *
     * @param enabled 是否启用
     */
    void setEnabled(boolean enabled);

    /**
     * 获取启用状态。
     *
     * @return 如果启用，则返回 true，否则返回 false
     */
    boolean isEnabled();

    /**
     * 获取配置状态。
     *
     * @return 配置状态
     */
    PageState getConfig();

}
