/*
 * Shows a selectable list of suggested questions for the doctor and saves the chosen ones to the
 * question table of the current coach. The list is built only when setTableName is called. That
 * call sets the coach, wires the views and loads question strings from a raw JSON resource chosen
 * by the stored "coach_type" preference. The adapter keeps each question's selection flag in a
 * Data object. After every change it reports whether any question is selected, which turns the add
 * button and its label on or off. Pressing add inserts each selected question with an empty answer
 * and audio link, then goes back.
 */
package com.norlanex.mycancercoach.base;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.interfaces.BreastCancerListItemSelectionListener;
import com.norlanex.mycancercoach.pref.Pref;
import com.norlanex.mycancercoach.setters.SetterQuestionForDoctor;
import com.norlanex.mycancercoach.utils.JSONResourceReader;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SuggestedQuestionBaseActivity extends BaseActivity implements BaseActivity.ActionBarCallbacks, View.OnClickListener,
		BreastCancerListItemSelectionListener {

	private ImageView mImgSuggestedAdd;
	private ListView mLstSuggestedList;
	private TextView mTxtSuggestedAdd;
	private SuggetedQuestionAdapter adapter;

	private FirebaseAnalytics mFirebaseAnalytics;

	private int mTableName = 0;
	
	/**
	 * The entry point that builds the screen: onCreate does not call init, so the list and the add
	 * button stay unwired until this runs. A JSONException from init is printed and swallowed,
	 * leaving the screen partly set up.
	 */
	public void setTableName(int num)
	{
		super.currentCoach(num);
		mTableName = num;
		try {
			init();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_breast_cancer_suggested_question);
		super.onCreate(savedInstanceState);

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	private void init() throws JSONException {
		mLstSuggestedList = (ListView) findViewById(R.id.lstBCQFD_suggestedQues);
		mImgSuggestedAdd = (ImageView) findViewById(R.id.img_BCQFD_Suggested_add);
		mImgSuggestedAdd.setOnClickListener(this);
		mTxtSuggestedAdd = (TextView) findViewById(R.id.textLabelSuggestedAdd);

		setBaseActionBarHomeEnabled(true);
		setActionBarCallbacksListner(this);
		setBaseActionBarRibben(Utils.getRibbon(mTableName));
		setBaseActionBarTitle("SUGGESTED QUESTIONS");

		adapter = new SuggetedQuestionAdapter(getSuggestedDataFromJSON());
		adapter.setListItemSelectionListner(this);
		mLstSuggestedList.setAdapter(adapter);
	}

	@Override
	public void onActionBarRibbenClicked() {

	}

	@Override
	public void onClick(View v) {
		// The base class's click handling runs first; only the add image is handled here.
		super.onClick(v);

		if (v.getId() == R.id.img_BCQFD_Suggested_add) {

			mFirebaseAnalytics.logEvent("Add_Suggested_Question", null);

			List<Data> selected = adapter.getSelectedQuestions();
			// With nothing selected, pressing add does nothing; onListItemSelected also disables
			// the button in that case.
			if (selected.size() != 0) {
				CancerCoachHelper helper = new CancerCoachHelper(v.getContext());

				for (Data d : selected) {
					SetterQuestionForDoctor question = new SetterQuestionForDoctor();
					question.setQuestion(d.getText());
					question.setAnswer("");
					question.setAudioLink("");
					// The question is written to the table that Utils maps from the coach number
					// given to setTableName.
					helper.insertQuestionForDoctor(question, Utils.getTableNameQuestionForDoctor(mTableName));
				}

				// Leaves after inserting, so questions are saved once per visit.
				onBackPressed();
			}

		}

	}

	/**
	 * The breast-cancer file is the default; a "coach_type" of Colon or Prostate, in any letter
	 * case, selects another file instead. A parse failure leaves jarry null and returns an empty
	 * list, while a bad element inside the array throws to the caller.
	 */
	private List<Data> getSuggestedDataFromJSON() throws JSONException {
		String Coach = Pref.getInstance(this).getMySharedStringPreference("coach_type");
		JSONResourceReader reader = new JSONResourceReader(getResources(), R.raw.suggested_questions_breast);

		if (Coach.equalsIgnoreCase("Colon")) {
			reader = new JSONResourceReader(getResources(), R.raw.suggested_questions_colon);
		} else if (Coach.equalsIgnoreCase("Prostate")) {
			reader = new JSONResourceReader(getResources(), R.raw.suggested_questions_prostate);
		}

		JSONArray jarry = null;
		try {
			jarry = new JSONArray(reader.returnJsonString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<Data> data = new ArrayList<Data>();

		if (jarry != null && jarry.length() != 0) {
			for (int i = 0; i < jarry.length(); i++) {
				data.add(new Data(jarry.getString(i), false));
			}
		}
		return data;
	}

	/**
	 * Holds one question's text and whether it is currently selected; the adapter reads and flips
	 * the flag.
	 */
	public class Data {
		public Data(String text, boolean selected) {
			this.text = text;
			this.isSelected = selected;
		}

		private String text;
		private boolean isSelected = false;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

	}

	private class SuggetedQuestionAdapter extends BaseAdapter {

		private BreastCancerListItemSelectionListener listner;
		private List<Data> list;

		public SuggetedQuestionAdapter(List<Data> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		/**
		 * Reports the current state right away, so with the freshly loaded list, where no question
		 * is selected, onListItemSelected(false) disables the add button from the start.
		 */
		public void setListItemSelectionListner(BreastCancerListItemSelectionListener listner) {
			this.listner = listner;
			selectionCallback();
		}

		/**
		 * Stops at the first selected question; an empty list gives false.
		 */
		private boolean isSelected() {
			boolean flag = false;
			for (Data data : list) {
				if (data.isSelected()) {
					flag = true;
					break;
				}
			}
			return flag;
		}

		public List<Data> getSelectedQuestions() {
			List<Data> selected = new ArrayList<Data>();
			for (Data data : list) {
				if (data.isSelected()) {
					selected.add(data);
				}
			}
			return selected;
		}

		private void selectionCallback() {
			if (listner != null) {
				listner.onListItemSelected(isSelected());
			}
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			SuggestedHolder holder = null;

			// Recycled rows reuse their holder, so both branches below set visibility, text color
			// and background, or a row would keep the look of the question it showed before.
			if (view == null) {
				view = View.inflate(SuggestedQuestionBaseActivity.this, R.layout.list_item_suggested_questions, null);
				holder = new SuggestedHolder();

				holder.mImgSign = (ImageView) view.findViewById(R.id.imgItemSuggestedQuestionArroe);
				holder.mTxtText = (TextView) view.findViewById(R.id.txtItemSuggestedQuestionText);
				view.setTag(holder);

			} else {
				holder = (SuggestedHolder) view.getTag();
			}

			holder.mTxtText.setText(list.get(position).getText());
			if (list.get(position).isSelected()) {
				holder.mImgSign.setVisibility(View.VISIBLE);
				holder.mTxtText.setTextColor(getResources().getColor(R.color.white));
				view.setBackgroundColor(getResources().getColor(R.color.suggested_list_background));
			} else {
				holder.mImgSign.setVisibility(View.GONE);
				holder.mTxtText.setTextColor(getResources().getColor(R.color.black));
				view.setBackgroundResource(R.drawable.edit_text_border);
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//firebase
					Bundle bundle = new Bundle();
					bundle.putString("Title", "Question - " + list.get(position).getText());
					mFirebaseAnalytics.logEvent("Select_Suggested_Question", bundle);
					Log.d("Analytic", "Question - " + list.get(position).getText());

					// Toggles the question's flag, redraws every row, then updates the add button
					// from the new selection state.
					list.get(position).setSelected(!list.get(position).isSelected());
					notifyDataSetChanged();
					selectionCallback();
				}
			});

			return view;
		}

		class SuggestedHolder {
			ImageView mImgSign;
			TextView mTxtText;
		}
	}

	@Override
	public void onListItemSelected(boolean anySelected) {
		showLog("flag " + anySelected);
		mImgSuggestedAdd.setEnabled(anySelected);
		// Fully opaque when any question is selected and 100 of 255 otherwise, which the label
		// mirrors as half or full opacity.
		int alpha = (anySelected) ? 255 : 100;
		// Below Jelly Bean the int setAlpha on ImageView is used; newer releases use
		// setImageAlpha, which takes the same 0 to 255 range.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			mImgSuggestedAdd.setAlpha(alpha);
		} else {
			mImgSuggestedAdd.setImageAlpha(alpha);
		}
		mTxtSuggestedAdd.setAlpha((alpha == 100) ? .5f : 1f);
	}

}
