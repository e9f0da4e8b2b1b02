/*
 * Builds one plain-text ACTION_SEND intent from the non-empty parts and aims it at the chosen
 * app's package. When no activity takes it, the same intent is sent again without a package
 * through a system chooser. onResult is reported as soon as a share screen starts, not when the
 * share finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a theme link to WeChat or QQ: the title, text and link go to that app's share screen;
 * without the app the system chooser opens. The listener hears start, then result or error.
 */
public class ShareHelper {

    /**
     * Only WeChat and QQ have a package here; any other media gives null, so the intent goes to
     * any handler of text/plain.
     */
    private static String packageOf(SHARE_MEDIA media) {
        if (media == SHARE_MEDIA.WEIXIN) {
            return "com.tencent.mm";
        }
        if (media == SHARE_MEDIA.QQ) {
            return "com.tencent.mobileqq";
        }
        return null;
    }

    public static void share(Activity activity, UMShareAPI shareApi, SHARE_MEDIA media, String url, String title,
                             String imageUrl, String text, UMShareListener listener) {
        // With no activity, or one that is finishing, the listener gets no call at all, not even
        // onStart.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (listener != null) {
            listener.onStart(media);
        }
        // Each non-empty part gets its own line; for example title "A", empty text and url "u"
        // give "A\nu", and three empty parts give an empty text.
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            content.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(text)) {
            content.append(text).append('\n');
        }
        if (!TextUtils.isEmpty(url)) {
            content.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        String target = packageOf(media);
        try {
            if (target != null) {
                intent.setPackage(target);
            }
            activity.startActivity(intent);
            if (listener != null) {
                listener.onResult(media);
            }
        } catch (ActivityNotFoundException e) {
            // Clearing the package lets the chooser list every app that takes text/plain, with
            // title as its heading.
            try {
                intent.setPackage(null);
                activity.startActivity(Intent.createChooser(intent, title));
                if (listener != null) {
                    listener.onResult(media);
                }
            } catch (RuntimeException e2) {
                // Only a failure of the chooser reaches the listener as an error; the first
                // ActivityNotFoundException is swallowed by this fallback.
                if (listener != null) {
                    listener.onError(media, e2);
                }
            }
        }
    }
}
