package unnamed;

import com.obraren.sceneadsdk.base.services.function.ls.LSContainer;
import com.obraren.sceneadsdk.base.services.function.ls.LSLifecycleListener;
import com.obraren.sceneadsdk.base.services.function.ls.LSListener;
import com.obraren.sceneadsdk.base.services.function.ls.LSSettingListener;
import com.obraren.sceneadsdk.base.services.function.ls.UnLockListener;

public final class LockScreenSettings implements LockScreenApi {
    public boolean enabled;
    public boolean defaultOn;
    public boolean running = false;
    public boolean enabledByDefault = true;
    public final KeyValueSource keyValueSource = new KeyValueSourceImpl();
    public final LockScreenStore store = new LockScreenStoreImpl();
    public LSLifecycleListener lifecycleListener;
    public LSListener lockListener;
    public UnLockListener unLockListener;
    public LSContainer screenContainer;
    public LSContainer lsContainer;
    public LSSettingListener settingListener;
    public LockScreenConfig config;

    public LockScreenSettings(SettingsAccessor accessor) {
        enabled = accessor.isEnabled();
        defaultOn = accessor.isDefaultOn();
    }

    @Override
    public boolean isDefaultOn() {
        return defaultOn;
    }

    @Override
    public UnLockListener getUnLockListener() {
        return unLockListener;
    }

    @Override
    public float getStoreFloat() {
        return store.getStoreFloat();
    }

    @Override
    public boolean isConfigOpen() {
        return config == null? false : config.isLockScreenOpen();
    }

    @Override
    public LSLifecycleListener getLifecycle() {
        return lifecycleListener;
    }

    @Override
    public String getStoreString() {
        return store.getStoreString();
    }

    @Override
    public LSListener getLockListener() {
        return lockListener;
    }

    @Override
    public int getProtectMillis() {
        return config == null? 180000 : config.getLockScreenProtectMillis();
    }

    @Override
    public int getStoreInt() {
        return store.getStoreInt();
    }

    @Override
    public LSContainer getScreenContainer() {
        return screenContainer;
    }

    @Override
    public LSContainer getLsContainer() {
        return lsContainer;
    }

    @Override
    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    @Override
    public LSSettingListener getSettingListener() {
        return settingListener;
    }

    @Override
    public boolean isStoreFlag() {
        return store.isStoreFlag();
    }

    @Override
    public long getDisplayInterval() {
        return config == null? 0L : config.getDisplayIntervalMillis();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public LockScreenConfig getConfig() {
        return config;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void release() {
        keyValueSource.release();
    }

    @Override
    public void refresh() {
        keyValueSource.refresh();
    }

    @Override
    public void setEnable(boolean enable) {
        this.enabled = enable;
        LockScreenManager.getSettingsStore().saveEnabled(enable);
        LockScreenManager.getEnableEvent().setEnabled(enable).post();
        LockScreenManager.getStatEvent().setAction(enable ? "打开锁屏开关" : "关闭锁屏开关").setFlag(false).send();
    }

    @Override
    public void setLSContainer(LSContainer container) {
        this.lsContainer = container;
    }

    @Override
    public void setUnLock(UnLockListener unLock) {
        unLockListener = unLock;
    }

    @Override
    public void setLifecycle(LSLifecycleListener lifecycle) {
        lifecycleListener = lifecycle;
    }

    @Override
    public void setLock(LSListener lock) {
        lockListener = lock;
    }

    @Override
    public void setRunning(boolean running) {
        this.running = running;
        Logger.log("LockScreen", "setRunning:" + running);
    }

    @Override
    public void setStoreFlag(boolean storeFlag) {
        store.setStoreFlag(storeFlag);
    }

    @Override
    public void setDefaultOn(boolean defaultOn) {
        this.defaultOn = defaultOn;
        if (defaultOn) LockScreenManager.getDefaultOnHandler().handle();
        LockScreenManager.getSettingsStore().saveDefaultOn(defaultOn);
        LockScreenManager.getStatEvent().setAction(defaultOn ? "默认打开" : "默认关闭").setFlag(false).send();
    }

    @Override
    public void setEnabledByDefault(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }

    @Override
    public void setSetting(LSSettingListener setting) {
        this.settingListener = setting;
    }

    @Override
    public void setScreenContainer(LSContainer container) {
        this.screenContainer = container;
    }

    @Override
    public void setConfig(LockScreenConfig config) {
        this.config = config;
    }

    @Override
    public Integer parseInteger(String val) {
        return keyValueSource.parseInteger(val);
    }

    @Override
    public void setStoreInt(int param) {
        store.setStoreInt(param);
    }

    @Override
    public void setStoreFloat(float param) {
        store.setStoreFloat(param);
    }

    @Override
    public void setStoreString(String param) {
        store.setStoreString(param);
    }

    @Override
    public int getStoreCount() {
        return store.getStoreCount();
    }
}
