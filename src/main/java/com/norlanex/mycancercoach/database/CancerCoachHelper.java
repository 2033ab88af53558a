/*
 * Keeps all of the app's local data in one SQLite database. For each of the breast, prostate and
 * colon names there is a journal table with child tables for pictures and audio clips, and a
 * question-for-doctor table with a child audio table; one resource table is shared by all three.
 * SQLiteOpenHelper calls onCreate on first open and onUpgrade when VERSION rises. The public
 * methods take the target table name from the caller and map rows to setter objects by column
 * position. Child rows point to their parent only through an integer column, so the parent must be
 * inserted first and its returned id passed on. Most public methods open the database, do their
 * work and close it before returning.
 */
package com.norlanex.mycancercoach.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norlanex.mycancercoach.base.MyResourcesBaseActivity;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;
import com.norlanex.mycancercoach.setters.SetterMyJournalEntry;
import com.norlanex.mycancercoach.setters.SetterMyJournalPictures;
import com.norlanex.mycancercoach.setters.SetterNewResource;
import com.norlanex.mycancercoach.setters.SetterQuestionForDoctor;
import com.norlanex.mycancercoach.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import com.norlanex.mycancercoach.constant.CancerCoach;

/**
 * The column order in the create statements below is a contract. Every reader uses
 * cursor.getInt(0), getString(1) and so on rather than column names, so adding or reordering a
 * column means updating the matching reader, or fields will be filled from the wrong column.
 */
public class CancerCoachHelper extends SQLiteOpenHelper {

    /**
     * The file name of the database. Changing it makes the helper open a different, empty file, so
     * onCreate runs again and earlier rows are no longer seen.
     */
    final static private String DB_NAME = "cancer_coach_db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A file at version 1 gets
     * onUpgrade(db, 1, 2), which adds the resource table. Raising this number needs a matching
     * branch in onUpgrade.
     */
    private static final int VERSION = 2;
    /**
     * Public so that callers can pass it as the tableName argument of insertResource,
     * getAllResource and the other resource methods.
     */
    public final static String RESOURCE_TABLE = "resource";

    //common keys for my journals
    private static final String KEY_BC_MJ_TITLE = "title";
    /**
     * The KEY_BC_MJ_ names are used by all three journal tables despite the prefix, so renaming
     * one changes the schema of every journal table. Date is column 1, right after id. The order
     * of the put calls in ContentValues does not matter; only the create statement order matters
     * to the readers.
     */
    private static final String KEY_BC_MJ_DATE = "date";
    private static final String KEY_BC_MJ_NOTES = "notes";
    /**
     * Holds one string per journal row from getPhotos. The separate pictures table holds any
     * number of pictures per journal, linked by KEY_JOURNAL_ID.
     */
    private static final String KEY_BC_MJ_PIC = "picture";
    /**
     * Holds one string per journal row from getAudio. Multiple clips per journal live in the
     * journal audio tables instead.
     */
    private static final String KEY_BC_MJ_AUDIO = "audio";

    //common keys for resource table
    private static final String TITLE_KEY = "title",
            DESCRIPTION_KEY = "description",
            URL_KEY = "url",
            TYPE_KEY = "type",
            COACH_TYPE_KEY = "coach_type";

    /**
     * The KEY_BC_QFMD_ names are shared by the three question-for-doctor tables, not only the
     * breast one.
     */
    private static final String KEY_BC_QFMD_QUESTION = "question";
    /**
     * The SQL column is the string value "answers"; only that value reaches the database.
     */
    private static final String KEY_BC_QFMD_ANSWER = "answers";
    private static final String KEY_BC_QFMD_AUDIO_LINK = "audio_link";
    /**
     * This autoincrement primary key appears in every table. Updates and single-row deletes match
     * on it. The DESC orderings rely on it growing with each insert, so the highest id is the
     * newest row.
     */
    private static final String KEY_ID = "id";
    /**
     * Stores the KEY_ID of the owning journal. There is no foreign key constraint, so deleting a
     * journal leaves these rows in place until deletePicMyJournal or deleteAudioJournal is called
     * with the same id.
     */
    private static final String KEY_JOURNAL_ID = "journal_id";
    private static final String KEY_JOURNAL_PIC = "journal_pic";
    private static final String KEY_JOURNAL_AUDIO = "journal_audio";
    /**
     * Stores the KEY_ID of the owning question, with no constraint. deleteAudiosQuestion removes
     * these rows by that id.
     */
    private static final String KEY_QUESTION_ID = "key_question_id";
    /**
     * Duration is stored as TEXT, exactly as SetterMultipleAudios.getDuration supplies it, and is
     * read back as a string.
     */
    private static final String KEY_QUESTION_DURATION = "key_question_duration";
    private static final String KEY_QUESTION_AUDIO = "key_question_audio";
    private static final String KEY_QUESTION_AUDIO_NAME = "key_question_audio_name";
    /**
     * The column name says audio journal, while the constant is KEY_JOURNAL_AUDIO_NAME. The SQL
     * uses the string value.
     */
    private static final String KEY_JOURNAL_AUDIO_NAME = "key_audio_journal_name";
    private static final String KEY_JOURNAL_AUDIO_DURATION = "key_audio_journal_duration";

    //Creating My Journal for Breast Cancer Table
    public static final String TABLE_BREAST_CANCER_MY_JOURNAL = "bc_my_journals";
    /**
     * Column order is id, date, title, notes, picture, audio. getAllJournalEntries reads exactly
     * these as indices 0 to 5.
     */
    private static final String CREATE_TABLE_BC_MY_JORNAL = "create table " + TABLE_BREAST_CANCER_MY_JOURNAL + " (" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_BC_MJ_DATE + " TEXT," +
            KEY_BC_MJ_TITLE + " TEXT, " +
            KEY_BC_MJ_NOTES + " TEXT, " +
            KEY_BC_MJ_PIC + " TEXT," +
            KEY_BC_MJ_AUDIO + " TEXT);";

