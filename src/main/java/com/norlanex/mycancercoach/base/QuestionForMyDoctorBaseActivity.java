/*
 * Shows the questions a patient has saved to ask a doctor, for whichever of the three coaches is
 * chosen through setTableName. setTableName records the coach, binds the views and creates the
 * database helper. Each onResume then reloads that coach's questions and shows either a
 * get-started panel or a swipe list with Email and Print. Swiping a row offers Delete, which after
 * a Yes removes the question and its audio rows and reloads the list, while tapping a row reopens
 * it in the coach's new-question screen. The toolbar icons open the new or suggested question
 * screens, email every question as HTML text, or print them through the shared adapter.
 */
package com.norlanex.mycancercoach.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.breastcancer.BreastCancerNewQuestion;
import com.norlanex.mycancercoach.breastcancer.BreastCancerSuggestedQuestion;
import com.norlanex.mycancercoach.coloncancer.ColonCancerNewQuestionActivity;
import com.norlanex.mycancercoach.coloncancer.ColonCancerSuggestedQuestionActivity;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.printer.Printer;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerNewQuestionActivity;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerSuggestedQuestionActivity;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;
import com.norlanex.mycancercoach.setters.SetterQuestionForDoctor;
import com.norlanex.mycancercoach.swipelist.SwipeMenu;
import com.norlanex.mycancercoach.swipelist.SwipeMenuCreator;
import com.norlanex.mycancercoach.swipelist.SwipeMenuItem;
import com.norlanex.mycancercoach.swipelist.SwipeMenuListView;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class QuestionForMyDoctorBaseActivity extends BaseActivity implements BaseActivity.ActionBarCallbacks, AdapterView.OnItemClickListener {

	/**
	 * The views below, and helper, stay null until init runs, so setTableName must be called
	 * before onResume reaches setupQuestions.
	 */
	private LinearLayout mLLList;
	private RelativeLayout mRLStarted;
	private LinearLayout mLLPrint;
	private LinearLayout mLLEmail;
	private SwipeMenuListView mLstBCQFD;
	private QuestionForDoctorAdapter adapter;
	/**
	 * Replaced on each reload; the Print handler checks its size, while Email and Print read rows
	 * through adapter instead.
	 */
	private List<SetterQuestionForDoctor> list = new ArrayList<SetterQuestionForDoctor>();
	/**
	 * Passed to getTargetActivity: NEW_QUESTION selects the new-question screen, and any other
	 * value selects the suggested-question screen.
	 */
	private static final int NEW_QUESTION = 0;
	private static final int SUGGESTED_QUESTION = 1;
	// 1 = breast, 2 = colon, 3 = prostate cancer coach
	private int mTableName = 0;
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Coach selection entry point: forwards the coach to the base class, stores it for every
	 * table, subject and screen lookup, then binds views, so it must run before the first
	 * onResume.
	 */
	public void setTableName(int i) {
		super.currentCoach(i);
		this.mTableName = i;
		init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_breast_cancer_question_for_my_doctor);
		super.onCreate(savedInstanceState);

		// Analytics is only used in onClick, to log one event per toolbar icon before acting on
		// it.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	private CancerCoachHelper helper;

	/**
	 * Binds views and wires the four toolbar icons to onClick; the ribbon comes from the coach
	 * number, so mTableName must already be set.
	 */
	private void init() {
		mLLList = (LinearLayout) findViewById(R.id.ll_BCQFD_list);
		mRLStarted = (RelativeLayout) findViewById(R.id.rl_BCQFD_Started);
		mLLPrint = (LinearLayout) findViewById(R.id.ll_BCQFD_PRINT);
		mLLEmail = (LinearLayout) findViewById(R.id.ll_BCQFD_EMAIL);
		mLstBCQFD = (SwipeMenuListView) findViewById(R.id.lstBCQFD);

		setActionBarCallbacksListner(this);
		setBaseActionBarHomeEnabled(true);
		setBaseActionBarRibben(Utils.getRibbon(mTableName));
		setBaseActionBarTitle("QUESTIONS FOR MY DOCTOR");
		findViewById(R.id.img_BCQFD_addnew).setOnClickListener(this);
		findViewById(R.id.img_BCQFD_email).setOnClickListener(this);
		findViewById(R.id.img_BCQFD_print).setOnClickListener(this);
		findViewById(R.id.img_BCQFD_suggested).setOnClickListener(this);
		helper = new CancerCoachHelper(this);
	}

	/**
	 * Rebuilds the screen from the database; called from onResume and after each successful
	 * delete, so newly added or removed questions show up on return.
	 */
	private void setupQuestions() {
		list = getAllQuestions();
		// With no questions, the get-started panel replaces the list, Email and Print. A non-empty
		// list always gets an adapter here, so print never sees a null adapter when the list has rows.
		if (list.size() == 0) {
			mRLStarted.setVisibility(View.VISIBLE);
			mLLList.setVisibility(View.GONE);
			mLLEmail.setVisibility(View.GONE);
			mLLPrint.setVisibility(View.GONE);
		} else {
			mRLStarted.setVisibility(View.GONE);
			mLLList.setVisibility(View.VISIBLE);
			mLLEmail.setVisibility(View.VISIBLE);
			mLLPrint.setVisibility(View.VISIBLE);
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			adapter = new QuestionForDoctorAdapter(list, layoutInflater);
			adapter.notifyDataSetChanged();
			mLstBCQFD.setAdapter(adapter);
			// Every row gets one Delete item, so the swipe menu index is always 0 for it.
			SwipeMenuCreator creator = new SwipeMenuCreator() {
				@Override
				public void create(SwipeMenu menu) {
					// The item is a fixed 90 dp wide, converted to pixels for this device.
					SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
					item1.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
					item1.setWidth(Utils.dp2px(90, getApplicationContext()));
					item1.setIcon(null);
					item1.setTitle("Delete");
					item1.setTitleColor(Color.WHITE);
					item1.setTitleSize(20);
					menu.addMenuItem(item1);
				}
			};

			mLstBCQFD.setOnItemClickListener(this);
			mLstBCQFD.setMenuCreator(creator);
			mLstBCQFD.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
					switch (index) {
					case 0:
						// Nothing is removed until the user taps Yes; No only dismisses the
						// dialog.
						showDialog("Are you sure you would like to delete this question?", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// position is final so the Yes handler can look up the same row
								// later from the adapter.
								deleteQuestionForDoctor(((SetterQuestionForDoctor) adapter.getItem(position)));
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, "Yes", "No");
						break;
					}
					return false;
				}
			});
			mLstBCQFD.setCloseInterpolator(new BounceInterpolator());
		}
	}

	/**
	 * Maps the coach to its audio table; an unknown coach gives an empty name.
	 */
	private String getMultipleAudioTableName() {
		String tableName = "";
		switch (mTableName) {
		case CancerCoach.BREAST_CANCER:
			tableName = "breast_cancre_question_audio";
			break;
		case CancerCoach.COLON_CANCER:
			tableName = "colon_cancre_question_audio";
			break;
		case CancerCoach.PROSTATE_CANCER:
			tableName = "prostate_cancre_question_audio";
			break;
		}
		return tableName;
	}

	/**
	 * A non-zero return from the helper is taken as success; the question's audio rows are then
	 * deleted by its id, and setupQuestions reloads, so deleting the only question brings back the
	 * get-started panel.
	 */
	private void deleteQuestionForDoctor(SetterQuestionForDoctor setterQuestionForDoctor) {
		if (helper.deleteQuestionForDoctor(setterQuestionForDoctor, Utils.getTableNameQuestionForDoctor(mTableName)) != 0) {
			helper.deleteAudiosQuestion(setterQuestionForDoctor.getId(), getMultipleAudioTableName());
			adapter.notifyDataSetChanged();
			setupQuestions();
		} else {
			showToast("Error occured while Deleting the Journal");
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * Reads every question row from the table Utils picks for the current coach.
	 */
	private List<SetterQuestionForDoctor> getAllQuestions() {
		return helper.getAllQuestionForDoctor(Utils.getTableNameQuestionForDoctor(mTableName));
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupQuestions();
	}

	private String getQuestionListTable() {
		String tableName = "";
		switch (mTableName) {
		case CancerCoach.BREAST_CANCER:
			tableName = "breast_cancre_question_audio";
			break;
		case CancerCoach.COLON_CANCER:
			tableName = "colon_cancre_question_audio";
			break;
		case CancerCoach.PROSTATE_CANCER:
			tableName = "prostate_cancre_question_audio";
			break;
		}
		return tableName;
	}

	/**
	 * Backs both the on-screen list and the printed document; fromPrinter decides which row layout
	 * is inflated.
	 */
	public class QuestionForDoctorAdapter extends BaseAdapter {
		private List<SetterQuestionForDoctor> list;
		private LayoutInflater layoutInflater;
		private boolean fromPrinter;

		/**
		 * Screen constructor: fromPrinter stays false, so rows use the on-screen layout.
		 */
		public QuestionForDoctorAdapter(List<SetterQuestionForDoctor> list, LayoutInflater layoutInflater) {
			this.list = list;
			this.layoutInflater = layoutInflater;
		}

		/**
		 * Printer constructor: passing true switches rows to the printer layout.
		 */
		public QuestionForDoctorAdapter(List<SetterQuestionForDoctor> list, LayoutInflater layoutInflater, boolean fromPrinter) {
			this.list = list;
			this.layoutInflater = layoutInflater;
			this.fromPrinter = fromPrinter;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Returns a new list over the same row objects, so reordering it leaves the adapter's rows
		 * alone.
		 */
		public List<SetterQuestionForDoctor> cloneItems() {
			return new ArrayList<SetterQuestionForDoctor>(list);
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		public List<SetterQuestionForDoctor> getList() {
			return list;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A recycled row keeps the layout it was first inflated with, so both layouts must contain
		 * the question, answer and answer-container ids looked up below.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				if (fromPrinter) {
					convertView = layoutInflater.inflate(R.layout.list_item_questions_printer, parent, false);
				} else
					convertView = layoutInflater.inflate(R.layout.list_item_breast_cancer_question_to_doctor, parent, false);
			}

			TextView txtQuestion = (TextView) convertView.findViewById(R.id.txtBCQFDQuestion);
			TextView txtAnswer = (TextView) convertView.findViewById(R.id.txtBCQFDAnswer);
			LinearLayout llAnswer = (LinearLayout) convertView.findViewById(R.id.llBCQFD_answer);

			// Visibility is set in both branches because recycled rows keep the previous row's
			// state. An answer of only spaces trims to length 0, so its container is hidden rather
			// than showing blank text.
			if (list.get(position).getAnswer().trim().length() == 0) {
				llAnswer.setVisibility(View.GONE);
			} else {
				llAnswer.setVisibility(View.VISIBLE);
				txtAnswer.setText(list.get(position).getAnswer());
			}

			txtQuestion.setText(list.get(position).getQuestion());
			return convertView;
		}

		class QuestionHolder {
			TextView mTxtQuestion;
			TextView mTxtAnswer;
			LinearLayout mLLBCQFDAnswer;
		}
	}

	/**
	 * Builds an HTML body for every question in the adapter; with no adapter yet, it sends an
	 * empty mail through sendMail with an empty attachment list.
	 */
	private void emailAllRecords() {
		String email_subject = "";

		// An unknown coach leaves the subject prefix empty.
		switch (mTableName) {
		case CancerCoach.BREAST_CANCER:
			email_subject = "MyBreastCancerCoach:";
			break;
		case CancerCoach.COLON_CANCER:
			email_subject = "MyColonCancerCoach:";
			break;
		case CancerCoach.PROSTATE_CANCER:
			email_subject = "MyProstateCancerCoach:";
			break;
		}
		if (adapter == null) {
			Utils.sendMail(this, "", email_subject + " Questions for My Doctor", new ArrayList<SetterMultipleAudios>());
			return;
		}

		List<SetterQuestionForDoctor> list = adapter.getList();

		StringBuilder builder = new StringBuilder();
		int size = list.size();
		// Each question becomes two lines. For example, question "Q1" with an empty answer gives
		// "Question: Q1<br>Answer: <br><br>", and for the colon coach the subject reads
		// "MyColonCancerCoach: Questions For Doctor".
		for (int i = 0; i < size; i++) {
			builder.append("Question: " + list.get(i).getQuestion() + "<br>");
			builder.append("Answer: " + list.get(i).getAnswer() + "<br><br>");
		}

		String message = builder.toString();
		Utils.sendEmailWithNoAttachment(this, message, "" + email_subject + " Questions For Doctor");
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; ids not listed below fall through this
		// switch unhandled.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_BCQFD_suggested:
			mFirebaseAnalytics.logEvent("Suggested_Questions", null);
			startNextActivity(new Intent(v.getContext(), getTargetActivity(SUGGESTED_QUESTION)));
			break;
		case R.id.img_BCQFD_addnew:
			mFirebaseAnalytics.logEvent("New_Question", null);
			startNextActivity(new Intent(v.getContext(), getTargetActivity(NEW_QUESTION)));
			break;
		case R.id.img_BCQFD_email:
			mFirebaseAnalytics.logEvent("Email_Question", null);
			emailAllRecords();
			break;
		case R.id.img_BCQFD_print:
			mFirebaseAnalytics.logEvent("Print_Question", null);
			// Printing an empty list is refused with a toast instead of calling the printer.
			if (list.size() == 0) {
				showToast("Empty List");
				return;
			}
			Printer.printQuestionsDocument(v.getContext(), adapter);
			break;
		}
	}

	/**
	 * Picks the screen class from the coach and the question type. For example, COLON_CANCER with
	 * NEW_QUESTION gives ColonCancerNewQuestionActivity, and an unknown coach returns null.
	 */
	private Class<?> getTargetActivity(int questionType) {
		Class<?> target = null;

		switch (mTableName) {
		case CancerCoach.BREAST_CANCER:
			target = questionType == NEW_QUESTION ? BreastCancerNewQuestion.class : BreastCancerSuggestedQuestion.class;
			break;
		case CancerCoach.COLON_CANCER:
			target = questionType == NEW_QUESTION ? ColonCancerNewQuestionActivity.class : ColonCancerSuggestedQuestionActivity.class;
			break;
		case CancerCoach.PROSTATE_CANCER:
			target = questionType == NEW_QUESTION ? ProstateCancerNewQuestionActivity.class : ProstateCancerSuggestedQuestionActivity.class;
			break;
		}
		return target;
	}

	private void startNextActivity(Intent intent) {
		startActivity(intent);
		// Called straight after startActivity so the slide animation applies to this transition.
		overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
	}

	@Override
	public void onActionBarRibbenClicked() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(view.getContext(), getTargetActivity(NEW_QUESTION));
		intent.putExtra("question_for_doctor", true);
		intent.putExtra("question_for_doctor_parcel", (SetterQuestionForDoctor) parent.getAdapter().getItem(position));
		startNextActivity(intent);
	}
}
