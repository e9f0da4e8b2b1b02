// Stand-in for the Pangle (com.bykv.vk.openvk) reward-video object used by the novel SDK's chapter ads: only its
// interaction listener, which the app implements.
package com.bykv.vk.openvk;

public interface TTRdVideoObject {
    interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);

        void onRdVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }
}
