/*
 * Manages per-contact themes: lists the contacts with an index bar, and shows the current default
 * theme name and ring name. A banner asking for notification permission appears while
 * notifications are disabled; it is checked at start and again on every resume. Tapping a contact
 * looks up the theme whose phone number matches, ignoring spaces, and plays that theme's local
 * video or opens its details. The theme and ring buttons either play the current local video or
 * hand off to AgreementNavigator.
 */
package com.obraren.callshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.ContactAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.ContactItemDecoration;
import com.obraren.callshow.view.IndexBar;

import java.util.List;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.NotificationUtils;
import unnamed.SdkSwitchHelper;
import unnamed.StatusBarUtil;
import unnamed.ThemeManager;
import unnamed.VideoDataLoader;

/**
 * 管理联系人主题页面
 */
public class ContactModifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.fl_notify_tips)
    public FrameLayout flNotifyTipsLayout;
    @BindView(R.id.rcy_contact)
    public RecyclerView mRcyContact;
    @BindView(R.id.index_bar)
    public IndexBar mIndexBar;
    @BindView(R.id.index_bar_toast)
    public TextView mIndexBarToast;
    @BindView(R.id.btn_theme_setting)
    public ImageView mBtnThemeSetting;
    @BindView(R.id.tv_theme_name)
    public TextView mThemeName;
    @BindView(R.id.btn_ring_setting)
    public ImageView mBtnRingSetting;
    @BindView(R.id.tv_ring_name)
    public TextView mRingName;

    public ContactAdapter adapter;

    /**
     * Read once at construction and read again in loadData, so the list reflects the state when
     * the screen opens.
     */
    public List<ThemeData> themes = ThemeManager.getThemeList();
    /**
     * Stays null until loadData runs; the adapter is created with this null value first.
     */
    public List<ContactInfo> contacts ;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactModifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_modify;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarStyle(this, true);
        // initViews must run before loadData, because loadData feeds the adapter and index bar
        // created there.
        initViews();
        initEvents();
        loadData();
    }

    private void initViews() {
        initActionBar();
        // The banner is hidden when notifications are enabled and shown otherwise.
        int displayFlag = NotificationUtils.isNotificationEnabled(this) ? View.GONE : View.VISIBLE;
        flNotifyTipsLayout.setVisibility(displayFlag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcyContact.setLayoutManager(layoutManager);
        adapter = ContactAdapter.create(contacts, 1,this);

        mRcyContact.setAdapter(adapter);
        // The index bar scrolls the list through this layout manager and shows the picked letter
        // in the toast view.
        mIndexBar.setLayoutManager(layoutManager);
        mIndexBar.setToastView(mIndexBarToast);
        mBtnThemeSetting.setOnClickListener(this);
        mBtnRingSetting.setOnClickListener(this);

        adapter.setClickListener(new ContactAdapter.OnContactClickListener() {
            @Override
            public void onItemClick(int position, ContactInfo contact) {
                AdReporter.track("我的主题","查看视频", "联系人");
                // An index of -1 means no theme has this contact's number, so the tap only records
                // the tracking event.
                int index = findThemeIndex(contact);
                if(index >=0){
                    ThemeData data = themes.get(index);
                    if (data.isLocalVideo()) {
                        // Local themes play from a file path built from the stored video URL.
                        SimpleVideoPlayActivity.start(ContactModifyActivity.this, ThemeManager.getLocalVideoPath(data.getVideoUrl()));
                    }else {
                        // Non-local themes open the details screen at the theme's position in the
                        // same list findThemeIndex searched.
                        ThemeDetailsActivity.startFromActivity(ContactModifyActivity.this, new VideoActivityData("mine_theme", "我的主题"), index);
                    }
                }
            }
        });
    }


    private void initEvents() {

    }

    private void loadData() {
        themes = ThemeManager.getThemeList();
        contacts = VideoDataLoader.loadContacts(this);
        adapter.setNewData(contacts);
        mIndexBar.setDataSource(contacts);
        // The decoration receives the same contact list as the adapter and the index bar.
        mRcyContact.addItemDecoration(new ContactItemDecoration(this, contacts));

        ThemeData themeData = ThemeManager.getCurrentTheme();
        // Falls back to a fixed placeholder when there is no current theme or its title is empty.
        String themeName = themeData != null && !TextUtils.isEmpty(themeData.getTitle()) ? themeData.getTitle() : "未设置" ;
        // Reads the "currentRingName" setting and uses the same placeholder when it is empty.
        String ringName = !TextUtils.isEmpty(SdkSwitchHelper.getString("currentRingName")) ? SdkSwitchHelper.getString("currentRingName") : "未设置" ;
        mThemeName.setText(themeName);
        mRingName.setText(ringName);
    }


    private void initActionBar() {
        mActionBar.setTitle("我的主题");
        mActionBar.setBackButtonOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The action bar's back listener is this same handler, so a view with id iv_back
            // closes the screen.
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.btn_theme_setting: {
                AdReporter.track("我的主题","查看视频", "默认来电秀");
                ThemeData defaultTheme = ThemeManager.getCurrentTheme();
                // A local current theme plays directly; otherwise, including when no theme is set,
                // navigation code 7 is used.
                if (defaultTheme != null && defaultTheme.isLocalVideo()) {
                    SimpleVideoPlayActivity.start(this, ThemeManager.getCurrentVideoPath());
                }else {
                    AgreementNavigator.navigate(7, this);
                }
                break;
            }
            case R.id.btn_ring_setting: {
                AgreementNavigator.navigate(105, this);
                break;
            }

            default: {
                break;
            }
        }
        // Tracks every click, including ones that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Wired through the generated binding with a debouncing listener, not through onClick.
     */
    @OnClick(R.id.iv_switcher)
    public void onNotifyOpenClick(View view){
        NotificationUtils.openNotificationSettings(this);
        AdReporter.track("我的主题","开启通知权限", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against the field being unbound before onResume runs.
        if(flNotifyTipsLayout != null){
            int displayFlag = NotificationUtils.isNotificationEnabled(this) ? View.GONE : View.VISIBLE;
            flNotifyTipsLayout.setVisibility(displayFlag);
        }
    }

    /**
     * 按电话号码查找联系人对应的主题下标，找不到返回 -1
     */
    private int findThemeIndex(ContactInfo contact) {
        // Returns the first theme whose number matches. Spaces are removed from both sides, so
        // "123 456" matches "123456". A theme or contact with an empty number never matches, and a
        // null or empty theme list gives -1.
        if(themes != null && !themes.isEmpty()){
            ThemeData target = null;
            for (int i = 0; i < themes.size(); i++) {
                target = themes.get(i);
                if (!TextUtils.isEmpty(target.getPhoneNumber())
                        &&!TextUtils.isEmpty(contact.getPhoneNum())
                        && TextUtils.equals(target.getPhoneNumber().replace(" ",""),
                                            contact.getPhoneNum().replace(" ",""))) {
                    return i;
                }
            }
        }
        return -1;
    }
}
