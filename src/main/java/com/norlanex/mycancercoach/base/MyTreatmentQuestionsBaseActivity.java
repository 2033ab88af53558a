/*
 * Runs a step-by-step questionnaire for one of three coaches (breast, colon, prostate) and ends by
 * opening a treatment-guide conclusion screen or a study information screen. The coach value picks
 * a raw JSON resource, whose entries become pages in a ViewPager that cannot be swiped. Each
 * tapped option is stored in the pager adapter's map, keyed by page index. On Next, a per-coach
 * routing method reads that map and returns a page to move to, -1 to build a guide URL and open
 * the conclusion, or -2 after it has opened an information screen. Previous pops a stack of
 * visited pages. setCoachName must run before onCreate, because init reads both the question list
 * and the coach value.
 */
package com.norlanex.mycancercoach.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.pref.Pref;
import com.norlanex.mycancercoach.setters.SetterBCQuestions;
import com.norlanex.mycancercoach.setters.SetterMyTreatmentQuestions;
import com.norlanex.mycancercoach.setters.SettersOptions;
import com.norlanex.mycancercoach.utils.JSONResourceReader;
import com.norlanex.mycancercoach.utils.Link;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import com.norlanex.mycancercoach.constant.CancerCoach;

/**
 * Relies on inherited members for the action bar setters, showLog, showDialog and the click
 * dispatch that onClick extends.
 */
public class MyTreatmentQuestionsBaseActivity extends BaseActivity {

    private ViewPager viewPager;
    private LinearLayout mLayPrev, mLayNext;
    private TextView mTxtNextBtn;
    /**
     * Built by getQuestions inside setCoachName and handed to the pager adapter in init, so it has
     * to be filled before onCreate runs.
     */
    private List<SetterBCQuestions> questions;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Kept so onDestroy can dismiss the dialog opened in onCreate.
     */
    private Dialog mInfoDialog;
    /**
     * One-based number shown on each page. It counts Next steps rather than reading the page
     * index: Next adds one and Previous subtracts one. For example, the colon path from page 0 to
     * page 1 and then on to page 3 shows 3 on that fourth page.
     */
    public int mQNo = 1;
    /**
     * Holds a CancerCoach value. Every switch here tests only BREAST_CANCER, COLON_CANCER and
     * PROSTATE_CANCER, and any other value falls to the default or to no case.
     */
    private int mCoachName = 0;
    /**
     * Written by the conclusion method just before loadURL reads it. When no branch matches, it
     * keeps its previous value, which starts as "".
     */
    private String reportName = "";
    /**
     * Set by a routing method just before each information screen opens, then replaced in
     * loadDirectURL by its formatted form.
     */
    private String studyName = "";
    /**
     * Written only by formatStudyNameForGA. An unmatched coach leaves the earlier value, which
     * starts as "".
     */
    private String coachType = "";

