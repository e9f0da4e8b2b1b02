// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

import android.app.Activity;

import com.bykv.vk.openvk.TTRdVideoObject;

/** The reader's reward-video ad service. */
public interface n5_2 {
    /** Shows the chapter's reward video in the activity. */
    void a(Activity activity, TTRdVideoObject.RdVrInteractionListener listener);

    /** Whether the reader is currently free of ads. */
    boolean l();

    void d(String chapterId, int chapterIndex);

    void c(int rewardCount);

    boolean c(String itemId, int chapterIndex);
}
