package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyAgreementDialog;

public class PrivacyPolicyManager {

    public boolean privacyAgreed = false;

    public PrefStore sharedStore;
    /**
     * 是否已在隐私弹窗中确认过（持久化保存）
     */
    public boolean firstLaunchFlag;
    public DeviceActivateManager2 natureChannelCheck;

    public volatile static PrivacyPolicyManager instance;

    public static PrivacyPolicyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyPolicyManager.class) {
                if (instance == null) {
                    instance = new PrivacyPolicyManager();
                }
            }
        }
        return instance;
    }

    public PrivacyPolicyManager() {
        this.natureChannelCheck = DeviceActivateManager2.getInstance();
        Application application = SceneAdSdk.getApplication();
        sharedStore = new PrefStore(application, StringDecoder.decode(""));
        firstLaunchFlag = sharedStore.getBoolean(StringDecoder.decode(""), false);
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public boolean isFirstLaunch() {
        return firstLaunchFlag;
    }

    public void refreshPrivacyState() {
        Context context = SceneAdSdk.getApplication();
        if (TextUtils.equals(AppUtils2.getProcessName(context), context.getPackageName())) {
            privacyAgreed = true;
            if (firstLaunchFlag) {
                privacyAgreed = false;
            } else if (!TextUtils.isEmpty(natureChannelCheck.getActivityChannel())) {
                privacyAgreed = natureChannelCheck.isNatureChannel();
            }
        } else privacyAgreed = false;
    }

    /**
     * 自然渠道用户显示隐私弹框，其余情况直接回调完成
     */
    public void checkNatureChannel(final Activity activity, final PrivacyCallback callback) {
        if (DeviceActivateManager.getInstance().isHandling()) {
            DeviceActivateManager.getInstance().setPendingActivity(activity, callback);
            return;
        }
        if (firstLaunchFlag) {
            callback.onComplete();
            return;
        }
        if (!TextUtils.isEmpty(natureChannelCheck.getActivityChannel())) {
            if (!natureChannelCheck.isNatureChannel()) {
                callback.onComplete();
                return;
            }
            checkPrivacyDialog(activity, callback);
            return;
        }
        natureChannelCheck.requestAttribution(new PrejudgeListener() {
            @Override
            public void onPrejudgeNature(PrejudgeNatureBean natureInfo) {
                if (natureInfo.isNatureChannel) { //直接弹框
                    checkPrivacyDialog(activity, callback);
                } else {
                    callback.onComplete();
                }
            }
        }, false);
    }


    /**
     * 选择同意隐私政策后调用
     */
    public void setPrivacyAgreed(boolean privacyAgreed, boolean needRefreshResult) {
        boolean temp = this.privacyAgreed;
        this.privacyAgreed = privacyAgreed;
        if (temp && !privacyAgreed) {
            PrivacyDataManager.getInstance().setPrivacyAgreed(privacyAgreed);
            StatsReporter.getInstance(SceneAdSdk.getApplication()).flushPendingEvents(privacyAgreed);
            if (needRefreshResult) {
                DeviceActivateManager2.getInstance().requestAttribution(new PrejudgeListener() {
                    @Override
                    public void onPrejudgeNature(PrejudgeNatureBean natureInfo) {
                    }
                }, true);
            }
        }
    }

    private void checkPrivacyDialog(Activity activity, PrivacyCallback callback) {
        DeviceActivateManager.getInstance().checkAndRun(new StateCallback2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(boolean success) {
                if (success) {
                    DeviceActivateManager.getInstance().setPendingActivity(activity, callback);
                } else {
                    PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
                    callback.onStatus(0);
                    dialog.a(new Runnable() {
                                  @Override
                                  public void run() {
                                      firstLaunchFlag = true;
                                      sharedStore.putBoolean(StringDecoder.decode(""), true);
                                      setPrivacyAgreed(false, true);
                                      callback.onStatus(1);
                                      callback.onComplete();
                                  }
                              },
                            new Runnable() {
                                @Override
                                public void run() {
                                    callback.onStatus(2);
                                }
                            });
                }
            }
        });
    }
}
