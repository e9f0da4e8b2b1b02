/*
 * Wraps a FunctionUm implementation created by reflection and falls back to the simple built-in
 * implementation if that creation fails. This component registers itself as the implementation's
 * wake-up listener, and setEnable forwards the on/off switch to it. onWakeup reaches the base
 * class only when the component is not yet woken and the current ad config is not mob.
 */
package unnamed;

import com.obraren.sceneadsdk.base.services.function.FunctionUm;

public final class WakeupComponent extends WakeupBase {

    public FunctionUm wakeupImpl;

    public WakeupComponent() {
        try {
            wakeupImpl = (FunctionUm) Class.forName(StringDecoder.decode("")).newInstance();
        } catch (Exception e) {
            wakeupImpl = new FunctionUm.SimpleFunctionUmImpl();
        }
        wakeupImpl.setWakeupListener(this);
    }

    @Override
    public void setEnable(boolean on) {
        wakeupImpl.wakeup(on);
        // With the fallback implementation the switch is still forwarded, but no state is
        // reported.
        if (wakeupImpl instanceof FunctionUm.SimpleFunctionUmImpl) {
            return;
        }
        reportState(StringDecoder.decode(""), getType());
    }

    @Override
    public void onWakeup() {

        // 尚未唤醒且当前配置不是 mob 时才继续唤醒
        if (!isWakeup() && !(AdSwitchManager.getInstance().getConfig().isMob())) {
            super.onWakeup();
        }
    }

    public void registerWakeupListener() {
        wakeupImpl.registerWakeupListener();
    }

    public FunctionUm getWakeupImpl() {
        return wakeupImpl;
    }

    @Override
    public String getType() {
        return StringDecoder.decode("");
    }
}
