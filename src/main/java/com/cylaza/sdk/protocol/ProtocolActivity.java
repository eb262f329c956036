/*
 * Shows the privacy protocol. Agreeing stores the choice through SharedInfoService and requests
 * PermissionUtil.PERMISSIONS; the permission answer then starts SplashActivity and closes this
 * screen. Declining only finishes and stores nothing.
 */
package com.cylaza.sdk.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cylaza.sdk.SplashActivity;
import com.cylaza.sdk.utils.PermissionUtil;
import com.cylaza.sdk.utils.ResourceUtil;
import com.cylaza.sdk.utils.SharedInfoService;

/**
 * Privacy protocol screen. Agreeing stores the agreement and asks for the ads' permissions; once
 * they are answered the splash starts again with a plain intent, so it goes on to its ad.
 */
public class ProtocolActivity extends Activity {
    /**
     * Request code matched in onRequestPermissionsResult; answers to other requests are ignored.
     */
    private static final int PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId("R.layout.activity_protocol"));

        findViewById(ResourceUtil.getResourceId("R.id.agree_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is saved before the permission prompt, so it holds even if the
                // user leaves during the prompt.
                SharedInfoService.getInstance(ProtocolActivity.this).setIsAgreeProtocol(true);
                requestPermissions(PermissionUtil.PERMISSIONS, PERMISSION_REQUEST);
            }
        });
        findViewById(ResourceUtil.getResourceId("R.id.disagree_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The splash starts whatever the grant results say, so a refused permission does not stop
        // the app; finishing takes this screen off the back stack.
        if (requestCode == PERMISSION_REQUEST) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }
}
