/*
 * Plays a single voice memo, taken from either a journal entry or a question answer, and lets the
 * user delete it or open the list of all memos for the same entry. onCreate reads the launching
 * intent's flags and memo and wires the views and the action bar. onResume reloads memos from the
 * database table chosen by coach type and source, picks the file to play, and hands it with the
 * controls to the shared AudioWife player, which onPause releases. Deleting and the list screen
 * both report through activity results: this screen sets a flag for its caller and reads one back
 * from the list screen.
 */
package com.norlanex.mycancercoach.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.audiowife.AudioWife;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class AudioPlayingActivity extends BaseActivity implements BaseActivity.ActionBarCallbacks, BaseActivity.OnActionbarBackClicked, BaseActivity.OnActionbarHomeClicked {

    public static String FileNameArg = "arg_filename";
    private Context mContext;
    private View mPlayMedia;
    private View mPauseMedia;
    private SeekBar mMediaSeekBar;
    private TextView mRunTime, mTotalTime, mAudioCount, mRecordingDate, mRecordingTitle, mTimeLeft;
    private ImageView mImgAudio, mImgDelete, mSkipBackward, mSkipForward;
    /**
     * Memos for journalID, sorted by sortData; left empty when the screen opens for a new or
     * archived memo, because onResume then skips the query.
     */
    private ArrayList<SetterMultipleAudios> voiceMemos = new ArrayList<SetterMultipleAudios>();
    /**
     * Request code for the memo list screen; onActivityResult only reads a result that comes back
     * with this code and RESULT_OK.
     */
    private static final int REQUEST_MULTIPLE_AUDIOS = 632844;
    private String fileName = null;
    private boolean memoDeleted = false;
    private boolean newMemoStatus;
    private boolean archivedStatus;
    private CancerCoachHelper helper;
    /**
     * journalID is -1 when the intent carries none, and deleteAudio branches on that value.
     */
    private int journalID, mCoachType = 0;
    /**
     * Memo passed directly in the intent; when set, it is the one played and deleted instead of
     * the first one in the list.
     */
    private SetterMultipleAudios audio = null;
    /**
     * Set from the list screen's result; onResume leaves this screen when it is true.
     */
    private boolean noMoreData;
    private RelativeLayout audioLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean fromQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate, because BaseActivity.onCreate looks up the
        // action bar views in it.
        setContentView(R.layout.activity_audio_playing);
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        mCoachType = intent.getIntExtra("coach_name", 0);
        journalID = intent.getIntExtra("journal_id", -1);
        newMemoStatus = intent.getBooleanExtra("new_memo", false);
        archivedStatus = intent.getBooleanExtra("archived_memo", false);
        fileName = intent.getStringExtra(FileNameArg);
        fromQuestion = intent.getBooleanExtra("from_questions", false);
        audio = intent.getParcelableExtra("memo");
        mPlayMedia = findViewById(R.id.play);
        mPauseMedia = findViewById(R.id.pause);
        mMediaSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mMediaSeekBar.setEnabled(false);
        mMediaSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        mRunTime = (TextView) findViewById(R.id.textViewRunTime);
        mAudioCount = (TextView) findViewById(R.id.txtJournalAudioCount);
        mImgAudio = (ImageView) findViewById(R.id.audioImageview);
        audioLayout = (RelativeLayout) findViewById(R.id.audioLayout);
        mImgDelete = (ImageView) findViewById(R.id.deleteImageView);
        mRecordingDate = (TextView) findViewById(R.id.recordingDate);
        mRecordingTitle = (TextView) findViewById(R.id.recordingTitle);
        mTimeLeft = (TextView) findViewById(R.id.textViewTimeLeft);
        mSkipBackward = (ImageView) findViewById(R.id.skipBackward);
        mSkipForward = (ImageView) findViewById(R.id.skipForward);

        ImageView mButtonHome = (ImageView) (findViewById(R.id.img_button_home));
        mButtonHome.setVisibility(View.GONE);


        mPlayMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromQuestion) {
                    // mFirebaseAnalytics is assigned at the end of onCreate, which finishes before
                    // any click is delivered.
                    mFirebaseAnalytics.logEvent("Play_Audio_Question", null);
                } else {
                    mFirebaseAnalytics.logEvent("Play_Audio_Journal", null);
                }
                AudioWife.getInstance().play();
            }
        });
        mPauseMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioWife.getInstance().pause();
            }
        });
        // Registers this activity for the action bar's ribbon, back and home taps, so
        // BaseActivity.onClick forwards them here instead of using its defaults.
        setActionBarCallbacksListner(this);
        setActionbarBackClicked(this);
        setBaseActionBarHomeEnabled(true);
        setActionbarHomeClicked(this);
        setBaseActionBarTitle("VOICE MEMOS");
        // Both image views share this activity's onClick, which first lets BaseActivity handle its
        // own action bar ids.
        mImgAudio.setOnClickListener(this);
        mImgDelete.setOnClickListener(this);
        setBaseActionBarRibben(Utils.getRibbon(mCoachType));
        helper = new CancerCoachHelper(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onPause() {
        AudioWife.getInstance().release();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Bundle mainScreen=new Bundle();
        mainScreen.putString("Screen","Voice Memos");
        mFirebaseAnalytics.logEvent("Current_Screen",mainScreen);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Voice Memos");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        // Only a memo already stored under a journal or question is reloaded; a new or archived
        // memo relies on the intent's file name and memo.
        if (!newMemoStatus && !archivedStatus) {
            if(fromQuestion) {
                voiceMemos = sortData(helper.getAllAudiosQuestion(journalID, getMultipleAudioTableName()));
            }else {
                voiceMemos = sortData(helper.getAllAudioJournals(journalID, getMultipleAudioTableName()));
            }
            // Android delivers onActivityResult before onResume, so when the list screen reported
            // no data left, this screen closes on return.
            if (noMoreData) {
                onBackPressed();
            }
            if (voiceMemos.size() != 0) {
                fileName = voiceMemos.get(0).getAudioFile();
            }

        }
        // A memo passed in the intent overrides both the intent's file name and the first memo
        // from the query.
        if (audio != null) {
            fileName = audio.getAudioFile();
        }
        // The date shown is derived from the file path, not from the database row.
        mRecordingDate.setText(convertDate(Utils.getDateFromFilePath(fileName)));
        // Set up again on every resume because onPause released the player; the seek, time-left
        // and skip views are bound along with play and pause.
        AudioWife.getInstance()
                .init(mContext, Uri.parse(fileName))
                .setPlayView(mPlayMedia)
                .setPauseView(mPauseMedia)
                .setSeekBar(mMediaSeekBar)
                .setRuntimeView(mRunTime)
                .setTimeLeftView(mTimeLeft)
                .setSkipBackward(mSkipBackward)
                .setSkipForward(mSkipForward);
        Log.d("VoiceMemos", voiceMemos.size() + "");
        // With 3 memos the count badge shows 3 and, unless archived, the layout holding the list
        // button is visible; with 1 or 0 memos both are hidden.
        mAudioCount.setVisibility(voiceMemos.size() > 1 ? View.VISIBLE : View.GONE);
        if (voiceMemos.size() > 1) {
            mAudioCount.setText(voiceMemos.size() + "");
        }
        if (!archivedStatus && voiceMemos.size() > 1){
            audioLayout.setVisibility(View.VISIBLE);
        }else {
            audioLayout.setVisibility(View.GONE);
        }
        if (fromQuestion){
            mRecordingTitle.setText("Answer Voice Recording");
        }
    }

    /**
     * Required by ActionBarCallbacks; ribbon taps do nothing on this screen.
     */
    @Override
    public void onActionBarRibbenClicked() {

    }

    @Override
    public void onActionbarBack() {
        onBackPressed();
    }

    @Override
    public void onActionBarHomeClicked() {
        // Calls BaseActivity's home navigation directly, which opens the home screen for
        // BaseActivity's stored coach type.
        super.onHomeCliked();
    }

    /**
     * Picks the memo table from the source and coach type, e.g. a colon cancer question answer
     * uses colon_cancre_question_audio; any other coach type yields an empty name.
     */
    private String getMultipleAudioTableName() {
        String myTableName = "";
        if (fromQuestion){
            switch (mCoachType) {
                case CancerCoach.BREAST_CANCER:
                    myTableName = "breast_cancre_question_audio";
                    break;
                case CancerCoach.COLON_CANCER:
                    myTableName = "colon_cancre_question_audio";
                    break;
                case CancerCoach.PROSTATE_CANCER:
                    myTableName = "prostate_cancre_question_audio";
                    break;
            }
        } else {
            switch (mCoachType) {
                case CancerCoach.BREAST_CANCER:
                    myTableName = "breast_cancre_my_journal_audio";
                    break;
                case CancerCoach.COLON_CANCER:
                    myTableName = "colon_cancre_my_journal_audio";
                    break;
                case CancerCoach.PROSTATE_CANCER:
                    myTableName = "prostate_cancre_my_journal_audio";
                    break;
            }
        }
        return myTableName;
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the action bar ids first; the switch below only adds the audio list
        // and delete buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.audioImageview:
                startAudioActivity();
                if(fromQuestion) {
                    mFirebaseAnalytics.logEvent("Audio_Questions", null);
                } else {
                    mFirebaseAnalytics.logEvent("Audio_Journal", null);
                }
                break;
            case R.id.deleteImageView:
                if(fromQuestion) {
                    mFirebaseAnalytics.logEvent("Delete_Audio_Question", null);
                } else {
                    mFirebaseAnalytics.logEvent("Delete_Audio_Journal", null);
                }
                // Uses the overload with caller-supplied labels, so only Yes deletes and No just
                // closes the dialog.
                showDialog("Are you sure you would like to delete this entry?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAudio();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "Yes", "No");
                break;
        }
    }

    public void startAudioActivity() {
        // The list screen opens only when there is more than one memo to show; its result comes
        // back through onActivityResult.
        if (voiceMemos.size()>1){
            Intent intent = new Intent(this, MultipleAudioBaseActivity.class);
            intent.putExtra("coach_name", mCoachType);
            intent.putExtra("journal_id", journalID);
            intent.putExtra("audio_table_name", getMultipleAudioTableName());
            intent.putExtra("from_questions", fromQuestion);
            startActivityForResult(intent, REQUEST_MULTIPLE_AUDIOS);
            overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
        }
    }


    public void deleteAudio() {
        // A memo not yet saved is not removed from the database; the caller learns only through
        // the result flag that it is gone.
        if (newMemoStatus) {
            memoDeleted = true;
            setResultBack();
        } else if (journalID != -1) {
            if (voiceMemos.size() > 0) {
                // The memo being played: the one passed in the intent, else index 0, the newest,
                // which onResume loaded.
                helper.deleteSingleAudioFile((audio != null ? audio : voiceMemos.get(0)).getAudioID(), getMultipleAudioTableName());
            }
            memoDeleted = true;
            setResultBack();
        } else if (journalID == -1) {
            if (archivedStatus) {
                if (audio != null)
                    helper.deleteSingleAudioFile(audio.getAudioID(), getMultipleAudioTableName());
            } else {
                memoDeleted = true;
                setResultBack();
            }
        }
        // Every branch ends by leaving the screen, so the caller can read whatever result was set
        // above.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_MULTIPLE_AUDIOS) {
            // Reads the list screen's flag telling whether any memos remain; onResume acts on it.
            noMoreData = data.getBooleanExtra("Data Status", false);
        }
    }

    private void setResultBack() {
        Intent i = new Intent();
        // The caller reads this flag to learn whether the memo it launched was deleted.
        i.putExtra("Data Is No Longer Available", memoDeleted);
        setResult(RESULT_OK, i);
    }

    @Override
    public void onBackPressed() {
        // Delegates to BaseActivity, which also finishes the screen with its slide transition.
        super.onBackPressed();
    }

    /**
     * Sorts the list in place and returns the same list, logging the file order before and after
     * the sort.
     */
    private ArrayList<SetterMultipleAudios> sortData(ArrayList<SetterMultipleAudios> memos) {

        for (SetterMultipleAudios memo : memos) {
            showLog("Original: " + memo.getAudioFile());
        }
        Collections.sort(memos, new Comparator<SetterMultipleAudios>() {
            @Override
            public int compare(SetterMultipleAudios o1, SetterMultipleAudios o2) {
                // Each comparison parses both file paths again, so the order comes from the paths
                // rather than from any stored field.
                Date dateA = Utils.getDateFromFilePath(o1.getAudioFile());
                Date dateB = Utils.getDateFromFilePath(o2.getAudioFile());
                showLog("A " + dateA + " B " + dateB);
                // Newest recording first.
                return dateB.compareTo(dateA);

            }
        });
        for (SetterMultipleAudios memo : memos) {
            showLog("Sorted: " + memo.getAudioFile());
        }
        return memos;
    }

    private String convertDate(Date date) {
        // Twelve-hour clock with an AM/PM marker, so a recording made at 14:05 shows its time as
        // 02:05 PM; the default locale supplies the marker text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        return dateFormat.format(date);
    }

}
