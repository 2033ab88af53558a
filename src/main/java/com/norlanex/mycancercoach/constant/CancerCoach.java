package com.norlanex.mycancercoach.constant;

/**
 * Class for presetting values.
 */
public class CancerCoach {

    /**
     * Genetic Report constant.
     */
    public static final String MY_REPORT_NAME = "com.norlanex.mycancercoach.constant.ReportName";
    /**
     * Study constant
     */
    public static final String MY_STUDY_NAME  = "com.norlanex.mycancercoach.constant.Study";

    /**
     * Resource url, string format.
     */
    public static final String MY_RESOURCES_WEBSITE = "my_resources_web";
    /**
     * Resource youtube channel url, string format.
     */
    public static final String MY_RESOURCES_YOUTUBE = "my_resources_youtube";
    /**
     * Resource my guide, study, faq, string format.
     */
    public static final String MY_STUDY_URL = "my_study_url";
    /**
     * Resource myguide collection, parcel format.
     */
    public static final String MY_GUIDE_URL = "my_guide_url";
    /**
     * Resource type - My Guide, Study, FAQs, My Resources Parcel.
     */
    public static final String RESOURCE_TYPE = "resource_type";
    /**
     * To cover which activity intent from.
     */
    public static final String FROM_MY_JOURNAL = "from_my_journal";
    /**
     * To cover which activity intent from.
     */
    public static final String FROM_QUESTIONS = "from_questions";


    /**
     * My Journal,  string format,  Edit extra (for key name) .
     */
    public static final String JOURNAL_ID = "journal_id";

    /**
     * My Journal, key for the current picture index.
     */
    public static final String MY_JOURNAL_PICS_CURRENT_INDEX = "current_index";

    /**
     * My Journal,  parcel format of List<MyJournalPicture>,  for Edit memo , get all coverimage.
     */
    public static final String MY_JOURNAL_PICS_ARRAY = "my_journals_pics_array";

    /**
     * My Journal, parcel format,  for creating new memo, shows only cover picture image if editable.
     */
    public static final String NEW_MEMO = "new_memo";

    /**
     * My Journal, parcel format.
     */
    public static final String MY_JOURNAL_PARCEL = "my_journal_parcel";
    /**
     * My Journal,  string format,  for a memo Wish list pic.   Edit extra (for key name) .
     */
    public static final String MY_JOURNAL_PIC = "my_journal_pic_id";

    /**
     * My Journal, int value for a new memo.
     */
    public static final int MY_JOURNAL_NEW = 0;


    /**
     * My Journal, int value for the memo list.
     */
    public static final int MY_JOURNAL_LIST = 1;


    /**
     * String format, for memo .
     */
    public final static String MEMO = "memo";


    /**
     * String format, for memo archived .
     */
    public final static String ARCHIVED_MEMO = "archived_memo";

    /**
     * String format, for Video Url.
     */
    public static final String VIDEO_URL = "video_url";

    /**
     * String format, for Memo Deleted.
     */
    public static final String MEMO_DELETED = "Data Is No Longer Available";


    /**
     * String format, for Audio Table Name .
     */
    public static final String AUDIO_TABLE_NAME = "audio_table_name";


    /**
     * String format, for Calender Date .
     */
    public final static String CALENDER_DATE = "calender_date";

    /**
     * String format, for Multiple Audio Array .
     */
    public static final String MULTIPLE_AUDIO_ARRAY = "multiple_audio_array";

    /**
     * String format, for Single Audio Array .
     */
    public static final String SINGLE_AUDIO_ARRAY = "single_audio_array";


    /**
     * String format, for Multiple Picture Array .
     */
    public static final String MULTIPLE_PICTURE_ARRAY = "multiple_picture_array";


    /**
     * String format, for Multiple Picture from full screen .
     */
    public static final String MULTIPLE_PICTURE_FROM_FULL_SCREEN = "from_full_screen";


    /**
     * String format, for Coach Name .
     */
    public static final String COACH_NAME = "coach_name";

    /**
     * Request code for read and write calendar.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_AND_WRITE_CALENDAR = 1;

    /**
     * Request code for camera and storage.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE = 2;

    /**
     * Request code for audio.
     */
    public static final int MY_PERMISSIONS_REQUEST_AUDIO = 3;

    /**
     * Request code for phone call.
     */
    public static final int MY_PERMISSIONS_REQUEST_PHONECALL = 4;

    /**
     * Intent name for resource type.
     */
    public static final String NEW_RESOURCE_PARCEL = "new_resource_parcel";

    /**
     * Intent name for question for doctor type.
     */
    public static final String QUESTION_FOR_DOCTOR_PARCEL = "question_for_doctor_parcel";

    /**
     * Intent name for question for doctor type.
     */
    public static final String FROM_QUESTION_FOR_DOCTOR = "question_for_doctor";

    /**
     * Cancer Type is not defined.
     * Value is 0.
     */
    public static final int HOME = 0;

    /**
     * Cancer Type is Breast Cancer.
     * Value is 1.
     */
    public static final int BREAST_CANCER = 1;

    /**
     * Cancer Type is Colon Cancer.
     * Value is 2.
     */
    public static final int COLON_CANCER = 2;

    /**
     * Cancer Type is Prostate Cancer.
     * Value is 3.
     */
    public static final int  PROSTATE_CANCER = 3;

}
