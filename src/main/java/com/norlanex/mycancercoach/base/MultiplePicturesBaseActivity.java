/*
 * Shows the photos of one journal entry in a grid and lets the user add, view and delete them,
 * handing the edited list back to the caller. The list arrives as a parcelable extra and is edited
 * only in memory here; both back paths put the current list into a RESULT_OK intent. Adding goes
 * through a permission request on Android 6.0 and later, then PictureActivity, whose returned path
 * becomes a new entry stamped with the current time and sorted in. Tapping a cell opens the
 * fullscreen pager with the whole list, and the list it sends back replaces this one.
 */
package com.norlanex.mycancercoach.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.setters.SetterMyJournalPictures;
import com.norlanex.mycancercoach.utils.PictureActivity;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MultiplePicturesBaseActivity extends BaseActivity implements BaseActivity.OnActionbarBackClicked {

    private GridView mGridPictures;

    private GridAdapter gridAdapter;

    /**
     * Holds the coach id despite its name; it picks the ribbon and the table name and is forwarded
     * to the fullscreen screen.
     */
    private int mTableName = 0;

    private CancerCoachHelper helper;

    /**
     * Replaced in onCreate by the list from the intent and again by the pager's result; the
     * adapter reads this field on every call, so it sees the current list.
     */
    private ArrayList<SetterMyJournalPictures> multiplePictures = new ArrayList<>();

    /**
     * Request codes that route onActivityResult: one for a new picture, one for the fullscreen
     * pager's returned list.
     */
    private static final int REQUEST_PIC = 528904;
    private static final int REQUEST_PAGER_PICS = 9738;
    private FirebaseAnalytics mFirebaseAnalytics;

    public MultiplePicturesBaseActivity() {
        // The adapter is built at construction, before onCreate, which works because it holds no
        // list of its own and reads multiplePictures only when asked.
        this.gridAdapter = new GridAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout is set before super.onCreate so the base class's setup runs with these views
        // present.
        setContentView(R.layout.activity_multiple_pictures);
        super.onCreate(savedInstanceState);
        mTableName = getIntent().getIntExtra("coach_name", 0);
        // The grid counts and indexes this list directly, so the caller is expected to send it.
        multiplePictures = getIntent().getParcelableArrayListExtra("multiple_picture_array");
        super.currentCoach(mTableName);
        init();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("Screen", "Photos");
        mFirebaseAnalytics.logEvent("Current_Screen", bundle);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Photos");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * Maps the coach id to a pictures table name; an unmatched id gives an empty string.
     */
    private String getMultiplePicturesTableName() {
        String mTableNames = "";
        switch (mTableName) {
            case CancerCoach.BREAST_CANCER:
                mTableNames = "breast_cancer_my_journal_pics";
                break;
            case CancerCoach.COLON_CANCER:
                mTableNames = "colon_cancer_my_journal_pics";
                break;
            case CancerCoach.PROSTATE_CANCER:
                mTableNames = "prostate_cancer_my_journal_pics";
                break;
        }
        return mTableNames;
    }


    private void init() {
        setBaseActionBarHomeEnabled(false);
        setBaseActionBarRibben(Utils.getRibbon(mTableName));
        setBaseActionBarTitle("PHOTOS");
        setActionbarBackClicked(this);
        mGridPictures = (GridView) findViewById(R.id.grdMultiplePictures);
        mGridPictures.setAdapter(gridAdapter);
        helper = new CancerCoachHelper(this);
        // The activity itself handles the add button through the onClick override below.
        findViewById(R.id.imgMultiplePicturesAdd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base class still handles its own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgMultiplePicturesAdd:
                // new photo journal tag
                mFirebaseAnalytics.logEvent("New_Photo_Journal", null);

                // From Android 6.0 permissions are granted at run time, so the picture screen is
                // opened only after onRequestPermissionsResult sees a grant; older versions launch
                // it straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, CancerCoach.MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE);

                } else {
                    Intent intent = new Intent(this, PictureActivity.class);
                    startActivityForResult(intent, REQUEST_PIC);
                }
                break;
        }
    }

    private void sortPics() {
        Collections.sort(multiplePictures, new Comparator<SetterMyJournalPictures>() {
            @Override
            public int compare(SetterMyJournalPictures o1, SetterMyJournalPictures o2) {
                // Compares by timestamp with b before a, so newer pictures go first: timestamps
                // 1000 and 2000 sort as 2000, 1000.
                Date a = new Date(o1.getTimestamp());
                Date b = new Date(o2.getTimestamp());
                return b.compareTo(a);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker or pager leaves the list untouched.
        switch (resultCode) {
            case Activity.RESULT_OK:
                showLog("OK" + requestCode);
                switch (requestCode) {
                    case REQUEST_PIC:
                        // The picture is stored as the file path PictureActivity returns,
                        // timestamped now, so after sorting it lands at the front of the grid.
                        String path = data.getStringExtra("picture_data");
                        SetterMyJournalPictures myJournalPictures = new SetterMyJournalPictures();
                        myJournalPictures.setPicture(path);
                        myJournalPictures.setTimestamp(System.currentTimeMillis());
                        multiplePictures.add(myJournalPictures);
                        sortPics();
                        gridAdapter.notifyDataSetChanged();
                        break;
                    case REQUEST_PAGER_PICS:
                        ArrayList<SetterMyJournalPictures> getSentList = data.getParcelableArrayListExtra("from_full_screen");
                        showLog("Got " + getSentList.size());
                        // The pager's list replaces this one wholesale, which carries back any
                        // deletions made there; no re-sort is done.
                        multiplePictures = getSentList;
                        gridAdapter.notifyDataSetChanged();
                        break;
                    default:
                        showLog("Default");
                        break;
                }


                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller gets
        // the edited list.
        returnResult();
        super.onBackPressed();
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("multiple_picture_array", multiplePictures);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onActionbarBack() {
        returnResult();
        super.onBackPressed();
    }

    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return multiplePictures.size();
        }

        @Override
        public Object getItem(int position) {
            return multiplePictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            GridHolder holder;

            // Cells are recycled through a holder tag; only a fresh cell is inflated and its
            // ImageView looked up.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_multiple_picture, null);
                holder = new GridHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.imgItemMultiplePicture);
                convertView.setTag(holder);
            } else {
                holder = (GridHolder) convertView.getTag();
            }

            // Each bind decodes the stored file path into a bitmap and shows it in the cell.
            Bitmap bitmap = BitmapFactory.decodeFile(multiplePictures.get(position).getPicture());
            holder.imageView.setImageBitmap(bitmap);

            // Listeners are set on every bind so a recycled cell refers to its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), FullscreenPictureBaseActivity.class);
                    intent.putExtra("coach_name", mTableName);
                    // The whole list plus the tapped index go to the pager, which returns its
                    // version under REQUEST_PAGER_PICS.
                    intent.putParcelableArrayListExtra("multiple_picture_array", multiplePictures);
                    intent.putExtra("current_index", position);
                    startActivityForResult(intent, REQUEST_PAGER_PICS);
                    overridePendingTransition(R.anim.slid_in_left,
                            R.anim.slide_out_right);
                }
            });

            // A long press opens a titleless dialog that closes on an outside touch; choosing
            // delete removes the picture at this position from memory only, and returning true
            // stops the press also counting as a click.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final Dialog dialog = new Dialog(v.getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.photo_delete_dialog);
                    dialog.findViewById(R.id.txtDialogDeletePic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            multiplePictures.remove(position);
                            gridAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return true;
                }
            });

            return convertView;
        }

        class GridHolder {
            ImageView imageView;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CancerCoach.MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE:
                // Only the first grant, matching CAMERA in the request order, decides whether the
                // picture screen opens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, PictureActivity.class);
                    startActivityForResult(intent, REQUEST_PIC);
                } else {
                    // On refusal a long Snackbar explains where to grant the permission and offers
                    // a Settings action.
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                            "You have previously declined this permission. "
                                    + "You must approve this permission in \"Permissions\" "
                                    + "in the app settings on your device.", Snackbar.LENGTH_LONG)
                            .setAction("Settings", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens this app's system details page, where the user can
                                    // grant the permissions.
                                    startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:com.norlanex.mycancercoach")));
                                }
                            });
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    // White text with up to five lines so the whole message fits instead of being
                    // cut to the Snackbar default.
                    textView.setTextColor(Color.WHITE);
                    textView.setMaxLines(5);
                    snackbar.show();

                }
                break;
        }
    }
}
