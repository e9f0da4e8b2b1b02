package unnamed;

import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.callshow.bean.UserReturnData;
import com.obraren.callshow.fragment.TaskCenterFragment;

/**
 * The "return gift received" dialog shown after the return-user reward video. Closing it goes on
 * to the daily sign-in.
 */
public class BackAwardListener implements BaseDialog.DialogListener {

    private final TaskCenterFragment fragment;
    public final UserReturnData.UserReturnInfo returnInfo;

    public BackAwardListener(TaskCenterFragment.ReturnRewardListener returnListener, UserReturnData.UserReturnInfo returnInfo) {
        this.fragment = returnListener == null ? null : returnListener.fragment;
        this.returnInfo = returnInfo;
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
