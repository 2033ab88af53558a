/*
 * Shows one cancer type's journal entries, read through CancerCoachHelper, as a newest-first list
 * grouped under year headers, and lets the user add, open, delete, print or email them.
 * setTabelName stores the type code and runs init, which binds the views and creates the helper.
 * onResume then calls setUPJournals, which relies on those, so setTabelName has to have run by
 * then. setUPJournals shows either the empty-state layout or a swipe adapter that reads the shared
 * list field. sortList and sortListForPrinting both sort entries by date, newest first, and insert
 * a SECTION row whenever the grouping key changes: the year on screen, the full date for print and
 * email.
 */
package com.norlanex.mycancercoach.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.breastcancer.BreastCancerMyJournalEntry;
import com.norlanex.mycancercoach.coloncancer.ColonCancerMyJournalEntryActivity;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.pinnedheader.PinnedSectionListView;
import com.norlanex.mycancercoach.printer.Printer;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerMyJournalEntryActivity;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;
import com.norlanex.mycancercoach.setters.SetterMyJournalEntry;
import com.norlanex.mycancercoach.swipelayout.SwipeLayout;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MyJournalBaseActivity extends BaseActivity implements
        BaseActivity.ActionBarCallbacks, AdapterView.OnItemClickListener {

    /**
     * List view whose SECTION rows stay pinned at the top while scrolling, as reported by the
     * swipe adapter's isItemViewTypePinned.
     */
    private PinnedSectionListView mLstPinnedHeader;

    /**
     * Flat row list shared by setUPJournals, the swipe adapter, onItemClick and the print check;
     * after sortList it mixes SECTION header rows with ITEM entry rows, so positions here match
     * adapter positions.
     */
    private List<SetterMyJournalEntry> list = new ArrayList<>();

    /**
     * Layout shown instead of the list when there are no entries.
     */
    private RelativeLayout mRLMyJournal;

    private LinearLayout mRLMJList;

    private MyJournalSwipeSectionAdapter adapter;

    private JournalForMyDoctorAdapter printAdapter;

    /**
     * Cancer-type code from CancerCoach; it picks the database table, the ribbon, and which entry
     * activity is opened.
     */
    private int mTableName = 0;

    private CancerCoachHelper helper;

    /**
     * Row kinds stored on each entry; the swipe adapter also returns them as view types, so they
     * must stay within 0 and 1 to fit its getViewTypeCount of 2.
     */
    private static final int ITEM = 1;
    private static final int SECTION = 0;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Entry point for configuring the screen: tells the base activity which coach is current,
     * records the code for later queries, then binds views.
     */
    public void setTabelName(int tableName) {
        super.currentCoach(tableName);
        this.mTableName = tableName;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_breast_cancer_my_journal);
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }

    /**
     * Registers this activity for the add, print and email buttons, so onClick below routes them
     * by view id; the helper created here is what every later query and delete uses.
     */
    private void init() {

        mLstPinnedHeader = (PinnedSectionListView) findViewById(R.id.lstBCMJ);

        mRLMyJournal = (RelativeLayout) findViewById(R.id.rlBCMJStarted);

        mRLMJList = (LinearLayout) findViewById(R.id.rlBCMJlist);

        findViewById(R.id.img_BCMJ_add_new).setOnClickListener(this);
        findViewById(R.id.img_print_button).setOnClickListener(this);
        findViewById(R.id.emailButton).setOnClickListener(this);

        setActionBarCallbacksListner(this);
        setBaseActionBarHomeEnabled(true);
        setBaseActionBarRibben(Utils.getRibbon(mTableName));
        setBaseActionBarTitle("MY JOURNAL");

        helper = new CancerCoachHelper(this);

    }

    /**
     * Worked example: entries 10-Jan-2020, 05-Mar-2021 and 02-Feb-2021 sort to 05-Mar-2021,
     * 02-Feb-2021, 10-Jan-2020 and become SECTION "2021", ITEM, ITEM, SECTION "2020", ITEM.
     */
    private ArrayList<SetterMyJournalEntry> sortList() {
        List<SetterMyJournalEntry> allJournals = getAllJournals();
        // Descending order comes from comparing rhs to lhs; if either date fails to parse the pair
        // counts as equal. One formatter is reused for all comparisons, and month abbreviations
        // are matched in the device's default locale.
        Collections.sort(allJournals, new Comparator<SetterMyJournalEntry>() {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

            @Override
            public int compare(SetterMyJournalEntry lhs, SetterMyJournalEntry rhs) {
                try {
                    Date lhsDate = dateFormat.parse(lhs.getDate());
                    Date rhsDate = dateFormat.parse(rhs.getDate());
                    return rhsDate.compareTo(lhsDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        ArrayList<SetterMyJournalEntry> sorted = new ArrayList<>();
        // Sentinel so the first entry always opens a section; the check below matches it
        // case-insensitively. If the first date fails to parse, lastString stays "START", so that
        // entry is listed with no header and the next parsable entry still opens one.
        String lastString = "START";
        for (SetterMyJournalEntry sortedItem : allJournals) {

            showLog("sortedItem " + sortedItem.getDate());
            String currentString = "";
            try {
                currentString = getYearFromString(sortedItem.getDate());
                if (lastString.equalsIgnoreCase("start")) {
                    showLog("If");
                    SetterMyJournalEntry sectionItem = new SetterMyJournalEntry();
                    sectionItem.setTitle(currentString);
                    sectionItem.setType(SECTION);
                    sorted.add(sectionItem);
                    sortedItem.setType(ITEM);
                    sorted.add(sortedItem);
                } else if (lastString.equalsIgnoreCase(currentString)) {
                    showLog("else if");
                    sortedItem.setType(ITEM);
                    sorted.add(sortedItem);
                } else {
                    showLog("else");
                    SetterMyJournalEntry sectionItem = new SetterMyJournalEntry();
                    sectionItem.setTitle(currentString);
                    sectionItem.setType(SECTION);
                    sorted.add(sectionItem);
                    sortedItem.setType(ITEM);
                    sorted.add(sortedItem);
                }
            } catch (ParseException e) {
                currentString = lastString;
                e.printStackTrace();
                // An entry whose date does not parse is still listed, under the section before it.
                sortedItem.setType(ITEM);
                sorted.add(sortedItem);
            }
            // Carries the group key forward; after a parse failure it is the previous key, so
            // grouping continues unchanged.
            lastString = currentString;
        }

        return sorted;
    }

    /**
     * Same sort and grouping as sortList, but the key is the whole date in MM-dd-yyyy form, so the
     * print and email output gets one header per distinct day rather than per year.
     */
    private ArrayList<SetterMyJournalEntry> sortListForPrinting() {
        List<SetterMyJournalEntry> allJournals = getAllJournals();
        Collections.sort(allJournals, new Comparator<SetterMyJournalEntry>() {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

            @Override
            public int compare(SetterMyJournalEntry lhs, SetterMyJournalEntry rhs) {
                try {
                    Date lhsDate = dateFormat.parse(lhs.getDate());
                    Date rhsDate = dateFormat.parse(rhs.getDate());
                    return rhsDate.compareTo(lhsDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        ArrayList<SetterMyJournalEntry> sorted = new ArrayList<>();
        String lastString = "START";
        for (SetterMyJournalEntry sortedItem : allJournals) {

            showLog("sortedItem " + sortedItem.getDate());
            String currentString = "";
            try {
                currentString = reverseDateForPrinting(sortedItem.getDate());
                if (lastString.equalsIgnoreCase("start")) {
                    showLog("If");
                    SetterMyJournalEntry sectionItem = new SetterMyJournalEntry();
                    sectionItem.setTitle(currentString);
                    sectionItem.setType(SECTION);
                    sorted.add(sectionItem);
                    sortedItem.setType(ITEM);
                    sorted.add(sortedItem);
                } else if (lastString.equalsIgnoreCase(currentString)) {
                    showLog("else if");
                    sortedItem.setType(ITEM);
                    sorted.add(sortedItem);
                } else {
                    showLog("else");
                    SetterMyJournalEntry sectionItem = new SetterMyJournalEntry();
                    sectionItem.setTitle(currentString);
                    sectionItem.setType(SECTION);
                    sorted.add(sectionItem);
                    sortedItem.setType(ITEM);
                    sorted.add(sortedItem);
                }
            } catch (ParseException e) {
                currentString = lastString;
                e.printStackTrace();
                // An entry whose date does not parse is still listed, under the section before it.
                sortedItem.setType(ITEM);
                sorted.add(sortedItem);
            }
            lastString = currentString;
        }

        return sorted;
    }

    /**
     * Parses a dd-MMM-yyyy string and returns its calendar year as text, for example "05-Mar-2021"
     * gives "2021"; a ParseException goes to the caller, which lists the entry without starting a
     * section.
     */
    private String getYearFromString(String dateStr) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        Date d = sdf.parse(dateStr);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.YEAR) + "";
    }

    /**
     * Reorders a stored date for the printed headers, for example "05-Mar-2021" becomes
     * "03-05-2021"; parse failures are thrown to sortListForPrinting.
     */
    private String reverseDateForPrinting(String dateStr) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        Date d = sdf.parse(dateStr);
        SimpleDateFormat outSdf = new SimpleDateFormat("MM-dd-yyyy");
        return outSdf.format(d);
    }

    /**
     * Queries once to test for emptiness and again inside sortList. With no entries the list field
     * stays the raw empty result, which is what makes the print button show "Empty List", and the
     * previous adapter is left in place. Otherwise a new adapter is built, and it reads the list
     * field assigned just before it.
     */
    private void setUPJournals() {

        list = getAllJournals();
        if (list.size() == 0) {

            mRLMyJournal.setVisibility(View.VISIBLE);
            mRLMJList.setVisibility(View.GONE);

        } else {
            list = sortList();
            mRLMJList.setVisibility(View.VISIBLE);
            mRLMyJournal.setVisibility(View.GONE);
            adapter = new MyJournalSwipeSectionAdapter();
            mLstPinnedHeader.setOnItemClickListener(this);
            adapter.notifyDataSetChanged();
            mLstPinnedHeader.setAdapter(adapter);
        }
    }

    /**
     * Returns the helper's entries for the current type; both sort methods reorder this returned
     * list in place.
     */
    private List<SetterMyJournalEntry> getAllJournals() {
        return helper.getAllJournalEntries(mTableName);
    }

    @Override
    public void onActionBarRibbenClicked() {

    }

    /**
     * Reloading on every resume makes entries added or edited in the entry activity appear when
     * the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        setUPJournals();
    }

    /**
     * The base class handles its own ids first; only the three buttons registered in init are
     * handled below.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Opens the type's entry activity in new-entry mode, marked by the "from_my_journal"
            // extra.
            case R.id.img_BCMJ_add_new:
                mFirebaseAnalytics.logEvent("New_Journal", null);
                Intent intent = new Intent(v.getContext(), getTargetActivity());
                intent.putExtra("from_my_journal", CancerCoach.MY_JOURNAL_NEW);
                startNextActivity(intent);
                break;

            // The emptiness check uses the rows loaded by setUPJournals; printing builds a
            // separate adapter over a freshly queried, per-day grouped list instead of reusing the
            // on-screen rows.
            case R.id.img_print_button:
                mFirebaseAnalytics.logEvent("Print_Journal", null);
                if (list.size() == 0) {
                    showToast("Empty List");
                    return;
                }
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                printAdapter = new JournalForMyDoctorAdapter(sortListForPrinting(),
                        layoutInflater);

                Printer.printQuestionsJournal(v.getContext(), printAdapter);
                break;

            case R.id.emailButton:
                mFirebaseAnalytics.logEvent("Email_Journal", null);
                emailAllRecords();
                break;
        }
    }

    /**
     * Maps the three known type codes to their entry activity; any other code gives null.
     */
    private Class<?> getTargetActivity() {
        switch (mTableName) {
            case CancerCoach.BREAST_CANCER:
                return BreastCancerMyJournalEntry.class;
            case CancerCoach.COLON_CANCER:
                return ColonCancerMyJournalEntryActivity.class;
            case CancerCoach.PROSTATE_CANCER:
                return ProstateCancerMyJournalEntryActivity.class;
        }
        return null;
    }

    /**
     * Every screen change from the journal goes through here so it uses the same slide-in
     * animation.
     */
    private void startNextActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
    }

    /**
     * Splits a stored date on hyphens, so "05-Mar-2021" gives "05", "Mar", "2021"; null or empty
     * input gives "0", "0" so the caller's reads of index 0 and 1 stay in range.
     */
    private String[] getDate(String date) {
        if (date == null || date.length() == 0) {
            return new String[]{"0", "0"};
        }
        return date.split("-");
    }

    /**
     * Header rows ignore taps. Other rows open the entry activity in list mode and pass the tapped
     * entry under "my_journal_parcel"; the adapter's getItem reads the same list field, so the
     * position check and the passed entry refer to the same row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list.get(position).getType() == SECTION)
            return;
        Intent intent = new Intent(view.getContext(), getTargetActivity());
        intent.putExtra("from_my_journal", CancerCoach.MY_JOURNAL_LIST);
        intent.putExtra("my_journal_parcel", (SetterMyJournalEntry) parent
                .getAdapter().getItem(position));
        startNextActivity(intent);
    }

    /**
     * The helper returns a non-zero result on success; the screen is then rebuilt through
     * setUPJournals, which may switch to the empty-state layout if the last entry went. A zero
     * result only shows an error toast.
     */
    private void deleteJournalEntry(SetterMyJournalEntry journalEntry) {
        if (helper.deleteMyJournal(journalEntry,
                Utils.getTableName(mTableName)) != 0) {
            adapter.notifyDataSetChanged();
            setUPJournals();
        } else
            showToast("Error occured while Deleting the Journal");
    }


    /**
     * A null adapter means the list has not been shown since the activity started, so an email
     * with an empty body is sent. Otherwise the body is HTML built from the per-day grouped list,
     * for example "<b>Date: 03-05-2021</b><br>Title: Scan<br>Notes: Fine<br><br>".
     */
    private void emailAllRecords() {
        if (adapter == null) {
            Utils.sendMail(this, "", "My Journal - My Cancer Coach", new ArrayList<SetterMultipleAudios>());
            return;
        }
        // This local list is a fresh query and shadows the on-screen list field.
        List<SetterMyJournalEntry> list = sortListForPrinting();
        StringBuilder bodyDataBuilder = new StringBuilder();

        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getType() == SECTION) {
                bodyDataBuilder.append("<b>Date: " + list.get(i).getTitle() + "</b><br>");
            } else {
                bodyDataBuilder.append("Title: " + list.get(i).getTitle() + "<br>");
                bodyDataBuilder.append("Notes: " + list.get(i).getNotes() + "<br><br>");
            }

        }

        Utils.sendEmailWithNoAttachment(this, bodyDataBuilder.toString(), "My Journal - My Cancer Coach");


    }

    /**
     * Maps the type code to the name of its journal audio table; unknown codes give an empty
     * string.
     */
    private String getJournalListTable() {
        String tableName = "";

        switch (mTableName) {
            case CancerCoach.BREAST_CANCER:
                tableName = "breast_cancre_my_journal_audio";
                break;
            case CancerCoach.COLON_CANCER:
                tableName = "colon_cancre_my_journal_audio";
                break;
            case CancerCoach.PROSTATE_CANCER:
                tableName = "prostate_cancre_my_journal_audio";
                break;
        }
        return tableName;
    }


    /**
     * Adapter over its own list, handed to Printer for the printed journal. fromPrinter picks the
     * row layout and stays false unless the three-argument constructor is used, so the print path
     * here gets the question-to-doctor layout. getView reuses convertView and sets visibility on
     * both branches, so a recycled row never keeps the previous row's header or entry state.
     */
    public class JournalForMyDoctorAdapter extends BaseAdapter {

        private List<SetterMyJournalEntry> list;

        private LayoutInflater layoutInflater;

        private boolean fromPrinter;


        public JournalForMyDoctorAdapter(List<SetterMyJournalEntry> list) {
            this.list = list;
        }

        public JournalForMyDoctorAdapter(List<SetterMyJournalEntry> list,
                                         LayoutInflater layoutInflater) {
            this.list = list;
            this.layoutInflater = layoutInflater;
        }

        public JournalForMyDoctorAdapter(List<SetterMyJournalEntry> list,
                                         LayoutInflater layoutInflater, boolean fromPrinter) {
            this.list = list;
            this.layoutInflater = layoutInflater;
            this.fromPrinter = fromPrinter;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Returns a new ArrayList holding the same entry references, so reordering the copy leaves
         * the adapter's rows alone.
         */
        public List<SetterMyJournalEntry> cloneItems() {
            return new ArrayList<SetterMyJournalEntry>(list);
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public List<SetterMyJournalEntry> getList() {
            return list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                if (fromPrinter) {
                    convertView = layoutInflater.inflate(R.layout.list_item_journals_printer, parent, false);
                } else {
                    convertView = layoutInflater.inflate(
                            R.layout.list_item_breast_cancer_question_to_doctor, parent, false);
                }
            }


            TextView qa = (TextView) convertView.findViewById(R.id.titleAnswer);
            TextView note = (TextView) convertView.findViewById(R.id.noteAnswer);
            TextView date = (TextView) convertView.findViewById(R.id.dateText);
            LinearLayout title = (LinearLayout) convertView.findViewById(R.id.titleLayout);
            LinearLayout answer = (LinearLayout) convertView.findViewById(R.id.answerLayout);
            LinearLayout dateLayout = (LinearLayout) convertView.findViewById(R.id.dateLayout);
            if (list.get(position).getType() == SECTION) {
                dateLayout.setVisibility(View.VISIBLE);
                date.setText(list.get(position).getTitle());
                title.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                answer.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.GONE);
                qa.setText(list.get(position).getTitle());
                note.setText(list.get(position).getNotes());
            }

            return convertView;
        }

        class QuestionHolder {
            LinearLayout mLLBCQFDAnswer;
            TextView mTxtQuestion, mTxtAnswer;
        }

    }

    /**
     * Has no list of its own: count, items and views all come from the activity's list field, so
     * reassigning that field changes what this adapter shows. Row types double as view types, with
     * SECTION rows pinned. getView inflates a fresh view on every call instead of reusing
     * convertView, and the no-argument constructor leaves fromPrinter false.
     */
    @SuppressLint("InflateParams")
    public class MyJournalSwipeSectionAdapter extends BaseAdapter implements
            PinnedSectionListView.PinnedSectionListAdapter {

        private LayoutInflater layoutInflater;
        private boolean fromPrinter;

        public MyJournalSwipeSectionAdapter() {
        }

        public MyJournalSwipeSectionAdapter(List<SetterMyJournalEntry> list,
                                            LayoutInflater layoutInflater, boolean fromPrinter) {
            this.layoutInflater = layoutInflater;
            this.fromPrinter = fromPrinter;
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
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return ((SetterMyJournalEntry) getItem(position)).getType();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == SECTION;
        }

        public List<SetterMyJournalEntry> cloneItems() {
            return new ArrayList<SetterMyJournalEntry>(list);
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {

            View newView;


            if (fromPrinter) {
                newView = layoutInflater.inflate(
                        R.layout.list_item_journal_swipe_section, parent,
                        false);
            } else {

                // Header rows use a separate layout that shows only the section title, which is
                // the year text from sortList.
                if (list.get(position).getType() == SECTION) {
                    newView = View.inflate(parent.getContext(), R.layout.item_my_journal, null);

                    TextView date = (TextView) newView.findViewById(R.id.itemTxtMyJournalYear);

                    date.setText(list.get(position).getTitle());
                } else {
                    newView = View.inflate(parent.getContext(),
                            R.layout.list_item_journal_swipe_section, null);


                    // Find and populate the data into the subviews
                    TextView txtTitle = (TextView) newView
                            .findViewById(R.id.txtItemBCMJTitle);

                    TextView txtMonth = (TextView) newView
                            .findViewById(R.id.txtItemBCMJMonth);
                    TextView txtDate = (TextView) newView
                            .findViewById(R.id.txtItemBCMJDate);

                    ImageView image = (ImageView) newView
                            .findViewById(R.id.imgItemBCMJPic);

                    ImageView audio = (ImageView) newView
                            .findViewById(R.id.imgItemBCMJAudio);

                    txtTitle.setText((list.get(position)).getTitle());

                    // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether
                    // or not audio or a picture exists.
                    audio.setVisibility((list.get(position)).getIsAudioAvailable() == 0 ? View.INVISIBLE : View.VISIBLE);

                    image.setVisibility((list.get(position)).getIsPicAvailable() == 0 ? View.INVISIBLE : View.VISIBLE);



                    // For "05-Mar-2021" this shows "05" as the day and "Mar" as the month; an
                    // empty date shows "0" in both.
                    String[] date = getDate((list.get(position)).getDate());
                    showLog("Date " + date.length);
                    showLog("D " + date[0] + " D2  "
                            + date[1]);
                    txtDate.setText(date[0]);
                    txtMonth.setText(date[1]);

                    // Swipe
                    SwipeLayout swipe = (SwipeLayout) newView
                            .findViewById(R.id.swipe);
                    // The delete control is revealed by dragging in from the right edge; its click
                    // handler captures this row's final position and deletes the entry there.
                    swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
                    swipe.setDragEdge(SwipeLayout.DragEdge.Right);
                    swipe.findViewById(R.id.llSwipeToDelete).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteJournalEntry(list
                                            .get(position));
                                }
                            });
                }
            }
            return newView;
        }

    }

}
