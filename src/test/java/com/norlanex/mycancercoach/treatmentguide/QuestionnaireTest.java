/*
 * Drives each coach's treatment-guide questionnaire the way a user would: it picks each option by
 * the start of its visible text, presses Next and then checks the activity the last answer starts.
 * The answer method finds the current ViewPager page through page, clicks the matching row and
 * Next, then idles the main looper so the pager settles before the next option is looked up. The
 * saved and study methods take the started intent, build the target activity from it, and read
 * Pref to check what that screen stored. The tall-screen qualifier lets all option rows be laid
 * out, since answer searches only the list's attached children.
 */
package com.norlanex.mycancercoach.treatmentguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.base.MyTreatmentGuideConclusionBaseActivity;
import com.norlanex.mycancercoach.base.MyTreatmentGuideInformationBaseActivity;
import com.norlanex.mycancercoach.breastcancer.BreastCancerMyTreatmentGuideQuestion;
import com.norlanex.mycancercoach.coloncancer.ColonCancerMyTreatmentQuestion;
import com.norlanex.mycancercoach.pref.Pref;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerMyTreatmentGuideQuestion;
import com.norlanex.mycancercoach.utils.Link;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The questionnaire: answers are picked by their text, so the raw JSON must say what each branch means. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class QuestionnaireTest {

    /**
     * Extra under which the question screen passes the short report text to the conclusion,
     * matched here as a literal string.
     */
    private static final String REPORT = "com.norlanex.mycancercoach.constant.ReportName";

    @Test
    public void breastWalkSavesItsGuide() {
        // setup() runs create, start and resume, so the information dialog is already showing when
        // the next line fetches it.
        Activity quiz = Robolectric.buildActivity(BreastCancerMyTreatmentGuideQuestion.class).setup().get();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.breast_cancer_info_you_need),
                ((TextView) info.findViewById(R.id.text)).getText().toString());
        info.findViewById(R.id.img_my_treatment_inforamtion_button_close).performClick();
        assertFalse(info.isShowing());

        // Next with no option picked shows an alert instead of advancing, and the first page keeps
        // Previous invisible.
        quiz.findViewById(R.id.llBCQuestionNext).performClick();
        assertEquals("Please provide an answer for this question!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.llBCQuestionPrevious).getVisibility());

        // Goes two pages forward and then one back, so the stage question is answered a second
        // time with the same option before the walk goes on.
        answer(quiz, "Yes", "Stage II");
        quiz.findViewById(R.id.llBCQuestionPrevious).performClick();
        idle();
        assertEquals("What is the stage of your breast cancer?", question(quiz));
        answer(quiz, "Stage II", "HR-negative", "HER2-positive", "No");

        // The guide URL is Link.mBreastGuide plus the suffix this branch leads to; the saved
        // report prefixes the coach name to the short report.
        saved(quiz, Link.mBreastGuide + "12", "Stage 2, HR-, Her2+, LN-", "breats_cancer",
                "Breast - Treatment Guide Report - Stage 2, HR-, Her2+, LN-");
    }

    @Test
    public void colonWalkSavesItsGuide() {
        Activity quiz = Robolectric.buildActivity(ColonCancerMyTreatmentQuestion.class).setup().get();
        // Each string only has to be the start of an option, so "Yes" matches the first row whose
        // text begins with it.
        answer(quiz, "Yes", "Yes, I have had surgery", "No, but I know my stage", "Stage IV", "KRAS normal");
        saved(quiz, Link.mColonGuide + "8", "Stage 4 KRAS Norm", "colon_cancer",
                "Colon - Treatment Guide Report - Stage 4 KRAS Norm");
    }

    @Test
    public void prostateWalkSavesItsGuide() {
        Activity quiz = Robolectric.buildActivity(ProstateCancerMyTreatmentGuideQuestion.class).setup().get();
        answer(quiz, "Yes", "No, not yet", "No, it is only in the prostate", "10 to 20", "Normal", "7");
        saved(quiz, Link.mProstateGuide + "18", "PSA10-20 DREnorm GS7", "prostate_cancer",
                "Prostate - Treatment Guide Report - PSA10-20 DREnorm GS7");
    }

    @Test
    public void informationBranchesOpenTheirStudyPage() {
        study(BreastCancerMyTreatmentGuideQuestion.class, "breats_cancer", Link.kInfoStaging,
                "Yes", "I don't know: tell me about staging");
        study(ColonCancerMyTreatmentQuestion.class, "colon_cancer", Link.kInfoPathologyReportColon,
                "Yes", "Yes, I have had surgery", "No: tell me what is in a pathology report");
        // "Continue" is an option on the prostate walk like any other, so answer clicks it and
        // then Next.
        study(ProstateCancerMyTreatmentGuideQuestion.class, "prostate_cancer", Link.kPSARisingAfterTreatment,
                "Yes", "Yes, I have had treatment", "Continue", "I don't know");
    }

    /** An "I don't know" answer opens the study page in study mode; the saved guide is left alone. */
    private static void study(Class<? extends Activity> cls, String key, String url, String... answers) {
        // Each call walks a fresh questionnaire to an information branch, which starts the study
        // page instead of the conclusion.
        Activity quiz = Robolectric.buildActivity(cls).setup().get();
        answer(quiz, answers);
        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(MyTreatmentGuideInformationBaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("my_study_url"));
        // The study page is built from the captured intent, so it must load exactly the URL the
        // questionnaire put into my_study_url.
        Activity page = Robolectric.buildActivity(MyTreatmentGuideInformationBaseActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webMyTreatmentGuide);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // After this detour the coach's guide key still reads empty, which shows that only the
        // conclusion writes it.
        assertEquals("", Pref.getInstance(page).getMySharedStringPreference(key));
    }

    /** The last answer opens the conclusion, which keeps the guide for the coach's home. */
    private static void saved(Activity quiz, String url, String report, String key, String savedReport) {
        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(MyTreatmentGuideConclusionBaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("my_guide_url"));
        assertEquals(report, intent.getStringExtra(REPORT));
        // The Pref values are written while the conclusion is set up, so they can only be checked
        // after this line.
        Activity end = Robolectric.buildActivity(MyTreatmentGuideConclusionBaseActivity.class, intent).setup().get();
        Pref pref = Pref.getInstance(end);
        assertEquals(url, pref.getMySharedStringPreference(key));
        assertEquals(savedReport, pref.getMySharedStringPreference("report_name"));
    }

    /** Picks each option by the start of its text on the current page, then presses Next. */
    private static void answer(Activity quiz, String... options) {
        for (String option : options) {
            ListView list = page(quiz).findViewById(R.id.lstBCQuestions);
            View row = null;
            // The loop ends at the first match because row stops being null, so an earlier row
            // wins over a later one with the same prefix.
            for (int i = 0; i < list.getChildCount() && row == null; i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.txtBCquestionText);
                // A row that does not match sets row back to null, which does no harm because the
                // loop stops as soon as row is set.
                row = text.getText().toString().startsWith(option) ? list.getChildAt(i) : null;
            }
            // fail throws, so the click below always has a row.
            if (row == null) fail("no option \"" + option + "\" for \"" + question(quiz) + "\"");
            row.performClick();
            // The idle after Next lets the pager finish its move before the next option is
            // searched on the new current page.
            quiz.findViewById(R.id.llBCQuestionNext).performClick();
            idle();
        }
    }

    /**
     * ViewPager keeps neighbouring pages as children too, so the child whose number tag equals the
     * current item is picked rather than a child by position.
     */
    private static View page(Activity quiz) {
        idle();
        ViewPager pager = quiz.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The tag is compared as an Integer object, so a tag of any other type never matches
            // and the method ends in the AssertionError below.
            if (Integer.valueOf(pager.getCurrentItem()).equals(page.findViewById(R.id.txtPagerItemNumber).getTag())) {
                return page;
            }
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /**
     * The question text is used both in assertions and in the failure message of answer.
     */
    private static String question(Activity quiz) {
        return ((TextView) page(quiz).findViewById(R.id.txtPagerItemQuestion)).getText().toString();
    }

    /**
     * Runs every task already posted to the main looper, such as pager and list updates after a
     * click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
