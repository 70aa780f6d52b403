/*
 * Shows a permission explanation dialog with a title, a message and cancel and confirm buttons,
 * and reports the user's choice to a NextStepListener. The constructor and setters only store the
 * text; onCreate copies it into the views. setOkBtnText therefore only takes effect if it is
 * called before the dialog is first created. Both buttons dismiss the dialog first and then call
 * the listener's cancel or nextStep.
 */
package com.evvilio.market.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.evvilio.market.R;
import com.evvilio.market.utils.StringUtils;
import com.evvilio.market.view.listener.NextStepListener;

public class PermissionTipDialog extends Dialog {
    private String mTitle;
    private String mMessage;
    /**
     * Null or empty keeps the confirm label that the layout defines.
     */
    private String mOkText =null;
    private Animation mOverlayOutAnim;
    private TextView mMessageTextView;
    private TextView mTitleTextView;
    private TextView mTvCancel;
    private TextView mTvOk;
    public Context context;
    private NextStepListener mNextStepListener;

    public PermissionTipDialog(Context context, String title,String message,NextStepListener nextStepListener) {
        super(context,R.style.alert_dialog);
        this.context = context;
        this.mMessage=message;
        mTitle=title;
        mNextStepListener=nextStepListener;
        // The back key cancels but outside touches do not; cancelling with the back key calls
        // neither listener method.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Drives the window alpha from 1 down to 0 as interpolatedTime goes from 0 to 1.
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(params);
            }
        };
        // A 120 ms fade.
        mOverlayOutAnim.setDuration(120);
    }

    /**
     * Only stores the text; onCreate applies it.
     */
    public void setOkBtnText(String text) {
        mOkText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_dialog_layout);
        mTitleTextView = findViewById(R.id.tv_title);
        mMessageTextView = findViewById(R.id.tv_message);
        setMessageText(mMessage);
        mTitleTextView.setText(mTitle);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvOk = findViewById(R.id.tv_ok);
        // An empty or null mOkText leaves the layout's confirm label in place.
        if (!StringUtils.isEmpty(mOkText)) {
            mTvOk.setText(mOkText);
        }
        // The dialog is dismissed before the listener runs, so the listener may open another
        // dialog without stacking on this one.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mNextStepListener != null) {
                    mNextStepListener.cancel();
                }
            }
        });

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mNextStepListener != null) {
                    mNextStepListener.nextStep();
                }
            }
        });

    }


    /**
     * Overridden with an empty body, so Dialog's own onStart is not called.
     */
    @Override
    protected void onStart() {

    }



    public String getMessageText() {
        return mMessage;
    }

    /**
     * Before onCreate it only stores the message. After onCreate it also updates the view, though
     * a null message is stored but not shown. Returns this for chaining.
     */
    public PermissionTipDialog setMessageText(String message) {
        mMessage = message;
        if (mMessageTextView != null) {
            if (message != null) {
                mMessageTextView.setText(message);
            }
        }
        return this;
    }

}
