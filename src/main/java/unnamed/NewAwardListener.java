package unnamed;

import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.callshow.fragment.TaskCenterFragment;

/**
 * New-user award dialog of the task center: either button goes on to the daily sign-in, as every
 * other end of the new-user award does.
 */
public class NewAwardListener implements BaseDialog.DialogListener {

    private final TaskCenterFragment fragment;

    public NewAwardListener(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        signIn();
    }

    @Override
    public void onCancel() {
        signIn();
    }

    private void signIn() {
        if (fragment == null || fragment.isDestroy()) {
            return;
        }
        fragment.headerClickListener.onSign();
    }
}
