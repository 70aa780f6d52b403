/*
 * Login screen that signs a user in with a phone number and an SMS code. The agreement toggle must
 * be ticked before either action. Requesting a code goes through LoginOpt.getValidCode and, on
 * success, starts a 60-second countdown on the code button. Logging in goes through
 * LoginOpt.userNameLogin and returns the server's reply to the caller as APP_TOKEN with RESULT_OK.
 * LoginOpt callbacks are assumed to arrive off the UI thread, so every view change is posted with
 * runOnUiThread. radioImageClicked, mTimer and mCountDownDoing are shared between the click
 * handlers and those callbacks.
 */
package com.evvilio.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.databinding.ActivityLoginBinding;
import com.evvilio.market.online.LoginOpt;
import com.evvilio.market.online.OptCallBack;
import com.evvilio.market.utils.StringUtils;
import com.evvilio.market.view.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * description ： 登录页面
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate before any listener is attached; every view access goes through it.
     */
    private ActivityLoginBinding binding;

    /**
     * State of the agreement toggle. doLogin and doGetVaildCode both refuse to run while it is
     * false, and it chooses which background the code button shows.
     */
    private boolean radioImageClicked = false;


    /**
     * Non-null only once a code request has succeeded; stopCountDown uses that to tell whether
     * there is anything to reset.
     */
    private CountDownTimer mTimer;
    /**
     * True while the countdown runs; the agreement toggle ignores taps during that time.
     */
    private boolean mCountDownDoing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        fullScreenDisplay();

        binding.llBack.setOnClickListener(this);
        binding.ivOnekeyLogin.setOnClickListener(this);

        binding.tvLogin.setOnClickListener(this);
        binding.tvPrivacyAgreement.setOnClickListener(this);
        binding.tvUserAgreement.setOnClickListener(this);

        // The agreement starts unticked, so the code button starts with the disabled look. It
        // stays clickable, and doGetVaildCode rejects the tap with a toast instead.
        binding.tvVaildCode.setBackgroundResource(R.drawable.normal_button_disable);
        binding.tvVaildCode.setOnClickListener(this);

        binding.rbAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignoring taps here keeps the agreement ticked during a countdown, so the toggle
                // cannot swap the code button's background while the button is counting.
                if (mCountDownDoing) {
                    return;
                }
                if (radioImageClicked) {
                    radioImageClicked = false;
                    binding.rbAgree.setBackgroundResource(R.drawable.icon_unselected);
                    binding.tvVaildCode.setBackgroundResource(R.drawable.normal_button_disable);
                } else {
                    radioImageClicked = true;
                    binding.rbAgree.setBackgroundResource(R.drawable.radio_icon_selected);
                    binding.tvVaildCode.setBackgroundResource(R.drawable.normal_button_enable);
                }
            }
        });


    }

    /**
     * Asks for dark status-bar icons, and on API 30 and above dark navigation-bar icons too. On
     * older releases the light-status-bar flag is OR-ed into the existing flags so the other flags
     * are kept.
     */
    private void fullScreenDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);

                controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        } else {
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops onTick from writing to the code button after the
        // screen is gone.
        stopCountDown();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. The user and privacy agreements share
        // AgreementActivity and differ only in the AgreementType extra, "1" or "2", sent as a
        // string.
        if (view.getId() == R.id.tv_login) {
            doLogin();
        } else if (view.getId() == R.id.tv_vaild_code) {
            doGetVaildCode();
        } else if (view.getId() == R.id.iv_onekey_login) {
            // RE_ONEKEY_LOGIN lets the caller tell a one-key login request apart from RESULT_OK
            // (login done) and RESULT_CANCELED (back).
            setResult(MainActivity.RE_ONEKEY_LOGIN);
            finish();
        } else if (view.getId() == R.id.ll_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (view.getId() == R.id.tv_user_agreement) {
            Intent it = new Intent(this, AgreementActivity.class);
            it.putExtra("AgreementType", String.valueOf(1));
            startActivity(it);
        } else if (view.getId() == R.id.tv_privacy_agreement) {
            Intent it = new Intent(this, AgreementActivity.class);
            it.putExtra("AgreementType", String.valueOf(2));
            startActivity(it);
        }
    }

    /**
     * Checks run in order: agreement ticked, phone not empty, code not empty. Unlike
     * doGetVaildCode, the phone format is not checked here.
     */
    private void doLogin() {
        if (!radioImageClicked) {
            Toast.makeText(this, R.string.error_agreebtn_click_first, Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneNumber = binding.etPhoneNumber.getText().toString();
        String code = binding.etVaildCode.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, R.string.error_pls_input_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(code)) {
            if (radioImageClicked) {
                Toast.makeText(this, R.string.error_vaildcode_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.error_agreebtn_state_error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The "ts_login_button" event goes to the default EventBus before the request is sent, so
        // subscribers see it whether or not the login succeeds.
        postLoginKeyEvent("ts_login_button");
        hideSystemKeyboard();
        LoginOpt.userNameLogin(phoneNumber, code, new OptCallBack() {
            @Override
            public void onResult(boolean isSucc, String responseObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSucc) {
                            stopCountDown();

                            // The launching intent is reused as the result, carrying the reply
                            // text as APP_TOKEN. The global MarketApp flag is set before finish so
                            // other code can see a login happened here.
                            Intent returnIntent = getIntent();
                            returnIntent.putExtra("APP_TOKEN", responseObject);
                            setResult(RESULT_OK, returnIntent);
                            MarketApp.getInstance().otherLoginResult = true;
                            finish();
                        } else {
                            // On failure the reply text is shown as it is.
                            Toast.makeText(LoginActivity.this, responseObject, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }

    /**
     * Same agreement and empty-phone checks as doLogin, plus StringUtils.isValidPhoneNumber. An
     * empty field gives the "please input" toast, and a non-empty invalid number gives the
     * phone-error toast.
     */
    private void doGetVaildCode() {
        if (!radioImageClicked) {
            Toast.makeText(this, R.string.error_agreebtn_click_first, Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneNumber = binding.etPhoneNumber.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, R.string.error_pls_input_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtils.isValidPhoneNumber(phoneNumber)) {
            Toast.makeText(this, R.string.error_phone_number_error, Toast.LENGTH_SHORT).show();
            return;
        }
        hideSystemKeyboard();
        LoginOpt.getValidCode(phoneNumber, new OptCallBack() {
            @Override
            public void onResult(boolean isSucc, String responseObject) {
                if (isSucc) {
                    // countDownValidBtn posts its own work to the UI thread, so it can be called
                    // straight from this callback.
                    countDownValidBtn();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure body is read as JSON with rspCode and rspMsg. When it is
                            // not a JSON object, the raw text is shown instead.
                            JSONObject object = JSON.isValidObject(responseObject) ? JSON.parseObject(responseObject) : null;
                            if (object != null) {
                                String rspCode = object.getString("rspCode");
                                String rspMsg = object.getString("rspMsg");
                                // An rspCode of "0020" shows rspMsg in a ConfirmDialog; any other
                                // code shows rspMsg as a toast.
                                if ("0020".equals(rspCode)) {
                                    showAccountFreeze(rspMsg);
                                } else {
                                    Toast.makeText(LoginActivity.this, rspMsg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(LoginActivity.this, responseObject, Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            }
        });
    }

    private void showAccountFreeze(String responseObject) {
        new ConfirmDialog(LoginActivity.this, responseObject).show();
    }

    /**
     * Hides the soft keyboard using the token of the view that currently has focus in the window.
     */
    private void hideSystemKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Does nothing if no countdown was ever started. Otherwise it cancels the timer, unlocks the
     * agreement toggle and restores the button's enabled state, enabled background and plain
     * label. The view part is posted with runOnUiThread, so this can be called from any thread.
     */
    private void stopCountDown() {
        if (null != mTimer) {
            mTimer.cancel();
            mCountDownDoing = false;

            if (null != binding) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvVaildCode.setBackgroundResource(R.drawable.normal_button_enable);
                        binding.tvVaildCode.setEnabled(true);
                        binding.tvVaildCode.setText("获取验证码");

                    }
                });
            }
        }
    }

    private void postLoginKeyEvent(String s) {
        EventBus.getDefault().post(s);
    }

    /**
     * Counts 60000 ms in 1000 ms ticks. The label shows whole seconds left by integer division:
     * 59400 ms gives 59.
     */
    private void countDownValidBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply that arrives after the screen is gone starts no countdown, and a second
                // reply replaces the running countdown instead of adding one.
                if (isDestroyed()) {
                    return;
                }
                if (null != mTimer) {
                    mTimer.cancel();
                }
                // The button is disabled while counting, so a repeat code request cannot come from
                // it until onFinish or stopCountDown re-enables it.
                binding.tvVaildCode.setBackgroundResource(R.drawable.normal_button_disable);
                binding.tvVaildCode.setEnabled(false);
                mTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        binding.tvVaildCode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
                    }

                    @Override
                    public void onFinish() {
                        // Same reset as stopCountDown, run when the full 60 seconds have elapsed.
                        binding.tvVaildCode.setEnabled(true);
                        binding.tvVaildCode.setBackgroundResource(R.drawable.normal_button_enable);
                        binding.tvVaildCode.setText("获取验证码");
                        mCountDownDoing = false;
                    }
                }.start();
                // Set after the timer starts; this locks the agreement toggle until onFinish or
                // stopCountDown clears it.
                mCountDownDoing = true;
            }
        });
    }

}
