/*
 * Implements a phone keypad whose twelve keys, mapped in keyCharMap to the digits, star and pound,
 * append their character to the input field and pass it to CallSoundManager; releasing a key stops
 * the tone. Input arrives on two paths that share the map: key events through onKey and
 * press-state changes through onPressed from CallKeyItemView. The close icon posts event code 4 on
 * the event bus rather than closing anything directly. initData2 wires the close icon first and
 * then every mapped key.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.call.CallKeyItemView;

import java.util.Map;

import unnamed.CallSoundManager;
import unnamed.EventBusHelper;
import unnamed.EventMessage2;
import unnamed.Logger;

public class KeyboardFragment extends BaseFragment implements View.OnKeyListener, View.OnClickListener, CallKeyItemView.OnPressedListener {

    public static final String TAG = KeyboardFragment.class.getSimpleName();

    /**
     * Keyed by view id so that onKey, onPressed and bindKeys can all go from the view that fired
     * to its character; only ids in this map get listeners.
     */
    public static final Map<Integer, Character> keyCharMap = new ArrayMap<>();

    static {
        keyCharMap.put(R.id.key_one, '1');
        keyCharMap.put(R.id.key_two, '2');
        keyCharMap.put(R.id.key_three, '3');
        keyCharMap.put(R.id.key_four, '4');
        keyCharMap.put(R.id.key_five, '5');
        keyCharMap.put(R.id.key_six, '6');
        keyCharMap.put(R.id.key_seven, '7');
        keyCharMap.put(R.id.key_eight, '8');
        keyCharMap.put(R.id.key_nine, '9');
        keyCharMap.put(R.id.key_star, '*');
        keyCharMap.put(R.id.key_zero, '0');
        keyCharMap.put(R.id.key_pound, '#');
    }

    @BindView(R.id.iv_close_keyboard)
    public ImageView mIvClose;
    @BindView(R.id.edt_input)
    public EditText mEdtInput;

    /**
     * Text is appended before the character reaches the sound manager, so the field updates even
     * though the tone starts afterwards.
     */
    private void inputChar(char c) {
        mEdtInput.getText().append(c);
        CallSoundManager.getInstance().inputChar(c);
    }

    private void initView() {
        mIvClose.setOnClickListener(this);
    }

    private void bindKeys() {
        for (int id : keyCharMap.keySet()) {
            // Each id in keyCharMap must resolve to a CallKeyItemView in fragment_key_board, or
            // the cast or the listener calls fail.
            CallKeyItemView callKeyItemView = (CallKeyItemView) findViewById(id);
            callKeyItemView.setOnKeyListener(this);
            callKeyItemView.setOnClickListener(this);
            callKeyItemView.setOnPressedListener(this);
        }
    }

    private void stopTone() {
        CallSoundManager.getInstance().stopTone();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_key_board;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Both steps need the bound views, and they attach listeners in this order: close icon,
        // then keys.
        initView();
        bindKeys();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Key views also send their clicks here because bindKeys registers this fragment, but
            // only the close icon matches a case.
            case R.id.iv_close_keyboard:
                EventMessage2 eventMessage2 = new EventMessage2(4);
                EventBusHelper.getInstance().post(eventMessage2);
                break;
        }
        // Runs for every click, including key clicks that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int id = v.getId();
        // ACTION_DOWN appends one character and starts input, and ACTION_UP stops the tone. Each
        // repeated ACTION_DOWN from auto-repeat appends again, and other actions are ignored.
        if (keyCharMap.containsKey(id)) {
            int action = event.getAction();
            switch (action) {
                case KeyEvent.ACTION_DOWN:
                    char c = keyCharMap.get(id);
                    inputChar(c);
                    break;
                case KeyEvent.ACTION_UP:
                    stopTone();
                    break;
            }
        }

        // Returning false leaves every key event unconsumed, so the view's normal key handling
        // still runs.
        return false;
    }

    @Override
    public void onPressed(View view, boolean pressed) {
        Logger.log(TAG, "onPressed, pressed = " + pressed);
        int id = view.getId();
        // For example, pressing key_five appends '5' and passes it to the sound manager, and
        // releasing it calls stopTone; views not in the map are ignored.
        if (keyCharMap.containsKey(id)) {
            if (pressed) {
                char c = keyCharMap.get(id);
                inputChar(c);
            } else {
                stopTone();
            }
        }
    }
}
