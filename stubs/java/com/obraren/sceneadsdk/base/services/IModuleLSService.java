package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.support.functions.LSType;

/**
 * Stand-in for the maker's ad SDK lock-screen module service (found through the service locator;
 * the SDK's FunctionLSImpl passes every lock-screen call to it).
 */
public interface IModuleLSService {

    boolean isEnable();

    void setEnable(boolean enable);

    void setType(LSType type);
}