    //Creating Question For Doctor Table for Breast Cancer
    public static final String TABLE_BREAST_CANCER_QUES_FOR_MY_DOC = "bc_question_for_my_doctor";
    /**
     * Column order is id, question, answers, audio_link. getAllQuestionForDoctor reads them as
     * indices 0 to 3, so the answer comes from index 2 even though it is put into ContentValues
     * first.
     */
    private static final String CREATE_TABLE_BREAST_CANCER_QUESTION_FOR_DOCTOR = "create table " +
            TABLE_BREAST_CANCER_QUES_FOR_MY_DOC + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement, " +
            KEY_BC_QFMD_QUESTION + " TEXT," +
            KEY_BC_QFMD_ANSWER + " TEXT," +
            KEY_BC_QFMD_AUDIO_LINK + " TEXT);";

    //Multiple pictures Table for My Journal for Breast cancer
    public static final String TABLE_BREAST_CANCER_MY_JOURNAL_PICS = "breast_cancer_my_journal_pics";
    /**
     * Column order is id, journal_id, journal_pic. getAllPicMyJournal and
     * getAllPhotosJournalForMail read these as indices 0 to 2.
     */
    private static final String CREATE_TABLE_BREAST_CANCER_MY_JOURNAL_PICS = "create table " +
            TABLE_BREAST_CANCER_MY_JOURNAL_PICS + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_JOURNAL_ID + " INTEGER," +
            KEY_JOURNAL_PIC + " TEXT);";

    //Multiple Audio file table for My Journal for Breast Cancer
    public static final String TABLE_BREST_CANCER_MY_JOURNAL_AUDIO = "breast_cancre_my_journal_audio";
    /**
     * Column order is id, journal_id, audio, duration, name, read as 0 to 4. The question audio
     * tables have the same positions under different names, which is why one SetterMultipleAudios
     * reader pattern serves both kinds.
     */
    private static final String CREATE_TABLE_BREAST_CANCER_MY_JOURNAL_AUDIO = "create table " +
            TABLE_BREST_CANCER_MY_JOURNAL_AUDIO + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_JOURNAL_ID + " INTEGER," +
            KEY_JOURNAL_AUDIO + " TEXT," +
            KEY_JOURNAL_AUDIO_DURATION + " TEXT," +
            KEY_JOURNAL_AUDIO_NAME + " TEXT);";

    //Multiple Audio file table for Question For My Doctor for Breast Cancer
    public static final String TABLE_BREST_CANCER_QUESTION_AUDIO = "breast_cancre_question_audio";
    /**
     * Same five-column layout as the journal audio tables, but keyed by key_question_id.
     * getAllAudiosQuestion and getAllAudioQuestionForMail read all five columns;
     * getAllAudioQuestions reads only index 2, the file.
     */
    private static final String CREATE_TABLE_BREAST_CANCER_QUESTION_AUDIO = "create table " +
            TABLE_BREST_CANCER_QUESTION_AUDIO + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_QUESTION_ID + " INTEGER," +
            KEY_QUESTION_AUDIO + " TEXT," +
            KEY_QUESTION_DURATION + " TEXT," +
            KEY_QUESTION_AUDIO_NAME + " TEXT);";

    //Creating My Journal for Prostate Cancer Table
    public static final String TABLE_PROSTATE_CANCER_MY_JOURNAL = "pc_my_journals";
    /**
     * Same layout as the breast journal table, so getAllJournalEntries can read any of the three
     * with the same indices.
     */
    private static final String CREATE_TABLE_PROSTATE_CANCER_MY_JORNAL = "create table " + TABLE_PROSTATE_CANCER_MY_JOURNAL + " (" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_BC_MJ_DATE + " TEXT," +
            KEY_BC_MJ_TITLE + " TEXT, " +
            KEY_BC_MJ_NOTES + " TEXT, " +
            KEY_BC_MJ_PIC + " TEXT," +
            KEY_BC_MJ_AUDIO + " TEXT);";


    //Creating Question For Doctor Table for Prostate Cancer
    public static final String TABLE_PROSTATE_CANCER_QUESTION_FOR_DOCTOR = "prostate_cancer_question_for_doctor";
    /**
     * Same layout as the breast question table, so the question methods work on it when given this
     * name.
     */
    private static final String CREATE_TABLE_PROSTATE_CANCER_QUESTION_FOR_DOCTOR = "create table " +
            TABLE_PROSTATE_CANCER_QUESTION_FOR_DOCTOR + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement, " +
            KEY_BC_QFMD_QUESTION + " TEXT," +
            KEY_BC_QFMD_ANSWER + " TEXT," +
            KEY_BC_QFMD_AUDIO_LINK + " TEXT);";


    //Multiple pictures Table for My Journal for prostate cancer
    public static final String TABLE_PROSTATE_CANCER_MY_JOURNAL_PICS = "prostate_cancer_my_journal_pics";
    /**
     * Same three-column layout as the breast pictures table.
     */
    private static final String CREATE_TABLE_PROSTATE_CANCER_MY_JOURNAL_PICS = "create table " +
            TABLE_PROSTATE_CANCER_MY_JOURNAL_PICS + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_JOURNAL_ID + " INTEGER," +
            KEY_JOURNAL_PIC + " TEXT);";


