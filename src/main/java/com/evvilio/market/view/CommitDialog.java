/*
 * A plain Dialog subclass whose three constructors pass their arguments straight on to Dialog,
 * adding no views or behaviour of its own.
 */
package com.evvilio.market.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommitDialog extends Dialog {

    public CommitDialog(@NonNull Context context) {
        super(context);
    }

    public CommitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommitDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
