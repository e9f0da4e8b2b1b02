/*
 * Listens on the default EventBus for LSEvent messages and stops the inherited timed task when an
 * event with code 1 arrives. shouldHandle accepts a page only when it is both enabled and
 * selected. init must run before any event can be delivered, because registration happens there.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.model.event.LSEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 事件总线模块
 * 负责监听和处理应用内部事件
 */
public final class EventBusModule extends BaseTimedTask {

    public EventBusModule(@NonNull Toggleable toggleable) {
        super(toggleable);
    }

    @Override
    public void init(Context context) {
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread. Null events and codes other than 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(LSEvent event) {
        if (event == null) {
            return;
        }

        if (event.getWhat() == 1) {
            handleStop();
        }
    }

    @Override
    public boolean shouldHandle(PageState state) {
        // Each rejection logs a looked-up message and returns false. Enabled is checked before
        // selected, so a page that fails both logs only the first message.
        if (!state.isEnabled()) {
            LogUtils.logd(TAG, StringLookup.getString(""));
            return false;
        }

        if (!state.isSelected()) {
            LogUtils.logd(TAG, StringLookup.getString(""));
            return false;
        }

        return true;
    }

    @Override
    public String getName() {
        return StringLookup.getString("");
    }
}
