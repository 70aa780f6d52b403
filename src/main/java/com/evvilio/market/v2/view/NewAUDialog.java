/*
 * Shows an 85%-wide consent dialog. Its body text holds two tappable links to the registration and
 * privacy agreements. The agree and refuse buttons dismiss the dialog and report the choice to a
 * UsageResult. Every constructor sets the weak activity reference before initView, because
 * initEvent reads strings and resources and starts activities through that activity. Only the
 * first constructor takes a UsageResult; the others leave it null, so their buttons only dismiss.
 */
package com.evvilio.market.v2.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evvilio.market.R;
import com.evvilio.market.activity.AgreementActivity;
import com.evvilio.market.view.listener.UsageResult;

import java.lang.ref.WeakReference;

public class NewAUDialog extends AlertDialog {
    private UsageResult mUseResult;
    /**
     * Held weakly so an open dialog does not keep its activity alive; getActivity returns null
     * once the activity has been collected.
     */
    private WeakReference<Activity> mActivityRef;

    public Activity getActivity() {
        return mActivityRef.get();
    }

    /**
     * The dialog window is built from context, while links and resources go through activity,
     * which can be a different object.
     */
    public NewAUDialog(@NonNull Context context, Activity activity, UsageResult usageResult) {
        super(context, R.style.BottomSheetUsageTheme);
        mActivityRef = new WeakReference<>(activity);
        mUseResult = usageResult;
        initView(context);
    }

    /**
     * Without an activity argument, context must be the activity the dialog belongs to.
     */
    public NewAUDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetUsageTheme);
        mActivityRef = new WeakReference<>((Activity) context);
        initView(context);
    }

    /**
     * Casts context to Activity, so passing a non-activity context throws ClassCastException here.
     */
    protected NewAUDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mActivityRef = new WeakReference<>((Activity) context);
        initView(context);
    }

    protected NewAUDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivityRef = new WeakReference<>((Activity) context);
        initView(context);
    }

    private void initEvent(View root) {
        // Taps outside never close the dialog, so the agree and refuse buttons are the only paths
        // that report a choice.
        setCanceledOnTouchOutside(false);
        TextView textView = root.findViewById(R.id.tv_usage_main);
        String usageText = getActivity().getString(R.string.usage_main);
        SpannableString spannableString = new SpannableString(usageText);
        // Each span opens AgreementActivity through the activity with its own AgreementType extra,
        // "1" here and "0" in the second span, and draws in the theme color with an underline.
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //see regedit agreement
                Intent webIntent = new Intent(getActivity(), AgreementActivity.class);
                webIntent.putExtra("AgreementType", "1");
                getActivity().startActivity(webIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.themecolor));
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //see privicy agreement
                Intent webIntent = new Intent(getActivity(), AgreementActivity.class);
                webIntent.putExtra("AgreementType", "0");
                getActivity().startActivity(webIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.themecolor));
                ds.setUnderlineText(true);
            }
        };

        // Link positions come from integer resources, so they must match the usage_main text in
        // each locale; each pair must lie within the text, with start not after end, or setSpan
        // throws.
        int startRedit = mActivityRef.get().getResources().getInteger(R.integer.start_regedit);
        int endRedit = mActivityRef.get().getResources().getInteger(R.integer.end_regedit);
        int startPrivicy = mActivityRef.get().getResources().getInteger(R.integer.start_privicy);
        int endPrivicy = mActivityRef.get().getResources().getInteger(R.integer.end_privicy);
        // SPAN_INCLUSIVE_INCLUSIVE means text inserted at either edge of a span would join that
        // span.
        spannableString.setSpan(clickSpan1, startRedit, endRedit, Spanned.SPAN_INCLUSIVE_INCLUSIVE);    //服务协议链接
        spannableString.setSpan(clickSpan2, startPrivicy, endPrivicy, Spanned.SPAN_INCLUSIVE_INCLUSIVE);    //隐私政策链接

        textView.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would draw
        // but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvLeft = root.findViewById(R.id.tv_agree);
        TextView tvRight = root.findViewById(R.id.tv_refuse);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting, so the listener is free to show another dialog or
                // finish the activity.
                dismiss();
                if (null != mUseResult) {
                    mUseResult.agreeOrRefuse(true);
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mUseResult) {
                    mUseResult.agreeOrRefuse(false);
                }
            }
        });
    }

    private void initView(Context context) {
        // 加载布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.new_usage_dialog, null);
        // The custom view has to be set before show, which is why it happens in the constructor
        // path.
        setView(view); // 自定义布局应该在这里添加，要在dialog.show()的前面

        // 获取窗口
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            // 设置宽度为屏幕的85%
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Width is 85% of the display width, truncated, e.g. 918 pixels on a 1080-pixel-wide
            // display.
            params.width = (int) (displayMetrics.widthPixels * 0.85);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // 计算纵向位置
            int topMargin = (displayMetrics.heightPixels - params.height) / 2;
            params.y = topMargin;
            // 应用布局参数
            params.gravity = Gravity.TOP;
            window.setAttributes(params);
            // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Events are wired last, once the inflated view has been attached to the dialog.
        initEvent(view);
    }
}
