/*
 * Hosts a supplied child fragment in its own layout and reports how long it stayed alive. onCreate
 * swaps the child in immediately, starts the clock and reads a ContentConfig from its arguments.
 * onDestroy then sends the elapsed milliseconds, together with that config, as a statistics event.
 * The remaining overrides forward lifecycle and visibility changes to the analytics auto-tracker
 * after calling the base method.
 */
package com.obraren.content.novel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.content.xiaoman.R;

import java.io.Serializable;

public final class XiaomanFragment extends Fragment {

    public ContentConfig config;
    public Fragment contentFragment;
    public long startTime;

    /**
     * Must be called before onCreate. A child set later is never attached, and no duration is
     * reported for it.
     */
    public void setContentFragment(Fragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentFragment != null) {
            // commitNow runs the replace at once instead of queueing it.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_sdk_xiaoman_fragment_novel_layout, contentFragment)
                    .commitNow();
            // startTime stays 0 when no child was supplied, and onDestroy uses that to skip the
            // report.
            startTime = System.currentTimeMillis();
        }

        Bundle args = getArguments();
        if (args != null) {
            // config stays null unless the arguments hold a ContentConfig under this key. A value
            // of any other type is ignored.
            Serializable data = args.getSerializable("intent_extra_data");
            if (data instanceof ContentConfig) {
                config = (ContentConfig) data;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.content_sdk_xiaoman_fragment_novel, container, false);
    }

    @Override
    public void onDestroy() {
        // The duration is destroy time minus start time in ms. For example, a start at 1000 and a
        // destroy at 46000 reports 45000. The event is sent before super.onDestroy().
        if (startTime > 0) {
                ContentStatistics.newRequest("Hummer_LP_info_impression")
                        .config(config)
                        .put("browse_duration",
                                System.currentTimeMillis() - startTime)
                        .request();
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
