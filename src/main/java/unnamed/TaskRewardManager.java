package unnamed;

import com.annimon.stream.function.Consumer;
import com.obraren.callshow.bean.AddCoinData;
import com.obraren.callshow.util.RequestUtil;

/**
 * Claims the coins of a finished task-center task. The callback gets the reward, or null when the
 * server refuses the claim (already claimed, unknown task) or the request fails.
 */
public class TaskRewardManager {

    public static final String CLAIM_PATH = "/callshow-account/api/taskCenter/receive";

    public static void claim(int taskType, long taskId, Consumer<AddCoinData.AddCoinInfo> callback) {
        RequestUtil.postRequest(CLAIM_PATH, AddCoinData.class, params -> {
            params.put("type", taskType);
            params.put("taskId", taskId);
        }, result -> {
            AddCoinData.AddCoinInfo info = result.map(AddCoinData::getData).orElse(null);
            if (callback != null) {
                callback.accept(info);
            }
        });
    }
}
