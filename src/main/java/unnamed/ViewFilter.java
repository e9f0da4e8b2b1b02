package unnamed;

import android.view.View;

/**
 * view的过滤条件
 *
 */
public interface ViewFilter {
    /**
     * 接受哪些view
     *
     * @param view 当前view
     * @return 是否接受, true表示接受
     */
    boolean accept(View view);

    /**
     * 丢弃哪些view
     *
     * @param view 当前view
     * @return 是否丢弃, true表示丢弃
     */
    boolean reject(View view);
}
