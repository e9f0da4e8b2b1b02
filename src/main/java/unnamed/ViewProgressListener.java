package unnamed;

import android.view.View;

/**
 * <p>视图进度</p>
 */
public interface ViewProgressListener {

    /**
     * @param view 当前视图
     * @param progress 进度
     */
    void onViewProgress(View view, float progress);

}
