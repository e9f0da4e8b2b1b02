package unnamed;

import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.callshow.fragment.TaskCenterFragment;

/**
 * Sign-in coin dialog of the task center. Its main button ("额外奖励" / "开心收下") plays the
 * reward video for the extra sign-in reward, the same as the header's extra-reward entry; closing
 * leaves the page as it is.
 */
public class CoinListener implements BaseDialog.DialogListener {

    private final TaskCenterFragment fragment;

    public CoinListener(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        if (fragment == null || fragment.isDestroy()) {
            return;
        }
        fragment.headerClickListener.onExtraReward();
    }
}
