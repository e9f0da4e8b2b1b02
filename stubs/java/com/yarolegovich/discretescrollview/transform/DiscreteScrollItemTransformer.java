// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer),
// which no registry serves: changes an item view by its distance from the centre (0 centred, -1 / 1 one item off).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