    //Multiple Audio file table for My Journal for Prostate Cancer
    public static final String TABLE_PROSTATE_CANCER_MY_JOURNAL_AUDIO = "prostate_cancre_my_journal_audio";
    /**
     * Same five-column layout as the breast journal audio table.
     */
    private static final String CREATE_TABLE_PROSTATE_CANCER_MY_JOURNAL_AUDIO = "create table " +
            TABLE_PROSTATE_CANCER_MY_JOURNAL_AUDIO + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_JOURNAL_ID + " INTEGER," +
            KEY_JOURNAL_AUDIO + " TEXT," +
            KEY_JOURNAL_AUDIO_DURATION + " TEXT," +
            KEY_JOURNAL_AUDIO_NAME + " TEXT);";


    //Multiple Audio file table for Question For My Doctor for Prostate Cancer
    public static final String TABLE_PROSTATE_CANCER_QUESTION_AUDIO = "prostate_cancre_question_audio";
    /**
     * Same five-column layout as the breast question audio table.
     */
    private static final String CREATE_TABLE_PROSTATE_CANCER_QUESTION_AUDIO = "create table " +
            TABLE_PROSTATE_CANCER_QUESTION_AUDIO + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_QUESTION_ID + " INTEGER," +
            KEY_QUESTION_AUDIO + " TEXT," +
            KEY_QUESTION_DURATION + " TEXT," +
            KEY_QUESTION_AUDIO_NAME + " TEXT);";


    //Creating My Journal for Colon Cancer Table
    public static final String TABLE_COLON_CANCER_MY_JOURNAL = "colon_cancer_my_journals";
    /**
     * Same layout as the breast journal table.
     */
    private static final String CREATE_TABLE_COLON_CANCER_MY_JORNAL = "create table " + TABLE_COLON_CANCER_MY_JOURNAL + " (" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_BC_MJ_DATE + " TEXT," +
            KEY_BC_MJ_TITLE + " TEXT, " +
            KEY_BC_MJ_NOTES + " TEXT, " +
            KEY_BC_MJ_PIC + " TEXT," +
            KEY_BC_MJ_AUDIO + " TEXT);";


    //Creating Question For Doctor Table for Colon Cancer
    public static final String TABLE_COLON_CANCER_QUESTION_FOR_DOCTOR = "colol_cancer_question_for_doctor";
    /**
     * Same layout as the breast question table. Callers must use this exact string, as its
     * spelling differs from the colon journal table.
     */
    private static final String CREATE_TABLE_COLON_CANCER_QUESTION_FOR_DOCTOR = "create table " +
            TABLE_COLON_CANCER_QUESTION_FOR_DOCTOR + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement, " +
            KEY_BC_QFMD_QUESTION + " TEXT," +
            KEY_BC_QFMD_ANSWER + " TEXT," +
            KEY_BC_QFMD_AUDIO_LINK + " TEXT);";


    //Multiple pictures Table for My Journal for colon cancer
    public static final String TABLE_COLON_CANCER_MY_JOURNAL_PICS = "colon_cancer_my_journal_pics";
    /**
     * Same three-column layout as the breast pictures table.
     */
    private static final String CREATE_TABLE_COLON_CANCER_MY_JOURNAL_PICS = "create table " +
            TABLE_COLON_CANCER_MY_JOURNAL_PICS + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_JOURNAL_ID + " INTEGER," +
            KEY_JOURNAL_PIC + " TEXT);";


    //Multiple Audio file table for My Journal for Colon Cancer
    public static final String TABLE_COLON_CANCER_MY_JOURNAL_AUDIO = "colon_cancre_my_journal_audio";
    /**
     * Same five-column layout as the breast journal audio table.
     */
    private static final String CREATE_TABLE_COLON_CANCER_MY_JOURNAL_AUDIO = "create table " +
            TABLE_COLON_CANCER_MY_JOURNAL_AUDIO + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_JOURNAL_ID + " INTEGER," +
            KEY_JOURNAL_AUDIO + " TEXT," +
            KEY_JOURNAL_AUDIO_DURATION + " TEXT," +
            KEY_JOURNAL_AUDIO_NAME + " TEXT);";


    //Multiple Audio file table for Question For My Doctor for Colon Cancer
    public static final String TABLE_COLON_CANCER_QUESTION_AUDIO = "colon_cancre_question_audio";
    /**
     * Same five-column layout as the breast question audio table. It is the last per-cancer table
     * that onCreate builds.
     */
    private static final String CREATE_TABLE_COLON_CANCER_QUESTION_AUDIO = "create table " +
            TABLE_COLON_CANCER_QUESTION_AUDIO + "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement," +
            KEY_QUESTION_ID + " INTEGER," +
            KEY_QUESTION_AUDIO + " TEXT," +
            KEY_QUESTION_DURATION + " TEXT," +
            KEY_QUESTION_AUDIO_NAME + " TEXT);";

    //created a new table for Resource tool
    private static final String CREATE_RESOURCE_TABLE = "create table " + RESOURCE_TABLE +
            "(" +
            KEY_ID + " INTEGER PRIMARY KEY autoincrement, " +
            TITLE_KEY + " TEXT," +
            DESCRIPTION_KEY + " TEXT," +
            URL_KEY + " TEXT," +
            TYPE_KEY + " TEXT," +
            COACH_TYPE_KEY + " TEXT);";

    /**
     * Only records the name and version. No file is opened until the first getReadableDatabase or
     * getWritableDatabase call, and that call is what triggers onCreate or onUpgrade.
     */
    public CancerCoachHelper(Context context) {
        // A null cursor factory means queries return the platform's default cursors.
        super(context, DB_NAME, null, VERSION);

    }

