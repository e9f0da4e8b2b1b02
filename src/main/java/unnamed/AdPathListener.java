/*
 * Callback that receives a new SceneAdPath, with isReset telling the listener whether the change
 * is a reset.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

public interface AdPathListener {
    void onPathChanged(SceneAdPath mAdPath, boolean isReset);
}
