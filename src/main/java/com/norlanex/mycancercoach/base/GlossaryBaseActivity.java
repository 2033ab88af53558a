/*
 * Builds a searchable glossary for the current coach: the coach id picks a raw JSON file, whose
 * terms are sorted and grouped into letter sections in one list. onCreate only sets the layout and
 * keyboard tracking. The views, listeners and list are built once setCoachName is called. Typing
 * filters the list and toggles a clear icon, and tapping a term opens a details dialog. Back and
 * home first hide the soft keyboard when it is showing, and their action then runs only when the
 * input method reports the keyboard hidden.
 */
package com.norlanex.mycancercoach.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.adapters.AlphabetListAdapter;
import com.norlanex.mycancercoach.breastcancer.DataBreastCancerGlossary;
import com.norlanex.mycancercoach.utils.JSONResourceReader;
import com.norlanex.mycancercoach.utils.Utils;
import com.norlanex.mycancercoach.views.SoftkeyboardDetectRelativeLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import com.norlanex.mycancercoach.constant.CancerCoach;

/**
 * An activity showing the searchable, alphabetically sectioned glossary of the
 * current coach. Tapping a term opens a dialog with its details.
 */

public class GlossaryBaseActivity extends BaseActivity
        implements BaseActivity.ActionBarCallbacks, SoftkeyboardDetectRelativeLayout.Listener,
        AdapterView.OnItemClickListener, BaseActivity.OnActionbarBackClicked, BaseActivity.OnActionbarHomeClicked {


    private ListView mLstGlossary;
    private EditText mEdtSearch;
    private InputMethodManager inputMethodManager;
    /**
     * Kept current by the layout's keyboard listener. It decides whether back and home must hide
     * the keyboard before acting.
     */
    private boolean isShowing;
    private AlphabetListAdapter adapter = new AlphabetListAdapter();
    /**
     * Holds one entry per section as [letter, first row index, last row index], filled by
     * setupAlphabeticList.
     */
    private List<Object[]> alphabet = new ArrayList<>();
    /**
     * Maps each section letter to the row index where that section's rows begin.
     */
    private HashMap<String, Integer> sections = new HashMap<>();
    private int mCoachName = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * True only while the search field holds text and shows the clear icon on its right.
     */
    private boolean isCancelAvailable = false;

    /**
     * Must run after onCreate, since init looks up views in the content view set there. It also
     * passes the id on to BaseActivity through currentCoach.
     */
    public void setCoachName(int coachId){
        super.currentCoach(coachId);
        mCoachName = coachId;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so BaseActivity's onCreate runs with this layout in place.
        setContentView(R.layout.activity_breast_cancer_glossary);

        super.onCreate(savedInstanceState);


        ((SoftkeyboardDetectRelativeLayout) findViewById(R.id.relSftInputLay)).setListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    private void init() {
        mLstGlossary = (ListView)findViewById(R.id.lstBCG);
        mEdtSearch = (EditText)findViewById(R.id.edtBreastCancerGlossarySearch);

        mEdtSearch.addTextChangedListener(watcher);


        mEdtSearch.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The clear icon is set exactly when isCancelAvailable becomes true, so
                // getCompoundDrawables()[2] is only read while that icon is present.
                if(isCancelAvailable) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Touch on the right-hand (clear) drawable empties the search field
                        if (event.getRawX() >= (mEdtSearch.getRight() - mEdtSearch.getCompoundDrawables()[2].getBounds().width())) {

                            mEdtSearch.setText("");
                            // Returning true consumes the touch, so the field's own touch handling
                            // does not see it.
                            return true;

                        }
                    }
                }
                return false;
            }
        });

        mLstGlossary.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Any scroll state change hides the soft keyboard from the search field's window.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        setBaseActionBarHomeEnabled(true);
        setBaseActionBarRibben(Utils.getRibbon(mCoachName));
        setBaseActionBarTitle("GLOSSARY");
        setActionBarCallbacksListner(this);
        setActionbarHomeClicked(this);
        setActionbarBackClicked(this);

        setupAlphabeticList();
    }


    /**
     * Maps the coach id to its raw glossary resource. Any other id falls through to 0.
     */
    private int getGlossaryFile() {
        switch (mCoachName) {
            case CancerCoach.BREAST_CANCER:
                return R.raw.breast_cancer_glossary;

            case CancerCoach.COLON_CANCER:
                return R.raw.colon_cancer_glossary;

            case CancerCoach.PROSTATE_CANCER:
                return R.raw.prostate_cancer_glossary;

            default:
                break;
        }
        return 0;
    }

    /**
     * All three coaches share the DataBreastCancerGlossary model: the chosen raw JSON file is
     * parsed with Gson and its term list returned.
     */
    private List<DataBreastCancerGlossary.Glossary> getGlossary() {
        JSONResourceReader jsonResourceReader = new JSONResourceReader(getResources(), getGlossaryFile());
        DataBreastCancerGlossary dataBreastCancerGlossary = jsonResourceReader.constructUsingGson(DataBreastCancerGlossary.class);
        return dataBreastCancerGlossary.getGlossaries();
    }


    /**
     * Logs a modal screen name per coach before building the dialog. For any other coach id
     * nothing is logged, but the dialog still opens.
     */
    private void showAboutDialog(String title, String details) {
        Bundle bundle = new Bundle();
        switch (mCoachName) {
            case CancerCoach.BREAST_CANCER:
                bundle.putString("Screen", "Modal - Breast - " + title);
                mFirebaseAnalytics.logEvent("Current_Screen", bundle);
                break;

            case CancerCoach.COLON_CANCER:
                bundle.putString("Screen", "Modal - Colon " + title);
                mFirebaseAnalytics.logEvent("Current_Screen", bundle);
                break;

            case CancerCoach.PROSTATE_CANCER:
                bundle.putString("Screen", "Modal - Prostate " + title);
                mFirebaseAnalytics.logEvent("Current_Screen", bundle);
                break;
        }
        final Dialog dialog = new Dialog(this, R.style.Info);
        dialog.setContentView(R.layout.dialog_breast_cancer_glossary_info);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.img_button_breast_cancer_glossary_info);
        TextView txtInfoTitle = (TextView) dialog.findViewById(R.id.txtBreastCancerGlossaryInfoTitle);
        TextView txtInfoDetails = (TextView) dialog.findViewById(R.id.txtBreastCancerGloassryInfoDetails);
        txtInfoTitle.setText(title);
        txtInfoDetails.setText(details);
        // The close image logs a "Close" event before dismissing the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseAnalytics.logEvent("Close", null);
                Log.d("Analytic", "Close Glossary");
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void setupAlphabeticList() {
        List<DataBreastCancerGlossary.Glossary> glossaries = getGlossary();

        // Locale.US keeps the lower-casing independent of the device locale. The grouping below
        // relies on this order: a section opens whenever the upper-cased first character changes, so unsorted
        // names would split one letter into several sections.
        Collections.sort(glossaries, new Comparator<DataBreastCancerGlossary.Glossary>() {
            @Override
            public int compare(DataBreastCancerGlossary.Glossary lhs, DataBreastCancerGlossary.Glossary rhs) {
                return lhs.getName().toLowerCase(Locale.US).compareTo(rhs.getName().toLowerCase(Locale.US));
            }
        });

        // Rows hold section headers and items in display order, so the indices stored in alphabet
        // and sections count headers too. For example, with sorted names Anemia, Apheresis, Biopsy
        // the rows become [A, Anemia, Apheresis, B, Biopsy]. When Biopsy arrives, A closes as
        // ["A", 0, 2] and sectionStart moves to 3. The loop ends with ["B", 3, 4], and sections
        // maps A to 0 and B to 3.
        List<AlphabetListAdapter.Row> rows = new ArrayList<>();
        String section = null;
        Pattern numberPattern = Pattern.compile("[0-9]");
        int sectionStart = 0;
        for (DataBreastCancerGlossary.Glossary glossar : glossaries) {
            // A term's section is the first character of its name, upper-cased. Names must be
            // non-empty, since substring(0, 1) throws on an empty one.
            String newSection = glossar.getName().substring(0, 1).toUpperCase(Locale.US);

            // Group numbers together in the scroller
            if (numberPattern.matcher(newSection).matches()) {
                newSection = "#";
            }

            // Close the previous section when a new one begins
            if (section != null && !newSection.equals(section)) {
                int sectionEnd = rows.size() - 1;
                final Object[] alphabetEntry = new Object[3];
                alphabetEntry[0] = section.toUpperCase(Locale.US);
                alphabetEntry[1] = sectionStart;
                alphabetEntry[2] = sectionEnd;
                // [section name / start index / end index]
                alphabet.add(alphabetEntry);
                // The next section's header will be the next row added, at sectionEnd + 1.
                sectionStart = sectionEnd + 1;
            }

            // New section?
            if (!newSection.equals(section)) {
                rows.add(new AlphabetListAdapter.Section(newSection));
                sections.put(newSection, sectionStart);
            }

            // Item
            rows.add(new AlphabetListAdapter.Item(glossar));
            section = newSection;
        }
        // The loop closes a section only when the next one begins, so the last section is closed
        // here. When the glossary is empty, section stays null and nothing is added.
        if (section != null) {
            final Object[] alphabetEntry = new Object[3];
            alphabetEntry[0] = section.toUpperCase(Locale.US);
            alphabetEntry[1] = sectionStart;
            alphabetEntry[2] = rows.size() - 1;
            // [section name / start index / end index]
            alphabet.add(alphabetEntry);
        }
        // The adapter keeps the full rows, and search filtering happens inside it through
        // getFilter.
        adapter.setRows(rows);
        mLstGlossary.setOnItemClickListener(this);
        mLstGlossary.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the view's adapter so the position matches the rows currently shown. Section
        // headers are ignored, and only term items open the dialog.
        AlphabetListAdapter.Row item = ((AlphabetListAdapter) parent.getAdapter()).getItem(position);
        if (item instanceof AlphabetListAdapter.Item) {
            AlphabetListAdapter.Item itemTemp = (AlphabetListAdapter.Item) item;
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Glossary - " + itemTemp.getTitle());
            mFirebaseAnalytics.logEvent("Glossary_Term", bundle);
            showAboutDialog(itemTemp.getTitle(), itemTemp.getDetails());
        }
    }

    @Override
    public void onActionBarRibbenClicked() {

    }

    @Override
    public void onActionbarBack() {
        // With the keyboard up, only the keyboard is hidden now. MyResultReciver finishes the
        // activity once the input method reports it hidden.
        if (isShowing) {
            inputMethodManager.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0, new MyResultReciver(new Handler()));
        } else {
            onBackPressed();
        }


    }

    /**
     * Gives MyHomeClickedReciver a way to run BaseActivity's home handling after the keyboard
     * closes.
     */
    private void superHomeClickAction() {

        super.onHomeCliked();

    }

    @Override
    public void onActionBarHomeClicked() {
        // Debug log of whether the input method is active for the search field and accepting text.
        showLog("InputHome " + inputMethodManager.isActive(mEdtSearch) + inputMethodManager.isAcceptingText());
        if (isShowing) {
            inputMethodManager.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0, new MyHomeClickedReciver(new Handler()));
        } else {
            superHomeClickAction();
        }
    }

    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        this.isShowing = isShowing;
    }



    /**
     * Receiver passed to the input method to return result on key board hide.
     */

    class MyResultReciver extends ResultReceiver {


        public MyResultReciver(Handler handler) {
            super(handler);


        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // Only RESULT_HIDDEN finishes, with the slide-out transition. Other codes, such as
            // RESULT_UNCHANGED_HIDDEN, leave the activity open.
            if (InputMethodManager.RESULT_HIDDEN == resultCode) {
                GlossaryBaseActivity.this.finish();
                GlossaryBaseActivity.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
            super.onReceiveResult(resultCode, resultData);
        }
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // An empty field shows only the search icon. Any text adds the clear icon on the
            // right, which the touch listener in init acts on.
            if(mEdtSearch.getText().length() == 0){

                mEdtSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search,0,0,0);
                isCancelAvailable = false;

            }else{

                mEdtSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search,0,R.drawable.cancel,0);
                isCancelAvailable = true;
            }

            // Every change re-filters the adapter with the whole current text, not just the typed
            // characters.
            adapter.getFilter().filter(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Receiver passed to the input method to perform the home action on key board hide.
     */
    class MyHomeClickedReciver extends ResultReceiver {


        public MyHomeClickedReciver(Handler handler) {
            super(handler);


        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Works like MyResultReciver: home runs only when this call actually hid the keyboard.
            if (resultCode == InputMethodManager.RESULT_HIDDEN) {


                GlossaryBaseActivity.this.superHomeClickAction();
            }
        }
    }

}
