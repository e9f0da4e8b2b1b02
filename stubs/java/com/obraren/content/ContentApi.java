package com.obraren.content;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.obraren.content.info.InfoParams;

/**
 * Stand-in for the maker's content SDK API (news feeds from the content platforms).
 */
public interface ContentApi {

    /** Loads the channels of a feed position; answers the params' listener. */
    void preloadInfo(Activity activity, InfoParams params);

    void loadInfo(Activity activity, InfoParams params);

    /** A page showing the feed of a position. */
    Fragment createInfoFragment(InfoParams params);
}
