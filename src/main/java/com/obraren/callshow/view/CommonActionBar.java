/*
 * A title bar built from the common_action layout with a back icon, a title and a right-hand
 * action text. Each constructor inflates it the same way. The setters change the icon, title text,
 * colours, background, visibility and click listeners of those three views.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.callshow.R;

public class CommonActionBar extends FrameLayout {
  public ImageView backButton;
  public TextView  titleView;
  public TextView actionTextView;

  public CommonActionBar(Context context) {
    super(context);
    initViews();

  }

  public CommonActionBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();

  }


  public CommonActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    // Inflating with no parent drops the layout root's own layout_ attributes, and addView then
    // gives it FrameLayout's default match-parent size.
    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_action, null);
    addView(rootView);
    backButton = (ImageView) findViewById(R.id.iv_back);
    titleView = (TextView) findViewById(R.id.tv_coin_tip);
    actionTextView = (TextView) findViewById(R.id.btn_action_right);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
  }

  public ImageView getBackButton() {
    return backButton;
  }

  /**
   * Only replaces the stored reference: the view already on screen stays in the hierarchy, and
   * later setters act on the new view.
   */
  public void setBackButton(ImageView backButton) {
    this.backButton = backButton;
  }

  public TextView getTitle() {
    return titleView;
  }

  /**
   * Like setBackButton, this only swaps the reference.
   */
  public void setTitle(TextView titleView) {
    this.titleView = titleView;
  }

  /**
   * The argument goes straight to setTextColor, so it is read as a colour value, not a resource
   * id.
   */
  public void setTextColor(int colorId){
    titleView.setTextColor(colorId);
  }

  public void setBackButtonImg(int resId){
    if(backButton != null){
      backButton.setImageResource(resId);
    }
  }

  public void setTitle(String title){
    if(titleView != null){
      titleView.setText(title);
    }
  }

  public void setActionName(String actionName) {
    this.actionTextView.setText(actionName);
  }

  public void setActionColor(int colorId){
    this.actionTextView.setTextColor(colorId);
  }

  public void setActionBg(int bgId){
    this.actionTextView.setBackgroundResource(bgId);
  }

  /**
   * false hides the action with GONE, so it frees its space rather than leaving a gap.
   */
  public void setActionVisable(boolean isVisiable){
    this.actionTextView.setVisibility(isVisiable ? VISIBLE : GONE);
  }


  public void setActionButtonOnClickListener(OnClickListener onClickListener){
    if(actionTextView != null){
      actionTextView.setOnClickListener(onClickListener);
    }
  }

  public void setBackButtonOnClickListener(OnClickListener onClickListener){
    if(backButton != null){
      backButton.setOnClickListener(onClickListener);
    }
  }
}
