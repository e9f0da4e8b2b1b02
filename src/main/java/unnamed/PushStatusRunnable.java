package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.view.SettingItemSwitchView;

/**
 * Applies the server's answer to a push on/off change. The settings switch has already moved;
 * when the server did not take the change the switch goes back to where it was.
 */
public class PushStatusRunnable implements Runnable {

    private final Activity activity;
    private final Observables<BaseModel> response;
    private final boolean checked;

    public PushStatusRunnable(Activity activity, Observables<BaseModel> response, boolean checked) {
        this.activity = activity;
        this.response = response;
        this.checked = checked;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean failed = response == null || response.isEmpty() || response.map(BaseModel::isFailure).orElse(true);
        if (!failed) {
            return;
        }
        View view = activity.findViewById(R.id.item_call_push);
        if (view instanceof SettingItemSwitchView) {
            ((SettingItemSwitchView) view).setChecked(!checked);
        }
        Toast.makeText(activity, "设置失败，请重试", Toast.LENGTH_SHORT).show();
    }
}
