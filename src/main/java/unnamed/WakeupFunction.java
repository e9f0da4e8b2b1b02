/*
 * Wakeup feature that routes enabling and listener registration to a wakeup component and reports
 * which wake sources are active. setEnable passes the same flag to both the toggle and the
 * component; isMob asks MobAppActiveListener and isUMeng asks the component.
 */
package unnamed;

import com.obraren.sceneadsdk.base.services.function.FunctionUm;
import com.obraren.sceneadsdk.base.services.function.FunctionWakeup;
import com.obraren.sceneadsdk.keeplive.MobAppActiveListener;

public final class WakeupFunction extends WakeupBase implements FunctionWakeup{
    public final WakeupComponent umengWakeup = new WakeupComponent();
    public final WakeupToggle enableController = new WakeupToggle();

    public FunctionUm getUmFunction(){
        return umengWakeup.getWakeupImpl();
    }

    @Override
    public String getType() {
        // Returns null as its type, so callers of getType get no value.
        return null;
    }

    @Override
    public void setEnable(boolean enable) {
        enableController.setEnable(enable);
        umengWakeup.setEnable(enable);
    }

    @Override
    public void registerWakeupListener(){
        umengWakeup.registerWakeupListener();
    }

    @Override
    public boolean isMob() {
        return MobAppActiveListener.isActiveByMob();
    }

    @Override
    public boolean isUMeng() {
        return umengWakeup.isWakeup();
    }
}
