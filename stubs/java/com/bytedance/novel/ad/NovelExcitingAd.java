// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.ad;

/** The reward ("exciting") video offer of a chapter: watching it frees reading from ads for some minutes. */
public class NovelExcitingAd {
    private int freeDuration;

    public int getFreeDuration() {
        return freeDuration;
    }

    public void setFreeDuration(int freeDuration) {
        this.freeDuration = freeDuration;
    }
}
