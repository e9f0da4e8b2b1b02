package com.obraren.sceneadsdk.support.functions.idiom_answer;

import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;

/**
 * Stand-in for the maker's ad SDK idiom-quiz page: a plain web page (see {@link SceneWebFragment});
 * the SDK's own quiz address is not in the tree, so it shows the address set on it, or nothing.
 */
public class IdiomAnswerFragment extends SceneWebFragment {

    public static IdiomAnswerFragment newInstance() {
        return new IdiomAnswerFragment();
    }
}
