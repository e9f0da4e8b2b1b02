package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * What the app's H5 pages (WebViewActivity, PrivacyPolicyActivity, ServiceListActivity,
 * WithdrawalRulesActivity) offer to their JavaScript bridge, web.WebViewInterface: the page's
 * activity, running script in the page, calling a page function with data, and closing the page.
 */
public interface WebPageContract {

    Activity getActivity();

    Context getContext();

    /** Runs a script in the page; the implementation adds the "javascript:" scheme. */
    void evaluateJs(String js);

    /** Calls a page function with one argument (see {@link JsUtils#buildJsCall}). */
    void callJsFunction(String function, Object data);

    void closePage();
}
