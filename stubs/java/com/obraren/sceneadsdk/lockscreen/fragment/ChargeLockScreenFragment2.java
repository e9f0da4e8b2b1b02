package com.obraren.sceneadsdk.lockscreen.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Date;

import unnamed.LockScreenManager;
import unnamed.LockScreenView;

/**
 * Stand-in for the maker's ad SDK charging lock-screen page: time, date, battery state and an
 * unlock button that closes the lock screen.
 */
public class ChargeLockScreenFragment2 extends Fragment {

    private TextView timeView;
    private TextView dateView;
    private TextView batteryView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        timeView = text(root, 56);
        dateView = text(root, 16);
        batteryView = text(root, 16);
        TextView unlock = text(root, 18);
        unlock.setText("解锁");
        unlock.setPadding(40, 40, 40, 40);
        unlock.setOnClickListener(v -> {
            if (getActivity() instanceof LockScreenView) {
                ((LockScreenView) getActivity()).closeLockScreen();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return root;
    }

    private static TextView text(LinearLayout root, int sp) {
        TextView view = new TextView(root.getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Date now = new Date();
        timeView.setText(DateFormat.format("HH:mm", now));
        dateView.setText(DateFormat.format("MM月dd日 EEEE", now));
        LockScreenManager manager = LockScreenManager.getInstance();
        batteryView.setText((manager.isCharging() ? "充电中 " : "电量 ") + manager.getBatteryLevel() + "%");
    }
}
