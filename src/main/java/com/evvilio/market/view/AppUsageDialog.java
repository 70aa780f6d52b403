/*
 * Builds a full-width alert dialog that asks the user to accept the usage terms, with two inline
 * clickable links in its text. Every constructor inflates usage_dialog at once through initView,
 * which sizes and places the window and then calls initEvent to wire up the spans and buttons. The
 * owning activity is held through a WeakReference and read back with getActivity for resources and
 * for starting AgreementActivity. The agree and refuse buttons each dismiss first, then report
 * true or false to the UsageResult if one was given.
 */
package com.evvilio.market.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvilio.market.R;
import com.evvilio.market.activity.AgreementActivity;
import com.evvilio.market.view.listener.UsageResult;

import java.lang.ref.WeakReference;

public class AppUsageDialog extends AlertDialog {
    /**
     * Weak, so the dialog does not keep the activity alive; get() turns null once the activity is
     * collected, so the activity must still exist whenever initEvent or a link click runs.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Set only by the three-argument constructor; in the others it stays null, and agree or refuse
     * then only dismiss.
     */
    private UsageResult mUseResult;

    public Activity getActivity() {
        return mActivityRef.get();
    }

    public AppUsageDialog(Context context, Activity activity, UsageResult usageResult) {
        super(context, R.style.BottomSheetUsageTheme);
        mActivityRef = new WeakReference<>(activity);
        mUseResult = usageResult;
        initView(context);
    }

    /**
     * Without an activity argument, context must be the activity the dialog belongs to.
     */
    public AppUsageDialog(Context context) {
        super(context, R.style.BottomSheetUsageTheme);
        mActivityRef = new WeakReference<>((Activity) context);
        initView(context);
    }

    /**
     * The protected constructors use the same cast, so their context must also be an Activity
     * (otherwise a ClassCastException is thrown), and they leave mUseResult null.
     */
    protected AppUsageDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivityRef = new WeakReference<>((Activity) context);
        initView(context);
    }

    protected AppUsageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivityRef = new WeakReference<>((Activity) context);
        initView(context);
    }

    private void initEvent(View bottomSheetView) {
        // Outside taps do not close the dialog, so the user has to pick agree or refuse, or press
        // back.
        setCanceledOnTouchOutside(false);
        TextView tvUsageMain = (TextView) bottomSheetView.findViewById(R.id.tv_usage_main);
        String usageInfo = getActivity().getString(R.string.usage_main);
        SpannableString usageSpannable = new SpannableString(usageInfo);
        //注册协议
        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                // Type "1" goes with the span marked as the registration agreement; the privacy
                // span below passes "0".
                intent.putExtra("AgreementType", "1");
                getActivity().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link in the theme colour and underlines it; this runs each time the
                // span is drawn.
                ds.setColor(getActivity().getResources().getColor(R.color.themecolor));
                ds.setUnderlineText(true);
            }
        };
        //隐私政策
        ClickableSpan click3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("AgreementType", "0");
                getActivity().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.themecolor));
                ds.setUnderlineText(true);
            }
        };

        // The span bounds are read from integer resources and must match positions inside
        // usage_main; each start and end has to lie within the text length, or setSpan throws.
        int start1 = mActivityRef.get().getResources().getInteger(R.integer.start_regedit);
        int end1 = mActivityRef.get().getResources().getInteger(R.integer.end_regedit);
        int start2 = mActivityRef.get().getResources().getInteger(R.integer.start_privicy);
        int end2 = mActivityRef.get().getResources().getInteger(R.integer.end_privicy);
        usageSpannable.setSpan(click1, start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        usageSpannable.setSpan(click3, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvUsageMain.setText(usageSpannable);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvUsageMain.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvAgree = (TextView) bottomSheetView.findViewById(R.id.tv_agree);
        TextView tvRefuse = (TextView) bottomSheetView.findViewById(R.id.tv_refuse);

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses, then reports true; refuse below reports false.
                dismiss();
                if(mUseResult != null){
                    mUseResult.agreeOrRefuse(true);
                }
            }
        });
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mUseResult != null){
                    mUseResult.agreeOrRefuse(false);
                }
            }
        });
    }

    private void initView(Context context) {
        // Inflated with no parent and handed to setView, which attaches it when the dialog is
        // created.
        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.usage_dialog, null);
        setView(bottomSheetView);
        Window window = getWindow();
        if (window != null) {
            // 通过这个获取到底部弹窗的属性
            WindowManager.LayoutParams params = window.getAttributes();
            // 宽度铺满
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 高度自适应
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //获取屏幕高度
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            // 调整弹窗的纵向位置
            params.y = screenHeight - params.height;
             // WRAP_CONTENT is -2, so the y set above is screenHeight + 2 (for example 2342 on a
             // 2340-pixel screen), an offset counted from the top edge under this gravity.
             params.gravity = Gravity.TOP;
            // 通过这个方法把属性设置进去
            window.setAttributes(params);
            // Adjust-pan shifts the window instead of resizing it when a soft keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Runs last because it looks up children of bottomSheetView, which must already be
        // inflated.
        initEvent(bottomSheetView);
    }
}