    /**
     * Runs only when the file does not exist yet. It creates fifteen per-cancer tables plus the
     * resource table, so a fresh install at VERSION 2 already has the resource table and never
     * passes through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates breast, then prostate, then colon tables. No statement refers to another table,
        // so the order has no effect.
        db.execSQL(CREATE_TABLE_BC_MY_JORNAL);
        db.execSQL(CREATE_TABLE_BREAST_CANCER_QUESTION_FOR_DOCTOR);
        db.execSQL(CREATE_TABLE_BREAST_CANCER_MY_JOURNAL_PICS);
        db.execSQL(CREATE_TABLE_BREAST_CANCER_MY_JOURNAL_AUDIO);
        db.execSQL(CREATE_TABLE_BREAST_CANCER_QUESTION_AUDIO);
        db.execSQL(CREATE_TABLE_PROSTATE_CANCER_MY_JORNAL);
        db.execSQL(CREATE_TABLE_PROSTATE_CANCER_QUESTION_FOR_DOCTOR);
        db.execSQL(CREATE_TABLE_PROSTATE_CANCER_MY_JOURNAL_PICS);
        db.execSQL(CREATE_TABLE_PROSTATE_CANCER_MY_JOURNAL_AUDIO);
        db.execSQL(CREATE_TABLE_PROSTATE_CANCER_QUESTION_AUDIO);
        db.execSQL(CREATE_TABLE_COLON_CANCER_MY_JORNAL);
        db.execSQL(CREATE_TABLE_COLON_CANCER_QUESTION_FOR_DOCTOR);
        db.execSQL(CREATE_TABLE_COLON_CANCER_MY_JOURNAL_PICS);
        db.execSQL(CREATE_TABLE_COLON_CANCER_MY_JOURNAL_AUDIO);
        db.execSQL(CREATE_TABLE_COLON_CANCER_QUESTION_AUDIO);

        //called a new table function for Resource tool
        db.execSQL(CREATE_RESOURCE_TABLE);
        // Reached only if every execSQL above succeeded. Any failure throws out of onCreate before
        // this point.
        Log.d("DB", "All table are created");
    }



    /**
     * Called by SQLiteOpenHelper when the stored version is lower than VERSION.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from 1 to 2 is handled. Version 1 files lack the resource table, and
        // creating it here gives them the same schema as onCreate. For example, stored 1 with
        // VERSION 2 creates the table; any other pair reaching this method only logs.
        if(oldVersion == 1 && newVersion == 2) {
            db.execSQL(CREATE_RESOURCE_TABLE);
        }
        Log.d("DB", "Upgrading Database");
    }



    /**
     * Inserts one question row into the table the caller names. It returns the new KEY_ID, or -1
     * if SQLiteDatabase.insert fails. That id is the parent id to pass to insertAudioQuestion.
     */
    public long insertQuestionForDoctor(SetterQuestionForDoctor setterQuestionForDoctor, String TABLE_NAME) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_BC_QFMD_ANSWER, setterQuestionForDoctor.getAnswer());
        cv.put(KEY_BC_QFMD_AUDIO_LINK, setterQuestionForDoctor.getAudioLink());
        cv.put(KEY_BC_QFMD_QUESTION, setterQuestionForDoctor.getQuestion());
        long id = database.insert(TABLE_NAME, null, cv);
        // Closing after each call means the next method reopens the database through
        // getWritableDatabase.
        database.close();

        return id;
    }


    /**
     * Overwrites question, answer and audio link on the row whose KEY_ID equals getId(). The
     * returned value is the number of rows changed, not an id: 0 when no row has that id, 1
     * otherwise.
     */
    public int editQuestionForDoctor(SetterQuestionForDoctor setterQuestionForDoctor, String TABLE_NAME) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_BC_QFMD_ANSWER, setterQuestionForDoctor.getAnswer());
        cv.put(KEY_BC_QFMD_AUDIO_LINK, setterQuestionForDoctor.getAudioLink());
        cv.put(KEY_BC_QFMD_QUESTION, setterQuestionForDoctor.getQuestion());
        int id = database.update(TABLE_NAME, cv, KEY_ID + " = ? ", new String[]{String.valueOf(setterQuestionForDoctor.getId())});
        database.close();
        return id;
    }


    /**
     * Deletes the question row by its primary key and returns 0 or 1. Its clips in the question
     * audio table stay until deleteAudiosQuestion is called with the same id.
     */
    public int deleteQuestionForDoctor(SetterQuestionForDoctor setterQuestionForDoctor, String TABLE_NAME) {
        SQLiteDatabase database = getWritableDatabase();
        int id = database.delete(TABLE_NAME, KEY_ID + " = ?", new String[]{String.valueOf(setterQuestionForDoctor.getId())});
        database.close();
        return id;
    }


    /**
     * Reads every row of the named table in SQLite's default order, with no ORDER BY. It relies on
     * the id, question, answers, audio_link column positions.
     */
    public List<SetterQuestionForDoctor> getAllQuestionForDoctor(String TABLE_NAME) {
        SQLiteDatabase database = getReadableDatabase();
        List<SetterQuestionForDoctor> setterList = new ArrayList<SetterQuestionForDoctor>();
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, null);
        // moveToFirst is false on an empty result, so the do-while never runs and an empty list is
        // returned.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SetterQuestionForDoctor setterQuestionForDoctor = new SetterQuestionForDoctor();
                setterQuestionForDoctor.setId(cursor.getInt(0));
                setterQuestionForDoctor.setQuestion(cursor.getString(1));
                setterQuestionForDoctor.setAnswer(cursor.getString(2));
                setterQuestionForDoctor.setAudioLink(cursor.getString(3));
                setterList.add(setterQuestionForDoctor);
            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database, since it reads through that database.
        cursor.close();
        database.close();
        return setterList;

    }

    /**
     * Writes all five resource fields. The type value later decides whether a row appears in the
     * website list or the video list, and coach type decides which coach sees it.
     */
    public long insertResource(SetterNewResource setterNewResource, String tableName){
        SQLiteDatabase database =  getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TITLE_KEY, setterNewResource.getTitle());
        values.put(DESCRIPTION_KEY, setterNewResource.getDescription());
        values.put(URL_KEY,setterNewResource.getUrl());
        values.put(TYPE_KEY, setterNewResource.getType());
        values.put(COACH_TYPE_KEY, setterNewResource.getCoachType());
        long id = database.insert(tableName, null, values);
        database.close();
        return id;
    }

    /**
     * Returns every resource row, unfiltered and in default order. Unlike the two filtered readers
     * below, it includes coach type from index 5.
     */
    public List<SetterNewResource> getAllResource(String tableName){
        SQLiteDatabase database = getReadableDatabase();
        List<SetterNewResource> setterList = new ArrayList<>();
        Cursor cursor = database.query(tableName,null,null,null,null,null,null);
        if(cursor!= null && cursor.moveToFirst()) {
            do {
                SetterNewResource setterNewResource = new SetterNewResource();
                setterNewResource.setId(cursor.getInt(0));
                setterNewResource.setTitle(cursor.getString(1));
                setterNewResource.setDescription(cursor.getString(2));
                setterNewResource.setUrl(cursor.getString(3));
                setterNewResource.setType(cursor.getString(4));
                setterNewResource.setCoachType(cursor.getString(5));
                setterList.add(setterNewResource);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return setterList;
    }
    /**
     * Selects rows whose type equals the string form of MyResourcesBaseActivity.Selected.WEBSITES
     * and whose coach type equals the argument, newest id first. Because type is TEXT, a row
     * matches only if insertResource stored that same string form.
     */
    public List<SetterNewResource> getAllWebsiteResourceForCoachType(String tableName, String coachType){
        List<SetterNewResource> setterList = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        // The two ? placeholders are bound in order: the first to the type string, the second to
        // coachType.
        Cursor cursor = database.query(tableName,null, TYPE_KEY+" = ?"+"AND "+COACH_TYPE_KEY +" = ?",
                new String[]{MyResourcesBaseActivity.Selected.WEBSITES+"",coachType},null,null, KEY_ID+" DESC",null);
        if(cursor != null && cursor.moveToFirst())
        {
            do{
                SetterNewResource setterNewResource = new SetterNewResource();
                setterNewResource.setId(cursor.getInt(0));
                setterNewResource.setTitle(cursor.getString(1));
                setterNewResource.setDescription(cursor.getString(2));
                setterNewResource.setUrl(cursor.getString(3));
                setterNewResource.setType(cursor.getString(4));
                // Index 5, coach type, is not copied. Every row returned already has the coach
                // type the caller passed in.
                setterList.add(setterNewResource);
            }while (cursor.moveToNext());

        }
        cursor.close();
        database.close();
        return setterList;
    }

    /**
     * The same query as the website list, except that type must equal the string form of
     * Selected.VIDEOS.
     */
    public List<SetterNewResource> getAllVideoResourceForCoachType(String tableName, String coachType){
        List<SetterNewResource> setterList = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        // The placeholders are bound to the VIDEOS string and coachType, in that order.
        Cursor cursor = database.query(tableName,null, TYPE_KEY+" = ?"+"AND "+COACH_TYPE_KEY +" = ?",
                new String[]{MyResourcesBaseActivity.Selected.VIDEOS+"",coachType},null,null, KEY_ID+" DESC",null);
        if(cursor != null && cursor.moveToFirst())
        {
            do{
                SetterNewResource setterNewResource = new SetterNewResource();
                setterNewResource.setId(cursor.getInt(0));
                setterNewResource.setTitle(cursor.getString(1));
                setterNewResource.setDescription(cursor.getString(2));
                setterNewResource.setUrl(cursor.getString(3));
                setterNewResource.setType(cursor.getString(4));
                setterList.add(setterNewResource);
            }while (cursor.moveToNext());

        }
        cursor.close();
        database.close();
        return setterList;
    }

    /**
     * Rewrites only title, description and url. Type and coach type keep their stored values, so
     * an edited resource stays in the same list for the same coach. Returns the number of rows
     * changed.
     */
    public int updateResource(SetterNewResource setterNewResource, String tableName) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TITLE_KEY, setterNewResource.getTitle());
        cv.put(DESCRIPTION_KEY, setterNewResource.getDescription());
        cv.put(URL_KEY,setterNewResource.getUrl());
        int id = database.update(tableName, cv, KEY_ID + " = ? ", new String[]{String.valueOf(setterNewResource.getId())});
        database.close();
        return id;
    }

    /**
     * Deletes one resource by its KEY_ID and returns 0 or 1.
     */
    public int deleteResource(SetterNewResource setterNewResource, String tableName){
        SQLiteDatabase database = getWritableDatabase();
        int id = database.delete(tableName, KEY_ID + " = ? ", new String[]{String.valueOf(setterNewResource.getId())});
        database.close();
        return id;
    }

    // returns journal id which can be used to access the picture and audio table
    public long insertMyJournal(SetterMyJournalEntry setterMyJournalEntry, String TABLE_NAME) {
        // If the insert fails, the -1 returned here would be used as the journal id of later child
        // rows, and those rows would match no journal.
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_BC_MJ_TITLE, setterMyJournalEntry.getTitle());
        cv.put(KEY_BC_MJ_DATE, setterMyJournalEntry.getDate());
        cv.put(KEY_BC_MJ_NOTES, setterMyJournalEntry.getNotes());
        cv.put(KEY_BC_MJ_PIC, setterMyJournalEntry.getPhotos());
        cv.put(KEY_BC_MJ_AUDIO, setterMyJournalEntry.getAudio());
        long id = database.insert(TABLE_NAME, null, cv);
        Log.d("DB", "Journal created");
        database.close();
        return id;
    }

    /**
     * Rewrites all five journal fields on the row matching getId() and returns the number of rows
     * changed.
     */
    public int editMyJournal(SetterMyJournalEntry setterMyJournalEntry, String TABLE_NAME) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_BC_MJ_TITLE, setterMyJournalEntry.getTitle());
        cv.put(KEY_BC_MJ_DATE, setterMyJournalEntry.getDate());
        cv.put(KEY_BC_MJ_NOTES, setterMyJournalEntry.getNotes());
        cv.put(KEY_BC_MJ_PIC, setterMyJournalEntry.getPhotos());
        cv.put(KEY_BC_MJ_AUDIO, setterMyJournalEntry.getAudio());
        int id = database.update(TABLE_NAME, cv, KEY_ID + " = ? ", new String[]{String.valueOf(setterMyJournalEntry.getId())});
        database.close();
        return id;
    }

    /**
     * Removes only the journal row. Its pictures and clips need deletePicMyJournal and
     * deleteAudioJournal with the same id.
     */
    public int deleteMyJournal(SetterMyJournalEntry setterMyJournalEntry, String TABLE_NAME) {
        SQLiteDatabase database = getWritableDatabase();
        int id = database.delete(TABLE_NAME, KEY_ID + " = ? ", new String[]{String.valueOf(setterMyJournalEntry.getId())});
        database.close();
        return id;

    }

    /**
     * The journal table comes from Utils.getTableName, while the child lookups use
     * getJournalPicsTable and getJournalAudioTable with the same cancerType. Both mappings must
     * agree on which integer stands for which cancer.
     */
    public List<SetterMyJournalEntry> getAllJournalEntries(int cancerType) {

        SQLiteDatabase database = getReadableDatabase();
        List<SetterMyJournalEntry> list = new ArrayList<SetterMyJournalEntry>();
        Cursor cursor = database.query(Utils.getTableName(cancerType), null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SetterMyJournalEntry setterMyJournalEntry = new SetterMyJournalEntry();
                setterMyJournalEntry.setId(cursor.getInt(0));
                setterMyJournalEntry.setDate(cursor.getString(1));
                setterMyJournalEntry.setTitle(cursor.getString(2));
                setterMyJournalEntry.setNotes(cursor.getString(3));
                setterMyJournalEntry.setPhotos(cursor.getString(4));
                setterMyJournalEntry.setAudio(cursor.getString(5));
                // Each journal costs two extra child queries, so ten journals mean twenty more
                // queries. The flags are 1 when at least one child row exists and 0 otherwise.
                setterMyJournalEntry.setIsPicAvailable(isPicAvailableForThisJournal(cancerType, cursor.getInt(0)));
                setterMyJournalEntry.setIsAudioAvailable(isAudioAvailableForThisJournal(cancerType, cursor.getInt(0)));
                list.add(setterMyJournalEntry);
            } while (cursor.moveToNext());
        }
        // The helper queries above did not close the database, so it is still open here for this
        // final close.
        cursor.close();
        database.close();
        return list;
    }

    /**
     * Returns 1 if the pictures table for this cancer type has any row with this journal id, else
     * 0. getReadableDatabase hands back the helper's cached instance, the same one
     * getAllJournalEntries is iterating, so this method leaves closing it to the caller.
     */
    private int isPicAvailableForThisJournal(int cancerType, int journalId) {
        int isAvailable = 0;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(getJournalPicsTable(cancerType), null, KEY_JOURNAL_ID + " = ?",
                new String[]{String.valueOf(journalId)}, null, null, null);

        // getCount runs the query to the end. Zero matching rows gives 0, any number above zero
        // gives 1.
        if (cursor == null || cursor.getCount() == 0) {
            isAvailable = 0;
        } else {
            isAvailable = 1;
        }

        cursor.close();
        return isAvailable;
    }

    /**
     * Works the same way as isPicAvailableForThisJournal, but against the journal audio table for
     * the cancer type. It also leaves the shared database open for the caller.
     */
    private int isAudioAvailableForThisJournal(int cancerType, int journalId) {
        int isAvailable = 0;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(getJournalAudioTable(cancerType), null, KEY_JOURNAL_ID + " = ?",
                new String[]{String.valueOf(journalId)}, null, null, null);

        if (cursor == null || cursor.getCount() == 0) {
            isAvailable = 0;
        } else {
            isAvailable = 1;
        }
        cursor.close();
        return isAvailable;
    }

    /**
     * Builds an inner join of the journal, pictures and audio tables on journal id, then logs the
     * SQL and the row count; nothing is returned. Only journals with at least one picture and one
     * clip appear. Each such journal yields pictures times clips rows, so 2 pictures and 3 clips
     * give 6 rows.
     */
    public void dummyGetAllJournalEntries(int cancerType) {
        SQLiteDatabase db = getReadableDatabase();
        // Table names are concatenated rather than bound, because ? placeholders can only stand
        // for values, not table identifiers. The names come from the fixed private getters below.
        String query = "SELECT * From " + getJournalEntryTable(cancerType) + ", " + getJournalPicsTable(cancerType)
                + ", " + getJournalAudioTable(cancerType) + " WHERE "
                + getJournalEntryTable(cancerType) + "." + KEY_ID + "  = "
                + getJournalPicsTable(cancerType) + "." + KEY_JOURNAL_ID + " AND "

                + getJournalEntryTable(cancerType) + "." + KEY_ID + "  = "
                + getJournalAudioTable(cancerType) + "." + KEY_JOURNAL_ID;

        Log.d("test", "Qurey " + query);

        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null)
            Log.d("test", "Cusrsor " + cursor.getCount());


    }


    //=======================================================================================
    //My Journal Pictures Helper Function


    public long insertPicMyJournal(SetterMyJournalPictures setterMyJournalPictures, String TABLE_NAME) {
        // Adds one picture row for the journal getJournalID() names. Returns the new row id, or -1
        // on failure.
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_JOURNAL_ID, setterMyJournalPictures.getJournalID());
        cv.put(KEY_JOURNAL_PIC, setterMyJournalPictures.getPicture());
        long id = database.insert(TABLE_NAME, null, cv);
        database.close();
        return id;
    }

    /**
     * This overload takes the journal id directly, as returned by insertMyJournal, so no setter
     * object has to be built.
     */
    public long insertPicMyJournal(long journalId, String journalPic, String TABLE_NAME) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_JOURNAL_ID, journalId);
        cv.put(KEY_JOURNAL_PIC, journalPic);
        long id = database.insert(TABLE_NAME, null, cv);
        database.close();
        return id;
    }

    /**
     * Deletes every picture row of the journal, not one picture, and returns how many were
     * removed.
     */
    public long deletePicMyJournal(int journalId, String TABLE_NAME) {
        SQLiteDatabase database = getWritableDatabase();
        long id = database.delete(TABLE_NAME, KEY_JOURNAL_ID + " = ?", new String[]{String.valueOf(journalId)});
        database.close();
        return id;
    }

    /**
     * Returns the pictures of one journal in default order. An unknown id gives an empty list.
     */
    public ArrayList<SetterMyJournalPictures> getAllPicMyJournal(int id, String TABLE_NAME) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<SetterMyJournalPictures> list = new ArrayList<SetterMyJournalPictures>();
        Cursor cursor = db.query(TABLE_NAME, null, KEY_JOURNAL_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SetterMyJournalPictures setterMyJournalPictures = new SetterMyJournalPictures();
                setterMyJournalPictures.setId(cursor.getInt(0));
                setterMyJournalPictures.setJournalID(cursor.getInt(1));
                setterMyJournalPictures.setPicture(cursor.getString(2));
                list.add(setterMyJournalPictures);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Deletes a single picture by its own KEY_ID, unlike deletePicMyJournal, which matches journal
     * id. Returns 0 or 1.
     */
    public int deleteSinglePicture(int id, String TABLE_NAME) {
        SQLiteDatabase db = getWritableDatabase();
        int isDeleted = db.delete(TABLE_NAME, KEY_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
        return isDeleted;

    }
    //Multiple Audios For Question Helper Function

    public long insertAudioQuestion(long id, String audios, String TABLE_NAME) {
        // This overload sets only the question id and the file. Duration and name stay null, so
        // readers get null from getString(3) and getString(4) for these rows.
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_QUESTION_ID, id);
        cv.put(KEY_QUESTION_AUDIO, audios);
        long setterId = database.insert(TABLE_NAME, null, cv);
        database.close();
        return setterId;
    }

    /**
     * Writes all four audio fields. getParentID must be the question's KEY_ID.
     */
    public long insertAudioQuestion(SetterMultipleAudios setterMultipleAudios, String TABLE_NAME) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_QUESTION_ID, setterMultipleAudios.getParentID());
        cv.put(KEY_QUESTION_AUDIO, setterMultipleAudios.getAudioFile());
        cv.put(KEY_QUESTION_DURATION, setterMultipleAudios.getDuration());
        cv.put(KEY_QUESTION_AUDIO_NAME, setterMultipleAudios.getAudioName());

        long id = database.insert(TABLE_NAME, null, cv);
        database.close();
        return id;
    }

    /**
     * Removes every clip whose question id matches and returns the count. The id is a question id,
     * not a clip id.
     */
    public int deleteAudiosQuestion(int id, String TABLE_NAME) {
        SQLiteDatabase database = getWritableDatabase();
        int setterId = database.delete(TABLE_NAME, KEY_QUESTION_ID + " = ?", new String[]{String.valueOf(id)});
        database.close();
        return setterId;
    }

    /**
     * Returns every clip in the question audio table, across all questions. Callers can group them
     * by getParentID.
     */
    public ArrayList<SetterMultipleAudios> getAllAudioQuestionForMail(String TABLE_NAME) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<SetterMultipleAudios> list = new ArrayList<SetterMultipleAudios>();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SetterMultipleAudios setterMultipleAudios = new SetterMultipleAudios();
                setterMultipleAudios.setAudioID(cursor.getInt(0));
                setterMultipleAudios.setParentID(cursor.getInt(1));
                setterMultipleAudios.setAudioFile(cursor.getString(2));
                setterMultipleAudios.setDuration(cursor.getString(3));
                setterMultipleAudios.setAudioName(cursor.getString(4));
                list.add(setterMultipleAudios);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Collects only index 2, the audio file string, from every row of the table.
     */
    public ArrayList<String> getAllAudioQuestions(String TABLE_NAME) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns the clips of one question in default order. There is no DESC sort here, unlike
     * getAllAudioJournals.
     */
    public ArrayList<SetterMultipleAudios> getAllAudiosQuestion(int id, String TABLE_NAME) {

        ArrayList<SetterMultipleAudios> list = new ArrayList<SetterMultipleAudios>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, KEY_QUESTION_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SetterMultipleAudios setterMultipleAudios = new SetterMultipleAudios();

                setterMultipleAudios.setAudioID(cursor.getInt(0));
                setterMultipleAudios.setParentID(cursor.getInt(1));
                setterMultipleAudios.setAudioFile(cursor.getString(2));
                setterMultipleAudios.setDuration(cursor.getString(3));
                setterMultipleAudios.setAudioName(cursor.getString(4));
                list.add(setterMultipleAudios);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    //Multiple Audios For My Journal(User Functions)

    public long insertAudioJournal(SetterMultipleAudios setterMultipleAudios, String TABLE_NAME) {
        // getParentID is stored as the journal id, so it must be the value insertMyJournal
        // returned.
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_JOURNAL_ID, setterMultipleAudios.getParentID());
        cv.put(KEY_JOURNAL_AUDIO, setterMultipleAudios.getAudioFile());
        cv.put(KEY_JOURNAL_AUDIO_DURATION, setterMultipleAudios.getDuration());
        cv.put(KEY_JOURNAL_AUDIO_NAME, setterMultipleAudios.getAudioName());
        long id = database.insert(TABLE_NAME, null, cv);
        database.close();
        return id;
    }

    /**
     * Deletes all clips of a journal, matching journal id, and returns how many were removed.
     */
    public int deleteAudioJournal(int id, String TABLE_NAME) {
        SQLiteDatabase database = getWritableDatabase();
        int iD = database.delete(TABLE_NAME, KEY_JOURNAL_ID + " = ?", new String[]{String.valueOf(id)});
        database.close();
        return iD;
    }

    /**
     * Deletes one clip by its own KEY_ID and returns 0 or 1.
     */
    public int deleteSingleAudioFile(int id, String TABLE_NAME) {
        SQLiteDatabase database = getWritableDatabase();
        int iD = database.delete(TABLE_NAME, KEY_ID + " = ?", new String[]{String.valueOf(id)});
        database.close();
        return iD;
    }

    /**
     * Orders the clips by id, newest first. For example, stored ids 4, 7 and 9 come back as 9, 7,
     * 4.
     */
    public ArrayList<SetterMultipleAudios> getAllAudioJournals(int parentId, String TABLE_NAME) {
        ArrayList<SetterMultipleAudios> list = new ArrayList<SetterMultipleAudios>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, KEY_JOURNAL_ID + " = ?", new String[]{String.valueOf(parentId)}, null, null, KEY_ID + " DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SetterMultipleAudios setterMultipleAudios = new SetterMultipleAudios();
                setterMultipleAudios.setAudioID(cursor.getInt(0));
                setterMultipleAudios.setParentID(cursor.getInt(1));
                setterMultipleAudios.setAudioFile(cursor.getString(2));
                setterMultipleAudios.setDuration(cursor.getString(3));
                setterMultipleAudios.setAudioName(cursor.getString(4));
                list.add(setterMultipleAudios);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns every clip in the journal audio table, across all journals, in default order.
     */
    public ArrayList<SetterMultipleAudios> getAllAudioJournalForMail(String TABLE_NAME) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<SetterMultipleAudios> list = new ArrayList<SetterMultipleAudios>();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SetterMultipleAudios setterMultipleAudios = new SetterMultipleAudios();
                setterMultipleAudios.setAudioID(cursor.getInt(0));
                setterMultipleAudios.setParentID(cursor.getInt(1));
                setterMultipleAudios.setAudioFile(cursor.getString(2));
                setterMultipleAudios.setDuration(cursor.getString(3));
                setterMultipleAudios.setAudioName(cursor.getString(4));
                list.add(setterMultipleAudios);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns every picture row in the table, across all journals. Each item carries its journal
     * id so callers can match it to its entry.
     */
    public ArrayList<SetterMyJournalPictures> getAllPhotosJournalForMail(String TABLE_NAME) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<SetterMyJournalPictures> list = new ArrayList<SetterMyJournalPictures>();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SetterMyJournalPictures setterMyJournalPictures = new SetterMyJournalPictures();
                setterMyJournalPictures.setId(cursor.getInt(0));
                setterMyJournalPictures.setJournalID(cursor.getInt(1));
                setterMyJournalPictures.setPicture(cursor.getString(2));
                list.add(setterMyJournalPictures);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    // cancer type: 1 = breast, 2 = colon, 3 = prostate
    private String getJournalPicsTable(int cancerType) {
        // The case labels are compile-time constants from CancerCoach. A value matching none of
        // them falls through to the fallback return, which names no table created in onCreate.
        switch (cancerType) {
            case CancerCoach.BREAST_CANCER:
                return TABLE_BREAST_CANCER_MY_JOURNAL_PICS;
            case CancerCoach.COLON_CANCER:
                return TABLE_COLON_CANCER_MY_JOURNAL_PICS;
            case CancerCoach.PROSTATE_CANCER:
                return TABLE_PROSTATE_CANCER_MY_JOURNAL_PICS;
        }
        return "";
    }

    /**
     * Maps each cancer type to its journal audio table. The breast constant is spelled
     * TABLE_BREST_ and must be used as written.
     */
    private String getJournalAudioTable(int cancerType) {
        switch (cancerType) {
            case CancerCoach.BREAST_CANCER:
                return TABLE_BREST_CANCER_MY_JOURNAL_AUDIO;
            case CancerCoach.COLON_CANCER:
                return TABLE_COLON_CANCER_MY_JOURNAL_AUDIO;
            case CancerCoach.PROSTATE_CANCER:
                return TABLE_PROSTATE_CANCER_MY_JOURNAL_AUDIO;
        }
        return "";
    }

    /**
     * Used only by dummyGetAllJournalEntries. getAllJournalEntries picks its table through
     * Utils.getTableName instead.
     */
    private String getJournalEntryTable(int cancerType) {
        switch (cancerType) {
            case CancerCoach.BREAST_CANCER:
                return TABLE_BREAST_CANCER_MY_JOURNAL;
            case CancerCoach.COLON_CANCER:
                return TABLE_COLON_CANCER_MY_JOURNAL;
            case CancerCoach.PROSTATE_CANCER:
                return TABLE_PROSTATE_CANCER_MY_JOURNAL;
        }
        return "";
    }
}
