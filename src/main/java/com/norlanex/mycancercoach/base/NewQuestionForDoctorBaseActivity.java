package com.norlanex.mycancercoach.base;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;
import com.norlanex.mycancercoach.setters.SetterQuestionForDoctor;
import com.norlanex.mycancercoach.utils.EditTextFocusChangeListner;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class NewQuestionForDoctorBaseActivity extends BaseActivity implements BaseActivity.ActionBarCallbacks, View.OnClickListener, BaseActivity.OnActionbarBackClicked, BaseActivity.OnActionbarHomeClicked
{
	private FirebaseAnalytics mFirebaseAnalytics;
	private EditText mEdtQuestion;
	private EditText mEdtAnswer;
	private CancerCoachHelper helper;
	private String mAudioFile = "";
	private final static int AUDIO_REQUEST = 2345;
	private TextView mTxtAudioCount;
	// This request code is the to handle the new audio being added from recording screen.
	private final static int REQUEST_AUDIO = 84758;
	// This request code is a handle for audio delete from the played screen.
	private final static int IF_AUDIO_GOT_DELETE = 111111;
	private final static String VALID = "valid";
	// For handling single audio added from recording screen.
	private SetterMultipleAudios newAudio = null;

	// For bundling the audios associated with the current Question.
	private ArrayList<SetterMultipleAudios> voiceMemos = new ArrayList<SetterMultipleAudios>();
	// for handling editing/viewing module. This variable is present in selected Question only.
	private SetterQuestionForDoctor setterQuestionForDoctor = null;

	// for handling breast/colon/prostate type 
	private int mTableName = 0;
	
	private boolean audioDeleted = false;
	
	/**
	 * isModified value will become true if anyone from the text field or the audio count/file changes.
	 */
	private boolean isModified = false;
	
	/**
	 * isResumeExecuted used to check if the onResumeMethod is called.
	 */
	private boolean isResumeExecuted = false;
	
	/**
	 * Setting the current coach and the corresponding table, then initialising the views,
	 * the action bar ribbon and title.
	 * 
	 * @param tableName
	 */
	public void setTableName(int tableName)
	{
		// mTableName must be set before init(), which picks the ribbon from it.
		// setUpInitialValues() runs last so its edit title replaces the new-question title set in
		// init().
		super.currentCoach(tableName);
		mTableName = tableName;

		init();
		setUpInitialValues();
	};

	/**
	 * If a SetterQuestionForDoctor object was passed through the intent, we keep it
	 * and switch the screen to editing mode.
	 */
	private void setUpInitialValues()
	{
		if (getIntent() != null)
		{
			// The presence of this extra switches the screen to edit mode. A non-null
			// setterQuestionForDoctor makes Save call editQuestion() and lets delete remove the
			// stored row.
			if (getIntent().hasExtra("question_for_doctor"))
			{
				setterQuestionForDoctor = getIntent().getParcelableExtra("question_for_doctor_parcel");
				findViewById(R.id.llQuestionDelete).setVisibility(View.VISIBLE);
				setBaseActionBarTitle("EDIT QUESTION");
			}
		}
	}

	/**
	 * We will display the delete button if the view is editing mode.
	 */
	private void showDeleteButton()
	{
		findViewById(R.id.llQuestionDelete).setVisibility(View.VISIBLE);
	}

	/**
	 * We will delete the SetterQuestionForDoctor object by corresponding coachType
	 * together with its audios and go back.
	 * If deleting fails we will display the corresponding error message.
	 * 
	 * @param setterQuestionForDoctor
	 */
	private void deleteQuestionForDoctor(SetterQuestionForDoctor setterQuestionForDoctor)
	{
		// Null means nothing is stored yet. callSuperBack() bypasses this class's onBackPressed(),
		// so the draft is discarded instead of auto-saved.
		if (setterQuestionForDoctor == null)
		{
			// If Question object is null,
			// that means user has only opened new question for doctor page. Now he wants to go back to list page.
			callSuperBack();

			return;
		}

		// The result is treated as a row count, where 0 means nothing was removed. Audios are
		// deleted only after the question row is gone.
		int result = helper.deleteQuestionForDoctor(setterQuestionForDoctor, Utils.getTableNameQuestionForDoctor(mTableName));

		if (result != 0)
		{
			//Deleting associated audios along with the question here.
			helper.deleteAudiosQuestion(setterQuestionForDoctor.getId(), getMultipleAudioTableName());

			callSuperBack();
		}
		else
			showToast("Error occured while Deleting the Question");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout has to be set before super.onCreate(), because a subclass calls
		// setTableName() afterwards, and init() and setUpInitialValues() look up views in this
		// layout.
		setContentView(R.layout.activity_breast_cancer_new_question);

		super.onCreate(savedInstanceState);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	/**
	 * Referencing Views. <br>
	 * Setting up listeners and the action bar.
	 */
	private void init()
	{
		findViewById(R.id.img_BCQFD_audio).setOnClickListener(this);
		findViewById(R.id.img_BCQFD_Save).setOnClickListener(this);

		mEdtQuestion = (EditText) findViewById(R.id.edtBCQFDQuestion);
		mEdtAnswer = (EditText) findViewById(R.id.edtBCQFDAnswer);
		mTxtAudioCount = (TextView) findViewById(R.id.txtQuestionAudioCount);

		findViewById(R.id.img_BCQFD_delete).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mFirebaseAnalytics.logEvent("Delete_Question", null);

				showDialog("Are you sure you would like to delete this question?", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						deleteQuestionForDoctor(setterQuestionForDoctor);
					}
				}, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}, "Yes", "No");
			}
		});

		mEdtAnswer.setOnFocusChangeListener(new EditTextFocusChangeListner());
		mEdtQuestion.setOnFocusChangeListener(new EditTextFocusChangeListner());
		mEdtAnswer.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// This also fires for the setText() calls in setUpDataFromList(). Opening an
				// existing question therefore marks it modified, so leaving with back or home
				// saves it again.
				isModified = true;
			}
		});

		mEdtQuestion.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				isModified = true;
			}
		});

		setBaseActionBarHomeEnabled(true);
		setBaseActionBarRibben(Utils.getRibbon(mTableName));
		setBaseActionBarTitle(getString(R.string.text_new_question));
		setActionBarCallbacksListner(this);
		setActionbarBackClicked(this);
		setActionbarHomeClicked(this);

		helper = new CancerCoachHelper(this);
	}

	/**
	 * If setterQuestionForDoctor is null thats means this activity was opened without any selected row,
	 * So we are ignoring all the below steps here.<br> <br>
	 * 
	 * However if setterQuestionForDoctor is not null thats means the particular row was selected from the list.
	 * Now we are fetching the audio link and the question/answer values of that selected row and displaying them,
	 * and loading its audios from DB. Finally the audio count is updated.
	 */
	private void setUpDataFromList()
	{
		// Stored values are loaded only on the first onResume. Returning from the recording or
		// player screens must not overwrite the user's typing or the in-memory audio list.
		if (setterQuestionForDoctor != null && isResumeExecuted == false)
		{
			mAudioFile = setterQuestionForDoctor.getAudioLink();
			mEdtAnswer.setText(setterQuestionForDoctor.getAnswer());
			mEdtQuestion.setText(setterQuestionForDoctor.getQuestion());

			// If an audio was already recorded, the in-memory list holds an unsaved addition, and
			// reloading from the database would drop it.
			if (newAudio == null)
				voiceMemos = sortData(helper.getAllAudiosQuestion(setterQuestionForDoctor.getId(), getMultipleAudioTableName()));
			
		}

		// Runs on every resume, so the badge reflects audios added or removed on the recording and
		// player screens.
		setupAudioCounts();
	}

	// Sorts the audios by the date in their file path, newest first.
	private ArrayList<SetterMultipleAudios> sortData(ArrayList<SetterMultipleAudios> array)
	{
		for (SetterMultipleAudios audio : array)
			showLog("Original: " + audio.getAudioFile());

		Collections.sort(array, new Comparator<SetterMultipleAudios>()
		{
			@Override
			public int compare(final SetterMultipleAudios object1, final SetterMultipleAudios object2)
			{
				Date A = Utils.getDateFromFilePath(object1.getAudioFile());
				Date B = Utils.getDateFromFilePath(object2.getAudioFile());

				showLog("A " + A + " B " + B);

				// Arguments are reversed, giving newest first. A memo dated the 5th sorts before
				// one dated the 3rd, so voiceMemos.get(0) is the latest.
				return B.compareTo(A);
			}
		});

		for (SetterMultipleAudios audio : array)
			showLog("Sorted: " + audio.getAudioFile());

		return array;
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		switch (v.getId())
		{
			case R.id.img_BCQFD_audio:
				mFirebaseAnalytics.logEvent("Audio_Question", null);

				// From API 23 the permissions are requested at runtime. The answer arrives in
				// onRequestPermissionsResult with request code 3, which opens the audio screen.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, CancerCoach.MY_PERMISSIONS_REQUEST_AUDIO);
				else
					startMultipleAudioActivity();
				
				break;

			case R.id.img_BCQFD_Save:
				mFirebaseAnalytics.logEvent("Save_Question", null);

				if (!VALID.equals(validation()))
					showToast(validation());
				else if (setterQuestionForDoctor != null)
					editQuestion();
				else
					saveQuestion();

				break;

		}
	}

	/**
	 * Audio will be Played Three type <br>
	 * 1 - New Audio Saving operation (RecordAudio page) <br>
	 * 2 - New Audio Editing operation (AudioPlaying page) <br>
	 * 3 - Edit Audio Editing operation (AudioPlaying page) <br>
	 */
	private void startMultipleAudioActivity()
	{
		overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_right);

		// With no audios the recorder opens. Otherwise the player opens on voiceMemos.get(0) only,
		// the newest after sorting.
		if (voiceMemos.size() == 0)
		{
			Intent intent = new Intent(this, RecordingAudioBaseActivity.class);
			intent.putExtra("coach_name", mTableName);
			
			intent.putExtra("from_questions", true);
			startActivityForResult(intent, REQUEST_AUDIO);
		}
		else
		{
			mFirebaseAnalytics.logEvent("Play_Audio_Question", null);

			Intent intent = new Intent(this, AudioPlayingActivity.class);

			/**
			 * Creating New Audio View Page (Delete) i.e Creating New Question Page
			 */
			if (setterQuestionForDoctor == null)
			{
				intent.putExtra("arg_filename", voiceMemos.get(0).getAudioFile());
				intent.putExtra("new_memo", true);
				intent.putExtra("coach_name", mTableName);
				
				intent.putExtra("from_questions", true);

				startActivityForResult(intent, IF_AUDIO_GOT_DELETE);
			}

			/**
			 * This is for Edit Page Audio List View.
			 */
			if (setterQuestionForDoctor != null)
			{
				intent.putExtra("arg_filename", voiceMemos.get(0).getAudioFile());
				intent.putExtra("journal_id", setterQuestionForDoctor.getId());
				intent.putExtra("memo", voiceMemos.get(0));
				
				intent.putExtra("new_memo", false);
				intent.putExtra("coach_name", mTableName);
				
				intent.putExtra("from_questions", true);

				startActivityForResult(intent, IF_AUDIO_GOT_DELETE);
			}
		}

		overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);

	}

	/**
	 * mTableName 1, 2 and 3 select the per-coach audio table. Any other value gives an empty table
	 * name.
	 */
	private String getMultipleAudioTableName()
	{
		switch (mTableName)
		{
			case CancerCoach.BREAST_CANCER:
			{
				return "breast_cancre_question_audio";
			}
			case CancerCoach.COLON_CANCER:
			{
				return "colon_cancre_question_audio";
			}
			case CancerCoach.PROSTATE_CANCER:
			{
				return "prostate_cancre_question_audio";
			}
		}
		return "";
	}

	/**
	 * Instanciating the SetterQuestionForDoctor object here <br>
	 * setting its values and inserting it <br>
	 * Then the first audio is inserted with the returned row id as its parent.
	 */
	private void saveQuestion()
	{

		SetterQuestionForDoctor questionForDoctor = new SetterQuestionForDoctor();

		questionForDoctor.setQuestion(mEdtQuestion.getText().toString().trim());
		questionForDoctor.setAnswer(mEdtAnswer.getText().toString().trim());

		questionForDoctor.setAudioLink(mAudioFile);

		long result = helper.insertQuestionForDoctor(questionForDoctor, Utils.getTableNameQuestionForDoctor(mTableName));

		// -1 is treated as a failed insert. Only the first memo is stored, and the new row id,
		// cast to int, becomes its parent id.
		if (result != -1)
		{
			if (voiceMemos.size() != 0)
			{
				voiceMemos.get(0).setParentID((int) result);
				helper.insertAudioQuestion(voiceMemos.get(0), getMultipleAudioTableName());
			}

			// super.onBackPressed() skips this class's override, so the modified check cannot
			// trigger a second save.
			super.onBackPressed();
		}
		else
		{
			showToast("Error occured during saving the question");
		}
	}

	/**
	 * Editing the question <br>
	 * Setting the SetterQuestionForDoctor values and updating its row in the Database <br>
	 * Then deleting removed audios and inserting newly added ones.
	 */
	private void editQuestion()
	{
		setterQuestionForDoctor.setQuestion(mEdtQuestion.getText().toString().trim());
		setterQuestionForDoctor.setAnswer(mEdtAnswer.getText().toString().trim());

		setterQuestionForDoctor.setAudioLink(mAudioFile);

		long result = helper.editQuestionForDoctor(setterQuestionForDoctor, Utils.getTableNameQuestionForDoctor(mTableName));

		if (result != -1)
		{
			/** ONLY DELETED AUDIOS --> getAllAudiosQuestion() --> List --> remove audios from the list which match to the voiceMemos, after comparing remaining audios will be removed **/

			ArrayList<SetterMultipleAudios> AudsArrayList = helper.getAllAudiosQuestion(setterQuestionForDoctor.getId(), getMultipleAudioTableName());

			// On every save the stored audios no longer in the list are deleted and the new ones
			// inserted, whatever the counts.
			List<SetterMultipleAudios> listObject = new ArrayList<SetterMultipleAudios>(AudsArrayList);

			String TableName = getMultipleAudioTableName();

			showLog("List " + AudsArrayList.size() + " auds " + listObject.size() + " Mu " + voiceMemos.size());

			for(int i = 0; i < AudsArrayList.size(); i++)
			{
				for (int j = 0; j < voiceMemos.size(); j++)
				{
					if (AudsArrayList.get(i).getAudioFile().equalsIgnoreCase(voiceMemos.get(j).getAudioFile()))
					{
						showLog("Found I" + i + " AudsSize " + listObject.size());

						listObject.remove(AudsArrayList.get(i));
					}
				}
			}
			
			// DELETED AUDIO FILES THAT ARE IN LISTOBJECT AFTER COMPARISON FROM VOICEMEMOS, LOOP FOLLOWING LIST TO CATCH EACH ID WITH FILENAME.
			for (SetterMultipleAudios files : listObject)
			{
				// Each audio still left in listObject is removed by its audio id.
				helper.deleteSingleAudioFile(files.getAudioID(), TableName);
			}

			/** ONLY NEW AUDIOS --> getAllAudiosQuestion() --> Array --> voiceMemos --> Comparison --> Add new audios which are newly added **/

			// TAKE VOICEMEMOS FILE NAMES INTO AN ARRAYLIST
			ArrayList<String> mList = new ArrayList<String>();
			for (SetterMultipleAudios singleMemo : voiceMemos)
			{
				mList.add(singleMemo.getAudioFile());
			}

			// CREATE NEW HASHSET OBJECT
			Set<String> mSetOfVoiceMemoIDs = new HashSet<String>(mList);

			// CONVERT THE FETCHED ARRAYLIST FOR ALL AUDIOS INTO ANOTHER ARRAYLIST WITH ONLY FILE NAMES
			ArrayList<String> mAReturnedArray = new ArrayList<String>();
			for (SetterMultipleAudios singleReturnedMemo : AudsArrayList)
			{
				mAReturnedArray.add(singleReturnedMemo.getAudioFile());
			}

			// COMPARE PARSED RETURNED ARRAY FILE NAMES WITH ONES IN VOICEMEMOS ARRAYLIST
			mSetOfVoiceMemoIDs.removeAll(mAReturnedArray);

			if (mSetOfVoiceMemoIDs.size() != 0)
			{
				ArrayList<String> mListObj = new ArrayList<String>(mSetOfVoiceMemoIDs);

				for (String id : mListObj)
				{

					for (SetterMultipleAudios singleMemoForInsertion : voiceMemos)
					{
						if (singleMemoForInsertion.getAudioFile().equalsIgnoreCase(id))
						{
							singleMemoForInsertion.setParentID(setterQuestionForDoctor.getId());
							helper.insertAudioQuestion(singleMemoForInsertion, TableName);
						}
					}
				}
			}

			// Cleared before leaving so the edit is not reported as unsaved again.
			isModified = false;
			super.onBackPressed();
		}
		else
		{
			showToast("Error occured during updating the question");
		}
	}

	/**
	 * If question is empty, we will return the corresponding error text.
	 * Else we will return the corresponding valid string.
	 * 
	 * @return string
	 */
	private String validation()
	{
		if (mEdtQuestion.getText().toString().trim().length() == 0)
			return "Please enter question field";

		return VALID;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		setUpDataFromList();

		isResumeExecuted = true;
	} // OnResume Ends

	private void setupAudioCounts()
	{
		// The count badge is hidden when there are no audios.
		mTxtAudioCount.setVisibility(voiceMemos.size() == 0 ? View.GONE : View.VISIBLE);
		mTxtAudioCount.setText("" + voiceMemos.size());
	}

	@Override
	public void onBackPressed()
	{
		// Unsaved changes are auto-saved instead of prompting.
		if (isModified)
			needToSave();
		else
			super.onBackPressed();
	}
	
	private void callSuperBack()
	{
		super.onBackPressed();
	}

	/**
	 * This method should also get called from home button and ActionBar back button. For saving checking purpose.
	 * This method is used for checking the condition before onBackPressed, <br> to handle this condition and Auto save 
	 */
	private void needToSave()
	{
		if (isModified && VALID.equals(validation()))
		{
			// Cleared before saving so the flag cannot cause a second save while this back
			// navigation runs.
			isModified = false;
			if (setterQuestionForDoctor != null)
				editQuestion();
			else
				saveQuestion();
		}

		callSuperBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled, so a cancelled screen leaves the audio list
		// unchanged.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case AUDIO_REQUEST:
				{
					mAudioFile = data.getStringExtra("audio_data");
					break;
				}

				case REQUEST_AUDIO:
				{
					// AUDIO RECEIVED FROM RECORDING ACTIVITY
					newAudio = data.getParcelableExtra("single_audio_array");

					// The recorder may return no audio. Only a real one is appended and marks the
					// question modified, so back or home will store it.
					if (newAudio != null)
					{
						voiceMemos.add(newAudio);
						isModified = true;
						
						Log.d("Audio", "Location: " + newAudio.getAudioFile());
					}

					break;
				}

				case IF_AUDIO_GOT_DELETE:
				{
					// The extra key must match the one the player sets. When true, voiceMemos[0]
					// is removed, which is the same memo startMultipleAudioActivity() handed to
					// the player.
					audioDeleted = data.getBooleanExtra("Data Is No Longer Available", false);
					
					if (audioDeleted)
					{
						voiceMemos.remove(0);
					}

					break;
				}
			}
			
			// The delete button is shown once there are changes, so a new question can be
			// discarded; deleting with no stored row just goes back.
			if (isModified)
			{
				showDeleteButton();
			}
		}
	}

	@Override
	public void onActionbarBack()
	{
		needToSave();
	}

	@Override
	public void onActionBarRibbenClicked()
	{

	}

	@Override
	public void onActionBarHomeClicked()
	{
		// Same auto-save rule as needToSave(), but it finishes through the home action instead of
		// back.
		if (isModified && VALID.equals(validation()))
		{
			isModified = false;
			if (setterQuestionForDoctor != null)
				editQuestion();
			else
				saveQuestion();
		}

		callSuperHOme();
	}
	private void callSuperHOme()
	{
		super.onHomeCliked();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		switch (requestCode)
		{
			case CancerCoach.MY_PERMISSIONS_REQUEST_AUDIO:
			{
				// Only the first grant, RECORD_AUDIO by array order, is checked. A denial leaves
				// the user on this screen with nothing opened.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					startMultipleAudioActivity();
				}
			}
		}
	}
}
