// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.ad.NovelPageAd;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;

/** A chapter's ad line: the reward-video offer shown between pages, and its reward bookkeeping. */
public abstract class c5_2 {
    private final te_2 client;
    private final NovelPageAd pageAd;
    private final NovelExcitingAd excitingAd;
    private final NovelChapterDetailInfo chapter;
    private final int chapterIndex;
    private boolean verified;
    private int errorCode;
    private String errorMessage = "";

    public c5_2(te_2 client, NovelPageAd pageAd, NovelExcitingAd excitingAd, NovelChapterDetailInfo chapter,
                int chapterIndex) {
        this.client = client;
        this.pageAd = pageAd;
        this.excitingAd = excitingAd;
        this.chapter = chapter;
        this.chapterIndex = chapterIndex;
    }

    /** Shows the reward video (on click of the offer). */
    public abstract void G();

    public te_2 p() {
        return client;
    }

    public NovelExcitingAd q() {
        return excitingAd;
    }

    public NovelChapterDetailInfo o() {
        return chapter;
    }

    public int v() {
        return chapterIndex;
    }

    public NovelPageAd pageAd() {
        return pageAd;
    }

    /** Before the show request. */
    public void F() {
    }

    /** After the show request. */
    public void D() {
    }

    /** The video is on screen. */
    public void E() {
    }

    public String u() {
        return chapter == null ? "" : chapter.getItemId();
    }

    public int r() {
        return chapterIndex;
    }

    public int s() {
        return verified ? 1 : 0;
    }

    /** The video was closed: settles the reward for the chapter. */
    public void a(String chapterId, int chapterIndex, int rewardCount) {
        if (verified) {
            a(chapterId, chapterIndex);
            b(rewardCount);
        }
    }

    public void a(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }

    public void a(int code) {
        errorCode = code;
    }

    public void a(String message) {
        errorMessage = message;
    }

    public void b(boolean verify) {
        verified = verify;
    }

    public void a(String chapterId, int chapterIndex) {
    }

    public void b(int rewardCount) {
    }

    public boolean z() {
        return false;
    }
}
