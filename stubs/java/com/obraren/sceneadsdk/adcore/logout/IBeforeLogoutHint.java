package com.obraren.sceneadsdk.adcore.logout;

/**
 * Stand-in for the maker's ad SDK: run by the SDK just before the user's account is logged out
 * (handed in through {@code SceneAdParams}).
 */
public interface IBeforeLogoutHint {

    void run();
}
