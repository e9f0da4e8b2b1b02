/*
 * Runs one step of a chain of ad loaders: load starts every loader of this step at once, then
 * announces an ad that is ready to show, a stored fallback, or a loader found for positionKey when
 * the fill timeout fires, and otherwise passes control to nextChain. Loader results arrive through
 * onLoadSucceed and onLoadFailed, which both feed handleLoadResult and then reportRequestState.
 * The timeout task on mainHandler shares timeoutReached, fillSucceeded, fallbackUsed and
 * fallbackLoader with those callbacks, and it is cancelled as soon as an ad is chosen. When
 * parentChain is set, destroy and load also act on it, while request reporting and the loaded or
 * failed notices go to it instead of to the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 表示一个广告链路。
 */
public abstract class AdLoadChain extends BaseAdChain {

    /**
     * The fill-timeout task is the only task shown posted here, so
     * removeCallbacksAndMessages(null) on this handler cancels it; destroy and every fill path
     * rely on that.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 兜底 loader
     */
    public AdLoader fallbackLoader;

    /**
     * Set once an ad has been announced from this chain, so a stored fallback is not announced a
     * second time when a later loader fails.
     */
    public boolean fallbackUsed;

    /**
     * 标识当前链路是否需要填充，一旦有广告要填充，所有设置为 true
     */
    public boolean fillSucceeded;
    /**
     * Group controller this chain belongs to; when null, this chain calls adListener and uploads
     * request stats itself.
     */
    @Nullable
    public AdChainController parentChain;

    public AdLoadChain(AdConfig config) {
        super(config);
    }

    public void setParentChain(@Nullable AdChainController adChainGroup) {
        this.parentChain = adChainGroup;
    }

    @Override
    public void destroy() {
        if (parentChain != null) {
            parentChain.destroy();
        }
        // Cancels a pending fill timeout so it cannot fire on a destroyed chain.
        mainHandler.removeCallbacksAndMessages(null);
        super.destroy();
    }

