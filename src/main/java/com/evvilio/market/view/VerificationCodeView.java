/*
 * Draws a row of rounded boxes and collects digits typed on the soft keyboard into a
 * StringBuilder, without using an EditText. The view reports itself as a text editor and gives the
 * input method a DigitInputConnection. That connection appends digits or removes the last one,
 * then fires the change and complete listeners and redraws. onDraw fills the boxes already entered
 * and shows their digits, outlines the next box in the active colour with a blinking cursor, and
 * draws the rest as plain outlines. setMaxLength keeps maxLength and boxCount equal, and the pixel
 * box geometry drives onMeasure.
 */
package com.evvilio.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.evvilio.market.R;

/**
 * 自定义六位数字键盘验证码组件
 */
public class VerificationCodeView extends View {
    // 配置参数（可通过代码设置）
    private int boxCount = 6;            // 输入框数量
    private float boxWidth = 80f;        // 单个框宽度
    private float boxHeight = 100f;      // 单个框高度
    private float boxSpacing = 20f;      // 框间距
    private float cornerRadius = 12f;    // 圆角半径
    private float borderWidth = 4f;      // 边框宽度
    private float textSize = 54f;        // 文字大小

    // 颜色配置
    private int borderColor = Color.parseColor("#CCCCCC");
    /**
     * Field initialisers run after View's constructor, so getResources is already usable here.
     */
    private int borderActiveColor = getResources().getColor(R.color.themecolor);
    private int fillColor = Color.parseColor("#2196F3");
    private int textColor = Color.WHITE;

    // 内部状态
    private StringBuilder password = new StringBuilder();
    /**
     * Caps how many digits any input path can add. It defaults to the same 6 as boxCount.
     */
    private int maxLength = 6;
    private boolean showCursor = true;
    /**
     * One blink period in milliseconds: the cursor is drawn in the first half and hidden in the
     * second.
     */
    private long cursorBlinkTime = 500;
    private long lastCursorBlink = 0;

    // 画笔
    private Paint borderPaint;
    private Paint fillPaint;
    private Paint textPaint;
    private Paint cursorPaint;

    // 回调监听器
    private OnPasswordCompleteListener completeListener;
    private OnPasswordChangeListener changeListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Making the view focusable in touch mode lets a tap give it focus so the input method can
     * connect; each click also opens the keyboard.
     */
    private void init() {
        // 初始化画笔
        setFocusable(true);
        setFocusableInTouchMode(true);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setStrokeWidth(4f);

        // 设置触摸事件
        setOnClickListener(v -> showKeyboard());
    }

    /**
     * With the defaults and no padding, the width is 6×80 + 5×20 = 580px and the height is 100px.
     * resolveSize then applies the parent's spec, taking an exact size as given and capping at an
     * at-most limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算控件总宽度
        float totalWidth = (boxWidth * boxCount) +
                (boxSpacing * (boxCount - 1)) +
                getPaddingLeft() + getPaddingRight();
        float totalHeight = boxHeight +
                getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(
                resolveSize((int) totalWidth, widthMeasureSpec),
                resolveSize((int) totalHeight, heightMeasureSpec)
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float startX = getPaddingLeft();
        float startY = getPaddingTop();

        // Box i starts at paddingLeft + i×(boxWidth+boxSpacing), so with the defaults box 2 starts
        // at 200px.
        for (int i = 0; i < boxCount; i++) {
            // 计算当前框位置
            float left = startX + i * (boxWidth + boxSpacing);
            float top = startY;
            float right = left + boxWidth;
            float bottom = top + boxHeight;

            RectF rect = new RectF(left, top, right, bottom);
            // The active box is the first empty one. Once every box is filled, none is active and
            // no cursor shows.
            boolean isActive = i == password.length();

            // 绘制边框/填充
            if (i < password.length()) {
                // 已输入的数字（填充样式）
                fillPaint.setColor(fillColor);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

                // 绘制数字（默认白色）
                textPaint.setColor(textColor);
                String digit = String.valueOf(password.charAt(i));

                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Centres the glyph vertically. For example, with font metrics top -50 and bottom
                // 13, the baseline is 50 + 31.5 - 13 = 68.5px below the box top.
                float baseline = top + (boxHeight / 2f) + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
                canvas.drawText(digit,
                        left + (boxWidth / 2f),
                        baseline,
                        textPaint);
            } else {
                // 未输入（边框样式）
                borderPaint.setColor(isActive ? borderActiveColor : borderColor);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);

                // 绘制当前输入光标
                if (isActive && showCursor && isFocused()) {
                    // Reached only for the active box while the view has focus and showCursor is
                    // true.
                    long time = System.currentTimeMillis();
                    // Resetting lastCursorBlink once a full period has passed makes time -
                    // lastCursorBlink cycle through roughly 0–500ms.
                    if (time - lastCursorBlink > cursorBlinkTime) {
                        lastCursorBlink = time;
                    }

                    // The cursor line is drawn only in the first 250ms of each cycle, from a
                    // quarter to three quarters of the box height.
                    if (time - lastCursorBlink < cursorBlinkTime / 2) {
                        cursorPaint.setColor(borderActiveColor);
                        float cursorX = left + (boxWidth / 2f);
                        float cursorStartY = top + (boxHeight * 0.25f);
                        float cursorEndY = bottom - (boxHeight * 0.25f);

                        canvas.drawLine(
                                cursorX, cursorStartY,
                                cursorX, cursorEndY,
                                cursorPaint
                        );
                    }

                    // 持续闪烁动画
                    invalidateDelayed(cursorBlinkTime / 2);
                }
            }
        }
    }

    /**
     * Posts a redraw on the view's handler. onDraw re-posts it only while the cursor conditions
     * hold, so the blink loop stops once focus is lost or all boxes are filled.
     */
    private void invalidateDelayed(long delayMillis) {
        postDelayed(() -> invalidate(), delayMillis);
    }

