package com.obraren.sceneadsdk.base.services.function;

import com.obraren.sceneadsdk.support.functions.LSType;

/**
 * Stand-in for the maker's ad SDK: the lock-screen function ({@code SceneAdSdk.lockScreen()}).
 */
public interface FunctionLS {

    boolean isEnable();

    void setEnable(boolean enable);

    void setType(LSType type);
}
