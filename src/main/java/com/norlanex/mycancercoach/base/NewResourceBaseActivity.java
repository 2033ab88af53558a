/*
 * Lets the user create, edit or delete a website or video resource for one coach type. After
 * onCreate has set the layout, setCoachType stores the coach type and runs init, which wires the
 * listeners, reads "resource_type" and an optional "new_resource_parcel" from the intent, and
 * fills the fields from that resource. The resource field is shared by init, saveResource and
 * deleteResource. Saving fixes the URL scheme, copies the fields into the resource, then inserts
 * or updates it depending on whether it has an id. Deleting removes a stored resource and goes
 * back.
 */
package com.norlanex.mycancercoach.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.constant.CancerCoach;
import com.norlanex.mycancercoach.setters.SetterNewResource;
import com.norlanex.mycancercoach.utils.EditTextFocusChangeListner;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class NewResourceBaseActivity extends BaseActivity implements BaseActivity.ActionBarCallbacks, View.OnClickListener, BaseActivity.OnActionbarBackClicked, BaseActivity.OnActionbarHomeClicked
{
	private EditText mTitleAnswer, mDescriptionAnswer, mURLAnswer;
	private TextView mUrlTitle;
	private CancerCoachHelper helper;
	private SetterNewResource resource = null;
	private int coachType = 0;
	private MyResourcesBaseActivity.Selected resourceType = MyResourcesBaseActivity.Selected.VIDEOS;
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * coachType must be set before init(), because init uses it for the analytics screen name and
	 * the ribbon. The views it looks up exist only after onCreate has called setContentView.
	 */
	public void setCoachType(int type)
	{
		super.currentCoach(type);
		coachType = type;;
		init();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_new_resource);

		super.onCreate(savedInstanceState);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);  
	}

	/**
	 * Referencing Views. <br>
	 * Setting up listeners, the screen title and the values of an existing resource.
	 */
	private void init()
	{
		findViewById(R.id.img_BCQFD_Save).setOnClickListener(this);

		mTitleAnswer = (EditText) findViewById(R.id.titleAnswer);
		mDescriptionAnswer = (EditText) findViewById(R.id.descriptionAnswer);
		mURLAnswer = (EditText) findViewById(R.id.urlAnswer);
		mUrlTitle = (TextView) findViewById(R.id.urlTitle);

		findViewById(R.id.img_BCQFD_delete).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mFirebaseAnalytics.logEvent("Delete_Resource", null);

				showDialog(getString(R.string.msg_delete_resource), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						deleteResource(resource);
					}

				}, new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}, getString(R.string.txt_yes), getString(R.string.txt_no));
			}

		});

		mTitleAnswer.setOnFocusChangeListener(new EditTextFocusChangeListner());
		mDescriptionAnswer.setOnFocusChangeListener(new EditTextFocusChangeListner());
		mURLAnswer.setOnFocusChangeListener(new EditTextFocusChangeListner());

		// If the intent has no "resource_type" extra, this becomes null and replaces the VIDEOS
		// default. Neither title branch then runs.
		resourceType = (MyResourcesBaseActivity.Selected) getIntent().getSerializableExtra("resource_type");
		// Maps the coach type to a label for the analytics events. For example, BREAST_CANCER with
		// WEBSITES gives "Breast Add Website", while an unknown coach type gives " Add Website".
		final String cancerType = ((coachType == CancerCoach.BREAST_CANCER) ? "Breast" : (coachType == CancerCoach.COLON_CANCER) ? "Colon" : (coachType == CancerCoach.PROSTATE_CANCER) ? "Prostate" : "");

		if (resourceType == MyResourcesBaseActivity.Selected.WEBSITES)
		{
			setBaseActionBarTitle("ADD WEBSITE");
			mUrlTitle.setText("WEBSITE URL");

			Bundle bundle = new Bundle();
			bundle.putString("Screen", cancerType + " Add Website");
			mFirebaseAnalytics.logEvent("Current_Screen", bundle);
		}
		else if (resourceType == MyResourcesBaseActivity.Selected.VIDEOS)
		{
			setBaseActionBarTitle("ADD VIDEO");

			Bundle bundle = new Bundle();
			bundle.putString("Screen", cancerType + " Add Video");
			mFirebaseAnalytics.logEvent("Current_Screen", bundle);
		}

		// An existing resource passed in here is kept in the field and reused by saveResource, so
		// its id is what later selects update over insert.
		if (getIntent().getParcelableExtra("new_resource_parcel") != null)
		{
			resource = (SetterNewResource) getIntent().getParcelableExtra("new_resource_parcel");

			mTitleAnswer.setText(resource.getTitle());
			mDescriptionAnswer.setText(resource.getDescription());
			mURLAnswer.setText(resource.getUrl());
		}

		setBaseActionBarHomeEnabled(true);
		setBaseActionBarRibben(Utils.getRibbon(coachType));
		setActionBarCallbacksListner(this);
		setActionbarBackClicked(this);
		setActionbarHomeClicked(this);

		helper = new CancerCoachHelper(this);
	} // Init Method Ends

	private void checkURLforHTTP()
	{
		String URL = mURLAnswer.getText().toString().trim();

		if (URL.contains("http://") || URL.contains("https://"))
			return;
		else
			mURLAnswer.setText("https://" + mURLAnswer.getText().toString().trim());
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		switch (v.getId())
		{
			case R.id.img_BCQFD_Save:
				mFirebaseAnalytics.logEvent("New_Resource", null);
				saveResource();
				break;
		}
	} // OnClick Ends

	/**
	 * Setting Values to SetterNewResource Object According To Resource Type
	 */
	private void saveResource()
	{

		// A new object is created only on the first save of a new resource. Later saves on the
		// same screen reuse it.
		if (resource == null)
			resource = new SetterNewResource();

		// This runs before setUrl so that the stored value is the one with the scheme added to the
		// field.
		checkURLforHTTP();

		resource.setTitle(mTitleAnswer.getText().toString().trim());
		resource.setDescription(mDescriptionAnswer.getText().toString().trim());
		resource.setUrl(mURLAnswer.getText().toString().trim());

		// Concatenating the enum with "" stores its name, for example "WEBSITES", or "null" when
		// no type was passed.
		resource.setType(resourceType + "");

		resource.setCoachType("" + coachType);

		// A null id means the resource was never stored. It is inserted and the screen closes. A
		// resource that already has an id is updated, and the screen stays open.
		if (resource.getId() == null)
		{
			long result = helper.insertResource(resource, "resource");

			showToast("Resource Saved");
			showLog("result " + result);
			onBackPressed();
		}
		else
		{
			helper.updateResource(resource, "resource");
			showToast("Resource Updated");
		}
	}

	private void deleteResource(SetterNewResource resource)
	{
		// The database row is removed only for a stored resource with an id. In every case the
		// screen closes.
		if (resource != null && resource.getId() != null)
		{
			helper.deleteResource(resource, "resource");
			showToast("Resource Deleted");
		}

		onBackPressed();

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		final String cancerType = ((coachType == CancerCoach.BREAST_CANCER) ? "Breast" : (coachType == CancerCoach.COLON_CANCER) ? "Colon" : (coachType == CancerCoach.PROSTATE_CANCER) ? "Prostate" : "");

		// Repeats the screen naming from init, but logs it as the standard screen_view event with
		// an explicit screen name each time the activity resumes.
		if (resourceType == MyResourcesBaseActivity.Selected.WEBSITES)
		{
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, cancerType + " Add Website");
			bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
		}
		else if (resourceType == MyResourcesBaseActivity.Selected.VIDEOS)
		{
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, cancerType + " Add Video");
			bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
		}
	}

	@Override
	public void onBackPressed()
	{

		super.onBackPressed();
	}
	@Override
	public void onActionbarBack()
	{
		super.onBackPressed();
	}

	@Override
	public void onActionBarRibbenClicked()
	{

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	@Override	
	public void onActionBarHomeClicked()
	{
		callSuperHOme();
	}
	private void callSuperHOme()
	{
		super.onHomeCliked();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		
	}
	
	
}
