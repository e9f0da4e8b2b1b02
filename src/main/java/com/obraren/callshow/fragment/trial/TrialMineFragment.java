/*
 * Builds a menu page with a fixed version label and six clickable entries. Five of them open an
 * app screen through startActivityWithTransition, and one goes through AgreementNavigator with the
 * value 7. All listeners are attached once in initData2, and nothing is refreshed afterwards.
 */
package com.obraren.callshow.fragment.trial;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.FeedbackActivity;
import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.activity.PrivacyPolicyActivity;
import com.obraren.callshow.activity.ServiceListActivity;
import com.obraren.callshow.activity.TrialSettingActivity;
import com.obraren.callshow.base.base.BaseFragment;

import unnamed.AgreementNavigator;
import unnamed.ClickListener;

@SuppressLint("NonConstantResourceId")
public class TrialMineFragment extends BaseFragment {
    @BindView(R.id.tv_trial_frg_mine_app_version)
    public TextView tvVersion;

    @BindView(R.id.tv_trial_frg_mine_item_fixtool)
    public ConstraintLayout mcFixTool;
    @BindView(R.id.tv_trial_frg_mine_item_suggest)
    public ConstraintLayout clSuggest;
    @BindView(R.id.tv_trial_frg_mine_item_protocol)
    public ConstraintLayout clProtocol;
    @BindView(R.id.tv_trial_frg_mine_item_privacy)
    public ConstraintLayout clPrivacy;
    @BindView(R.id.tv_trial_frg_mine_item_setting)
    public ConstraintLayout clSetting;
    @BindView(R.id.tv_trial_frg_mine_item_more_callshow)
    public TextView tvMoreCallShow;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trial_mine;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData2(Bundle savedInstanceState) {
        // The version text is a fixed string, not read from the package, so changing the app's
        // version does not change this label.
        tvVersion.setText("版本1.0.5.1");

        // Each row passes the fragment's root view, from getView(), to startActivityWithTransition
        // together with the target activity class.
        mcFixTool.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivityWithTransition(getView(), FixToolActivity.class);
            }
        });

        clSuggest.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivityWithTransition(getView(), FeedbackActivity.class);
            }
        });

        // The row ids begin with tv_ but are bound as ConstraintLayout, so the whole row is the
        // click target.
        clProtocol.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivityWithTransition(getView(), ServiceListActivity.class);
            }
        });

        clPrivacy.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivityWithTransition(getView(), PrivacyPolicyActivity.class);
            }
        });

        clSetting.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivityWithTransition(getView(), TrialSettingActivity.class);
            }
        });

        // Unlike the rows above, this is a TextView and passes a Context instead of a root view;
        // requireContext throws if the fragment is detached when the click arrives.
        tvMoreCallShow.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                AgreementNavigator.navigate(7, requireContext());
            }
        });
    }
}
