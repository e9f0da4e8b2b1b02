package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;

/**
 * Stand-in for the maker's ad SDK mini-game page: a plain web page (see {@link SceneWebFragment});
 * the SDK's own game address is not in the tree, so it shows the address set on it, or nothing.
 */
public class BqGameFragment extends SceneWebFragment {
}
