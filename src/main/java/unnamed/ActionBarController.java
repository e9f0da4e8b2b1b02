/*
 * Renders web-page action bar buttons into a LinearLayout and runs each button's JavaScript in a
 * DWebView when it is clicked. showButtons must be called first, because it stores the button
 * list, web view and container that onButtonClick reads later. In normal mode each button gets its
 * own inflated view, tagged with its list index. In more mode a single more button opens an
 * ActionBarMoreMenu, which reports clicks back through OnActionBarButtonClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.web.actionbarbutton.data.ActionBarButtonBean;
import com.obraren.sceneadsdk.adcore.web.actionbarbutton.data.ActionBarButtonList;

import wendu.dsbridge.DWebView;

/**
 * 导航条按钮控制逻辑
 */
public class ActionBarController implements OnActionBarButtonClickListener {

    public DWebView webView;
    public Context context;
    public ActionBarButtonList buttonList;

    //更多按钮弹出式菜单
    public ActionBarMoreMenu moreMenu;
    public LinearLayout buttonContainer;
    public ActionBarController(Context context) {
        this.context = context;
    }

    /**
     * Both modes use this method: direct button views call it with their tag, and the more menu
     * calls it through the listener given to setButtons. It returns early before showButtons or
     * after release, while webView is null.
     */
    @Override
    public void onButtonClick(int position) {
        if (webView == null) {
            return;
        }

        if (buttonList.getButtons().get(position) == null) {
            return;
        }
        ActionBarButtonBean buttonBean = buttonList.getButtons().get(position);

        // The script is a looked-up prefix followed by the button's own JavaScript.
        WebViewUtils.evaluateScript(webView, StringLookup.getString("") + buttonBean.getJavascript());

        // In more mode the container's child 0 is the more button, because that branch adds
        // exactly one view. Its red point is hidden once the list reports no red point.
        if (buttonList.isMoreType() && !buttonList.hasRedpoint()) {
            //移除更多按钮中的红点
            View moreButton = buttonContainer.getChildAt(0);
            moreButton.findViewById(R.id.redpoint)
                    .setVisibility(View.INVISIBLE);
        }
    }

    public void showButtons(ActionBarButtonList buttonList, LinearLayout buttonContainer, DWebView webView) {
        this.buttonList = buttonList;
        this.webView = webView;
        this.buttonContainer = buttonContainer;
        buttonContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Normal mode inflates one view per button, and the index counter keeps each view's tag
        // equal to its position in getButtons.
        if (!buttonList.isMoreType()) {
            int index = 0;
            for (ActionBarButtonBean buttonBean : buttonList.getButtons()) {
                RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout.scenesdk_webview_action_bar_button, null);
                buttonContainer.addView(buttonLayout);

                // Type 0 shows only the icon and type 1 only the text from getSrc. Any other type
                // shows the icon plus getText in the second text view.
                if (buttonBean.getType() == 0) {
                    ImageLoaderHelper.getInstance()
                            .displayImage(buttonBean.getSrc(), (ImageView) buttonLayout.findViewById(R.id.icon));
                    buttonLayout.findViewById(R.id.icon)
                            .setVisibility(View.VISIBLE);
                } else if (buttonBean.getType() == 1) {
                    (( TextView) buttonLayout.findViewById(R.id.text))
                            .setText(buttonBean.getSrc());
                    buttonLayout.findViewById(R.id.text)
                            .setVisibility(View.VISIBLE);
                } else {
                    ImageLoaderHelper.getInstance()
                            .displayImage(buttonBean.getSrc(), (ImageView) buttonLayout.findViewById(R.id.icon));
                    buttonLayout.findViewById(R.id.icon)
                            .setVisibility(View.VISIBLE);
                    (( TextView) buttonLayout.findViewById(R.id.text2))
                            .setText(buttonBean.getText());
                    buttonLayout.findViewById(R.id.text2)
                            .setVisibility(View.VISIBLE);
                }

                if (buttonBean.hasRedPoint()) {
                    buttonLayout.findViewById(R.id.redpoint)
                            .setVisibility(View.VISIBLE);
                }

                // The click listener reads this tag back as the list position, so it must follow
                // the list order.
                buttonLayout.setTag(index);
                buttonLayout.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        onButtonClick(position);

                        // The bean is looked up again after onButtonClick. The red point is
                        // cleared on the bean and hidden on the view only when the bean still has
                        // one.
                        ActionBarButtonBean buttonBean = ActionBarController.this.buttonList.getButtons().get(position);
                        if (buttonBean.hasRedPoint()) {
                            buttonBean.clearRedPoint();
                            //如果是有红点的,则点击后移除红点
                            view.findViewById(R.id.redpoint)
                                    .setVisibility(View.INVISIBLE);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                index++;
            }
        } else {
            android.widget.RelativeLayout moreButton = ( RelativeLayout) inflater.inflate(
                    R.layout.scenesdk_webview_action_bar_button_more,
                    null);
            buttonContainer.addView(moreButton);

            //显示红点
            if (buttonList.hasRedpoint()) {
                moreButton.findViewById(R.id.redpoint)
                        .setVisibility(View.VISIBLE);
            }

            // The menu is built only when none exists. release sets it back to null, so a later
            // call builds a new one.
            if (moreMenu == null) {
                moreMenu = new ActionBarMoreMenu(context);
                moreMenu.setButtons(buttonList.getButtons(), this);
            }

            moreButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The horizontal offset is minus the menu width plus 30 percent of the button
                    // width. For example, a 300 px menu and a 100 px button give -300 + 30 = -270.
                    moreMenu.showAsDropDown(moreButton, -moreMenu.getWidth() + (int) (moreButton.getWidth() * 0.3f), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * After release, onButtonClick does nothing because webView is null. A later showButtons call
     * attaches a container again.
     */
    public void release() {
        webView = null;
        buttonContainer = null;
        if (moreMenu != null) {
            moreMenu.release();
            moreMenu = null;
        }
    }
}
