package unnamed;

import android.widget.Toast;

import com.obraren.callshow.activity.FeedbackActivity;
import com.obraren.callshow.base.base.BaseModel;

/**
 * Runs on the UI thread once the feedback post has answered: the loading dialog goes away, a
 * success closes the page, a failure keeps the text so the user can send it again.
 */
public class FeedbackResultHandler implements Runnable {

    private final FeedbackActivity activity;
    private final Observables<BaseModel> result;

    public FeedbackResultHandler(FeedbackActivity activity, Observables<BaseModel> result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.dismissLoadingDialog();
        boolean failed = result == null || result.isEmpty() || result.map(BaseModel::isFailure).orElse(true);
        if (failed) {
            Toast.makeText(activity, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