    /**
     * mCoachName is assigned before getQuestions is called, because getQuestionFile switches on it
     * to choose the resource.
     */
    public void setCoachName(int mCoachName) {
        currentCoach(mCoachName);
        this.mCoachName = mCoachName;
        questions = getQuestions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_breast_cancer_questions);
        super.onCreate(savedInstanceState);
        // Needs questions and mCoachName already set by setCoachName: the adapter gets the list
        // and the ribbon is chosen by coach.
        init();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Called after the analytics instance exists, because the dialog logs a screen event as it
        // opens.
        showInfoYouNeedDialog();
    }

    /**
     * Gives the list of questions
     */
    private List<SetterBCQuestions> getQuestions() {
        // Turns the JSON array into page models. Each entry's index becomes its qusNo, so page
        // position, question number and answer-map key are the same integer.
        JSONResourceReader jsonResourceReader;

        jsonResourceReader = new JSONResourceReader(getResources(), getQuestionFile());
        String jsonString = jsonResourceReader.returnJsonString();

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson reads a top-level JSON array into an array, and Arrays.asList gives a fixed-size
        // list view over it.
        List<SetterMyTreatmentQuestions> questionList = Arrays.asList(gson.fromJson(jsonString, SetterMyTreatmentQuestions[].class));

        List<SetterBCQuestions> questions = new ArrayList<SetterBCQuestions>();
        for (int i = 0; i < questionList.size(); i++) {
            SetterBCQuestions questionSetter = new SetterBCQuestions();
            // Zero-based qusNo equal to the page position; instantiateItem logs it beside the
            // position.
            questionSetter.setQusNo(i);
            questionSetter.setQuestions(questionList.get(i).getQuestion());
            List<SettersOptions> optionsSetter = new ArrayList<SettersOptions>();
            // Answers are wrapped in file order, so the option index later stored in the answer
            // map is the position of that answer in the JSON list.
            for (int j = 0; j < questionList.get(i).getAnswers().size(); j++) {
                SettersOptions settersOptions = new SettersOptions(questionList.get(i).getAnswers().get(j));
                optionsSetter.add(settersOptions);
            }
            questionSetter.setOptions(optionsSetter);
            questions.add(questionSetter);
        }

        return questions;
    }

    /**
     * Gives the raw resource holding the questions of the current coach
     */
    private int getQuestionFile() {
        // Returns the raw resource id for the three known coaches and -1 for any other value.
        int questionFile;
        switch (mCoachName) {
            case CancerCoach.BREAST_CANCER:
                questionFile = R.raw.breast_cancer_questions;
                break;
            case CancerCoach.COLON_CANCER:
                questionFile = R.raw.colon_cancer_questions;
                break;
            case CancerCoach.PROSTATE_CANCER:
                questionFile = R.raw.prostate_cancer_questions;
                break;
            default:
                questionFile = -1;
        }
        return questionFile;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getItemPosition returns POSITION_NONE, so this rebuilds every live page and the number
        // text picks up the current mQNo, for instance after returning from an information or
        // conclusion screen.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The dialog is created in onCreate, so it exists here. Dismissing it keeps its window
        // from outliving the activity.
        mInfoDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Initialize views
     */
    private void init() {
        // Both buttons register this activity as their click listener, and onClick tells them
        // apart by view id.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mLayNext = (LinearLayout) findViewById(R.id.llBCQuestionNext);
        mLayNext.setOnClickListener(this);
        mTxtNextBtn = (TextView) findViewById(R.id.txtQuestionsNext);
        mLayPrev = (LinearLayout) findViewById(R.id.llBCQuestionPrevious);
        mLayPrev.setOnClickListener(this);
        setBaseActionBarHomeEnabled(true);
        // The ribbon depends on mCoachName, which setCoachName has to have set already.
        setBaseActionBarRibben(Utils.getRibbon(mCoachName));
        setBaseActionBarTitle("QUESTIONS");
        // The adapter owns the answer map, the answered flag and the stack of visited pages that
        // onClick uses.
        viewPager.setAdapter(new PagerAdapterQuestions(questions));
        viewPager.setOffscreenPageLimit(1);
        // Starts on page 0, which hides Previous.
        setPrevNextToggleVisiblity(0);
        // Swiping is disabled, pages change only through the buttons
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true consumes every touch, so the ViewPager never starts a drag;
                // setCurrentItem in setPagerQuestion is the only way pages change.
                return true;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Called from inside setCurrentItem, after onClick has already changed mQNo, so
                // the number drawn below is the new one.
                setPrevNextToggleVisiblity(position);
                // Rebuilds all pages so each one shows the current mQNo. The focused page's number
                // is also set directly below.
                viewPager.getAdapter().notifyDataSetChanged();

                // Update the question number
                View mPage = viewPager.getFocusedChild();
                // No page holds focus, so only the rebuild above updates the number.
                if (mPage == null) {
                    showLog("null view");
                    return;
                }
                TextView mTxt = (TextView) mPage.findViewById(R.id.txtPagerItemNumber);
                if (mTxt == null) {
                    showLog("null textview");
                    return;
                }
                mTxt.setText("" + mQNo);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Show info you need according to coach
     */
    private String infoYouNeed() {
        // Returns "" for an unrecognised coach, which leaves the dialog text empty.
        String infoYouNeed = "";
        switch (mCoachName) {
            case CancerCoach.BREAST_CANCER:
                infoYouNeed = getString(R.string.breast_cancer_info_you_need);
                break;
            case CancerCoach.COLON_CANCER:
                infoYouNeed = getString(R.string.colon_cancer_info_you_need);
                break;
            case CancerCoach.PROSTATE_CANCER:
                infoYouNeed = getString(R.string.prostate_cancer_info_you_need);
                break;
        }
        return infoYouNeed;
    }

    /**
     * Info you need
     */
    private void showInfoYouNeedDialog() {
        // Logs a "Current_Screen" event and then shows a coach-specific text dialog. Its close
        // button logs "Close" without parameters.
        Bundle params = new Bundle();
        params.putString("Screen", "Modal - Treatment Guide");
        mFirebaseAnalytics.logEvent("Current_Screen", params);
        final Dialog dialog = new Dialog(this, R.style.Info);
        // Saved in the field only so onDestroy can dismiss it.
        mInfoDialog = dialog;
        dialog.setContentView(R.layout.dialog_information_my_treatment_question);
        TextView mTxtInfo = (TextView) dialog.findViewById(R.id.text);
        mTxtInfo.setText(infoYouNeed());

        ImageView imgCross = (ImageView) dialog.findViewById(R.id.img_my_treatment_inforamtion_button_close);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Analytic", "Close Info You Need");
                mFirebaseAnalytics.logEvent("Close", null);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Show and hide previous and next toggle button
     *
     * @param position selected page
     */
    private void setPrevNextToggleVisiblity(int position) {

        // The position argument is not read; visibility follows getCurrentItem(). Hiding Previous
        // on page 0 keeps the visited stack from being popped when empty, because every other page
        // is reached only by a Next that pushed an entry.
        int mCurrnetItem = viewPager.getCurrentItem();
        int mCount = viewPager.getAdapter().getCount();

        mTxtNextBtn.setText("NEXT");

        // INVISIBLE keeps the button's layout space while removing it from view and clicks.
        mLayPrev.setVisibility(mCurrnetItem == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Starts the given screen with a slide-in animation instead of the default transition.
     */
    private void startNextActivity(Intent _intent) {
        startActivity(_intent);
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click first, then handles the two question buttons.
        super.onClick(v);
        PagerAdapterQuestions mPagerAdapter;
        switch (v.getId()) {
            case R.id.llBCQuestionNext:
                // Next is allowed only when an option has been tapped since the last Next. The
                // flag covers the whole adapter, not one page, and is cleared right after, so each
                // step needs a fresh tap, including after returning from an information screen.
                int mCurrnetItem = viewPager.getCurrentItem();
                mPagerAdapter = (PagerAdapterQuestions) viewPager.getAdapter();
                int index = -2;
                mPagerAdapter.getMap().containsKey(mCurrnetItem);
                if (!mPagerAdapter.getSelectedAdapter()) {
                    showDialog("Please provide an answer for this question!");
                    break;
                }
                mPagerAdapter.setSelectedAdapter(false);

                // Each routing method returns -2 when it has opened an information screen, so the
                // pager stays put. It returns -1 to compute the conclusion URL and open it. Any
                // other value is the page to move to.
                switch (mCoachName) {
                    case CancerCoach.BREAST_CANCER:
                        index = getBreastNextIndex(mPagerAdapter.getMap(), viewPager.getCurrentItem());
                        showLog("NextIndex " + index);
                        if (index == -2)
                            return;
                        if (index == -1) {
                            // The argument is evaluated first, so the conclusion method sets
                            // reportName before loadURL puts it into the intent.
                            loadURL(breastCancerConclusion(mPagerAdapter.getMap()));
                            return;
                        }
                        break;
                    case CancerCoach.COLON_CANCER:
                        index = getColonCancerNextIndex(mPagerAdapter.getMap(), viewPager.getCurrentItem());
                        if (index == -2)
                            return;
                        if (index == -1) {
                            loadURL(colonCancerConclusion(mPagerAdapter.getMap()));
                            return;
                        }
                        break;
                    case CancerCoach.PROSTATE_CANCER:
                        index = getProstateNextIndex(mPagerAdapter.getMap(), viewPager.getCurrentItem());
                        if (index == -2)
                            return;
                        if (index == -1) {
                            loadURL(prostateCancerConclusion(mPagerAdapter.getMap()));
                            return;
                        }
                        break;
                }

                // The current page is pushed before moving so Previous can come back. The -1 and
                // -2 returns above leave both the stack and mQNo unchanged.
                mPagerAdapter.getPreviousIndexArray().add(viewPager.getCurrentItem());
                mQNo = mQNo + 1;
                // mQNo has already been raised, so the page-selected callback triggered here
                // redraws with the new number.
                setPagerQuestion(index);
                break;

            case R.id.llBCQuestionPrevious:
                mPagerAdapter = (PagerAdapterQuestions) viewPager.getAdapter();

                int mCurrnetIndex = viewPager.getCurrentItem();

                // Drops the answer of the page being left, so a branch that is walked back out of
                // leaves no stale answer for routing or conclusions. The page returned to keeps
                // its stored answer.
                mPagerAdapter.data.remove(mCurrnetIndex);

                ArrayList<Integer> previousIndex = mPagerAdapter.getPreviousIndexArray();
                // Example: colon pages 0, 1 then 3 leave the stack as [0, 1] and mQNo as 3.
                // Previous on page 3 removes key 3, returns to page 1, and leaves the stack [0]
                // and mQNo 2.
                int previousObject = previousIndex.get(previousIndex.size() - 1);
                // Lowered before the page change so the page-selected callback shows the right
                // number. The stack entry is removed only after the move.
                mQNo = mQNo - 1;
                setPagerQuestion(previousObject);
                previousIndex.remove(previousIndex.size() - 1);
                break;
        }
    }

    /**
     * Set question index
     *
     * @param index page to show
     */
    private void setPagerQuestion(int index) {
        // Fires onPageSelected, which updates the Previous button and redraws the pages.
        viewPager.setCurrentItem(index);
    }

    /**
     * Open the treatment guide conclusion
     */
    private void loadURL(String url) {
        // Passes the coach, the composed guide URL and the report name chosen by the conclusion
        // method.
        Intent intent = new Intent(this, MyTreatmentGuideConclusionBaseActivity.class);
        intent.putExtra("coach_name", mCoachName);
        intent.putExtra("my_guide_url", url);
        intent.putExtra("com.norlanex.mycancercoach.constant.ReportName", reportName);  //ReportName
        startNextActivity(intent);
    }

    /**
     * Open the study information
     */
    private void loadDirectURL(String url) {
        Intent intent = new Intent(this, MyTreatmentGuideInformationBaseActivity.class);
        intent.putExtra("coach_name", mCoachName);
        intent.putExtra("my_study_url", url);
        // Overwrites studyName with its formatted form. Every routing branch sets a fresh raw name
        // just before calling here, so the name is never formatted twice.
        studyName = formatStudyNameForGA(studyName);
        intent.putExtra("com.norlanex.mycancercoach.constant.Study", studyName);  //Study Type
        // Stores false under this shared-preference key before the information screen starts. The
        // conclusion path in loadURL does not write it.
        Pref.getInstance(this).setMySharedBooleanPreference("guide_or_study", false);

        startNextActivity(intent);
    }

    /**
     * Example: the breast coach with the title "About HER2 Status" gives
     * "Breast_TreatmentGuideReport: About HER2 Status Android".
     */
    private String formatStudyNameForGA(String title) {
        switch (mCoachName) {
            case CancerCoach.BREAST_CANCER:
                coachType = "Breast";
                break;
            case CancerCoach.COLON_CANCER:
                coachType = "Colon";
                break;
            case CancerCoach.PROSTATE_CANCER:
                coachType = "Prostate";
                break;
        }

        return coachType + "_TreatmentGuideReport: " + title + " Android";
    }

    /**
     * Open the study information
     */
    private void showInformationDialog(String url) {
        // Opens the information screen straight away; no dialog is built.
        loadDirectURL(url);
    }

    /**
     * Question navigation logic
     *
     * @return next page, -1 for the conclusion, -2 when information was shown
     */
    private int getBreastNextIndex(HashMap<Integer, Integer> data, int qusNo) {

        // A question missing from the map reads as -1, which matches no test below. The other
        // routing and conclusion methods use the same pattern.
        int q1Da = (data.containsKey(0)) ? (data.get(0)) : -1;
        int q2Da = (data.containsKey(1)) ? (data.get(1)) : -1;
        int q3Da = (data.containsKey(2)) ? (data.get(2)) : -1;
        int q4Da = (data.containsKey(3)) ? (data.get(3)) : -1;
        int q5Da = (data.containsKey(4)) ? (data.get(4)) : -1;

        // Check for Information
        if (q1Da == 1) {
            studyName = "Understanding Your Pathology Report";
            showInformationDialog(Link.kInfoPathologyReportBreast);
            return -2;
        }

        // Check for Stating (DCIS, Stage I, Stage II, Stage III, Stage IV)
        else if (q2Da == 5) {
            studyName = "About Breast Cancer Staging";
            showInformationDialog(Link.kInfoStaging);
            return -2;
        }
        // Check for Hormone Receptor Status
        else if (q3Da == 2) {
            studyName = "About Hormone Receptor Status";
            showInformationDialog(Link.kInfoHormoneReceptor);
            return -2;
        }
        // Check for HER2 Status
        else if (q4Da == 2) {
            studyName = "About HER2 Status";
            showInformationDialog(Link.kInfoHer2);
            return -2;
        }
        // Check for Lymph Node Status
        else if (q5Da == 2) {
            studyName = "About Lymph Node Status";
            showInformationDialog(Link.kInfoLympNode);
            return -2;
        }
        // Check for conclusion
        else if ((q1Da == 0 || q1Da == 2) && (q2Da == 0) && (q3Da == 0 || q3Da == 1)) {
            return -1;
        } else if ((q1Da == 0 || q1Da == 2) && (q2Da == 4) && (q3Da == 0 || q3Da == 1) && (q4Da == 0 || q4Da == 1)) {
            return -1;
        } else {

            // Otherwise the flow moves to the next page, or to the conclusion when the current
            // page is the last one.
            int size = viewPager.getAdapter().getCount();

            int _qNo = qusNo + 1;

            if (size > _qNo) {
                return _qNo;
            }
            // Last question reached
            else {
                showLog("Nothing");
                return -1;
            }
        }
    }

    /**
     * Question navigation logic
     *
     * @return next page, -1 for the conclusion, -2 when information was shown
     */
    private int getColonCancerNextIndex(HashMap<Integer, Integer> data, int qusNo) {

        int q1Da = (data.containsKey(0)) ? (data.get(0)) : -1;
        int q2Da = (data.containsKey(1)) ? (data.get(1)) : -1;
        int q3Da = (data.containsKey(2)) ? (data.get(2)) : -1;
        int q4Da = (data.containsKey(3)) ? (data.get(3)) : -1;
        int q5Da = (data.containsKey(4)) ? (data.get(4)) : -1;
        int q6Da = (data.containsKey(5)) ? (data.get(5)) : -1;
        int q7Da = (data.containsKey(6)) ? (data.get(6)) : -1;

        // Check for Information
        if (q1Da == 1) {
            studyName = "What Is Colon Cancer";
            showInformationDialog(Link.kInfoWhatIsColonCancer);
            Log.i("Report", "What is Colon Cancer");
            return -2;
        }

        // Check for metastasis
        else if (qusNo == 1 && (q2Da == 1)) {
            return 3;
        }
        // Check for preferred course of treatment prior to surgery
        else if (qusNo == 3 && (q4Da == 0 || q4Da == 1)) {
            return -1;
        }
        // Check for Yes and No answers
        else if (qusNo == 2 && (q3Da == 0 || q3Da == 2)) {
            return 4;
        }
        // Check for Information
        else if (qusNo == 2 && (q3Da == 1)) {
            studyName = "Information in Your Pathology Report";
            showInformationDialog(Link.kInfoPathologyReportColon);
            Log.i("Report", "Information in Your Pathology Report");
            return -2;
        }
        // Check for conclusion where treatment is already done
        else if (qusNo == 4 && (q5Da == 0 || q5Da == 1 || q5Da == 3 || q5Da == 5)) {
            return -1;
        }
        // Check for next screen selection
        else if (qusNo == 4 && (q5Da == 2)) {
            return 5;
        }
        // Check for KRAS test selection
        else if (qusNo == 4 && (q5Da == 4)) {
            return 6;
        }
        // Check for conclusion
        else if (qusNo == 5 && (q6Da == 0 || q6Da == 1 || q6Da == 2)) {
            return -1;
        }
        // Check for conclusion
        else if (qusNo == 6 && (q7Da == 0 || q7Da == 1 || q7Da == 2)) {
            return -1;
        }
        // Go to next question
        else {

            // Reached for pages without a rule, such as page 0 with option 0 (to page 1) or page 1
            // with option 0 (to page 2).
            int size = viewPager.getAdapter().getCount();

            int _qNo = qusNo + 1;

            if (size > _qNo) {
                return _qNo;
            }
            // Last question reached
            else {
                return -1;
            }
        }
    }

    /**
     * Question Navigation Logic
     *
     * @return next page, -1 for the conclusion, -2 when information was shown
     */
    private int getProstateNextIndex(HashMap<Integer, Integer> data, int qusNo) {

        int q1Da = (data.containsKey(0)) ? (data.get(0)) : -1;
        int q2Da = (data.containsKey(1)) ? (data.get(1)) : -1;
        int q3Da = (data.containsKey(2)) ? (data.get(2)) : -1;
        int q4Da = (data.containsKey(3)) ? (data.get(3)) : -1;
        int q5Da = (data.containsKey(4)) ? (data.get(4)) : -1;
        int q6Da = (data.containsKey(5)) ? (data.get(5)) : -1;
        int q7Da = (data.containsKey(6)) ? (data.get(6)) : -1;
        int q8Da = (data.containsKey(7)) ? (data.get(7)) : -1;
        int q9Da = (data.containsKey(8)) ? (data.get(8)) : -1;


        // Check for Information
        if (qusNo == 0 && q1Da == 1) {
            studyName = "Show Prostate Cancer 101";
            showInformationDialog(Link.kProstateCancer101);
            Log.i("Study", "Show Prostate Cancer 101");
            return -2;
        }

        // Check for metastasis
        else if (qusNo == 1 && (q2Da == 1)) {
            return 3;
        } else if (qusNo == 2) {
            return 6;
        } else if (qusNo == 6) {
            if (q7Da == 2) {
                studyName = "Show PSA Rising After Treatment";
                showInformationDialog(Link.kPSARisingAfterTreatment);
                Log.i("Study", "Show PSA Rising After Treatment");
                return -2;
            }
            return -1;
        }
        // Check for Information
        else if (qusNo == 3 && (q4Da == 2)) {
            studyName = "Show About Metatasis";
            showInformationDialog(Link.kAboutMetatasis);
            Log.i("Study", "Show About Metatasis");
            return -2;
        } else if (qusNo == 3 && (q4Da == 1)) {
            return 5;
        } else if (qusNo == 4) {
            if (q5Da == 2) {
                studyName = "Show About Metatasis Extent";
                showInformationDialog(Link.kAboutMetatasisExtent);
                Log.i("Study", "Show About Metatasis Extent");
                return -2;
            }
            return -1;
        }
        // Check for Information
        else if (qusNo == 5) {
            if (q6Da == 3) {
                studyName = "Show About PSA";
                showInformationDialog(Link.kAboutPSA);
                Log.i("Study", "Show About PSA");
                return -2;
            } else if (q6Da == -1) {

            } else {
                return 7;
            }
        } else if (qusNo == 7 && (q8Da == 2)) {
            studyName = "Show About DRE";
            showInformationDialog(Link.kAboutDRE);
            Log.i("Study", "Show About DRE");
            return -2;
        } else if (qusNo == 8) {
            if (q9Da == 3) {
                studyName = "Show About Gleason Score";
                showInformationDialog(Link.kAboutGleasonScore);
                Log.i("Study", "Show About Gleason Score");
                return -2;
            } else if (q9Da == -1) {

            } else {
                return -1;
            }
        }


        // Go to next question
        int size = viewPager.getAdapter().getCount();

        int _qNo = qusNo + 1;

        if (size > _qNo) {
            return _qNo;
        }
        // Last question reached
        else {
            showLog("Nothing");
            return -1;
        }
    }

    /**
     * Show result of breast cancer
     *
     * @return guide url
     */
    private String breastCancerConclusion(HashMap<Integer, Integer> data) {

        // The guide URL is the breast base link plus a suffix picked by stage (question 2),
        // hormone receptor (3), HER2 (4) and lymph node (5). Question 1 is not read. An unmatched
        // combination returns the bare base link and leaves reportName unchanged.
        int q2Da = (data.containsKey(1)) ? (data.get(1)) : -1;
        int q3Da = (data.containsKey(2)) ? (data.get(2)) : -1;
        int q4Da = (data.containsKey(3)) ? (data.get(3)) : -1;
        int q5Da = (data.containsKey(4)) ? (data.get(4)) : -1;

        String guideURL;
        guideURL = Link.mBreastGuide;

        // Check for DCIS
        if (q2Da == 0) {
            // Check for HR+
            if (q3Da == 0) {
                Log.i("Report", "Stage 0 HR+");
                guideURL += "1";
                reportName = "Stage 0 HR+";
            }
            // Check for HR-
            else if (q3Da == 1) {
                Log.i("Report", "Stage 0 HR-");
                guideURL += "0";
                reportName = "Stage 0 HR-";
            }
        }
        // Check for stage 1
        else if (q2Da == 1) {
            // Check for HR+
            if (q3Da == 0) {
                // Check for HER2+
                if (q4Da == 0) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 1, HR+, Her2+, LN+");
                        guideURL += "9";
                        reportName = "Stage 1, HR+, Her2+, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 1, HR+, Her2+, LN-");
                        guideURL += "8";
                        reportName = "Stage 1, HR+, Her2+, LN-";
                    }
                }
                // Check for HR+, HER2-
                else if (q4Da == 1) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 1, HR+, Her2-, LN+");
                        guideURL += "7";
                        reportName = "Stage 1, HR+, Her2-, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 1, HR+, Her2-, LN-");
                        guideURL += "6";
                        reportName = "Stage 1, HR+, Her2-, LN-";
                    }
                }
            }
            // Check for HR-
            else if (q3Da == 1) {
                // Check for HER2+
                if (q4Da == 0) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 1, HR-, Her2+, LN+");
                        guideURL += "5";
                        reportName = "Stage 1, HR-, Her2+, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 1, HR-, Her2+, LN-");
                        guideURL += "4";
                        reportName = "Stage 1, HR-, Her2+, LN-";
                    }
                }
                // Check for HER2-
                else if (q4Da == 1) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 1, HR-, Her2-, LN+");
                        guideURL += "3";
                        reportName = "Stage 1, HR-, Her2-, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 1, HR-, Her2-, LN-");
                        guideURL += "2";
                        reportName = "Stage 1, HR-, Her2-, LN-";
                    }
                }
            }
        }
        // Check for stage 2
        else if (q2Da == 2) {
            // Check for HR+
            if (q3Da == 0) {
                // Check for HER2+
                if (q4Da == 0) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 2, HR+, Her2+, LN+");
                        guideURL += "17";
                        reportName = "Stage 2, HR+, Her2+, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 2, HR+, Her2+, LN-");
                        guideURL += "16";
                        reportName = "Stage 2, HR+, Her2+, LN-";
                    }
                }
                // Check for HR+, HER2-
                else if (q4Da == 1) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 2, HR+, Her2-, LN+");
                        guideURL += "15";
                        reportName = "Stage 2, HR+, Her2-, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 2, HR+, Her2-, LN-");
                        guideURL += "14";
                        reportName = "Stage 2, HR+, Her2-, LN-";
                    }
                }
            }
            // Check for HR-
            else if (q3Da == 1) {
                // Check for HER2+
                if (q4Da == 0) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 2, HR-, Her2+, LN+");
                        guideURL += "13";
                        reportName = "Stage 2, HR-, Her2+, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 2, HR-, Her2+, LN-");
                        guideURL += "12";
                        reportName = "Stage 2, HR-, Her2+, LN-";
                    }
                }
                // Check for HER2-
                else if (q4Da == 1) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 2, HR-, Her2-, LN+");
                        guideURL += "11";
                        reportName = "Stage 2, HR-, Her2-, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 2, HR-, Her2-, LN-");
                        guideURL += "10";
                        reportName = "Stage 2, HR-, Her2-, LN-";
                    }
                }
            }
        }
        // Check for stage 3
        else if (q2Da == 3) {
            // Check for HR+
            if (q3Da == 0) {
                // Check for HER2+
                if (q4Da == 0) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 3, HR+, Her2+, LN+");
                        guideURL += "25";
                        reportName = "Stage 3, HR+, Her2+, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 3, HR+, Her2+, LN-");
                        guideURL += "24";
                        reportName = "Stage 3, HR+, Her2+, LN-";
                    }
                }
                // Check for HR+, HER2-
                else if (q4Da == 1) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 3, HR+, Her2-, LN+");
                        guideURL += "23";
                        reportName = "Stage 3, HR+, Her2-, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 3, HR+, Her2-, LN-");
                        guideURL += "22";
                        reportName = "Stage 3, HR+, Her2-, LN-";
                    }
                }
            }
            // Check for HR-
            else if (q3Da == 1) {
                // Check for HER2+
                if (q4Da == 0) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 3, HR-, Her2+, LN+");
                        guideURL += "21";
                        reportName = "Stage 3, HR-, Her2+, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 3, HR-, Her2+, LN-");
                        guideURL += "20";
                        reportName = "Stage 3, HR-, Her2+, LN-";
                    }
                }
                // Check for HER2-
                else if (q4Da == 1) {
                    // Check for LN+
                    if (q5Da == 0) {
                        Log.i("Report", "Stage 3, HR-, Her2-, LN+");
                        guideURL += "19";
                        reportName = "Stage 3, HR-, Her2-, LN+";
                    }
                    // Check for LN-
                    else if (q5Da == 1) {
                        Log.i("Report", "Stage 3, HR-, Her2-, LN-");
                        guideURL += "18";
                        reportName = "Stage 3, HR-, Her2-, LN-";
                    }
                }
            }
        }
        // Check for stage 4
        else if (q2Da == 4) {
            // Check for HR+
            if (q3Da == 0) {
                // Check for HER2+
                if (q4Da == 0) {
                    Log.i("Report", "Stage 4, HR+, Her2+");
                    guideURL += "29";
                    reportName = "Stage 4, HR+, Her2+";
                }
                // Check for HR+, HER2-
                else if (q4Da == 1) {
                    Log.i("Report", "Stage 4, HR+, Her2-");
                    guideURL += "28";
                    reportName = "Stage 4, HR+, Her2-";
                }
            }
            // Check for HR-
            else if (q3Da == 1) {
                // Check for HER2+
                if (q4Da == 0) {
                    Log.i("Report", "Stage 4, HR-, Her2+");
                    guideURL += "27";
                    reportName = "Stage 4, HR-, Her2+";
                }
                // Check for HER2-
                else if (q4Da == 1) {
                    Log.i("Report", "Stage 4, HR-, Her2-");
                    guideURL += "26";
                    reportName = "Stage 4, HR-, Her2-";
                }
            }
        }

        return guideURL;
    }

    /**
     * Colon Cancer Conclusion
     *
     * @return guide url
     */
    private String colonCancerConclusion(HashMap<Integer, Integer> data) {
        // Appends one suffix to the colon base link. The blocks are separate ifs, but each tests a
        // different question 2 and question 5 combination, so at most one of them matches.
        String guideURL;

        int q1Da = (data.containsKey(0)) ? (data.get(0)) : -1;
        int q2Da = (data.containsKey(1)) ? (data.get(1)) : -1;
        int q3Da = (data.containsKey(2)) ? (data.get(2)) : -1;
        int q4Da = (data.containsKey(3)) ? (data.get(3)) : -1;
        int q5Da = (data.containsKey(4)) ? (data.get(4)) : -1;
        int q6Da = (data.containsKey(5)) ? (data.get(5)) : -1;
        int q7Da = (data.containsKey(6)) ? (data.get(6)) : -1;

        guideURL = Link.mColonGuide;

        // Check for NO and ALREADY DID
        if ((q1Da == 0) && (q2Da == 1)) {
            // Check for YES
            if (q4Da == 0) {
                Log.i("Report", "Stage 4 Pre-Surgical Guide");
                guideURL += "9";
                reportName = "Stage 4 Pre-Surgical Guide";
            }

            // Check for NO
            else if (q4Da == 1) {
                Log.i("Report", "Stage Unknown Guide");
                guideURL += "11";
                reportName = "Stage Unknown Guide";
            }
        }

        // Check for stage 0
        if ((q1Da == 0) && (q2Da == 0) && (q3Da == 0 || q3Da == 2) && (q5Da == 0)) {
            Log.i("Report", "Stage 0");
            guideURL += "0";
            reportName = "Stage 0";
        }

        // Check for stage 1
        if ((q1Da == 0) && (q2Da == 0) && (q3Da == 0 || q3Da == 2) && (q5Da == 1)) {
            Log.i("Report", "Stage 1");
            guideURL += "1";
            reportName = "Stage 1";
        }

        // Check for stage 3
        if ((q1Da == 0) && (q2Da == 0) && (q3Da == 0 || q3Da == 2) && (q5Da == 3)) {
            Log.i("Report", "Stage 3");
            guideURL += "5";
            reportName = "Stage 3";
        }

        // Check for recurrent
        if ((q1Da == 0) && (q2Da == 0) && (q3Da == 0 || q3Da == 2) && (q5Da == 5)) {
            Log.i("Report", "Recurrent");
            guideURL += "10";
            reportName = "Recurrent";
        }

        // Check for stage 2
        if ((q1Da == 0) && (q2Da == 0) && (q3Da == 0 || q3Da == 2) && (q5Da == 2)) {
            // Check for MMR-D
            if (q6Da == 0) {
                Log.i("Report", "Stage 2 MMR-D");
                guideURL += "2";
                reportName = "Stage 2 MMR-D";
            }

            // Check for MMR-P
            else if (q6Da == 1) {
                Log.i("Report", "Stage 2 MMR-P");
                guideURL += "3";
                reportName = "Stage 2 MMR-P";
            }

            // Check for MMR Unknown
            else if (q6Da == 2) {
                Log.i("Report", "Stage 2 MMR Unknown");
                guideURL += "4";
                reportName = "Stage 2 MMR Unknown";
            }
        }

        // Check for stage 4
        if ((q1Da == 0) && (q2Da == 0) && (q3Da == 0 || q3Da == 2) && (q5Da == 4)) {
            // Check for KRAS Mut
            if (q7Da == 0) {
                Log.i("Report", "Stage 4 KRAS Mut");
                guideURL += "6";
                reportName = "Stage 4 KRAS Mut";
            }

            // Check for KRAS Norm
            else if (q7Da == 1) {
                Log.i("Report", "Stage 4 KRAS Norm");
                guideURL += "8";
                reportName = "Stage 4 KRAS Norm";
            }

            // Check for KRAS Unknown
            else if (q7Da == 2) {
                Log.i("Report", "Stage 4 KRAS Unknown");
                guideURL += "7";
                reportName = "Stage 4 KRAS Unknown";
            }
        }

        return guideURL;
    }

    /**
     * prostate Cancer Conclusion
     *
     * @return guide url
     */
    private String prostateCancerConclusion(HashMap<Integer, Integer> data) {
        // Appends one prostate suffix. The blocks split on question 2 option 0 or 1, then on
        // question 4, then on question 6 option 0, 1 or 2, so at most one suffix is added.
        String guideURL;

        int q1Da = (data.containsKey(0)) ? (data.get(0)) : -1;
        int q2Da = (data.containsKey(1)) ? (data.get(1)) : -1;
        int q3Da = (data.containsKey(2)) ? (data.get(2)) : -1;
        int q4Da = (data.containsKey(3)) ? (data.get(3)) : -1;
        int q5Da = (data.containsKey(4)) ? (data.get(4)) : -1;
        int q6Da = (data.containsKey(5)) ? (data.get(5)) : -1;
        int q7Da = (data.containsKey(6)) ? (data.get(6)) : -1;
        int q8Da = (data.containsKey(7)) ? (data.get(7)) : -1;
        int q9Da = (data.containsKey(8)) ? (data.get(8)) : -1;

        guideURL = Link.mProstateGuide;

        // Check for PSA after treatment
        if ((q1Da == 0) && (q2Da == 0) && (q3Da != -1)) {

            // Check for rising PSA
            if ((q7Da == 0)) {
                Log.i("Report", "R1 PSA Rising After Treatment");
                reportName = "PSA Rising After Treatment";
                guideURL += "0";
            }

            // Check for stable PSA
            else if ((q7Da == 1)) {
                Log.i("Report", "R2 PSA Stable After Treatment");
                reportName = "PSA Stable After Treatment";
                guideURL += "1";
            }
        }


        //Yes and No and b/c-field negative
        if ((q1Da == 0) && (q2Da == 1) && (q4Da == 0)) {

            // Metastatic and high risk disease yes
            if ((q5Da == 0)) {
                Log.i("Report", "R4 Metastatic Prostate Cancer");
                reportName = "Metastatic Prostate Cancer";
                guideURL += "3";
            }
            // Metastatic and High-risk disease no
            else if ((q5Da == 1)) {
                Log.i("Report", "R5 Locally Advanced Prostate Cancer");
                reportName = "Locally Advanced Prostate Cancer";
                guideURL += "4";
            }
        }

        // PSA less than 10
        if ((q1Da == 0) && (q2Da == 1) && (q4Da == 1) && (q6Da == 0)) {

            // Abnormal DRE
            if ((q8Da == 0)) {

                // Gleason Score 2-6
                if (q9Da == 0) {
                    Log.i("Report", "R6 PSA10 DREabn GS2-6");
                    reportName = "PSA10 DREabn GS2-6";
                    guideURL += "6";
                }

                // Gleason Score 7
                else if (q9Da == 1) {
                    Log.i("Report", "R7 PSA10 DREabn GS7");
                    reportName = "PSA10 DREabn GS7";
                    guideURL += "7";
                }

                // Gleason Score 8-10
                else if (q9Da == 2) {
                    Log.i("Report", "R8 PSA10 DREabn GS8-10");
                    reportName = "PSA10 DREabn GS8-10";
                    guideURL += "8";
                }
            }

            // Normal DRE
            else if ((q8Da == 1)) {

                // Gleason Score 2-6
                if (q9Da == 0) {
                    Log.i("Report", "R9 PSA10 DREnorm GS2-6");
                    reportName = "PSA10 DREnorm GS2-6";
                    guideURL += "10";
                }

                // Gleason Score 7
                else if (q9Da == 1) {
                    Log.i("Report", "R10 PSA10 DREnorm GS7");
                    reportName = "PSA10 DREnorm GS7";
                    guideURL += "11";
                }

                // Gleason Score 8-10
                else if (q9Da == 2) {
                    Log.i("Report", "R11 PSA10 DREnorm GS8-10");
                    reportName = "PSA10 DREnorm GS8-10";
                    guideURL += "12";
                }
            }
        }

        // PSA between 10-20
        if ((q1Da == 0) && (q2Da == 1) && (q4Da == 1) && (q6Da == 1)) {

            // Abnormal DRE
            if ((q8Da == 0)) {

                // Gleason Score 2-6
                if (q9Da == 0) {
                    Log.i("Report", "R12 PSA10-20 DREabn GS2-6");
                    reportName = "PSA10-20 DREabn GS2-6";
                    guideURL += "14";
                }

                // Gleason Score = 7
                else if (q9Da == 1) {
                    Log.i("Report", "R13 PSA10-20 DREabn GS7");
                    reportName = "PSA10-20 DREabn GS7";
                    guideURL += "15";
                }

                // Gleason Score 8-10
                else if (q9Da == 2) {
                    Log.i("Report", "R14 PSA10-20 DREabn GS8-10");
                    reportName = "PSA10-20 DREabn GS8-10";
                    guideURL += "16";
                }
            }

            // Normal DRE
            else if ((q8Da == 1)) {

                // Gleason Score 2-6
                if (q9Da == 0) {
                    Log.i("Report", "R15 PSA10-20 DREnorm GS2-6");
                    reportName = "PSA10-20 DREnorm GS2-6";
                    guideURL += "17";
                }

                // Gleason Score = 7
                else if (q9Da == 1) {
                    Log.i("Report", "R16 PSA10-20 DREnorm GS7");
                    reportName = "PSA10-20 DREnorm GS7";
                    guideURL += "18";
                }

                // Gleason Score 8-10
                else if (q9Da == 2) {
                    Log.i("Report", "R17 PSA10-20 DREnorm GS8-10");
                    reportName = "PSA10-20 DREnorm GS8-10";
                    guideURL += "19";
                }
            }
        }

        // PSA greater than 20
        if ((q1Da == 0) && (q2Da == 1) && (q4Da == 1) && (q6Da == 2)) {

            // Abnormal DRE
            if ((q8Da == 0)) {

                // Gleason Score 2-6
                if (q9Da == 0) {
                    Log.i("Report", "R18 PSA20 DREabn GS2-6");
                    reportName = "PSA20 DREabn GS2-6";
                    guideURL += "20";
                }

                // Gleason Score 7
                else if (q9Da == 1) {
                    Log.i("Report", "R19 PSA20 DREabn GS7");
                    reportName = "PSA20 DREabn GS7";
                    guideURL += "21";
                }

                // Gleason Score 8-10
                else if (q9Da == 2) {
                    Log.i("Report", "R20 PSA20 DREabn GS8-10");
                    reportName = "PSA20 DREabn GS8-10";
                    guideURL += "22";
                }
            }

            // Normal DRE
            else if ((q8Da == 1)) {

                // Gleason Score 2-6
                if (q9Da == 0) {
                    Log.i("Report", "R21 PSA20 DREnorm GS2-6");
                    reportName = "PSA20 DREnorm GS2-6";
                    guideURL += "23";
                }

                // Gleason Score 7
                else if (q9Da == 1) {
                    Log.i("Report", "R22 PSA20 DREnorm GS7");
                    reportName = "PSA20 DREnorm GS7";
                    guideURL += "24";
                }

                // Gleason Score 8-10
                else if (q9Da == 2) {
                    Log.i("Report", "R23 PSA20 DREnorm GS8-10");
                    reportName = "PSA20 DREnorm GS8-10";
                    guideURL += "25";
                }
            }
        }

        return guideURL;
    }

    /**
     * Pager Adapter CLass
     */
    private class PagerAdapterQuestions extends PagerAdapter implements OnAnswerSelectedListner {

        private List<SetterBCQuestions> list;
        /**
         * Key is the page index, which equals qusNo; value is the chosen option index. A later
         * choice for the same page overwrites the earlier one. onClick also accesses this field
         * directly.
         */
        protected HashMap<Integer, Integer> data = new HashMap<Integer, Integer>();
        /**
         * One flag for all pages. It is set by any option tap and cleared by onClick after a
         * successful Next check.
         */
        private boolean isSelected = false;
        /**
         * Stack of pages left through Next. onClick pushes onto it and Previous pops from it.
         */
        private ArrayList<Integer> previousIndex = new ArrayList<Integer>();

        public PagerAdapterQuestions(List<SetterBCQuestions> list) {
            this.list = list;
        }

        public ArrayList<Integer> getPreviousIndexArray() {
            return previousIndex;
        }

        public List<SetterBCQuestions> getPagerList() {
            return list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public HashMap<Integer, Integer> getMap() {
            return data;
        }

        public boolean getSelectedAdapter() {
            return isSelected;
        }

        public void setSelectedAdapter(boolean flag) {
            isSelected = flag;
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces every notifyDataSetChanged to destroy and recreate all live pages, which is
            // how the shown number is refreshed. The recreated option lists start with no row
            // highlighted, although the map still holds the answer.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is inflated on every call; nothing is reused between pages.
            View view = View.inflate(container.getContext(), R.layout.pager_item_bc_questions, null);
            TextView mNumber = (TextView) view.findViewById(R.id.txtPagerItemNumber);
            TextView mQues = (TextView) view.findViewById(R.id.txtPagerItemQuestion);

            showLog("Position " + position + " QNO " + list.get(position).getQusNo());

            mNumber.setTag(position);
            // Shows the step count mQNo, not the page position, which is kept in the tag.
            mNumber.setText("" + mQNo);
            mQues.setText(list.get(position).getQuestions());
            List<SettersOptions> options = list.get(position).getOptions();
            ListView mQOPtions = (ListView) view.findViewById(R.id.lstBCQuestions);
            // Passing the page position as the question number makes answers key by page index,
            // matching what the routing methods read.
            mQOPtions.setAdapter(new AdapterOptions(options, this, position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Logs the question and option text as a "Quiz" event, then marks an answer as given and
         * records it for this page.
         */
        @Override
        public void onAnserSelected(int optionIndex, int quesNo) {
            int question = quesNo;
            int selectedOption = optionIndex;
            String questionText = list.get(question).getQuestions();
            String option = list.get(question).getOptions().get(selectedOption).getOption();
            Bundle params = new Bundle();
            params.putString("Answer", option);
            params.putString("Question", questionText);
            mFirebaseAnalytics.logEvent("Quiz", params);
            Log.d("Analytic", questionText + " - " + option);
            isSelected = true;
            data.put(quesNo, optionIndex);
        }
    }

    /**
     * Custom adapter for options
     */
    private class AdapterOptions extends BaseAdapter {
        private List<SettersOptions> list;
        private int quesNo = -1;
        private OnAnswerSelectedListner answerSelectedListner;
        int selectedPos = -1;

        public AdapterOptions(List<SettersOptions> list, OnAnswerSelectedListner answerSelectedListner, int quesNo) {
            this.list = list;
            this.quesNo = quesNo;
            this.answerSelectedListner = answerSelectedListner;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycles rows through a holder kept in the row tag, so the lookups run only for
            // newly inflated rows.
            OptionsHolder holder = null;
            View row = convertView;
            if (row == null) {
                holder = new OptionsHolder();
                row = View.inflate(parent.getContext(), R.layout.list_item_questions, null);
                holder.mImg = (ImageView) row.findViewById(R.id.checkMarkImage);
                holder.mTxtItem = (TextView) row.findViewById(R.id.txtBCquestionText);
                row.setTag(holder);
            } else {
                holder = (OptionsHolder) row.getTag();
            }
            holder.mTxtItem.setText(list.get(position).getOption());

            // Colour is set on every call because a recycled row may still carry the selected
            // colour from another position.
            if (position == selectedPos)
                row.setBackgroundColor(getResources().getColor(R.color.green_button_selected));
            else
                row.setBackgroundColor(getResources().getColor(R.color.green_button));


            // The listener is replaced on each bind so the captured position matches the row now
            // shown.
            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Updates the highlight and redraws the list before reporting the choice to
                    // the pager adapter.
                    selectedPos = position;
                    notifyDataSetChanged();
                    answerSelectedListner.onAnserSelected(position, quesNo);

                }
            });
            return row;
        }

        /**
         * Holds the views of an option row
         */
        class OptionsHolder {
            ImageView mImg;
            TextView mTxtItem;
        }
    }

    /**
     * Custom interface for selection purpose
     */
    public interface OnAnswerSelectedListner {
        void onAnserSelected(int optionIndex, int question);
    }
}
