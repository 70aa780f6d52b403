/*
 * Shows an agreement confirmation dialog and passes its clicks to an AgreeDialogListener. The two
 * detail links call seeAgreement with 0 or 1. The agree button dismisses and then calls
 * agreementOpt, and the close icon only dismisses. Views and their click handlers are set up in
 * onCreate, so they exist only once the dialog has been shown.
 */
package com.evvilio.market.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilio.market.R;
import com.evvilio.market.view.listener.AgreeDialogListener;

/**
 * 协议确认弹窗
 */
public class AgreeDialog extends Dialog {

    public Context context;
    private ImageView mIvClose;
    private TextView mTvRegister;
    private TextView mTvPrivicy;
    private TextView mTvAgree;

    private Animation mOverlayOutAnim;
    private AgreeDialogListener mAgreementListener;

    public AgreeDialog(Context context,AgreeDialogListener cb) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.mAgreementListener = cb;
        // The back key can cancel the dialog, but a tap outside it cannot, so it closes only
        // through its own buttons or back.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agree_dialog_layout);

        mIvClose = (ImageView) findViewById(R.id.iv_agree_dialog_close);
        mTvRegister = (TextView) findViewById(R.id.tv_register_detail);
        mTvPrivicy = (TextView) findViewById(R.id.tv_privacy_detail);
        mTvAgree = (TextView) findViewById(R.id.tv_agree);

        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAgreementListener != null) {
                    // Index 0 goes with the register detail text; the privacy detail below passes
                    // 1.
                    mAgreementListener.seeAgreement(0);
                }
            }
        });

        mTvPrivicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAgreementListener != null) {
                    mAgreementListener.seeAgreement(1);
                }
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without telling the listener; only the agree button reports a choice.
                dismiss();
            }
        });

        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports agreement; with a null listener the button just
                // closes the dialog.
                dismiss();
                if(mAgreementListener != null){
                    mAgreementListener.agreementOpt();
                }
            }
        });
    }

    @Override
    protected void onStart() {
    }

}
