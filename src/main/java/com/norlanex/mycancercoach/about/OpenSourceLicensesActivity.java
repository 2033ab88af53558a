/*
 * Lists the third-party licenses bundled with the app and opens one when its row is tapped.
 * onCreate runs four steps in a fixed order: find the views; create the analytics instance, the
 * list, the adapter and the layout manager; attach listeners; then fill the list and tell the
 * adapter to refresh. A tap uses the row position as an index into licensesList and passes that
 * entry's title and asset HTML path to LicensesWebViewActivity. Back, from the bar or the system
 * key, closes the screen with the slide-right animation, and each resume logs a custom screen
 * event.
 */
package com.norlanex.mycancercoach.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.adapters.OpenSourceLicensesAdapter;
import com.norlanex.mycancercoach.base.LicensesWebViewActivity;
import com.norlanex.mycancercoach.setters.SetterOpenSourceLicenses;
import com.norlanex.mycancercoach.utils.RecyclerItemClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class OpenSourceLicensesActivity extends Activity {

    private LinearLayout mLLActionBarBack;
    private RecyclerView recyclerOpenSourceLicenses;
    private OpenSourceLicensesAdapter licensesAdapter;
    /**
     * Filled once in loadLicensesData and read by index in the item click handler, which assumes
     * row positions match indexes in this list.
     */
    private List<SetterOpenSourceLicenses> licensesList;
    // Firebase Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Starts the screen from the given context with no extras or flags; AboutActivity passes
     * itself and sets the forward transition right after the call.
     */
    public static void startActivityIntent(Context context)
    {
        Intent intent  = new Intent(context, OpenSourceLicensesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source_licenses);

        // Order matters: initObjects configures the RecyclerView found here, initListeners uses
        // both views found here, and loadLicensesData needs the list and adapter from initObjects;
        // moving a step earlier leads to a NullPointerException.
        initViews();

        initObjects();

        initListeners();

        loadLicensesData();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set current screen
        Bundle bundle1 = new Bundle();
        bundle1.putString("Screen", "Open Source Licenses");
        // mFirebaseAnalytics is created in initObjects during onCreate, which always runs before
        // the first onResume.
        mFirebaseAnalytics.logEvent("Current_Screen", bundle1);
    }

    private void initViews() {

        // Action Bar - Title
        TextView actionBarTitle = (TextView) findViewById(R.id.txtActionbarTitle);
        // The title comes from the string resource and is uppercased at runtime to match the
        // all-caps literal titles on the sibling screens.
        actionBarTitle.setText(getString(R.string.text_open_source_licenses).toUpperCase());

        // Action Bar - Back Button
        mLLActionBarBack = (LinearLayout) findViewById(R.id.llActionBarBack);

        recyclerOpenSourceLicenses = (RecyclerView) findViewById(R.id.recyclerOpenSourceLicenses);

    }


    private void initObjects() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        licensesList = new ArrayList<>();

        licensesAdapter = new OpenSourceLicensesAdapter(licensesList);

        // A RecyclerView draws no rows without a layout manager; this one stacks rows vertically.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerOpenSourceLicenses.setLayoutManager(mLayoutManager);
        recyclerOpenSourceLicenses.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached while the list is still empty; rows appear after
        // loadLicensesData adds entries and calls notifyDataSetChanged.
        recyclerOpenSourceLicenses.setAdapter(licensesAdapter);
    }


    private void initListeners() {

        mLLActionBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        // RecyclerView has no per-row click callback of its own, so this touch listener delivers
        // taps to onItemClick with the row position.
        recyclerOpenSourceLicenses.addOnItemTouchListener
                (
                        new RecyclerItemClickListener(OpenSourceLicensesActivity.this,
                                recyclerOpenSourceLicenses,
                                new RecyclerItemClickListener.OnItemClickListener()
                                {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Position 0 maps to the first entry added in
                                        // loadLicensesData, so the rows and the list must keep the
                                        // same order for the right page to open.
                                        LicensesWebViewActivity.startActivityIntent( OpenSourceLicensesActivity.this ,
                                                licensesList.get(position).getTitle(),
                                                licensesList.get(position).getAssetsHtmlPath());
                                        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                                    }

                                    // Long presses are part of the listener interface but do
                                    // nothing on this screen.
                                    @Override
                                    public void onItemLongClick(View view, int position)
                                    {

                                    }
                                }));


    }

    private void loadLicensesData() {

        SetterOpenSourceLicenses licenses;

        licenses = new SetterOpenSourceLicenses(
                "Android Recording License",
                null ,
                "file:///android_asset/opensourcelicenses/" + "android_recording_license_page.html"
        );
        licensesList.add(licenses);

        licenses = new SetterOpenSourceLicenses(
                "Android Times Square License",
                null ,
                "file:///android_asset/opensourcelicenses/" + "android_times_square_license_page.html"
        );
        licensesList.add(licenses);

        licenses = new SetterOpenSourceLicenses(
                "AndroidX AppCompact License",
                null ,
                "file:///android_asset/opensourcelicenses/" + "androidx_appcompact_license_page.html"
        );
        licensesList.add(licenses);

        licenses = new SetterOpenSourceLicenses(
                "AndroidX Legacy Support License",
                null ,
                "file:///android_asset/opensourcelicenses/" + "androidx_legacy_support_license_page.html"
        );
        licensesList.add(licenses);

        licenses = new SetterOpenSourceLicenses(
                "AndroidX RecyclerView License",
                null ,
                "file:///android_asset/opensourcelicenses/" + "androidx_recyclerview_license_page.html"
        );
        licensesList.add(licenses);

        licenses = new SetterOpenSourceLicenses(
                "Firebase Analytics License",
                null ,
                "file:///android_asset/opensourcelicenses/" + "firebase_analytics_license_page.html"
        );
        licensesList.add(licenses);

        licenses = new SetterOpenSourceLicenses(
                "Firebase Crashlytics License",
                null ,
                "file:///android_asset/opensourcelicenses/" + "firebase_crashlytics_license_page.html"
        );
        licensesList.add(licenses);

        licenses = new SetterOpenSourceLicenses(
                "Gson License",
                null ,
                "file:///android_asset/opensourcelicenses/" + "gson_license_page.html"
        );
        licensesList.add(licenses);

        licenses = new SetterOpenSourceLicenses(
                "Roboto Calendar View License",
                "The My Cancer Coach application\u00a0contains a modified version of Roboto Calendar View, and is used under Apache License version 2.0.",
                "file:///android_asset/opensourcelicenses/" + "roboto_calendar_view_license_page.html"
        );
        licensesList.add(licenses);

        licenses = new SetterOpenSourceLicenses(
                "YouTube Player License",
                null ,
                "file:///android_asset/opensourcelicenses/" + "youtube_player_license_page.html"
        );
        licensesList.add(licenses);

        // One refresh after all ten adds updates the list in a single pass instead of once per
        // entry.
        licensesAdapter.notifyDataSetChanged();
    }


    /**
     * Overridden so the system back key uses the same exit animation as the back bar.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    private void finishActivity() {
        finish();
        // Must follow finish() so this reverse slide replaces the default exit transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }


}
