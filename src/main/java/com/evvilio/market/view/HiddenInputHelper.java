/*
 * Captures numeric keyboard input with no visible field by attaching a 1x1 transparent EditText to
 * the activity's content view when the helper is constructed. Text changes go to the
 * OnNumberInputListener through onNumberChanged, cut to maxLength. The Done or Enter action
 * reports onNumberConfirmed and hides the keyboard. Callers open the keyboard with showKeyboard
 * and call destroy to take the field off its parent.
 */
package com.evvilio.market.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class HiddenInputHelper {
    private final EditText hiddenEditText;
    private final Context context;
    private OnNumberInputListener listener;
    /**
     * No limit until setMaxLength is called; it is checked again in onTextChanged as well as by
     * the filter.
     */
    private int maxLength = Integer.MAX_VALUE;

    public interface OnNumberInputListener {
        void onNumberChanged(String number);
        void onNumberConfirmed(String number);
    }

    public HiddenInputHelper(Activity activity) {
        this.context = activity;
        // The activity's content view must already be set, because setup adds the field to it.
        this.hiddenEditText = new EditText(activity);
        setupEditText(activity);
    }

    private void setupEditText(Activity activity) {

        hiddenEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // At 1x1 pixel the field can take focus and hold text while using no visible space.
        hiddenEditText.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        hiddenEditText.setBackgroundColor(Color.TRANSPARENT);

        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(hiddenEditText);

        // 监听输入
        hiddenEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputValue = s == null ? "" : s.toString();
                // Over-long text is cut back, and the setText call re-enters this watcher with the
                // shorter value, which is the one that reaches the listener. With maxLength 4,
                // "12345" becomes "1234", and only "1234" is reported.
                if (inputValue.length() > maxLength) {
                    hiddenEditText.setText(inputValue.substring(0, maxLength));
                    hiddenEditText.setSelection(maxLength);
                    return;
                }
                if (listener != null) {
                    listener.onNumberChanged(inputValue);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // 监听 回车 / 完成
        hiddenEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Confirms on the IME Done action or an Enter key event, then closes the keyboard.
                // An Enter key comes down and up; only the down confirms, the up is just consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (listener != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        listener.onNumberConfirmed(hiddenEditText.getText().toString());
                    }
                    hideKeyboard();
                    return true;
                }
                // Other actions are left to the default handling.
                return false;
            }
        });
    }

    /**
     * 显示键盘（在需要输入的地方调用）
     */
    public void showKeyboard() {
        hiddenEditText.requestFocus();
        // The show request waits 200 ms after focus is requested, so the input method is asked
        // only after the field has had time to take focus.
        hiddenEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(hiddenEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {

        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
        }
    }

    /**
     * 设置最大输入长度
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // The LengthFilter blocks typing past the limit; setFilters replaces any filters the field
        // had before.
        hiddenEditText.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 设置输入监听器
     */
    public void setListener(OnNumberInputListener listener) {
        this.listener = listener;
    }

    /**
     * 获取当前输入内容
     */
    public String getCurrentInput() {
        return hiddenEditText.getText().toString();
    }

    /**
     * 清空输入
     */
    public void clear() {
        // Clearing fires onTextChanged, so the listener receives an empty string.
        hiddenEditText.setText("");
    }

    /**
     * 销毁（从父布局移除）
     */
    public void destroy() {

        ViewGroup parent = (ViewGroup) hiddenEditText.getParent();
        // After the field is removed, a second call finds no parent and does nothing.
        if (parent != null) {
            parent.removeView(hiddenEditText);
        }

    }
}