    @Override
    public void load() {
        if (parentChain != null) {
            parentChain.load();
        }
        // An aborted chain starts none of its loaders and hands over to the next chain, or fails
        // if it is the last one.
        if (isAborted()) {
            loadNextChain();
            return;
        }
        AdLoader adLoader = headLoader;
        // Walks the loader list from headLoader and starts each loader without waiting for
        // results; each started loader adds requestNum to the request statistics.
        while (adLoader != null) {
            String logMessage = logPrefix
                    + StringDecoder.decode("")
                    + adLoader.getIndex()
                    + StringDecoder.decode("")
                    + adLoader.getPositionId()
                    + StringDecoder.decode("")
                    + adLoader.getSource().getSourceType()
                    + StringDecoder.decode("")
                    ;
            LogUtils.logi(logTag, logMessage, logFlag);
            adLoader.load();
            getRequestStat().addUnitRequestNum(requestNum);
            adLoader = adLoader.getNextLoader();
        }
        // Fires fillTimeout milliseconds later unless a chosen ad cancels it first; e.g. with
        // fillTimeout 3000 and no ready loader, after 3 s the chain stops waiting, sets
        // timeoutReached so later successes are only recorded and dispatched, and tries a loader
        // already held for positionKey.
        mainHandler.postDelayed(() -> {
            timeoutReached = true;
            fillSucceeded = false;
            AdLoader loader = findLoader(positionKey);
            if (loader != null) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + loader.getPositionId(), logFlag);
                selectLoader(loader);
                fillSucceeded = true;
                notifyAdLoaded(loader);
                reportRequestState();
            } else {
                String logMessage = logPrefix
                        + StringDecoder.decode("")
                        ;
                LogUtils.logi(logTag, logMessage, logFlag);
                // The stat is uploaded here only when no chain follows this one.
                if (nextChain == null) {
                    //最后一个链路了，没有数据了
                    reportRequestState();
                }
                // loadNextChain fails the whole request through notifyAdFailed when nextChain is
                // null.
                loadNextChain();
            }
        }, fillTimeout);
    }

    @Override
    public void loadNextChain() {
        if (nextChain != null) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + chainName, logFlag);
            nextChain.load();
        } else {
            notifyAdFailed();
        }
    }

    @Override
    public void onLoadSucceed(AdLoader adLoader) {
        String logMessage = logPrefix
                + StringDecoder.decode("")
                + adLoader.getIndex()
                + StringDecoder.decode("")
                + adLoader.getPositionId()
                + StringDecoder.decode("")
                ;
        LogUtils.logi(logTag, logMessage, logFlag);
        // Both result callbacks take the same path; handleLoadResult checks adLoader.loadSucceed
        // itself, so the callback used does not decide the outcome.
        handleLoadResult(adLoader);
        reportRequestState();
    }

    @Override
    public void onLoadFailed(AdLoader adLoader) {
        String logMessage = logPrefix
                + StringDecoder.decode("")
                + adLoader.getIndex()
                + StringDecoder.decode("")
                + adLoader.getPositionId()
                + StringDecoder.decode("")
                ;
        LogUtils.logi(logTag, logMessage, logFlag);
        handleLoadResult(adLoader);
        reportRequestState();
    }

    @Override
    public AdLoader resolveSucceedLoader() {
        // Recursively returns the succeeded loader of the first chain, starting with this one,
        // that has filled; null when no chain along nextChain has.
        if (fillSucceeded && headLoader != null) {
            return headLoader.getSucceedLoader();
        }
        if (nextChain != null) {
            return nextChain.resolveSucceedLoader();
        }
        return null;
    }

    @Override
    public void reportRequestState() {
        // A grouped chain leaves every upload decision to its parent.
        if (parentChain != null) {
            parentChain.reportRequestState();
        } else {
            // In the final stage the upload happens only on the last chain.
            if (isFinalStage()) {
                if (nextChain == null) {
                    //后面没有链路了
                    getRequestStat().uploadAdUnitRequestEvent(requestNum);
                }
            } else {
                // Loaders without a fill upload only when no chain follows, then stop; e.g.
                // loaders present, fillSucceeded false and a nextChain set means nothing is
                // uploaded.
                final boolean header = hasLoaders() && !fillSucceeded;
                if (header) {
                    if (nextChain == null) {
                        //后面没有链路了
                        getRequestStat().uploadAdUnitRequestEvent(requestNum);
                    }
                    return;
                }
                // After the timeout, upload if any chain from here on has a succeeded loader or
                // this is the last chain; otherwise fall through to the check below.
                if (timeoutReached) {
                    if (resolveSucceedLoader() != null) {
                        getRequestStat().uploadAdUnitRequestEvent(requestNum);
                        return;
                    }
                    if (nextChain == null) {
                        getRequestStat().uploadAdUnitRequestEvent(requestNum);
                        return;
                    }
                }
                // Reaching here with loaders means fillSucceeded is true, so a filled chain
                // uploads.
                if (hasLoaders()) {
                    getRequestStat().uploadAdUnitRequestEvent(requestNum);
                }
            }
        }
    }

    /**
     * 获取当前车道所属的车道组，没有则返回 null
     */
    @Nullable
    public AdChainController getParentChain() {
        return parentChain;
    }

    /**
     * Asks the parent when grouped, so the answer covers the whole group rather than this chain
     * alone.
     */
    public AdLoader getActiveLoader() {
        if (parentChain != null) {
            return parentChain.resolveSucceedLoader();
        }
        return resolveSucceedLoader();
    }

    public void notifyAdFailed() {
        if (parentChain != null) {
            // Grouped chains report failure to the parent as a null chain instead of calling
            // adListener.
            parentChain.onLoaderChanged((AdLoadChain) null);
        } else {
            String logMessage = logPrefix
                    + StringDecoder.decode("")
                    + chainName
                    ;
            LogUtils.logi(logTag, logMessage, logFlag);
            // Listener callbacks run on the main thread; adWorker and adListener are each
            // null-checked there.
            ThreadHelper.postToMain(() -> {
                if (adWorker != null) {
                    adWorker.appendDebugMessage(StringDecoder.decode(""));
                }
                if (adListener != null) {
                    adListener.onAdFailed(StringDecoder.decode(""));
                }
            });
        }
    }

    private AdLoader findLoader(String positionKey) {
        // The two lookups differ only in the last argument, chosen by isFillHighEcpmPoolMode.
        if (adWorker.isFillHighEcpmPoolMode()) {
            return AdLoaderManager.getInstance().findLoader(positionKey, requestNum, 1);
        }
        return AdLoaderManager.getInstance().findLoader(positionKey, requestNum, 0);
    }

    public void notifyAdLoaded(AdLoader loader) {
        if (parentChain != null) {
            // Grouped chains pass themselves to the parent, which takes over announcing; the
            // loader argument is used only on the standalone path.
            parentChain.onLoaderChanged(this);
        } else {
            ThreadHelper.postToMain(() -> {
                try {
                    if (adWorker != null) {
                        adWorker.appendDebugMessage(StringDecoder.decode("") + loader.getSource().getSourceType());
                        adWorker.appendDebugMessage(StringDecoder.decode("") + chainId);
                        adWorker.appendDebugMessage(StringDecoder.decode("") + loader.getWeightL());
                        adWorker.appendDebugMessage(StringDecoder.decode("") + adWorker.isCacheMode());
                        adWorker.appendDebugMessage(StringDecoder.decode("") + loader.getPositionId());
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } catch (Exception e) {
                    // If a debug message or onAdLoaded throws, a worker task 6000 ms later sends
                    // the exception class, message and each stack frame to loader.loadFailStat,
                    // ignoring its own errors, while the exception is still rethrown on the main
                    // thread.
                    ThreadHelper.postWorkerDelayed(() -> {
                        try {
                            StringBuilder message = new StringBuilder();
                            message.append(StringDecoder.decode(""));
                            message.append(e.getClass().getName()).append(e.getMessage());
                            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                                message.append(StringDecoder.decode(""));
                                message.append(stackTraceElement.toString());
                            }
                            loader.loadFailStat(message.toString());
                        } catch (Exception ignore) {

                        }
                    }, 6000L);
                    throw e;
                }
            });
        }
    }

    public void handleLoadResult(AdLoader adLoader) {
        // Results reaching an aborted chain are dropped without any state change.
        if (isAborted()) {
            return;
        }
        // Every successful loader goes to addSucceedLoader first, before deciding whether it is
        // shown, recorded or kept as fallback.
        if (adLoader.loadSucceed) {
            //广告装载成功
            addSucceedLoader(adLoader);
            // Past the timeout the chain has already moved on, so the ad is only recorded and
            // dispatched under positionKey.
            if (timeoutReached) {
                //已经到超时了
                LogUtils.logi(logTag, logPrefix
                        + StringDecoder.decode("")
                        + adLoader.getIndex()
                        + StringDecoder.decode("")
                        + adLoader.getPositionId()
                        + StringDecoder.decode("")
                        + adLoader.getPositionId(), logFlag);
                recordLoader(adLoader);
                dispatchLoader(positionKey, adLoader);
            } else {
                // A ready ad wins at once: the timeout is cancelled, fillSucceeded lets
                // resolveSucceedLoader return it, and fallbackUsed blocks a later fallback
                // announcement.
                if (isReadyToShow(adLoader)) {
                    //广告被决策为可以展示的广告
                    mainHandler.removeCallbacksAndMessages(null);
                    fillSucceeded = true;
                    LogUtils.logi(logTag, logPrefix
                            + StringDecoder.decode("")
                            + adLoader.getIndex()
                            + StringDecoder.decode("")
                            + adLoader.getPositionId()
                            + StringDecoder.decode("")
                            + adLoader.getPositionId(), logFlag);
                    notifyAdLoaded(adLoader);
                    fallbackUsed = true;
                } else {
                    // Loaded but not ready: keep the loader with the lowest getWeightL as
                    // fallback, e.g. fallback weight 5 and new weight 3 replaces it, new weight 7
                    // does not; the ad is still recorded and dispatched.
                    if (fallbackLoader == null) {
                        fallbackLoader = adLoader;
                    } else {
                        if (fallbackLoader.getWeightL() > adLoader.getWeightL()) {
                            fallbackLoader = adLoader;
                        }
                    }
                    LogUtils.logi(logTag, logPrefix
                            + StringDecoder.decode("")
                            + adLoader.getIndex()
                            + StringDecoder.decode("")
                            + adLoader.getPositionId()
                            + StringDecoder.decode("")
                            + adLoader.getPositionId(), logFlag);
                    recordLoader(adLoader);
                    dispatchLoader(positionKey, adLoader);
                }
            }

        } else {
            // On a failure, an unused fallback that is now ready is selected and announced in
            // place of the failed loader, with the timeout cancelled.
            if (fallbackLoader != null && !fallbackUsed && isReadyToShow(fallbackLoader)) {
                //已经有广告能够填充的广告，直接使用这个广告
                mainHandler.removeCallbacksAndMessages(null);
                fillSucceeded = true;
                LogUtils.logi(logTag, logPrefix
                        + StringDecoder.decode("")
                        + fallbackLoader.getIndex()
                        + StringDecoder.decode("")
                        + fallbackLoader.getPositionId()
                        + StringDecoder.decode("")
                        + fallbackLoader.getPositionId(), logFlag);
                selectLoader(fallbackLoader);
                notifyAdLoaded(fallbackLoader);
                fallbackUsed = true;
            } else {
                // With no fallback in the final stage the chain ends unfilled; it moves to the
                // next chain only before the timeout, because after it the timeout task has
                // already done so.
                if (isFinalStage() && fallbackLoader == null) {
                    mainHandler.removeCallbacksAndMessages(null);
                    fillSucceeded = false;
                    setFinished(true);
                    if (!timeoutReached) {
                        //进入下一个车道
                        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), logFlag);
                        loadNextChain();
                    }
                }
            }
        }
    }

}
