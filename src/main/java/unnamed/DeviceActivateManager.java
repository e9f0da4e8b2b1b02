/*
 * Gates SDK flows behind the device-activation result. checkAndRun stops a caller when an app-stop
 * notice or an account-cancellation state is active, lets it continue, or queues it until
 * onActivateResult arrives. The stop and cancel flags are loaded from a PrefStore at construction
 * and rewritten from each successful activation response, which also launches the matching screen
 * when callbacks are waiting. Callbacks kept for cancellation, plus any activity and dispatcher
 * from setPendingActivity, are released by dispatchPending after the logout hint.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.operation.AppStopOperationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceActivateManager {
    public static final String TAG = StringDecoder.decode("");
    public DeviceActivateBean activateBean;
    /**
     * 是否有应用停用公告
     */
    public boolean appStopRequired = false;

    /**
     * Set to true whenever a stop or logout screen is launched and cleared through setHandling.
     */
    public boolean handling = false;

    /**
     * 待处理回调
     */
    public List<StateCallback2> pendingCallbacks;

    /**
     * Filled only while canCancel is true and drained by dispatchPending.
     */
    public List<StateCallback2> cancelCallbacks;

    /**
     * 是否有注销账号操作
     */
    public boolean cancelAccount;

    /**
     * 是否可以注销
     */
    public boolean canCancel;
    public Activity activity;
    public PendingDispatcher pendingDispatcher;


    public DeviceActivateManager() {
        PrefStore prefStore = new PrefStore(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        appStopRequired = prefStore.getBoolean(StringDecoder.decode(""), false);
        cancelAccount = prefStore.getBoolean(StringDecoder.decode(""), false);
        canCancel = prefStore.getBoolean(StringDecoder.decode(""), false);

        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        cancelCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    public static DeviceActivateManager instance;

    /**
     * Creates the instance lazily with double-checked locking; the first call also reads the
     * persisted flags through the constructor.
     */
    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }

        return instance;
    }


    /**
     * Reads the title and content from activateBean, so the bean must be assigned before this
     * call, as onActivateResult does.
     */
    private void saveNoticeFlag(boolean isShowNotice) {
        this.appStopRequired = isShowNotice;
        PrefStore store = new PrefStore(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        store.putBoolean(StringDecoder.decode(""), isShowNotice);
        store.putString(StringDecoder.decode(""), activateBean.noticeTitle);
        store.putString(StringDecoder.decode(""), activateBean.noticeContent);
    }

    private void showLogoutHint() {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        handling = true;
        LogoutHintActivity.start(SceneAdSdk.getApplication());
    }

    /**
     * 检测状态并执行用户同意隐私协议后操作
     */
    public void checkAndRun(StateCallback2 callback) {
        LogUtils.logi(TAG, StringDecoder.decode("") + appStopRequired);
        // The checks run in priority order: app stop, then account cancellation, then
        // pass-through. Example: with cancelAccount true and canCancel false, the logout hint
        // still shows and onResult(true) fires, but the callback is not kept for dispatchPending.
        if (appStopRequired) {
            // 待处理的请求变为应用停用状态
            showAppStopOperation();
            // 终止原有流程
            callback.onResult(true);
        } else if (cancelAccount) {
            if (canCancel) {
                // 有注销权限时才添加账号注销的等待项
                cancelCallbacks.add(callback);
            }
            // 待处理的请求变为注销账号提示
            showLogoutHint();
            // 终止后续流程
            callback.onResult(true);
        } else if (activateBean != null || PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
            // An activation response is already held or privacy is agreed, so the caller proceeds
            // with false.
            LogUtils.logi(TAG, StringDecoder.decode(""));
            callback.onResult(false);
        } else {
            // The callback waits for onActivateResult, which answers it through notifyPending.
            pendingCallbacks.add(callback);
            LogUtils.logi(TAG, StringDecoder.decode(""));
        }
    }

    public void setHandling(boolean handling) {
        this.handling = handling;
    }

    public boolean isHandling() {
        return handling;
    }

    /**
     * 弹出停用下架等提示界面
     */
    private void showAppStopOperation() {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        handling = true;
        AppStopOperationActivity.start(SceneAdSdk.getApplication());
    }

    /**
     * Answers every queued callback with the same flag, then empties the list so none is answered
     * twice.
     */
    private void notifyPending(boolean flag) {
        for (final StateCallback2 callback : pendingCallbacks) {
            callback.onResult(flag);
        }
        pendingCallbacks.clear();
    }

    /**
     * 激活接口的返回结果
     */
    public void onActivateResult(DeviceActivateBean bean) {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        // A missing response or any code other than 200 releases the waiters with false and leaves
        // the stored flags untouched.
        if (bean == null || bean.code != 200) {
            notifyPending(false);
            LogUtils.logi(TAG, StringDecoder.decode("") + (bean != null ? bean.code : null));
            return;
        }
        activateBean = bean;
        saveNoticeFlag(bean.isShowNotice);
        applyActivateState(bean);
        // Here screens open only when some caller is waiting; with no pending callbacks the new
        // flags are just persisted for later checkAndRun calls.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            if (bean.isShowNotice) {
                // 优先处理软件停用问题
                showAppStopOperation();
            } else if (bean.isCancelAccount) {
                // 处理账号注销情况
                if (canCancel) {
                    // 有注销权限时才添加账号注销的等待项
                    for (final StateCallback2 callback : pendingCallbacks) {
                        cancelCallbacks.add(callback);
                    }
                }
                showLogoutHint();
            }
            // The flag is true whenever a stop notice or cancellation applies, so the waiters end
            // their flow, as checkAndRun does.
            notifyPending(bean.isShowNotice || bean.isCancelAccount);
        }
    }

    /**
     * A null applyCancelTime is stored as 0.
     */
    private void applyActivateState(DeviceActivateBean bean) {
        // 账号注销
        applyCancelState(bean.isCancelAccount
                , bean.isCanCancel
                , bean.applyCancelTime != null ? bean.applyCancelTime : 0
        );
    }

    /**
     * These are the same two flags that make checkAndRun answer true.
     */
    public boolean hasPendingOperation() {
        return appStopRequired || cancelAccount;
    }

    /**
     * Updates the in-memory flags and persists them, with the cancel time, through LogoutManager.
     */
    public void applyCancelState(boolean isCancelAccount, boolean canCancel, long applyCancelTime) {
        cancelAccount = isCancelAccount;
        this.canCancel = canCancel;

        LogoutManager.getInstance(SceneAdSdk.getApplication()).saveLogoutState(
                cancelAccount
                , this.canCancel
                , applyCancelTime
        );
    }

    /**
     * Ignored while an app-stop notice is active or cancellation is not permitted, which leaves
     * any earlier activity and dispatcher in place.
     */
    public void setPendingActivity(Activity activity, PendingDispatcher dispatcher) {
        if (appStopRequired) {
            return;
        }

        if (!canCancel) {
            return;
        }
        this.activity = activity;
        this.pendingDispatcher = dispatcher;
    }

    /**
     * With isCancel true, a saved activity takes precedence: the dispatcher goes to
     * PrivacyPolicyManager and the cancel callbacks get no onStart. Either way the cancel
     * callbacks and the saved activity are cleared, so each is dispatched at most once.
     */
    public void dispatchPending(boolean isCancel) {
        if (isCancel) {
            if (activity != null) {
                PrivacyPolicyManager.getInstance().checkNatureChannel(activity, pendingDispatcher);
            } else {
                for (final StateCallback2 callback : cancelCallbacks) {
                    callback.onStart();
                }
            }
        }
        cancelCallbacks.clear();

        activity = null;
        pendingDispatcher = null;
    }
}
