/*
 * Contract for a status display that refreshes time, charge icon and charge level, toggles
 * scrolling and releases its resources.
 */
package unnamed;

public interface StatusWidget {
    void resume();

    /**
     * 更新时间
     */
    void updateTime();

    /**
     * 更新充电图标
     */
    void updateChargeIcon();

    /**
     * 更新电量
     */
    void updateChargeLevel();

    /**
     * 控制是否启用滚动
     */
    void setScrollEnable(boolean enable);

    /**
     * 释放所有资源
     */
    void destroy();
}
