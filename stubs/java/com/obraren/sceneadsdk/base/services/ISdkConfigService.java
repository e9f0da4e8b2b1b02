package com.obraren.sceneadsdk.base.services;

/**
 * Stand-in for the maker's ad SDK config module service (found through the service locator).
 */
public interface ISdkConfigService {

    /** The user's city as the SDK server reported it ("" when unknown). */
    String getCity();
}
