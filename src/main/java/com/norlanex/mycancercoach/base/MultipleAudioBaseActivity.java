/*
 * Lists the voice memos saved for one journal entry or question, newest first, and lets the user
 * play or delete each one. The coach id, journal id and question flag from the launching intent
 * select which audio table is read. onResume reloads the list from the database each time the
 * screen shows, so returning from playback or recording refreshes it. Swiping a row reveals a
 * single Delete button that removes the row from both the list and the table, and a tap opens the
 * player. Leaving by either back path reports to the caller whether any memo remains.
 */
package com.norlanex.mycancercoach.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;
import com.norlanex.mycancercoach.swipelist.SwipeMenu;
import com.norlanex.mycancercoach.swipelist.SwipeMenuCreator;
import com.norlanex.mycancercoach.swipelist.SwipeMenuItem;
import com.norlanex.mycancercoach.swipelist.SwipeMenuListView;
import com.norlanex.mycancercoach.utils.NotificationUtils;
import com.norlanex.mycancercoach.utils.StorageUtils;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MultipleAudioBaseActivity extends BaseActivity implements BaseActivity.OnActionbarBackClicked, AdapterView.OnItemClickListener {

    private static String fileName;

    /**
     * Coach id from the intent; it picks the table name and the action bar ribbon, and stays 0
     * when the extra is absent.
     */
    private int mCoachName = 0;

    private SwipeMenuListView mLstSwipeAudio;

    /**
     * Backing list shared with the adapter: onResume replaces it and hands the same object to a
     * new adapter, so removals made here show after notifyDataSetChanged.
     */
    private ArrayList<SetterMultipleAudios> multipleAudios = new ArrayList<>();

    private CancerCoachHelper helper;
    private String mAudioTableName;

    private AdapterMultipleAudios adapterMultipleAudios;
    private int journalId;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * True when opened for a question rather than a journal entry; it switches both the table name
     * and the helper query used.
     */
    private boolean fromQuestion;
    public static final String AUDIO_DATA = "audio_data";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is attached before super.onCreate, so the base class setup runs with this
        // activity's views already present.
        setContentView(R.layout.activity_multiple_audios);
        super.onCreate(savedInstanceState);
        // Missing extras default to coach 0, journal 0 and the journal (not question) tables.
        mCoachName = getIntent().getIntExtra("coach_name", 0);
        journalId = getIntent().getIntExtra("journal_id", 0);
        fromQuestion = getIntent().getBooleanExtra("from_questions", false);
        currentCoach(mCoachName);
        init();

        // create database helper object
        helper = new CancerCoachHelper(this);

        // initialize firebase google tracker
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // if external storage is missing then return
        if(!StorageUtils.checkExternalStorageAvailable()){
            NotificationUtils.showInfoDialog(this,
                    getString(R.string.noExtStorageAvailable));
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("Screen", "Voice Memos");
        mFirebaseAnalytics.logEvent("Current_Screen", bundle);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Voice Memos");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        // Reloading here rather than in onCreate picks up memos added or deleted by other screens;
        // the list is sorted newest first before display.
        multipleAudios = sortData(fromQuestion ?helper.getAllAudiosQuestion(journalId, getMultipleAudioTableName()): helper.getAllAudioJournals(journalId, getMultipleAudioTableName()));
        adapterMultipleAudios = new AdapterMultipleAudios(multipleAudios);
        mLstSwipeAudio.setAdapter(adapterMultipleAudios);
    }

    private void init() {
        setBaseActionBarHomeEnabled(false);
        setBaseActionBarTitle("VOICE MEMOS");
        setBaseActionBarRibben(Utils.getRibbon(mCoachName));
        setActionbarBackClicked(this);

        mLstSwipeAudio = (SwipeMenuListView) findViewById(R.id.lstMultipleAudios);

        // Every row gets the same menu: one red, 90 dp wide, text-only Delete item, so menu index
        // 0 is the delete action.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(Utils.dp2px(90, getApplicationContext()));
                deleteItem.setIcon(null);
                deleteItem.setTitle("Delete");
                deleteItem.setTitleSize(20);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        // set MenuCreator
        mLstSwipeAudio.setOnItemClickListener(this);
        mLstSwipeAudio.setMenuCreator(creator);

        // listener item click event
        mLstSwipeAudio.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        SetterMultipleAudios memo = multipleAudios.remove(position);
                        // The position indexes multipleAudios directly, which matches the adapter
                        // because both hold the same list; the row is removed from memory first
                        // and then from the table by its audio id.
                        helper.deleteSingleAudioFile(memo.getAudioID(),getMultipleAudioTableName() );
                        adapterMultipleAudios.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });

        // other setting
        mLstSwipeAudio.setCloseInterpolator(new BounceInterpolator());

    }


    /**
     * Builds the external storage root plus /Android/data/<package>/audio/ and creates any missing
     * folders; the resulting File is handed to the player through the intent.
     */
    private File getAudioCacheDir(){
        String path = "/Android/data/"+getPackageName()+"/audio/";
        File audioDir = new File(Environment.getExternalStorageDirectory().getPath()+path);
        // create directory if it does not exist
        if(!audioDir.exists()){
            audioDir.mkdirs();
        }
        return audioDir;
    }


    /**
     * Sorts in place and returns the same list. Each file path is turned into a Date and the
     * comparator uses b.compareTo(a), so a memo whose path yields a later date goes first; paths
     * dated the 1st and the 5th come out as the 5th, then the 1st. The before and after logs show
     * the order change.
     */
    private ArrayList<SetterMultipleAudios> sortData(ArrayList<SetterMultipleAudios> audios) {

        for (SetterMultipleAudios audio : audios) {
            showLog("Original: " + audio.getAudioFile());
        }

        Collections.sort(audios, new Comparator<SetterMultipleAudios>() {
            @Override
            public int compare(SetterMultipleAudios lhs, SetterMultipleAudios rhs) {
                Date a = Utils.getDateFromFilePath(lhs.getAudioFile());
                Date b = Utils.getDateFromFilePath(rhs.getAudioFile());
                showLog("A " + a + " B " + b);
                return b.compareTo(a);
            }
        });

        for (SetterMultipleAudios audio : audios) {
            showLog("Sorted: " + audio.getAudioFile());
        }

        return audios;
    }


    /**
     * Re-queries the table rather than using the in-memory list. Only when no memo is left is
     * RESULT_OK set with "Data Status" true; otherwise no result is set and the caller receives
     * the Android default, RESULT_CANCELED.
     */
    private void setResultBack() {
        Intent intent = new Intent();
        ArrayList<SetterMultipleAudios> audios  = new ArrayList<>();
        audios = fromQuestion ? helper.getAllAudiosQuestion(journalId, getMultipleAudioTableName()) : helper.getAllAudioJournals(journalId, getMultipleAudioTableName());
        if(audios.size()==0){
            intent.putExtra("Data Status",true);
            setResult(Activity.RESULT_OK,intent);

        }
    }

    @Override
    public void onActionbarBack() {
        setResultBack();
        // Calls the superclass directly because this class's own onBackPressed routes here, and
        // calling it would loop.
        MultipleAudioBaseActivity.super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the action bar back, so the result is set
        // either way.
        onActionbarBack();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, which reads the same list the swipe delete edits.
        SetterMultipleAudios audio = (SetterMultipleAudios) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this,AudioPlayingActivity.class);
        intent.putExtra("memo",audio);
        intent.putExtra("directory",getAudioCacheDir());
        intent.putExtra("coach_name",mCoachName);
        // These flags mark the memo as an existing, archived recording rather than a new one, and
        // the question flag is passed on.
        intent.putExtra("new_memo",false);
        intent.putExtra("archived_memo",true);
        intent.putExtra("from_questions",fromQuestion);
        startActivity(intent);
        overridePendingTransition(R.anim.slid_in_left,
                R.anim.slide_out_left);
    }

    /**
     * Chooses one of six table names from the question flag and the coach id; any other coach id
     * yields an empty string.
     */
    private String getMultipleAudioTableName() {
        String mAudioName = "";
        if(fromQuestion){
            switch (mCoachName)
            {

                case CancerCoach.BREAST_CANCER:
                    mAudioName = "breast_cancre_question_audio";
                    break;
                case CancerCoach.COLON_CANCER:
                    mAudioName = "colon_cancre_question_audio";
                    break;
                case CancerCoach.PROSTATE_CANCER:
                    mAudioName = "prostate_cancre_question_audio";
                    break;
            }
            return mAudioName;
        }else  switch (mCoachName)
        {

            case CancerCoach.BREAST_CANCER:
                mAudioName = "breast_cancre_my_journal_audio";
                break;
            case CancerCoach.COLON_CANCER:
                mAudioName = "colon_cancre_my_journal_audio";
                break;
            case CancerCoach.PROSTATE_CANCER:
                mAudioName = "prostate_cancre_my_journal_audio";
                break;
        }
        return mAudioName;
    }

    class AdapterMultipleAudios extends BaseAdapter{


        private ArrayList<SetterMultipleAudios> multipleAudios;
        /**
         * Keeps the caller's list reference, not a copy, so changes to that list appear on the
         * next notifyDataSetChanged.
         */
        public AdapterMultipleAudios(ArrayList<SetterMultipleAudios> multipleAudio) {
            this.multipleAudios = multipleAudio;
        }

        @Override
        public int getCount() {
            return multipleAudios.size();
        }

        @Override
        public Object getItem(int position) {
            return multipleAudios.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AudioHolder holder;

            // Rows are recycled: a new row is inflated and its three TextViews cached in a holder
            // tag only when no view is passed in.
            if(convertView==null){
                convertView = View.inflate(MultipleAudioBaseActivity.this,R.layout.item_multiple_audio,null);
                holder = new AudioHolder();
                holder.duration = convertView.findViewById(R.id.itemMultipleAudioDuration);
                holder.fileName = convertView.findViewById(R.id.itemMultipleAudiosFileName);
                holder.date = convertView.findViewById(R.id.itemMultipleAudiosDate);
                convertView.setTag(holder);

            }else{
                holder = (AudioHolder) convertView.getTag();
            }

            String fileName = Utils.audiofilename(multipleAudios.get(position).getAudioFile());
            holder.fileName.setText(multipleAudios.get(position).getAudioName());
            holder.duration.setText(multipleAudios.get(position).getDuration());
            // The date label is the text before the first space in the name Utils.audiofilename
            // returns; for "A B" it shows "A", and a name without spaces is shown whole.
            holder.date.setText(fileName.split(" ")[0]);

            return convertView;
        }

        class AudioHolder{
            TextView fileName;
            TextView date;
            TextView duration;

        }
    }

}
