/*
 * Shows contact details and turns each into an action: the company line opens a website, the phone
 * line places a call, and each of two email lines opens a mail composer addressed to the text it
 * shows. The call path depends on the OS level: from Android M up it always requests CALL_PHONE
 * and dials in onRequestPermissionsResult once granted, while below M it checks the install-time
 * grant and dials directly. A shared CancerCoach request code ties the request to its result. The
 * back bar closes the screen with the slide-right animation, and each resume logs two analytics
 * events.
 */
package com.norlanex.mycancercoach.about;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norlanex.mycancercoach.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class ContactUsActivity extends Activity implements View.OnClickListener {

    private LinearLayout mLLActionBarBack;
    private TextView actionBarTitle;
    // Firebase Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);
        // Action Bar - Back Button
        mLLActionBarBack = (LinearLayout) findViewById(R.id.llActionBarBack);
        mLLActionBarBack.setOnClickListener(this);

        // Action Bar - Title
        actionBarTitle = (TextView) findViewById(R.id.txtActionbarTitle);
        actionBarTitle.setText("CONTACT US");

        TextView textGeno = (TextView) findViewById(R.id.txtContactNorlaNex);
        // OR-ing in the underline flag keeps the flags already set on the paint instead of
        // replacing them.
        textGeno.setPaintFlags(textGeno.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //Underline text
        textGeno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://company-site.example"));
                startActivity(browserIntent);
            }
        });

        // CALL CUSTOMER SERVICE
        findViewById(R.id.textViewTelNumber).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The request code must equal the case label in onRequestPermissionsResult, so
                // both use the same CancerCoach constant; it must stay a compile-time constant to
                // be usable there.
                final String[] PERMISSIONS_ARRAY = {Manifest.permission.CALL_PHONE};
                final int PERMISSION_REQUEST_CODE = CancerCoach.MY_PERMISSIONS_REQUEST_PHONECALL;

                final String PERMISSION_TO_REQUEST = Manifest.permission.CALL_PHONE;

                /**
                 * Request the call phone permission on M and above, otherwise call if it is granted.
                 */
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // The request is made even when the permission is already held; the system
                    // then reports the grant without a dialog, so every dial on M and above goes
                    // through onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(ContactUsActivity.this, PERMISSIONS_ARRAY, PERMISSION_REQUEST_CODE);
                } else {
                    // Below M there are no runtime permission requests, so this reflects the
                    // install-time grant; if it is missing, the tap does nothing.
                    int permissionCheck = ContextCompat.checkSelfPermission(ContactUsActivity.this, PERMISSION_TO_REQUEST);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        // CALL PHONE
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+12025550123"));
                        // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE,
                        // which is why it runs only after the grant check.
                        startActivity(callIntent);
                    }
                }
            }
        });

        // SEND EMAIL TO mail info custommer service
        findViewById(R.id.txtContaInfoEmailCustomerService).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The address is the tapped TextView's current text, trimmed, so the target
                // follows the layout; Uri.fromParts builds a mailto URI with that address as its
                // scheme-specific part, which ACTION_SENDTO uses to match only email apps.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", ((TextView) findViewById(R.id.txtContaInfoEmailCustomerService)).getText().toString().trim(), null));

                // createChooser shows an app picker with the given title on every tap instead of
                // going straight to a default app.
                startActivity(Intent.createChooser(emailIntent,
                        "Send email..."));

            }
        });

        // SEND EMAIL TO mail info webmaster
        findViewById(R.id.txtContaInfoEmailWebmaster).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same flow as the customer-service email, reading the address from the webmaster
                // TextView instead.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", ((TextView) findViewById(R.id.txtContaInfoEmailWebmaster)).getText().toString().trim(), null));

                startActivity(Intent.createChooser(emailIntent,
                        "Send email..."));

            }
        });

        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set current screen
        Bundle bundle1 = new Bundle();
        bundle1.putString("Screen", "Contact Us");
        mFirebaseAnalytics.logEvent("Current_Screen", bundle1);
        //------------------------------------------------
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Contact Us");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public void onClick(View v) {
        // The back bar is the only view registered with this listener; the other views use their
        // own anonymous listeners.
        switch (v.getId()) {
            case R.id.llActionBarBack:
                finishActivity();
                break;
            default:
                break;
        }
    }

    private void finishActivity() {
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Only the phone-call request code is handled; results for any other code are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        switch (requestCode) {

            case CancerCoach.MY_PERMISSIONS_REQUEST_PHONECALL: {
                // An interrupted request delivers an empty grantResults array, so the length check
                // guards index 0, the result of the one permission requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission is checked again right before dialing, because ACTION_CALL
                    // needs the grant at the moment startActivity runs.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                        // CALL PHONE
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+12025550123"));
                        startActivity(callIntent);
                    }

                } else {
                    // permission denied

                }
                // A denial leaves the screen as it is, with no call and no message.
                return;
            }
        }
    }

}
