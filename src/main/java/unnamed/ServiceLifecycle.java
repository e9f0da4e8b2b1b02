package unnamed;

import android.content.Intent;
import android.os.IBinder;

public interface ServiceLifecycle {

    /**
     * 服务 start
     * @param intent intent
     * @param flags flags
     * @param startId startId
     */
    void onStartCommand(Intent intent, int flags, int startId);

    /**
     * 服务 bind
     * @param intent intent
     * @return IBinder
     */
    IBinder onBind(Intent intent);

    /**
     * 服务 销毁
     */
    void onDestroy();
}
