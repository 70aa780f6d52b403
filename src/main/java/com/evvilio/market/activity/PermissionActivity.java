/*
 * Screen that reports two runtime permission states and sends the user to system settings to
 * change them; it never requests a permission itself. onCreate wires the header and the two rows,
 * onResume fills in the row texts, and onClick either closes the screen or opens the settings
 * page.
 */
package com.evvilio.market.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evvilio.market.R;
import com.evvilio.market.databinding.ActivityPermissionBinding;

/**
 * Opened by the page's systemPermission call. Shows whether the camera and contacts permissions
 * are granted; tapping either row opens this app's page in the system settings, where they are
 * changed. The states are read again on every return (onResume).
 */
public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityPermissionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.headerLayout.navTitle.setText("权限设置");
        // Close is hidden with INVISIBLE, so it still takes its place in the header, and back is
        // shown and wired to finish.
        binding.headerLayout.ivClose.setVisibility(View.INVISIBLE);
        binding.headerLayout.ivBack.setVisibility(View.VISIBLE);
        binding.headerLayout.ivBack.setOnClickListener(this);
        binding.cameraSet.setOnClickListener(this);
        binding.contactSet.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showState(binding.cameraSet, Manifest.permission.CAMERA);
        showState(binding.contactSet, Manifest.permission.READ_CONTACTS);
    }

    /**
     * The row text is the only state shown: 已开启 when granted, otherwise 去设置 as a prompt to open
     * settings.
     */
    private void showState(TextView view, String permission) {
        boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        view.setText(granted ? "已开启" : "去设置");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The ids are the header's back button and the two rows; any other view does nothing.
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.camera_set || id == R.id.contact_set) {
            // Both rows open the same page, this package's details screen in system settings,
            // addressed by a package: URI.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }
}
