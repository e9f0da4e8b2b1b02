/*
 * A feedback screen that collects a text description, a contact string and optional images, then
 * sends them to the server. Setup builds a four-column picture grid whose adapter starts with one
 * null entry, the add button. Tapping it asks for storage access and launches the system image
 * picker, and onActivityResult appends the chosen Uri to the adapter. Submitting checks the
 * inputs, resolves the picked Uris to file paths, uploads those images, and posts the returned
 * URLs with the text to the feedback endpoint. The response goes to a handler on the UI thread.
 */
package com.obraren.callshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.PictureAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils2;
import unnamed.FeedbackResultHandler;
import unnamed.PermissionHelper;
import unnamed.StatusBarUtil;
import unnamed.AdReporter;
import unnamed.ThreadHelper;
import unnamed.UriUtils;
import unnamed.Logger;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
  public static final String TAG = FeedbackActivity.class.getSimpleName();
  @BindView(R.id.action_bar)
  public CommonActionBar mActionBar;
  @BindView(R.id.tv_length)
  public TextView mTvLength;
  @BindView(R.id.edt_content)
  public EditText mEdtContent;
  @BindView(R.id.edt_contact)
  public EditText mEdtContact;
  @BindView(R.id.rcy_pic)
  public RecyclerView mRcyPic;
  @BindView(R.id.tv_submit)
  public TextView mTvSubmit;
  public PictureAdapter pictureAdapter;

  @Override
  public int getLayoutId() {
    // The store-check flag switches between two layouts. Both are bound by the same view binding,
    // so each must contain every @BindView id above.
    return CallShowApplication.getCallShowApplication().isStoreCheckHide() ?
            R.layout.activity_feed_back_trial : R.layout.activity_feed_back;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    StatusBarUtil.setStatusBarMode(this, true);
    // Hands off to the private no-argument initViews, which builds the picture grid and all the
    // listeners.
    initViews();
    AdReporter.trackPageView("反馈", "");
  }

  public static void openPicker(FeedbackActivity activity) {
    activity.pickImage();
  }

  private void pickImage() {
    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    // Request code 0 is not checked when the result comes back.
    startActivityForResult(pickIntent, 0);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any returned data Uri is added whatever the request or result code. A cancelled pick
    // normally carries no data, so nothing is added.
    if (data != null) {
      Uri picture = data.getData();
      if (picture != null) {
        Logger.debug(TAG, "pic = " + picture.getPath());
        pictureAdapter.addPicture(picture);
      }
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Reached from the submit text and the action bar's back button. Only these two ids do
    // anything, and every click is still reported to SensorsData after the switch.
    switch (v.getId()) {
      case R.id.iv_back:
        exitPage();
        break;
      case R.id.tv_submit:
        AdReporter.trackClick("反馈", "提交", "");
        submitFeedback();
        break;
      default:
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void submitFeedback() {
    String feedback = mEdtContent.getText().toString();
    String contact = mEdtContact.getText().toString();
    // the adapter always holds the add-picture placeholder item
    if (TextUtils.isEmpty(feedback) && pictureAdapter.getItemCount() < 2) {
      Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
      return;
    }
    // Contact is required in every case. For example, one picked image and no text gives an item
    // count of 2, which passes the first check, but submission still stops here without a contact.
    if (TextUtils.isEmpty(contact)) {
      Toast.makeText(this, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
      return;
    }
    showLoadingDialog();
    List<String> imagePath = new ArrayList<>();
    // Uris whose path does not resolve to a non-empty string are skipped, so the upload may get
    // fewer paths than pictures were picked.
    for (Uri uri : pictureAdapter.getPictures()) {
      String path = UriUtils.getPath(uri, this);
      if (!TextUtils.isEmpty(path)) {
        imagePath.add(path);
      }
    }
    // The feedback post runs only inside the upload callback, after the image URLs are known. If
    // the upload result holds no value, images is sent as null.
    RequestUtil.uploadImages(imagePath, result -> {
      List<String> urlList = result.getOrDefault(null);
      RequestUtil.postRequest("/callshow-account/api/user/feedback", BaseModel.class,
          params -> {
            params.put("content", feedback);
            params.put("images", urlList);
            params.put("contact", contact);
          }, result1 -> ThreadHelper.runOnUiThread(new FeedbackResultHandler(this, result1)));
    });
  }

  private void exitPage() {
    AdReporter.trackClick("反馈", "返回", "");
    finish();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    exitPage();
  }

  private void initViews() {
    initActionBar();

    GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
    mRcyPic.setLayoutManager(layoutManager);
    pictureAdapter = new PictureAdapter(this);
    // This null entry is the add-picture placeholder that the submit check counts as one item.
    pictureAdapter.addPicture(null);
    mRcyPic.setAdapter(pictureAdapter);
    mTvSubmit.setOnClickListener(this);

    pictureAdapter.setListener(new PictureAdapter.OnAddPictureClickListener() {
      @Override
      public void onAddPictureClick() {
        AdReporter.trackClick("反馈", "添加图片", "");
        // Runtime permission requests exist from API 23 onward, and older versions open the picker
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          try {
            PermissionHelper.requestPermission("android.permission-group.STORAGE", FeedbackActivity.this, new PermissionHelper.PermissionCallback() {
              @Override
              public void onGranted() {
                openPicker(FeedbackActivity.this);
              }

              @Override
              public void onDenied() {
                ToastUtils2.show("申请权限失败，请稍后再尝试");
              }
            });
          } catch (Exception e) {
            // If the permission request itself throws, the picker opens anyway.
            e.printStackTrace();
            openPicker(FeedbackActivity.this);
          }
        } else {
          openPicker(FeedbackActivity.this);
        }
      }
    });

    mEdtContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s != null) {
          int length = s.length();
          // Shows the current character count against 500 after each edit.
          mTvLength.setText(length + "/500");
        }
      }
    });
    // These click listeners only record analytics. Focusing and typing in the fields work as
    // usual.
    mEdtContent.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        AdReporter.trackClick("反馈", "描述", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    mEdtContact.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        AdReporter.trackClick("反馈", "联系方式", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  private void initActionBar() {
    mActionBar.setTitle("反馈");
    // Back presses in the action bar are sent to this activity's onClick.
    mActionBar.setBackButtonOnClickListener(this);
  }
}
