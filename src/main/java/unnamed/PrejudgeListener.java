/*
 * Callback interface with one method that receives a PrejudgeNatureBean.
 */
package unnamed;

import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeListener {

    void onPrejudgeNature(PrejudgeNatureBean bean);
}
