package unnamed;

import com.obraren.callshow.bean.AddCoinData;
import com.obraren.callshow.fragment.TaskCenterFragment;

/**
 * Coin dialog after the notification task reward (dialog type 8); doubles like ReturnTaskListener.
 */
public class SpecialTaskListener extends ReturnTaskListener {

    public SpecialTaskListener(TaskCenterFragment fragment, AddCoinData.AddCoinInfo rewardInfo) {
        super(fragment, rewardInfo, 8);
    }
}
