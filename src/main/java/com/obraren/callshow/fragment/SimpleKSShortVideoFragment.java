/*
 * Shows a KsAdSDK content page inside a tab, adds its fragment as a child once it is available,
 * and fills sub-items after each page load. initData2 makes sure the SDK is initialised (on an io
 * thread if needed), builds a scene and loads the content page, which stores contentFragment;
 * onFragmentVisible adds that fragment and retries every 600 ms until it exists. Visibility
 * changes notify MediaPlayerManager and drive a WidgetTipTimer that starts on show, pauses on
 * pause or hide, and is stopped at most once.
 */
package com.obraren.callshow.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainThreadHelper;
import unnamed.MediaPlayerManager;
import unnamed.Observables;
import unnamed.PermissionUtil;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.SimpleKSShortCollectionItem;
import unnamed.WidgetTipTimer;

public class SimpleKSShortVideoFragment extends BaseFragment {

    public final WidgetTipTimer funVideoTimer = new WidgetTipTimer(this, "趣味视频");

    /**
     * Null until loadContentPage2 gets a page; addSubItems reads it from an io thread.
     */
    public KsContentPage contentPage;

    /**
     * 内容fragment
     */
    public Fragment contentFragment;

    /**
     * Set once the child is committed, so later visible callbacks neither add it again nor
     * reschedule the retry.
     */
    public boolean fragmentAdded = false;

    /**
     * widget 定时器是否已开启
     */
    public boolean timerStarted = false;
    /**
     * 定时器是否已关闭，只关闭一次
     */
    public boolean timerStopped = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_ks_short_video;
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

        // While the content is not ready, the method reschedules itself after 600 ms and keeps
        // doing so until contentFragment appears.
        if (!fragmentAdded && contentFragment != null) {
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, contentFragment, "simple_ks").commitAllowingStateLoss();
            fragmentAdded = true;
        } else if (!fragmentAdded) {
            //内容未就绪时延迟重试
            MainThreadHelper.postDelayed(this::onFragmentVisible, 600L);
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        initKsSdkAndLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (funVideoTimer != null) {
            funVideoTimer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timerStarted && funVideoTimer != null) {
            funVideoTimer.resume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // MediaPlayerManager is told the page is visible only once the content child has been
            // added, but every hide notifies it.
            if (fragmentAdded) {
                MediaPlayerManager.onVisible();
                LogUtils.e("showWidgetTimer visible");
            }
            if (null != funVideoTimer) {
                // The timer starts on every visible call, with no switch check.
                funVideoTimer.start();
                timerStarted = true;
            }
        } else {
            MediaPlayerManager.onInvisible();
            LogUtils.e("showWidgetTimer unvisible");
            if (null != funVideoTimer) {
                funVideoTimer.pause();
            }
            // timerStopped limits stop(true) to the first hide after a start; later hides only
            // pause.
            if (null != funVideoTimer && timerStarted && !timerStopped) {
                timerStopped = true;
                funVideoTimer.stop(true);
            }
        }
    }

    @SuppressLint("checkResult")
    private void initKsSdkAndLoad() {
        // When the SDK is already initialised, the scene is built and loaded on the calling
        // thread; otherwise initKSSDK, the scene build and the load all run on an io thread, so
        // contentPage and contentFragment are then written off the main thread.
        if (CallShowApplication.ksSDKInit) {
            KsScene KsScene = new KsScene.Builder(0L).build();
            Observables.of(KsScene).ifPresent(this::loadContentPage2);
        } else {
            Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    CallShowApplication.getCallShowApplication().initKSSDK();
                    KsScene KsScene = new KsScene.Builder(0L).build();
                    Observables.of(KsScene).ifPresent(SimpleKSShortVideoFragment.this::loadContentPage2);
                }
            });
        }
    }

    public void loadContentPage2(KsScene KsScene) {
        // loadContentPage may return null; in that case nothing is stored and onFragmentVisible
        // keeps retrying.
        contentPage = KsAdSDK.getLoadManager().loadContentPage(KsScene);
        if (contentPage != null) {
            // Enables sub-items, which addSubItems supplies after each completed page load.
            contentPage.setAddSubEnable(true);
            contentFragment = contentPage.getFragment();

            // Only onLoadFinish does anything; load errors and load starts are ignored.
            contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                @Override
                public void onLoadError(KsContentPage ksContentPage, String s) {

                }

                @Override
                public void onLoadFinish(KsContentPage ksContentPage, int size) {
                    addSubItems();
                }

                @Override
                public void onLoadStart(KsContentPage ksContentPage, int size) {

                }
            });
        }
    }


    @SuppressLint("checkResult")
    private void addSubItems() {
        // Nothing is added unless the activity is alive and PermissionUtil reports permission;
        // this check runs on the listener's thread, while the items are built later on an io
        // thread.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && PermissionUtil.hasPermission()){
            Observable.just("").subscribeOn(Schedulers.io()).subscribe(s -> {
                // One SimpleKSShortCollectionItem is built per sub slot the page reports; a count
                // of 3 sends three items in a single addSubItem call, and a count of 0 sends an
                // empty list.
                int count = contentPage.getSubCountInPage();
                List<KsContentPage.SubShowItem> subShowItems = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    SimpleKSShortCollectionItem item = new SimpleKSShortCollectionItem(getActivity());
                    subShowItems.add(item);
                }
                contentPage.addSubItem(subShowItems);
            });
        }
    }
}
