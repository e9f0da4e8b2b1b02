/*
 * Routes content requests from callers to platform modules. The video, info-preload and novel
 * entry points each ask ContentNetworkController for the ContentConfig of a content id. They then
 * pick a module by comparing the returned platform string with ContentConfigPlatform constants,
 * and pass a fetch failure to the listener carried in the params. loadInfo and createInfoFragment
 * skip the fetch and go straight to the info module. The five module fields are resolved once per
 * instance and shared by every call.
 */
package com.obraren.content;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.ContentConfigPlatform;
import com.obraren.content.module.IBaiduModule;
import com.obraren.content.module.ICsjModule;
import com.obraren.content.module.ICsjNovelModule;
import com.obraren.content.module.IKsModule;
import com.obraren.content.module.IXiaomanModule;
import com.obraren.content.module.Module;
import com.obraren.content.network.ContentNetworkController;
import com.obraren.content.novel.NovelListener;
import com.obraren.content.novel.NovelParams;
import com.obraren.content.video.VideoListener;
import com.obraren.content.video.VideoParams;

import callback.ResponseCallbacks;

import bootstrap.SdkBootstrap;

/**
 * <p>
 * API实现
 * <p>
 */
public final class ContentImpl implements ContentApi {

    /**
     * Field initializers run before the constructor body, so these Module.get lookups happen
     * before SdkBootstrap.init() below.
     */
    public final IXiaomanModule xiaomanModule = Module.get(IXiaomanModule.class);
    public final IBaiduModule baiduModule = Module.get(IBaiduModule.class);
    public final ICsjModule csjModule = Module.get(ICsjModule.class);
    public final ICsjNovelModule csjNovelModule = Module.get(ICsjNovelModule.class);
    public final IKsModule ksModule = Module.get(IKsModule.class);

    public ContentImpl() {
        SdkBootstrap.init();
    }


    @Override
    public void load(Activity activity, VideoParams params) {
        // Invalid input is only logged; the listener in params is not called, so the caller gets
        // no error callback in this case.
        if (activity == null || params == null) {
            ContentLog.e("activity 或 params不能为空");
            return;
        }

        // A new controller is built for each call; the success and fail callbacks are attached
        // first and getContentConfig comes last in the chain, with the id taken from params.
        new ContentNetworkController(activity)
                .success(new ResponseCallbacks.SuccessListener<ContentConfig>() {
                    @Override
                    public void onResponse(ContentConfig response) {
                        String platform = response.platform;

                        // The constant is the receiver of equals, so a null platform in the
                        // response falls through to the unsupported branch instead of throwing.
                        if (ContentConfigPlatform.CSJ_VIDEO.getPlatform().equals(platform)) {     //穿山甲小视频
                            ContentLog.d("穿山甲小视频" + platform);
                            csjModule.loadVideo(activity, params, response);
                        } else if (ContentConfigPlatform.KS_VIDEO.getPlatform().equals(platform)) {   //快手小视频
                            ContentLog.d("快手小视频" + platform);
                            ksModule.loadVideo(activity, params, response);
                        } else if (ContentConfigPlatform.KS_SHOP.getPlatform().equals(platform)){
                            ContentLog.d("快手直播电商" + platform);
                            ksModule.loadVideo(activity, params, response);
                        } else {
                            // An unknown platform is only logged; neither a module nor the
                            // listener is told about it.
                            ContentLog.notSupport("视频暂不支持" + platform);
                        }
                    }
                })
                .fail(new ResponseCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the novel variant below, no fallback text is used here; the
                        // listener receives the VolleyError message unchanged.
                        VideoListener videoListener = params.getListener();
                        if (videoListener != null) {
                            videoListener.onLoadedError(error.getMessage());
                        }
                    }
                })
                .getContentConfig(params.getContentId());
    }

    @Override
    public void loadInfo(Activity activity, InfoParams params) {
        // Only params is checked; activity is forwarded unchecked and no config is fetched, so the
        // two-argument module overload runs without a ContentConfig.
        if (params == null) {
            return;
        }

        baiduModule.loadInfo(activity, params);
    }

    @Override
    public void preloadInfo(Activity activity, InfoParams params) {
        if (activity == null || params == null) {
            ContentLog.e("activity 或 params不能为空");
            return;
        }

        // Same fetch-and-dispatch flow as the video load, but choosing between the two info
        // modules.
        new ContentNetworkController(activity)
                .success(new ResponseCallbacks.SuccessListener<ContentConfig>() {
                    @Override
                    public void onResponse(ContentConfig response) {
                        String platform = response.platform;

                        // Each branch passes the fetched response as a third argument, unlike
                        // loadInfo above, which passes none.
                        if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {     //百度资讯
                            ContentLog.d("百度资讯" + platform);
                            baiduModule.loadInfo(activity, params, response);
                        } else if (ContentConfigPlatform.CSJ_INFO.getPlatform().equals(platform)) {   //穿山甲资讯
                            ContentLog.d("穿山甲资讯" + platform);
                            csjModule.loadInfo(activity, params, response);
                        } else {
                            ContentLog.notSupport("资讯暂不支持" + platform);
                        }
                    }
                })
                .fail(new ResponseCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        InfoListener infoListener = params.getListener();
                        if (infoListener != null) {
                            infoListener.onLoadedError(error.getMessage());
                        }
                    }
                })
                .getContentConfig(params.getContentId());
    }

    @Override
    public Fragment createInfoFragment(InfoParams params) {
        // A null params yields an empty placeholder Fragment instead of null, so a caller can
        // still add the result to a transaction.
        if (params == null) {
            return new Fragment();
        }

        return baiduModule.createInfoFragment(params);
    }

    @Override
    public void load(Activity activity, NovelParams params) {
        if (params == null) {
            ContentLog.e("params不能为空");
            return;
        }
        String contentId = params.getContentId();

        // TextUtils.isEmpty treats null and an empty string alike, so both stop here before any
        // request is made; the listener is not notified, and activity is never checked in this
        // method.
        if (TextUtils.isEmpty(contentId)) {
            ContentLog.e("contentId不能为空");
            return;
        }

        new ContentNetworkController(activity)
                .success(new ResponseCallbacks.SuccessListener<ContentConfig>() {
                    @Override
                    public void onResponse(ContentConfig response) {
                        String platform = response.platform;

                        if (ContentConfigPlatform.XIAOMAN.getPlatform().equals(platform)) {         //小满小说
                            ContentLog.d("小满小说" + platform);
                            xiaomanModule.loadNovel(activity, params, response);
                        } else if (ContentConfigPlatform.CSJ_NOVEL.getPlatform().equals(platform)) { //穿山甲小说
                            ContentLog.d("穿山甲小说" + platform);
                            csjNovelModule.loadNovel(activity, params, response);
                        } else {
                            ContentLog.notSupport("小说暂不支持" + platform);
                        }
                    }
                })
                .fail(new ResponseCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NovelListener novelListener = params.getListener();
                        if (novelListener != null) {
                            // When error is null a fixed message is sent instead; otherwise the
                            // result of getMessage(), which Throwable allows to be null, is passed
                            // on.
                            String message = error != null ? error.getMessage() : "系统错误";
                            novelListener.onLoadedError(message);
                        }
                    }
                })
                .getContentConfig(contentId);
    }

}
