package com.obraren.sceneadsdk.support.functions.sign_fuli.fragment;

import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;

/**
 * Stand-in for the maker's ad SDK sign-in / welfare page: a plain web page (see {@link
 * SceneWebFragment}); the SDK's own address is not in the tree, so it shows the address set on it,
 * or nothing.
 */
public class SceneSdkSignFragment extends SceneWebFragment {

    public static SceneSdkSignFragment newInstance() {
        return new SceneSdkSignFragment();
    }
}
