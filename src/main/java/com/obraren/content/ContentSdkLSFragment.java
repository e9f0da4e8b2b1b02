/*
 * Builds a full-screen panel showing the clock, the date, a lunar date and the weekday above a
 * nested info fragment. The fragment's config arrives as a JSON string in the arguments and is
 * parsed with fastjson. The info module turns it into a loader, and the loader's fragment fills
 * the content container. A receiver for the per-minute time tick, registered in initData and
 * removed in onDestroy, refreshes the clock, while the date fields are recomputed only when the
 * day has changed. Tapping the unlock area finishes the hosting activity.
 */
package com.obraren.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.IBaiduModule;
import com.obraren.content.module.Module;
import com.obraren.sceneadsdk.adcore.ad.view.CommonErrorView;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseFragment;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;

import statusbar.StatusBarHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ContentSdkLSFragment extends BaseFragment implements IPluginViewState {

    /**
     * Kept so onDestroy can release the loader; each call to loadContentFragment replaces it.
     */
    public InfoLoader loader;

    public BroadcastReceiver timeTickReceiver;
    public View loadingView;
    public CommonErrorView errorView;
    public TextView timeText;
    public TextView dayText;
    public TextView lunarDateText;
    public TextView dateText;
    /**
     * Millis of the last date refresh, which updateDateTime compares against to skip recomputing
     * the date within the same day; it starts at 0.
     */
    public long lastUpdateTime;

    @Override
    public int getLayoutId() {
        return R.layout.content_sdk_fragment_ls;
    }

    @Override
    public void initView() {
        View unlockLayout = findViewById(R.id.content_sdk_ls_layout_unlock);
        timeText = findViewById(R.id.content_sdk_ls_tv_time);
        dayText = findViewById(R.id.content_sdk_ls_tv_day);
        lunarDateText = findViewById(R.id.content_sdk_ls_tv_date_old);
        dateText = findViewById(R.id.content_sdk_ls_tv_date);
        loadingView = findViewById(R.id.content_sdk_ls_layout_loading);
        errorView = findViewById(R.id.content_sdk_ls_layout_error);

        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadContentFragment();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        unlockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                requireActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        StatusBarHelper.applyStatusBar(requireActivity(), true, Color.WHITE, Color.WHITE);
    }

    @Override
    public void initData() {
        loadContentFragment();

        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // ACTION_TIME_TICK is broadcast each minute and can only be received by a receiver
                // registered at runtime, as done below.
                if (Intent.ACTION_TIME_TICK.equals(action)) {
                    updateDateTime();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        requireContext().registerReceiver(timeTickReceiver, intentFilter);

        // Called once directly so the clock shows at once instead of after the first tick.
        updateDateTime();
    }

    @Override
    public void onDestroy() {
        if (timeTickReceiver != null) {
            // Undoes the registration from initData; nulling the field makes the check above skip
            // any repeated call.
            requireContext().unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }

        if (loader != null) {
            loader.onDestroy();
        }

        super.onDestroy();
    }

    private void loadContentFragment() {
        Bundle arguments = getArguments();

        // Without arguments nothing happens, not even the error view; an empty JSON string shows
        // the error view instead.
        if (arguments == null) {
            return;
        }

        // Here the config under this key is a JSON string, not the Serializable object that the
        // content activity stores under the same key.
        String contentJson = arguments.getString("intent_extra_data");
        if (TextUtils.isEmpty(contentJson)) {
            changeError(View.VISIBLE);
            return;
        }
        changeLoading(View.VISIBLE);
        ContentConfig contentConfig = JSON.parseObject(contentJson, ContentConfig.class);

        InfoParams infoParams = InfoParams.newBuilder(contentConfig.contentPosId)
                .lsShowEnable(true)
                .build();
        IBaiduModule module = Module.get(IBaiduModule.class);
        loader = module.createLoader(requireActivity(), infoParams, contentConfig);
        // The channel id is converted with String.valueOf for loadFragment, so 12 becomes "12".
        Fragment fragment = loader.loadFragment(String.valueOf(contentConfig.getChannelId()));

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.content_sdk_ls_layout_content, fragment)
                .commitNow();

        // As in the content activity, a fragment implementing IPluginWithViewState reports loading
        // and errors back here; for any other fragment, loading is hidden at once.
        if (fragment instanceof IPluginWithViewState) {
            ((IPluginWithViewState) fragment).setLoading(this);
        } else {
            changeLoading(View.INVISIBLE);
        }
    }

    @Override
    public void changeError(int state) {
        // Loading is always hidden first, so the loading and error views are never shown together.
        ViewUtils.hide(loadingView);
        if (state == View.VISIBLE) {
            ViewUtils.show(errorView);
        } else {
            ViewUtils.hide(errorView);
        }
    }

    @Override
    public void changeLoading(int state) {
        ViewUtils.hide(errorView);
        if (state == View.VISIBLE) {
            ViewUtils.show(loadingView);
        } else {
            ViewUtils.hide(loadingView);
        }
    }

    private void updateDateTime() {
        long time = System.currentTimeMillis();

        //时间
        String currentTime = new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
        // The 24-hour pattern gives, for example, "21:05" at five past nine in the evening; the
        // time text updates on every tick even when the date does not.
        if (timeText != null) {
            timeText.setText(currentTime);
        }

        //如果日期没有变化直接返回
        if (ContentSdkLSDateCompat.isSameDay(time, lastUpdateTime)) {
            // Same day as the last refresh means the date, lunar date and weekday are still
            // current, so only the clock changed.
            return;
        }
        lastUpdateTime = time;

        //日期
        String s = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(time);
        if (dateText != null) {
            dateText.setText(s);
        }

        // The lunar date and weekday read the clock again through Calendar and the static
        // getWeekday, not from time above.
        Calendar calendar = Calendar.getInstance();

        //农历
        String lunarName = new ContentSdkLSDateCompat(calendar).toString();
        if (lunarDateText != null) {
            lunarDateText.setText(String.format("农历%s", lunarName));
        }

        //星期
        String day = ContentSdkLSDateCompat.getWeekday();
        if (dayText != null) {
            dayText.setText(day);
        }
    }
}
