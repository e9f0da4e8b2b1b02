package com.obraren.content;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoNativeListener;
import com.obraren.content.info.InfoParams;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the maker's content SDK entry. No content platform is reached: a feed has one
 * channel (the position id) and its pages are empty; answers come on the main looper. With
 * {@link #sLoadFails} on, loads answer with an error.
 */
public final class ContentSdk {

    /** The stand-in's switch for the error paths. */
    public static volatile boolean sLoadFails = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ContentApi API = new StandInApi();

    private ContentSdk() {
    }

    public static ContentApi api() {
        return API;
    }

    private static final class StandInApi implements ContentApi {
        @Override
        public void preloadInfo(Activity activity, InfoParams params) {
            loadInfo(activity, params);
        }

        @Override
        public void loadInfo(Activity activity, InfoParams params) {
            InfoListener listener = params.getListener();
            if (listener == null) {
                return;
            }
            MAIN.post(() -> {
                if (sLoadFails) {
                    listener.onLoadedError("no content for " + params.getContentId());
                } else {
                    listener.onLoaded(new StandInLoader(), Collections.singletonList(params.getContentId()));
                }
            });
        }

        @Override
        public Fragment createInfoFragment(InfoParams params) {
            return new Fragment();
        }
    }

    private static final class StandInLoader implements InfoLoader {
        @Override
        public void loadData(String channelId, InfoNativeListener listener) {
            MAIN.post(() -> {
                if (sLoadFails) {
                    listener.onLoadedContentError("no content for " + channelId);
                } else {
                    List<InfoData> page = Collections.emptyList();
                    listener.onLoadedContent(channelId, page);
                }
            });
        }

        @Override
        public void onDestroy() {
        }
    }
}
