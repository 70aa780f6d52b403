/*
 * Shows a top-anchored login dialog where the user ticks an agreement image, asks for a
 * verification code for a phone number, and then logs in with the number and code. Each
 * constructor stores the host activity weakly and calls initView. initView inflates the layout and
 * places the window, then passes the root to initEvent, which wires the clicks and the
 * keyboard-driven shift. radioImageClicked gates both doGetVaildCode and doLogin. A successful
 * code request starts a 60-second countdown tracked by mCountDownDoing, and while it runs the
 * agreement toggle ignores taps. LoginOpt results are applied on the UI thread through getActivity
 * before any view or toast is touched.
 */
package com.evvilio.market.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.activity.AgreementActivity;
import com.evvilio.market.online.LoginOpt;
import com.evvilio.market.online.OptCallBack;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.utils.SoftInputUtils;
import com.evvilio.market.utils.StringUtils;
import com.evvilio.market.view.listener.LoginResult;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class LoginDialog extends AlertDialog implements View.OnClickListener  {
    private ImageView rbAgree;
    /**
     * Agreement state. It starts false, so both the code and login buttons refuse to act until
     * rbAgree has been tapped once.
     */
    private boolean radioImageClicked = false;
    private TextView tvVaildCode;
    private CountDownTimer mTimer;
    /**
     * Set to true when countDownValidBtn starts a timer and back to false in onFinish or
     * stopCountDown. While it is true, taps on the agreement toggle are ignored.
     */
    private boolean mCountDownDoing=false;
    /**
     * Held weakly so the dialog does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    private WeakReference<Activity> mActivityRef;
    private ImageView ivClose;
    private EditText  etPhoneNumber;
    private EditText etVaildCode;
    private TextView tvLogin;
    /**
     * Set only by the three-argument constructor. It receives null when the close icon is tapped,
     * and the callback's string after a successful login.
     */
    private LoginResult mLoginResult;

    /**
     * Casts context to Activity, so passing a non-activity context throws ClassCastException here.
     */
    public LoginDialog(@NonNull Context context) {
        super(context,R.style.BottomSheetDialogTheme);
        mActivityRef=new WeakReference<>((Activity) context);
        initView(context);
    }

    /**
     * Same as the public one-argument form but with a caller-chosen theme; context must again be
     * an Activity.
     */
    protected LoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mActivityRef=new WeakReference<>((Activity) context);
        initView(context);
    }

    /**
     * Only this constructor sets the LoginResult; the others take the activity from context, which
     * must then be that activity. getActivity, topxHeight, the agreement links and the login
     * callbacks all go through them.
     */
    public LoginDialog(Context context, Activity activity,LoginResult loginResult) {
        super(context,R.style.BottomSheetDialogTheme);
        mActivityRef=new WeakReference<>(activity);
        mLoginResult=loginResult;
        initView(context);
    }


    /**
     * Passes cancelable and cancelListener to AlertDialog; context must be an Activity because of
     * the cast.
     */
    protected LoginDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivityRef=new WeakReference<>((Activity) context);
        initView(context);
    }

    /**
     * Returns null once the weakly held activity has been collected.
     */
    public Activity getActivity(){
        return mActivityRef.get();
    }

    /**
     * Runs from initView after setView, so every findViewById here searches the inflated root.
     * Touches outside the dialog do not cancel it.
     */
    private void initEvent(View root){
        this.setCanceledOnTouchOutside(false);
        ivClose = root.findViewById(R.id.iv_close);
        etPhoneNumber = root.findViewById(R.id.et_phone_number);
        etVaildCode = root.findViewById(R.id.et_vaild_code);
        tvLogin = root.findViewById(R.id.tv_login);
        tvVaildCode = root.findViewById(R.id.tv_vaild_code);
        rbAgree = root.findViewById(R.id.rb_agree);

        // Only this close icon reports null to mLoginResult; dismissing by the back key does not
        // call the listener.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mLoginResult!=null) {
                    mLoginResult.loginResult(null);
                }
            }
        });
        // This registration for rbAgree is replaced by the anonymous listener set a few lines
        // below, so onClick never receives rb_agree.
        rbAgree.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvVaildCode.setOnClickListener(this);
        // The code button starts with the disabled look because the agreement starts unticked;
        // only the drawable changes and the view stays enabled.
        tvVaildCode.setBackgroundResource(R.drawable.normal_button_disable);

        // Flips the agreement flag and swaps both the tick image and the code button's look to
        // match. The early return keeps a running countdown's disabled look from being repainted
        // by a toggle.
        rbAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCountDownDoing) {
                    return;
                }
                if (radioImageClicked) {
                    radioImageClicked = false;
                    rbAgree.setBackgroundResource(R.drawable.icon_unselected);
                    tvVaildCode.setBackgroundResource(R.drawable.normal_button_disable);
                }else{
                    radioImageClicked = true;
                    rbAgree.setBackgroundResource(R.drawable.radio_icon_selected);
                    tvVaildCode.setBackgroundResource(R.drawable.normal_button_enable);
                }
            }
        });

        TextView tvUserAgreement=root.findViewById(R.id.tv_user_agreement);
        TextView tvPrivacyAgreement=root.findViewById(R.id.tv_privacy_agreement);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyAgreement.setOnClickListener(this);
        refreshImage(root);
        SoftInputUtils softInputUtils = new SoftInputUtils();
        // Moves the whole root up by the reported distance plus a focus-dependent margin when
        // direction is true, and resets the translation to 0 otherwise.
        softInputUtils.attachSoftInput(root, new SoftInputUtils.ISoftInputChanged() {
            @Override
            public void onChanged(boolean direction, int distance) {
                if (direction) {
                    //起始位置
                    if (etPhoneNumber.isFocused()) {
                        // The phone field gets a 20dp margin; at density 3 with a distance of
                        // 600px the root moves to -660px.
                        root.setTranslationY(-distance-topxHeight(20));
                    }else if (etVaildCode.isFocused()) {
                        // The code field gets a larger 90dp margin; with the same numbers the root
                        // moves to -870px. If neither field has focus, the translation is left
                        // unchanged.
                        root.setTranslationY(-distance-topxHeight(90));
                    }


                }else {
                    //恢复位置
                    root.setTranslationY(0);
                }
            }
        });
    }

    /**
     * Converts dp to pixels with the activity's density, for example 20dp at density 2.75 gives
     * 55px. It needs a live activity.
     */
    private float topxHeight(int dp) {
        float density = getActivity().getResources().getDisplayMetrics().density;
        return dp*density;
    }

    /**
     * Loads the URL stored under the APP_TSYX parameter into iv_xsgg with Picasso. When the value
     * is empty, the view keeps whatever the layout gives it.
     */
    private void refreshImage(View rootView) {
        String picUrl = ParamsUtils.getString("APP_TSYX");
        if (!StringUtils.isEmpty(picUrl)) {
            ImageView ivXSGG = rootView.findViewById(R.id.iv_xsgg);
            Picasso.get().load(picUrl).into(ivXSGG);
        }
    }

    /**
     * Inflates with a null parent because the root is handed to AlertDialog.setView rather than
     * attached here.
     */
    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.userlogin_dialog, null);
        setView(root);
        Window window = this.getWindow();
        if(window!=null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The top-gravity window is pushed down by half the screen height, so its top edge
            // sits mid-screen; a 2400px tall display gives y=1200. ADJUST_PAN is set alongside the
            // manual translation in initEvent.
            params.y=context.getResources().getDisplayMetrics().heightPixels/2;
            params.gravity=Gravity.TOP;
            window.setAttributes(params);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        initEvent(root);
    }

    /**
     * Dispatches the login, code request and the two agreement links. The links start
     * AgreementActivity through the weakly held activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            doLogin();
        }else if (v.getId() == R.id.tv_vaild_code) {
            doGetVaildCode();
        }else if (v.getId() == R.id.tv_user_agreement) {
            Intent intent=new Intent(getActivity(), AgreementActivity.class);
            // The extra AgreementType is "1" for the user agreement and "2" for the privacy
            // agreement.
            intent.putExtra("AgreementType","1");
            getActivity().startActivity(intent);
        }else if (v.getId() == R.id.tv_privacy_agreement) {
            Intent intent=new Intent(getActivity(), AgreementActivity.class);
            intent.putExtra("AgreementType","2");
            getActivity().startActivity(intent);
        }
    }

    /**
     * Checks run in order: agreement ticked, phone non-empty, code non-empty. Each failure shows a
     * toast and returns before any request is made. Unlike doGetVaildCode, this path does not
     * check the phone format.
     */
    private void doLogin() {
        if (!radioImageClicked) {
            Toast.makeText(getContext(),R.string.error_agreebtn_click_first,Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneNumber = etPhoneNumber.getText().toString();
        String validCode = etVaildCode.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            Toast.makeText(getContext(),R.string.error_pls_input_phone_number,Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(validCode)) {
            if (radioImageClicked) {
                Toast.makeText(getContext(),R.string.error_vaildcode_error,Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getContext(),R.string.error_agreebtn_state_error,Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The string event is posted on the default EventBus before the request is sent, whether
        // or not the login later succeeds.
        postLoginKeyEvent("ts_login_button");
        hideSystemKeyboard();
        // The result is applied inside runOnUiThread. On success it stops any countdown, passes
        // errorString to mLoginResult, sets the app-wide otherLoginResult flag and dismisses. On
        // failure the dialog stays open and errorString is shown as a toast.
        LoginOpt.userNameLogin(phoneNumber, validCode, new OptCallBack() {
            @Override
            public void onResult(boolean isSuccess, String errorString) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            stopCountDown();
                            if (mLoginResult!=null) {
                                mLoginResult.loginResult(errorString);
                            }
                            MarketApp.getInstance().otherLoginResult=true;
                            dismiss();
                        }else {
                            Toast.makeText(getContext(),errorString,Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });

    }

    /**
     * Uses the same agreement and empty-number checks as doLogin, plus
     * StringUtils.isValidPhoneNumber. A number that fails that check is reported with the
     * vaildcode error string.
     */
    private void doGetVaildCode() {
        if (!radioImageClicked) {
            Toast.makeText(getContext(),R.string.error_agreebtn_click_first,Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneNumber = etPhoneNumber.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            Toast.makeText(getContext(),R.string.error_pls_input_phone_number,Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtils.isValidPhoneNumber(phoneNumber)) {
            Toast.makeText(getContext(),R.string.error_vaildcode_error,Toast.LENGTH_SHORT).show();
            return;
        }
        hideSystemKeyboard();
        LoginOpt.getValidCode(phoneNumber, new OptCallBack() {
            @Override
            public void onResult(boolean isSuccess, String errorString) {
                // countDownValidBtn posts its own work to the UI thread, so the success branch
                // calls it directly without runOnUiThread.
                if (isSuccess) {
                    countDownValidBtn();
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                // A failure body is read as JSON with rspCode and rspMsg. rspCode
                                // "0020" goes to showAccountFreeze, any other code is toasted as
                                // rspMsg, and text that is not a JSON object toasts the raw string.
                                JSONObject jsonObject=JSON.isValidObject(errorString)?JSON.parseObject(errorString):null;
                                if (jsonObject!=null) {
                                    String rspCode = jsonObject.getString("rspCode");
                                    String rspMsg = jsonObject.getString("rspMsg");
                                    if ("0020".equals(rspCode)) {
                                        showAccountFreeze(rspMsg);
                                    } else {
                                        Toast.makeText(getContext(),rspMsg,Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(getContext(),errorString,Toast.LENGTH_SHORT).show();
                                }

                        }
                    });

                }
            }
        });
    }

    /**
     * Shows the message in a ConfirmDialog rather than a toast; it is reached only for rspCode
     * 0020.
     */
    private void showAccountFreeze(String errorString) {
        ConfirmDialog confirmDialog=new ConfirmDialog(getContext(),errorString);
        confirmDialog.show();
    }

    /**
     * Uses the window token of whichever view in the dialog holds focus, so some view must be
     * focused or getCurrentFocus returns null.
     */
    private void hideSystemKeyboard() {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
    }


    /**
     * Does nothing unless a timer was ever created. Otherwise it cancels the timer, clears
     * mCountDownDoing and, if the activity still exists, restores the button's look, enabled state
     * and label on the UI thread, the same as onFinish.
     */
    private void stopCountDown(){
        if (mTimer!=null) {
            mTimer.cancel();
            mCountDownDoing=false;
            if (getActivity()!=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvVaildCode.setBackgroundResource(R.drawable.normal_button_enable);
                        tvVaildCode.setEnabled(true);
                        tvVaildCode.setText("获取验证码");
                    }
                });

            }
        }
    }

    /**
     * EventBus dispatches by event type, so subscribers receive this through a String-typed
     * subscription.
     */
    private void postLoginKeyEvent(String keyStrings) {
        EventBus.getDefault().post(keyStrings);
    }



    /**
     * Builds the timer and touches the button on the UI thread. The button is disabled first so it
     * cannot start a second request during the countdown.
     */
    private void countDownValidBtn() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvVaildCode.setBackgroundResource(R.drawable.normal_button_disable);
                tvVaildCode.setEnabled(false);
                // A timer still running from an earlier request is replaced, not left to run too.
                if (mTimer!=null) {
                    mTimer.cancel();
                }
                // Counts 60 seconds with a one-second tick interval.
                mTimer = new CountDownTimer(60*1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds are shown by integer division, for example 59400 ms left
                        // shows (59).
                        tvVaildCode.setText("获取验证码("+millisUntilFinished/1000+")");

                    }

                    @Override
                    public void onFinish() {
                        mCountDownDoing=false;
                        tvVaildCode.setEnabled(true);
                        tvVaildCode.setBackgroundResource(R.drawable.normal_button_enable);
                        tvVaildCode.setText("获取验证码");
                    }
                }.start();
                // Set in the same UI-thread run that started the timer, so the agreement toggle
                // sees it on the next tap.
                mCountDownDoing = true;
            }
        });
    }
}
