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

import standin.AdStandIn;

/** The splash is a fragment with a placeholder: once its view is up it answers show start, then show end. */
public class KsSplashScreenAd {
    private int bidEcpm;

    KsSplashScreenAd() {
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.listener = listener;
        return fragment;
    }

    public int getECPM() {
        return AdStandIn.ECPM;
    }

    public void setBidEcpm(int ecpm) {
        this.bidEcpm = ecpm;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public static class SplashFragment extends Fragment {
        SplashScreenAdInteractionListener listener;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            return AdStandIn.placeholder(inflater.getContext());
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (listener != null) {
                final SplashScreenAdInteractionListener l = listener;
                listener = null;
                AdStandIn.post(l::onAdShowStart, l::onAdShowEnd);
            }
        }
    }
}
