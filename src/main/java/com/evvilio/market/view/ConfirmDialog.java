/*
 * Shows a message with cancel and OK buttons. OK dismisses the dialog and, when a HOTLINE_URL
 * parameter is present, opens that URL in OtherWebActivity. The message can be given before or
 * after the dialog is created. setMessageText stores it and pushes it to the TextView only once
 * onCreate has found that view, and onCreate then applies the stored value again.
 */
package com.evvilio.market.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.evvilio.market.R;
import com.evvilio.market.activity.OtherWebActivity;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.utils.StringUtils;

public class ConfirmDialog extends Dialog {
    public Context context;

    private String mMessage;
    private TextView mMessageTextView;
    private Animation mOverlayOutAnim;

    private TextView mTvOk;
    private TextView mTvCancel;

    public ConfirmDialog(Context context, String message) {
        super(context, R.style.alert_dialog);
        this.context = context;
        mMessage = message;
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // Each frame sets the window alpha to 1 minus progress, e.g. 0.25 at three quarters, over
        // the 120 ms set below.
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(lp);
            }
        };
        mOverlayOutAnim.setDuration(120);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_layout);
        mMessageTextView = (TextView) findViewById(R.id.tv_message);

        // Applies any message set before onCreate, now that the TextView exists.
        setMessageText(mMessage);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvOk = (TextView) findViewById(R.id.tv_ok);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // When StringUtils.isEmpty reports the URL as empty, OK only closes the dialog.
                String hotlineUrl = ParamsUtils.getString("HOTLINE_URL");
                if (!StringUtils.isEmpty(hotlineUrl)) {
                    Intent intent = new Intent(context, OtherWebActivity.class);
                    intent.putExtra("toUrl", hotlineUrl);
                    intent.putExtra("hideTitle", false);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onStart() {
    }


    public String getMessageText() {
        return mMessage;
    }

    /**
     * Returns this for chaining; a null message is stored but leaves the shown text as it is.
     */
    public ConfirmDialog setMessageText(String message) {
        mMessage = message;
        if (mMessage != null) {
            if (mMessageTextView != null && mMessage != null) {
                mMessageTextView.setText(mMessage);
            }
        }
        return this;
    }


}
