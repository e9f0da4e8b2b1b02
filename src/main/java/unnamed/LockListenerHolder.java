/*
 * Declares getters and setters for four kinds of lock-screen listener, lifecycle, lock, setting
 * and unlock, so one object can hold each and hand it out.
 */
package unnamed;

import com.obraren.sceneadsdk.base.services.function.ls.LSLifecycleListener;
import com.obraren.sceneadsdk.base.services.function.ls.LSListener;
import com.obraren.sceneadsdk.base.services.function.ls.LSSettingListener;
import com.obraren.sceneadsdk.base.services.function.ls.UnLockListener;

public interface LockListenerHolder {

    UnLockListener getUnLockListener();

    LSLifecycleListener getLifecycle();
    void setLifecycle(LSLifecycleListener listener);
    LSListener getLockListener();
    void setLock(LSListener listener);
    LSSettingListener getSettingListener();
    void setSetting(LSSettingListener listener);
    void setUnLock(UnLockListener listener);

}
