// Stand-in for the Kuaishou ad/content SDK (com.kwad.sdk) type of the same name: plain placeholder ads and a plain
// content page, answering on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

/** The short-video content page: a plain fragment; once its view is up the page listeners hear load start/finish. */
public class KsContentPage {
    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private final List<SubShowItem> subItems = new ArrayList<>();
    private final PageFragment fragment = new PageFragment();
    private boolean addSubEnable;

    KsContentPage() {
        fragment.page = this;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setAddSubEnable(boolean enable) {
        this.addSubEnable = enable;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        if (listener != null) {
            loadListeners.add(listener);
        }
    }

    /** How many sub items the page has room for; the stand-in's page has none. */
    public int getSubCountInPage() {
        return 0;
    }

    public void addSubItem(List<? extends SubShowItem> items) {
        if (addSubEnable && items != null) {
            subItems.addAll(items);
        }
    }

    void onPageShown() {
        if (AdStandIn.FAIL) {
            for (OnPageLoadListener l : new ArrayList<>(loadListeners)) {
                l.onLoadError(this, AdStandIn.ERROR_MSG);
            }
            return;
        }
        for (OnPageLoadListener l : new ArrayList<>(loadListeners)) {
            l.onLoadStart(this, 0);
        }
        for (OnPageLoadListener l : new ArrayList<>(loadListeners)) {
            l.onLoadFinish(this, 0);
        }
    }

    public interface OnPageLoadListener {
        void onLoadError(KsContentPage page, String msg);

        void onLoadFinish(KsContentPage page, int size);

        void onLoadStart(KsContentPage page, int size);
    }

    /** An item the app adds to the page. */
    public interface SubShowItem {
    }

    /** A video the page shows. */
    public static class ContentItem {
        public String id;
        public int position;
        public int materialType;
        public long videoDuration;
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            return AdStandIn.placeholder(inflater.getContext());
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (page != null) {
                AdStandIn.post(page::onPageShown);
            }
        }
    }
}
