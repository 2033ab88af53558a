/*
 * Runs the screen for adding or editing one journal entry, with title, notes, date, voice memos
 * and pictures, stored in one of three coach-specific table sets. setTableName must run before the
 * first onResume, because it finds the views, creates the database helper and reads the intent
 * that picks new or edit mode. The first onResume loads the stored entry and its memo and picture
 * rows. Date, memo and picture screens send their changes back through onActivityResult. Save,
 * back and home then insert a new entry or diff the screen lists against the stored rows, guided
 * by the shared isModified flag.
 */
package com.norlanex.mycancercoach.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;
import com.norlanex.mycancercoach.setters.SetterMyJournalEntry;
import com.norlanex.mycancercoach.setters.SetterMyJournalPictures;
import com.norlanex.mycancercoach.utils.CalenderActivity;
import com.norlanex.mycancercoach.utils.EditTextFocusChangeListner;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MyJournalEntryBaseActivity extends BaseActivity implements BaseActivity.ActionBarCallbacks, BaseActivity.OnActionbarBackClicked, BaseActivity.OnActionbarHomeClicked {

    /**
     * Request codes that onActivityResult uses to tell apart which child screen has returned.
     */
    private static final int REQUEST_DATE = 12345;
    private static final int REQUEST_AUDIO = 84758;
    private static final int REQUEST_PIC = 528904;
    private static final int REQUEST_MULTIPLE_PICS = 56394859;
    private static final int IF_AUDIO_GOT_DELETE = 111111;
    // Table Name
    private int mTableName = 0;

    private TextView mTxtDate, mTxtAudioCount, mTxtPicCount;
    private ImageView mImgPhotos, mImgSave, mImgAudio, mImgDelete;
    private EditText mEdtNotes, mEdtTitle;

    private String mAudioFile;
    private String mPictureFile;
    private LinearLayout mLLDatePick;
    private static final String VALID = "valid";
    /**
     * Memo most recently returned by the recorder; once it is non-null, voiceMemos is no longer
     * reloaded from the database.
     */
    private SetterMultipleAudios newAudio = null;
    /**
     * Pictures shown on screen; replaced whole by the list the picture screen returns.
     */
    private ArrayList<SetterMyJournalPictures> multiplePictures = new ArrayList<>();
    /**
     * Voice memos shown on screen; after sortData the newest is at index 0, and that is the memo
     * the save and play paths use.
     */
    private ArrayList<SetterMultipleAudios> voiceMemos = new ArrayList<>();

    /**
     * Only value ever passed as IF_BACK to the save and update methods.
     */
    private static final int BACK = 0;

    private CancerCoachHelper helper;
    /**
     * Stays null for a new entry; when set, it switches saving from insert to update and enables
     * audio deletion by journal id.
     */
    private SetterMyJournalEntry setterMyJournalEntry = null;

    private boolean audioDeleted = false;
    private boolean isModified = false;
    /**
     * Keeps the stored entry from being reloaded on later resumes, which would overwrite edits
     * made before a child screen opened.
     */
    private boolean isResumeExecuted = false;
    /**
     * Cleared once the picture screen returns, so a reload does not replace the returned list with
     * the stored one.
     */
    private boolean refreshPictureFromDB=true;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Order matters: init must find the views before setUpInitialValues hides the delete row and
     * disables its button.
     */
    public void setTableName(int tableName) {
        super.currentCoach(tableName);
        mTableName = tableName;
        init();
        setUpInitialValues();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_breast_cancer_my_journal_entry);
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }

    /**
     * Without the extra nothing changes and the entry stays new; the default value only applies
     * when the extra has another type. Edit mode takes the parcelled entry, which onResume then
     * shows.
     */
    private void setUpInitialValues() {
        if (getIntent().hasExtra("from_my_journal")) {
            int code = getIntent().getIntExtra("from_my_journal", CancerCoach.MY_JOURNAL_NEW);
            switch (code) {
                case CancerCoach.MY_JOURNAL_NEW:
                    mImgDelete.setEnabled(false);
                    findViewById(R.id.llJournalDelete).setVisibility(View.GONE);

                    break;
                case CancerCoach.MY_JOURNAL_LIST:
                    findViewById(R.id.llJournalDelete).setVisibility(View.VISIBLE);
                    setterMyJournalEntry = getIntent().getParcelableExtra("my_journal_parcel");
                    setBaseActionBarTitle("EDIT JOURNAL");
                    break;
            }
        }
    }

    /**
     * Formats as two-digit day, short month name and four-digit year, separated by hyphens; the
     * month name follows the default locale and is then upper-cased with US rules.
     */
    private String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
        return format.format(new java.util.Date()).toUpperCase(Locale.US);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpDataFromList();
        isResumeExecuted = true;
    }

    /**
     * Each badge is hidden when its list is empty and otherwise shows the list size, e.g. two
     * memos shows "2".
     */
    private void setupAudiosPicsData() {
        mTxtAudioCount.setVisibility(voiceMemos.size() == 0 ? View.GONE : View.VISIBLE);
        mTxtAudioCount.setText(voiceMemos.size()+"");
        mTxtPicCount.setVisibility(multiplePictures.size() == 0 ? View.GONE : View.VISIBLE);
        mTxtPicCount.setText(multiplePictures.size()+"");
    }

    private void setUpDataFromList() {
        if (setterMyJournalEntry != null) {
            if (!isResumeExecuted) {
                // Audio and photo columns are kept so that updateJournal writes them back
                // unchanged.
                mAudioFile = setterMyJournalEntry.getAudio();
                mPictureFile = setterMyJournalEntry.getPhotos();
                // Showing the stored texts is no change, though the text watchers see one.
                boolean modified = isModified;
                mEdtNotes.setText(setterMyJournalEntry.getNotes());
                mEdtTitle.setText(setterMyJournalEntry.getTitle());
                isModified = modified;
                mTxtDate.setText(setterMyJournalEntry.getDate());
                // A memo recorded before this point is already in voiceMemos and would be lost by
                // a reload.
                if (newAudio==null) {
                    voiceMemos = sortData(helper.getAllAudioJournals(setterMyJournalEntry.getId(), getMultipleAudioTableName()));
                }
                if(refreshPictureFromDB) {
                                     multiplePictures = helper.getAllPicMyJournal(setterMyJournalEntry.getId(), getMultiplePicturesTableName());
                }
            }

        }
        setupAudiosPicsData();
    }

    /**
     * Any coach value other than the three listed, including 0 before setTableName, yields an
     * empty name.
     */
    private String getMultipleAudioTableName() {
        String table_name = "";
        switch (mTableName) {
            case CancerCoach.BREAST_CANCER:
                table_name = "breast_cancre_my_journal_audio";
                break;
            case CancerCoach.COLON_CANCER:
                table_name = "colon_cancre_my_journal_audio";
                break;
            case CancerCoach.PROSTATE_CANCER:
                table_name = "prostate_cancre_my_journal_audio";
                break;
        }
        return table_name;
    }

    /**
     * Sorts in place and returns the same list, newest first, by the date Utils parses from each
     * file path. With compare returning b against a, a memo from a later time sorts ahead of an
     * earlier one. The logs show the order before and after.
     */
    private ArrayList<SetterMultipleAudios> sortData(ArrayList<SetterMultipleAudios> array) {

        for (SetterMultipleAudios audios : array) {
            showLog("Original: " + audios.getAudioFile());
        }
        Collections.sort(array, new Comparator<SetterMultipleAudios>() {
            @Override
            public int compare(SetterMultipleAudios lhs, SetterMultipleAudios rhs) {
                Date a = Utils.getDateFromFilePath(lhs.getAudioFile());
                Date b = Utils.getDateFromFilePath(rhs.getAudioFile());
                showLog("A " + a + " B " + b);
                return b.compareTo(a);
            }
        });
        for (SetterMultipleAudios audios : array) {
            showLog("Sorted: " + audios.getAudioFile());
        }
        return array;
    }

    /**
     * Finds views, wires listeners and creates the helper; the helper must exist before
     * setUpDataFromList calls it.
     */
    private void init() {
        mTxtDate = (TextView) findViewById(R.id.txtBCMJEDate);
        mTxtAudioCount = (TextView) findViewById(R.id.txtJournalAudioCount);
        mTxtPicCount = (TextView) findViewById(R.id.txtJournalPicCount);
        mImgPhotos = (ImageView) findViewById(R.id.img_BCMJ_photos);
        mImgSave = (ImageView) findViewById(R.id.img_BCMJ_Save);
        mImgAudio = (ImageView) findViewById(R.id.img_BCMJ_audio);
        mImgDelete = (ImageView) findViewById(R.id.img_BCMJ_delete);
        mEdtNotes = (EditText) findViewById(R.id.edtBCMJENotes);
        mEdtTitle = (EditText) findViewById(R.id.edtBCMJETitle);
        mEdtNotes.setOnFocusChangeListener(new EditTextFocusChangeListner());
        mEdtTitle.setOnFocusChangeListener(new EditTextFocusChangeListner());

        // Every change, including the programmatic setText in setUpDataFromList, sets isModified;
        // that method saves and restores the flag around its own setText calls.
        mEdtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isModified = true;
            }
        });
        mEdtNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isModified = true;
            }
        });
        mLLDatePick = (LinearLayout) findViewById(R.id.llBCMJDatePick);

        mImgPhotos.setOnClickListener(this);
        mImgAudio.setOnClickListener(this);
        mImgDelete.setOnClickListener(this);
        mImgSave.setOnClickListener(this);
        mLLDatePick.setOnClickListener(this);
        // Today's date is the default; in edit mode the first resume overwrites it with the stored
        // date.
        mTxtDate.setText(getCurrentDate());
        setActionBarCallbacksListner(this);
        setActionbarBackClicked(this);
        setBaseActionBarHomeEnabled(true);
        setActionbarHomeClicked(this);
        // Edit mode later replaces this title with the edit title.
        setBaseActionBarTitle("ADD JOURNAL");
        setBaseActionBarRibben(Utils.getRibbon(mTableName));

        helper = new CancerCoachHelper(this);
    }

    private void startResultActivity(Class<?> classActivity, int args) {
        Intent intent = new Intent(this, classActivity);
        startActivityForResult(intent, args);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the screen keeps its state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DATE:
                    // The date is also written into the held entry, so it holds the new date even
                    // before a save.
                    mTxtDate.setText(data.getStringExtra("date_data").toUpperCase(Locale.US));
                    if (setterMyJournalEntry != null)
                        setterMyJournalEntry.setDate(data.getStringExtra("date_data").toUpperCase(Locale.US));
                    break;
                case REQUEST_AUDIO:
                    // Appending the memo and setting newAudio also stops the first-resume reload
                    // from replacing voiceMemos.
                    newAudio = data.getParcelableExtra("single_audio_array");
                    if (newAudio != null) {
                        voiceMemos.add(newAudio);
                        isModified = true;

                    }
                    break;
                case REQUEST_PIC:
                    mPictureFile = data.getStringExtra("picture_data");
                    break;
                case REQUEST_MULTIPLE_PICS:
                    ArrayList<SetterMyJournalPictures> list = data.getParcelableArrayListExtra("multiple_picture_array");
                    // Only a change in count marks the entry modified: three pictures returned as
                    // four sets the flag, three returned as three does not.
                    if(multiplePictures.size()!=list.size()){
                        isModified=true;
                    }
                    refreshPictureFromDB=false;
                    multiplePictures=list;
                    break;
                case IF_AUDIO_GOT_DELETE:
                    // The player reports a deletion through this extra; the removed memo is index
                    // 0, the same one the player was given.
                    audioDeleted = data.getBooleanExtra("Data Is No Longer Available", false);
                    if (audioDeleted) {
                        voiceMemos.remove(0);
                    }

            }
            // Any modification reveals and enables the delete row, even for a new entry.
            if (isModified)
                showDeleteButton();
        }
    }

    private void showDeleteButton() {
        mImgDelete.setEnabled(true);
        findViewById(R.id.llJournalDelete).setVisibility(View.VISIBLE);
    }

    /**
     * With unsaved changes, back saves instead of leaving; the OK in the saved dialog then
     * finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (isModified) {
            needToSave();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Calls the base back handling directly, so the unsaved-change check in onBackPressed is
     * skipped.
     */
    private void callSuperBack() {
        super.onBackPressed();
    }


    private void startMultiplePicturesActivity() {
        Intent intent = new Intent(this, MultiplePicturesBaseActivity.class);
        intent.putExtra("coach_name", mTableName);
        // The current list is sent out, and the list that comes back replaces it in
        // onActivityResult.
        intent.putParcelableArrayListExtra("multiple_picture_array", multiplePictures);
        startActivityForResult(intent, REQUEST_MULTIPLE_PICS);
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }


    /**
     * With no memos it opens the recorder; otherwise it opens the player on the first memo. A new
     * entry sends only the file and new_memo true, while a stored entry also sends its journal id
     * and the memo itself. Both player launches use the same request code, so a deletion reported
     * by the player removes that memo.
     */
    private void startMultipleAudioActivity() {
        if (voiceMemos.size() == 0) {
            mFirebaseAnalytics.logEvent("New_Audio_Journal",null);
            Intent intent = new Intent(this, RecordingAudioBaseActivity.class);
            intent.putExtra("coach_name", mTableName);
            startActivityForResult(intent, REQUEST_AUDIO);
        } else {
            mFirebaseAnalytics.logEvent("Play_Audio_Journal",null);
            Intent intent = new Intent(this, AudioPlayingActivity.class);
            if (setterMyJournalEntry == null) {
                intent.putExtra("arg_filename", voiceMemos.get(0).getAudioFile());
                intent.putExtra("new_memo", true);
                intent.putExtra("coach_name", mTableName);
                startActivityForResult(intent, IF_AUDIO_GOT_DELETE);
            }
            if (setterMyJournalEntry != null) {
                intent.putExtra("arg_filename", voiceMemos.get(0).getAudioFile());
                intent.putExtra("journal_id", setterMyJournalEntry.getId());
                intent.putExtra("memo", voiceMemos.get(0));
                intent.putExtra("new_memo", false);
                intent.putExtra("coach_name", mTableName);
                startActivityForResult(intent, IF_AUDIO_GOT_DELETE);
            }
        }
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }


    @Override
    public void onClick(View view) {
        // The base class gets the click first, then the ids below are handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_BCMJ_photos:
                mFirebaseAnalytics.logEvent("Add_Photo_Journal",null);
                startMultiplePicturesActivity();
                break;
            case R.id.img_BCMJ_audio:
                // From API 23 the runtime permission request comes first and the flow continues in
                // onRequestPermissionsResult; below that, permissions are granted at install, so
                // the screen opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, new
                                    String[]{"android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS",
                                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}
                            , CancerCoach.MY_PERMISSIONS_REQUEST_AUDIO);

                } else {
                    startMultipleAudioActivity();
                }


                break;
            case R.id.img_BCMJ_delete:
                mFirebaseAnalytics.logEvent("Delete_Journal",null);
                // Confirming with Yes calls deleteJournalEntry; No only dismisses the dialog.
                showDialog("Are you sure you would like to delete this entry?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteJournalEntry();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "Yes", "No");
                break;
            case R.id.img_BCMJ_Save:
                mFirebaseAnalytics.logEvent("Save_Journal",null);
                // A held entry is updated, otherwise a new one is inserted.
                if (setterMyJournalEntry != null) {
                    updateJournal(BACK);
                } else
                    saveJournalEntry(BACK);
                break;
            case R.id.llBCMJDatePick:
                startResultActivity(CalenderActivity.class, REQUEST_DATE);
                break;
        }
    }

    /**
     * Pictures use a separate table per coach; unknown coach values yield an empty name as with
     * audio.
     */
    private String getMultiplePicturesTableName() {
        String table_name = "";
        switch (mTableName) {
            case CancerCoach.BREAST_CANCER:
                table_name = "breast_cancer_my_journal_pics";
                break;
            case CancerCoach.COLON_CANCER:
                table_name = "colon_cancer_my_journal_pics";
                break;
            case CancerCoach.PROSTATE_CANCER:
                table_name = "prostate_cancer_my_journal_pics";
                break;
        }
        return table_name;
    }


    /**
     * The local entry shadows the field, so the field stays null after an insert. The new id links
     * child rows: only the first voice memo is stored, and each picture is stored with the id.
     */
    private void saveJournalEntry(final int IF_BACK) {
        SetterMyJournalEntry setterMyJournalEntry = new SetterMyJournalEntry();
        setterMyJournalEntry.setAudio(mAudioFile);
        setterMyJournalEntry.setDate(mTxtDate.getText().toString());
        setterMyJournalEntry.setNotes(mEdtNotes.getText().toString().trim());
        setterMyJournalEntry.setPhotos(mPictureFile);
        setterMyJournalEntry.setTitle(mEdtTitle.getText().toString().trim());
        long id = helper.insertMyJournal(setterMyJournalEntry, Utils.getTableName(mTableName));

        // An id of -1 is treated as a failed insert, and no memo or picture rows are written.
        if (id != -1) {
            if (voiceMemos.size() != 0) {
                voiceMemos.get(0).setParentID((int) id);
                helper.insertAudioJournal(voiceMemos.get(0), getMultipleAudioTableName());

            }
            for (int i = 0; i < multiplePictures.size(); i++) {
                SetterMyJournalPictures element = multiplePictures.get(i);
                element.setJournalID((int) id);
                helper.insertPicMyJournal(element, getMultiplePicturesTableName());
            }

            showDialog(getString(R.string.title_saved), getString(R.string.message_journal_save),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both branches finish the screen.
                            if (IF_BACK == BACK) {
                                finish();
                            } else {
                                finish();
                            }
                        }
                    }, null, getString(R.string.ok), null);
        } else {
            showDialog("Error occured during saving the Journal");
        }

    }

    /**
     * Copies the screen values into the held entry, writes it, and then syncs memo and picture
     * rows with the screen lists, matching them by file path.
     */
    private void updateJournal(final int IF_BACK) {
        setterMyJournalEntry.setAudio(mAudioFile);
        setterMyJournalEntry.setDate(mTxtDate.getText().toString());
        setterMyJournalEntry.setNotes(mEdtNotes.getText().toString().trim());
        setterMyJournalEntry.setPhotos(mPictureFile);
        setterMyJournalEntry.setTitle(mEdtTitle.getText().toString().trim());
        long id = helper.editMyJournal(setterMyJournalEntry, Utils.getTableName(mTableName));
        if (id != -1) {
            ArrayList<SetterMultipleAudios> list = helper.getAllAudioJournals(setterMyJournalEntry.getId(), getMultipleAudioTableName());
            // Audio rows are only synced when the stored and screen counts differ. Example: stored
            // {a}, screen {a, b}: a matches and leaves auds, so nothing is deleted; the set
            // difference {b} is inserted under this journal id.
            if (voiceMemos.size() != list.size()) {
                List<SetterMultipleAudios> auds = new ArrayList<>(list);
                String table_name = getMultipleAudioTableName();

                showLog("List " + list.size() + " auds " + auds.size() + " Mu " + voiceMemos.size());

                for (int i = 0; i < list.size(); i++) {

                    for (int j = 0; j < voiceMemos.size(); j++) {

                        if (list.get(i).getAudioFile().equalsIgnoreCase(voiceMemos.get(j).getAudioFile())) {
                            showLog("Found I" + i + " AudsSize " + auds.size());
                            auds.remove(i);
                        }
                    }
                }

                // Whatever is still in auds has no match on screen and is deleted by its audio id.
                for (SetterMultipleAudios audios : auds)
                    helper.deleteSingleAudioFile(audios.getAudioID(), table_name);
                //inserting newly created records
                ArrayList<String> setA = new ArrayList<>();
                //New list
                for (SetterMultipleAudios audios : voiceMemos) setA.add(audios.getAudioFile());
                Set<String> stringSet = new HashSet<>(setA);
                //Existing list
                ArrayList<String> setB = new ArrayList<>();
                for (SetterMultipleAudios audios : list) setB.add(audios.getAudioFile());
                //finding difference in New and existing inserting
                stringSet.removeAll(setB);
                if (stringSet.size() != 0) {
                    for (String element : stringSet) {
                        for (SetterMultipleAudios audios : voiceMemos) {
                            if (audios.getAudioFile().equalsIgnoreCase(element)) {
                                audios.setParentID(setterMyJournalEntry.getId());
                                helper.insertAudioJournal(audios, table_name);
                            }
                        }
                    }
                }

            }
            String multijournal = getMultiplePicturesTableName();
            List<SetterMyJournalPictures> mAlbumsJournal = helper.getAllPicMyJournal(setterMyJournalEntry.getId(), getMultiplePicturesTableName());
            // On every save the pictures on the screen that are not stored are inserted, and the
            // stored pictures no longer on the screen are deleted.
            ArrayList<String> setA = new ArrayList<>();
            for (SetterMyJournalPictures element : multiplePictures) setA.add(element.getPicture());
            Set<String> stringSet = new HashSet<>(setA);

            ArrayList<String> setB = new ArrayList<>();
            for (SetterMyJournalPictures element : mAlbumsJournal) setB.add(element.getPicture());

            // Example: screen {p1, p2}, stored {p2, p3}: the difference {p1} is inserted, p2 is
            // matched and dropped from mAlbumsJournal, and p3 is deleted by its row id.
            stringSet.removeAll(setB);
            if (stringSet.size() != 0) {
                for (String element : stringSet) {
                    for (SetterMyJournalPictures pictures : multiplePictures) {
                        if (pictures.getPicture().equalsIgnoreCase(element)) {
                            pictures.setJournalID(setterMyJournalEntry.getId());
                            helper.insertPicMyJournal(pictures, multijournal);
                        }
                    }
                }
            }

            List<Integer> indexes = new ArrayList<>();
            for (int i = 0; i < mAlbumsJournal.size(); i++) {
                for (SetterMyJournalPictures pictures : multiplePictures) {
                    if (mAlbumsJournal.get(i).getPicture().equalsIgnoreCase(pictures.getPicture())) {
                        indexes.add(i);
                    }
                }
            }
            // Removing from the highest index down keeps lower indexes valid, and the int cast
            // selects remove by index rather than remove by object.
            for (int i = indexes.size() - 1; i >= 0; i--) {
                mAlbumsJournal.remove((int) indexes.get(i));
            }
            for (SetterMyJournalPictures pictures : mAlbumsJournal) {
                helper.deleteSinglePicture(pictures.getId(), multijournal);
            }


            showDialog(getString(R.string.title_saved), getString(R.string.message_journal_save),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both branches finish the screen.
                            if (IF_BACK == BACK) {
                                finish();
                            } else {
                                finish();
                            }
                        }
                    }, null, getString(R.string.ok), null);
        } else {
            showDialog("Error occured while updating the Journal");
        }
    }

    /**
     * A new entry has nothing stored, so delete only leaves the screen.
     */
    private void deleteJournalEntry() {
        if (setterMyJournalEntry == null){
            callSuperBack();
            return;
        }

        long delete = helper.deleteMyJournal(setterMyJournalEntry, Utils.getTableName(mTableName));
        // A result of 0 is treated as nothing deleted; on success the entry's memo rows are
        // deleted by journal id before leaving.
        if (delete != 0) {
            helper.deleteAudioJournal(setterMyJournalEntry.getId(), getMultipleAudioTableName());
            callSuperBack();

        } else {
            showDialog("Error occured while Deleting the Journal");
        }

    }

    @Override
    public void onActionbarBack() {
        needToSave();
    }


    @Override
    public void onActionBarRibbenClicked() {

    }

    /**
     * The flag is cleared before saving, so a later back press, e.g. while the saved dialog is
     * open, leaves directly instead of saving again.
     */
    private void needToSave() {
        if (isModified) {
            isModified = false;
            if (setterMyJournalEntry != null) {
                updateJournal(BACK);
            } else
                saveJournalEntry(BACK);
        } else {
            callSuperBack();
        }
    }

    /**
     * Saves when modified, then always runs the base home handling, without waiting for the saved
     * dialog.
     */
    @Override
    public void onActionBarHomeClicked() {
        if (isModified) {
            isModified = false;
            if (setterMyJournalEntry != null) {
                updateJournal(BACK);
            } else {
                saveJournalEntry(BACK);
            }
        }
        super.onHomeCliked();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CancerCoach.MY_PERMISSIONS_REQUEST_AUDIO:
                // Only the first result, for RECORD_AUDIO, is checked; a denial leaves the screen
                // as it is.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMultipleAudioActivity();
                }
        }
    }
}
