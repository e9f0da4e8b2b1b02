package unnamed;

import android.content.Context;

/**
 * 上下文生命周期接口。
 */
public interface ContextLifecycle {

    /**
     * 当上下文附加时调用该方法。
     *
     * @param context 附加的上下文
     */
    void onAttach(Context context);

    /**
     * 当上下文分离时调用该方法。
     *
     * @param context 分离的上下文
     */
    void onDetach(Context context);

}
