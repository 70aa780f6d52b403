/*
 * Runs a phone-number login that hands a token back to the activity that started it.
 * doGetVaildCode reads and checks the phone number and gets terms consent, either from the
 * checkbox or from an AgreeDialog. getVaildCode then requests a code, and on success
 * toVaildCodeView flips the view switcher to code entry and starts a five-minute countdown.
 * Filling the six-box code input calls doLogin, which sends the saved number and code and, on
 * success, finishes with RESULT_OK and the token. mPhoneNumber is shared across these steps, so a
 * code request must come before login.
 */
package com.evvilio.market.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.activity.AgreementActivity;
import com.evvilio.market.databinding.ActivityNewLoginBinding;
import com.evvilio.market.online.LoginOpt;
import com.evvilio.market.online.OptCallBack;
import com.evvilio.market.utils.StringUtils;
import com.evvilio.market.view.AgreeDialog;
import com.evvilio.market.view.ConfirmDialog;
import com.evvilio.market.view.listener.AgreeDialogListener;

import org.greenrobot.eventbus.EventBus;

public class NewLoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Countdown length in milliseconds: 300000 ms is 300 seconds, so the resend timer runs about
     * five minutes.
     */
    private static final int countNum = 300000;
    private ActivityNewLoginBinding binding;
    private String mPhoneNumber;
    private String mVaildCode;
    private CountDownTimer mTimer;
    /**
     * Whether the user has ticked the terms checkbox; while false, requesting a code first goes
     * through AgreeDialog.
     */
    private boolean radioImageClicked = false;
    /**
     * True from the moment the countdown starts until its onFinish; the checkbox ignores taps
     * during that time.
     */
    private boolean mCountDownDoing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fullScreenDisplay();

        // The close button, the code-request button and the two agreement links share this
        // activity's onClick, while the checkbox gets its own listener below.
        binding.tvRegisterDetail.setOnClickListener(this);
        binding.tvPrivicyDetail.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.tvQueryVaildcode.setOnClickListener(this);
        binding.ivCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent can be neither given nor withdrawn while the code view and its countdown
                // are showing.
                if (mCountDownDoing) {
                    return;
                }
                if (radioImageClicked) {
                    radioImageClicked = false;
                    binding.ivCheckBox.setBackgroundResource(R.drawable.icon_unselected);
                } else {
                    radioImageClicked = true;
                    binding.ivCheckBox.setBackgroundResource(R.drawable.radio_icon_selected);
                }
            }
        });
        initKeyBoardView();
    }

    private void fullScreenDisplay() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Short-edges cutout mode exists only from Android P, so older releases keep the default
        // cutout placement.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            //设置页面全屏显示
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // A transparent status bar plus LAYOUT_FULLSCREEN lets content draw under the status bar,
        // and LAYOUT_STABLE keeps the insets steady.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // From Android R the insets controller asks for dark icons on both bars; older releases OR
        // the light-status-bar flag into the current visibility bits, so the layout flags set just
        // above are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if(insetsController != null){
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        } else {
            int systemUiColor = getWindow().getDecorView().getSystemUiVisibility();
            systemUiColor |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(systemUiColor);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The resend countdown would otherwise keep running and touch this screen's views.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; agreement type "1" opens the registration agreement and "2" the
        // privacy agreement, the same values AgreeDialog's choices use below.
        if (v.getId() == R.id.tv_login) {
            doLogin();
        } else if (v.getId() == R.id.tv_query_vaildcode) {
            doGetVaildCode();
        } else if (v.getId() == R.id.iv_close) {
            // Closing reports RESULT_CANCELED, so the caller can tell a dismissal from a login
            // that returns a token.
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.tv_register_detail) {
            Intent webIntent = new Intent(NewLoginActivity.this, AgreementActivity.class);
            webIntent.putExtra("AgreementType", "1");
            startActivity(webIntent);
        } else if (v.getId() == R.id.tv_privicy_detail) {
            Intent webIntent = new Intent(NewLoginActivity.this, AgreementActivity.class);
            webIntent.putExtra("AgreementType", "2");
            startActivity(webIntent);
        }
    }

    /**
     * Sends mPhoneNumber, as stored by doGetVaildCode, together with the code from the input
     * boxes; nothing is sent until a code has been entered.
     */
    private void doLogin() {
        String vaildCode = mVaildCode;
        if (StringUtils.isEmpty(vaildCode)) {
            return;
        }

        // The login key is posted on the default EventBus before the request, so subscribers get
        // it even when login fails.
        postLoginKeyEvent("ts_login_button");
        hideSystemKeyboard();

        LoginOpt.userNameLogin(mPhoneNumber, vaildCode, new OptCallBack() {
            @Override
            public void onResult(boolean result, String message) {
                // The result drives UI changes, so it is posted to the main thread whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            //登录成功, 返回token
                            Intent intent = NewLoginActivity.this.getIntent();
                            intent.putExtra("APP_TOKEN", message);
                            setResult(RESULT_OK, intent);
                            MarketApp.getInstance().otherLoginResult = true;
                            NewLoginActivity.this.finish();
                        } else {
                            //登录失败
                            Toast.makeText(NewLoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void getVaildCode() {
        // Only a successful request moves to the code view; on failure the screen stays on
        // phone-number entry.
        LoginOpt.getValidCode(mPhoneNumber, new OptCallBack() {
            @Override
            public void onResult(boolean result, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            toVaildCodeView();
                        } else {
                            //获取验证码失败. 解析失败原因.
                            String rspCode = "";
                            String rspMsg = "";
                            // A failure message is expected as JSON with rspCode and rspMsg. Text
                            // that is not a JSON object falls back to showing the raw message.
                            JSONObject obj = JSON.isValidObject(message) ? JSON.parseObject(message) : null;
                            if (null != obj) {
                                rspCode = obj.getString("rspCode");
                                rspMsg = obj.getString("rspMsg");
                                // The code "0020" gets a modal dialog through showAccountFreeze;
                                // any other parsed code shows rspMsg as a toast.
                                if ("0020".equals(rspCode)) {
                                    showAccountFreeze(rspMsg);
                                } else {
                                    Toast.makeText(NewLoginActivity.this, rspMsg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                //解析错误原因失败.统一错误提示
                                Toast.makeText(NewLoginActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    private void doGetVaildCode() {
        // Stores the number in mPhoneNumber first, because getVaildCode, toVaildCodeView and
        // doLogin all read it later.
        mPhoneNumber = binding.etPhoneNumber.getText().toString();
        if (StringUtils.isEmpty(mPhoneNumber)) {
            Toast.makeText(this, R.string.error_pls_input_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!StringUtils.isValidPhoneNumber(mPhoneNumber)) {
            Toast.makeText(this, R.string.error_phone_number_error, Toast.LENGTH_SHORT).show();
            return;
        }

        hideSystemKeyboard();
        // Without a ticked checkbox, the request waits for the dialog's agreement callback;
        // choosing to view an agreement there only opens it and requests nothing.
        if (!radioImageClicked) {
            AgreeDialog agreeDialog = new AgreeDialog(this, new AgreeDialogListener() {
                @Override
                public void seeAgreement(int which) {
                    if (which == 0) {
                        //see regedit agreement
                        Intent webIntent = new Intent(NewLoginActivity.this, AgreementActivity.class);
                        webIntent.putExtra("AgreementType", "1");
                        startActivity(webIntent);
                    } else if (which == 1) {
                        //see privicy agreement
                        Intent webIntent = new Intent(NewLoginActivity.this, AgreementActivity.class);
                        webIntent.putExtra("AgreementType", "2");
                        startActivity(webIntent);
                    }
                }

                @Override
                public void agreementOpt() {
                    getVaildCode();
                }
            });
            agreeDialog.show();
        } else {
            getVaildCode();
        }
    }

    private void showAccountFreeze(String rspMsg) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, rspMsg);
        confirmDialog.show();
    }

    /**
     * Hides the soft keyboard attached to whichever view currently holds focus.
     */
    private void hideSystemKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
    }

    private void postLoginKeyEvent(String eventKey) {
        EventBus.getDefault().post(eventKey);
    }

    private void toVaildCodeView() {
        // Flips to the code-entry view and shows, formatted, the number the code was sent to.
        binding.viewSwitcher.showNext();
        binding.tvPhoneNumber.setText(StringUtils.formatPhone(mPhoneNumber));

        // Ticks once per second and displays whole seconds left, e.g. 299999 ms shows 299; on
        // finish it flips back to the phone view so a new code can be requested.
        mTimer = new CountDownTimer(countNum, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvTimeCount.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                binding.viewSwitcher.showPrevious();
                mCountDownDoing = false;
            }
        };
        mTimer.start();
        // Set right after start so the checkbox lock covers the whole countdown; onFinish clears
        // it.
        mCountDownDoing = true;
    }

    private void initKeyBoardView() {
        // The input calls back once all boxes are filled, so login starts without any button
        // press.
        binding.tvVaildCode.setOnPasswordCompleteListener(vaildCode -> {
            //输入完成, 开始登录
            mVaildCode = vaildCode;
            doLogin();
        });

        binding.tvVaildCode.setOnPasswordChangeListener((data, count) -> {
            Log.d("Password", "当前输入: " + data + ", 长度: " + count);
        });

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Box size uses integer math on the real screen width: for 1080 pixels, 1080 / 5 * 4 =
        // 864, minus 100 is 764, and dividing by 6 gives 127, which is then widened to float.
        float width = (point.x / 5 * 4 - 100) / 6;
        // Six boxes matches the divisor of 6 used for the box width above.
        binding.tvVaildCode.setMaxLength(6);
        binding.tvVaildCode.setBoxStyle(width, width, 20, 20);
    }
}
