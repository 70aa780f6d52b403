/*
 * Base for the upgrade module's screens. onCreate stores the activity as mContext, sets the layout
 * from initLayout, then calls init, so a subclass's views are already inflated when its init runs.
 */
package com.evvilio.upgrade.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evvilio.upgrade.R;

/**
 * 升级模块页面基类：子类给出布局并在 init 中开始工作
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set per instance from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;

    protected abstract int initLayout();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(initLayout());
        init();
    }

    protected View inflateView(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected AlertDialog.Builder createAlertDialog() {
        return new AlertDialog.Builder(mContext, R.style.CustomAlertDialogStyle);
    }
}