    // 键盘输入处理
    private class DigitInputConnection extends BaseInputConnection {
        /**
         * fullEditor is true in the one place this is created, onCreateInputConnection.
         */
        public DigitInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        /**
         * Keeps only digits and stops appending at maxLength. The change listener is notified once
         * per accepted digit, and completion is checked once for the whole text. Committing
         * "12a34" to an empty view adds 1, 2, 3 and 4 with four change calls. It returns true
         * whatever was accepted.
         */
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (Character.isDigit(c) && password.length() < maxLength) {
                    password.append(c);
                    notifyPasswordChanged();
                }
            }
            checkComplete();
            invalidate();
            return true;
        }

        /**
         * Ignores the requested lengths and removes exactly one trailing digit, or nothing when
         * empty.
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                notifyPasswordChanged();
                invalidate();
            }
            return true;
        }

        /**
         * DEL removes the last digit, and keys 0–9 append by offset from KEYCODE_0. For example,
         * KEYCODE_7 gives the int 7, which StringBuilder writes as '7'. Key-up events and all
         * other keys are consumed without effect.
         */
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (password.length() > 0) {
                        password.deleteCharAt(password.length() - 1);
                        notifyPasswordChanged();
                        invalidate();
                    }
                } else if (event.getKeyCode() >= KeyEvent.KEYCODE_0 &&
                        event.getKeyCode() <= KeyEvent.KEYCODE_9) {
                    if (password.length() < maxLength) {
                        password.append(event.getKeyCode() - KeyEvent.KEYCODE_0);
                        notifyPasswordChanged();
                        checkComplete();
                        invalidate();
                    }
                }
            }
            return true;
        }
    }

    // 键盘显示控制
    public void showKeyboard() {
        // Focus is taken first because showSoftInput acts on the focused view.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Requests a numeric, password-variation keyboard with a Done action, and hands back the
     * digit-only connection.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;

        return new DigitInputConnection(this, true);
    }

    /**
     * Returning true marks this plain View as a text editor, so the input method will connect to
     * it.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    // 状态管理方法
    private void checkComplete() {
        // Fires on every call while the length equals maxLength. Committing more digits to a full
        // view adds none but reports completion again.
        if (password.length() == maxLength && completeListener != null) {
            completeListener.onComplete(password.toString());
        }
    }

    /**
     * Passes the whole current string and its length after each single change.
     */
    private void notifyPasswordChanged() {
        if (changeListener != null) {
            changeListener.onChange(password.toString(), password.length());
        }
    }

    // 公开API
    public String getPassword() {
        return password.toString();
    }

    /**
     * Notifies the change listener with an empty string and length 0; the complete listener is not
     * called.
     */
    public void clear() {
        password.setLength(0);
        invalidate();
        notifyPasswordChanged();
    }

    /**
     * Accepts only a non-null string of digits no longer than maxLength, and replaces the current
     * digits with it. Anything else is ignored without a callback. For example, "123" with
     * maxLength 6 fills three boxes, and "1234567" is rejected.
     */
    public void setPassword(String newPassword) {
        if (newPassword != null && newPassword.matches("\\d+") &&
                newPassword.length() <= maxLength) {
            password.setLength(0);
            password.append(newPassword);
            invalidate();
            notifyPasswordChanged();
            checkComplete();
        }
    }

    // 属性设置方法
    public void setMaxLength(int length) {
        // Changes both the digit limit and the number of boxes drawn, then re-measures. Digits
        // already entered are not trimmed.
        this.maxLength = length;
        this.boxCount = length;
        requestLayout();
        invalidate();
    }

    /**
     * Values are in pixels. The border width and text size, fixed into the paints in init, are not
     * changed here.
     */
    public void setBoxStyle(float width, float height, float spacing, float radius) {
        this.boxWidth = width;
        this.boxHeight = height;
        this.boxSpacing = spacing;
        this.cornerRadius = radius;
        requestLayout();
        invalidate();
    }

    /**
     * Only the colour fields change; onDraw reads them on each pass, so a redraw is enough.
     */
    public void setColors(int borderColor,
                          int borderActiveColor,
                          int fillColor,
                          int textColor) {
        this.borderColor = borderColor;
        this.borderActiveColor = borderActiveColor;
        this.fillColor = fillColor;
        this.textColor = textColor;
        invalidate();
    }

    // 回调接口
    public interface OnPasswordCompleteListener {
        /**
         * Receives the full string each time checkComplete sees maxLength digits.
         */
        void onComplete(String password);
    }

    public interface OnPasswordChangeListener {
        /**
         * current is the whole string and length is its character count after the change.
         */
        void onChange(String current, int length);
    }

    // 设置监听器
    public void setOnPasswordCompleteListener(OnPasswordCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setOnPasswordChangeListener(OnPasswordChangeListener listener) {
        this.changeListener = listener;
    }
}
