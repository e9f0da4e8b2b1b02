package unnamed;

import com.obraren.callshow.bean.AddCoinData;
import com.obraren.callshow.fragment.TaskCenterFragment;

/**
 * Coin dialog after the welfare-video reward (dialog type 9); doubles like ReturnTaskListener.
 */
public class WelfareVideoListener extends ReturnTaskListener {

    public WelfareVideoListener(TaskCenterFragment fragment, AddCoinData.AddCoinInfo rewardInfo) {
        super(fragment, rewardInfo, 9);
    }
}
