/*
 * Shows either the registration agreement or the privacy agreement in a WebView, chosen by the
 * "AgreementType" intent extra. That one string picks both the page URL in loadWebView and the
 * header title in onResume, so the two always match. "1" selects the registration page and any
 * other value selects the privacy page. The header shows only a back button, which finishes the
 * activity.
 */
package com.evvilio.market.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowInsetsController;
import android.webkit.WebChromeClient;

import androidx.appcompat.app.AppCompatActivity;

import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.databinding.ActivityAgreementBinding;

import java.util.Objects;

public class AgreementActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * View binding inflated in onCreate; all view access goes through it, so it must be set before
     * loadWebView or onResume runs.
     */
    private ActivityAgreementBinding binding;
    /**
     * Starts as an empty string, so onResume still takes the privacy branch when the intent is
     * null and loadWebView never runs.
     */
    private String agreementType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fullScreenDisplay();
        Intent intent = getIntent();
        if(intent != null) {
            // Without the extra the type stays empty and the privacy agreement shows.
            agreementType = Objects.toString(intent.getStringExtra("AgreementType"), "");
            loadWebView();
        }

        binding.headerLayout.ivClose.setVisibility(View.INVISIBLE);
        binding.headerLayout.ivBack.setVisibility(View.VISIBLE);
        binding.headerLayout.ivBack.setOnClickListener(this);
    }

    /**
     * On Android 11 and later, asks the insets controller for dark icons on light status and
     * navigation bars. Older versions only get the light status bar flag, OR-ed into the current
     * flags so other visibility bits are kept.
     */
    private void fullScreenDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
                insetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                );
            }

        } else {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    private void loadWebView(){
        // Script and DOM storage are switched on before any URL loads, so the agreement page's
        // scripts can run from the first request.
        binding.agreementWebView.getSettings().setJavaScriptEnabled(true);
        binding.agreementWebView.getSettings().setDomStorageEnabled(true);
        binding.agreementWebView.setWebChromeClient(new WebChromeClient());

        switch (agreementType){
            case "1":
                // No separator is added between host and path, so the URL is only well formed when
                // MarketApp.host already ends with one.
                binding.agreementWebView.loadUrl(MarketApp.host+"agreement/register.htm");
                break;
            case "2":
            default:
                binding.agreementWebView.loadUrl(MarketApp.host+"agreement/privacy.htm");
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and repeats the branch choice of loadWebView, so the title matches
        // the page that was loaded.
        switch (agreementType){
            case "1":
                binding.headerLayout.navTitle.setText("注册协议");
                break;
            case "2":
            default:
                binding.headerLayout.navTitle.setText("隐私协议");
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating any items leaves the options menu empty.
        return true;
    }
}
