/*
 * Plays a coach video resource either through YouTube or from a video bundled in the app, under a
 * hand-built action bar with back and share buttons. onCreate reads the coach id and the
 * "my_resources_youtube" extra. An address containing '=' has its v query parameter taken as the
 * video id, and the YouTube player fragment is initialised, which calls back into
 * onInitializationSuccess. Anything else is treated as a bundled file name that getRaw maps to a
 * raw resource played in a VideoView. The coach id sets the ribbon image and the label for the
 * analytics events sent from onResume, and the share button opens a dialog that either opens the
 * extra in a browser or shares it as text.
 */
package com.norlanex.mycancercoach.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MyResourcesYoutubeActivity extends Activity implements YouTubePlayer.OnInitializedListener, View.OnClickListener {

	/**
	 * Video id cued by the YouTube player; for bundled videos it holds the file name instead.
	 */
	private String mYoutubeID = "";

	private String coachType;
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youtube_player);
		int mCancerCoach = getIntent().getIntExtra("coach_name", 0);
		switch (mCancerCoach) {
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
		TextView txtActionbarTitle 		= (TextView)findViewById(R.id.txtActionbarTitle);
		ImageView imgRibben 			= (ImageView) findViewById(R.id.img_ribbon);
		imgRibben.setOnClickListener(this);
		txtActionbarTitle.setText(R.string.title_my_resources);
		imgRibben.setImageResource(Utils.getRibbon(mCancerCoach));
		// The ribbon image and listener are set, but the view is hidden.
		imgRibben.setVisibility(View.GONE);
		((ImageView)findViewById(R.id.img_button_home)).setImageResource(R.drawable.sharev);
		((LinearLayout)findViewById(R.id.llActionBarBack)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.llActionBarHome)).setOnClickListener(this);

		String url = getIntent().getStringExtra("my_resources_youtube"); 
		// For example, an address whose query is v=abc123 contains '=', so mYoutubeID becomes
		// abc123. A name such as breastcancer.mp4 has no '=' and takes the VideoView path, and so
		// does a null extra.
		if(url!=null && url.contains("=")){
			mYoutubeID = Uri.parse(url).getQueryParameter("v");
			YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment)getFragmentManager().findFragmentById(R.id.youtube_fragment);
			// Initialisation is asynchronous; the result comes back to this activity through
			// onInitializationSuccess or onInitializationFailure.
			youTubePlayerFragment.initialize(getString(R.string.youtube_api_key), this);
		}else{
			mYoutubeID = url;
			loadVideoView(url);
		}

		// Assigned in onCreate, so it is ready for onResume and for onHomeCliked.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends the same two events as the website screen, named from coachType; for example,
		// Prostate gives "Prostate Video Resource".
		Bundle bundle = new Bundle();
		bundle.putString("Screen", coachType+" Video Resource");
		mFirebaseAnalytics.logEvent("Current_Screen", bundle);
		Bundle bundle1 = new Bundle();
		bundle1.putString(FirebaseAnalytics.Param.SCREEN_NAME, coachType+" Video Resource");
		bundle1.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle1);
	}

	/**
	 * Compares the file name, ignoring case, with the four bundled videos; null or any other name
	 * returns 0.
	 */
	private int getRaw(String url){
		if (url == null)
			return 0;
		if(url.equalsIgnoreCase("prostate_cancer_video.mp4")){
			return R.raw.prostate_cancer_video;	
		}else if(url.equalsIgnoreCase("goldberg_coach.mp4")){
			return R.raw.goldberg_coach;
		}else if(url.equalsIgnoreCase("breastcancer.mp4")){
			return R.raw.breastcancer;
		}else if(url.equalsIgnoreCase("coloncancer.mp4")){
			return R.raw.coloncancer;
		}
		return 0;
	}

	private void openURLBroswer() {
		String str = getIntent().getStringExtra("my_resources_youtube");
		if(str!=null && !str.startsWith("http://")&&!str.startsWith("https://")){
			str = "http://"+str;
		}
		if (str == null)
			return;
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
		startActivity(i);
	}

	private void shareTextUrl() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// Shares the extra unchanged.
		share.putExtra(android.content.Intent.EXTRA_TEXT, getIntent().getStringExtra("my_resources_youtube"));
		startActivity(Intent.createChooser(share, "Share link!"));
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
	}
	private void loadVideoView(String url) {
		VideoView mVideoView = (VideoView) findViewById(R.id.vdoResources);
		findViewById(R.id.llFragmentToutube).setVisibility(View.GONE);
		mVideoView.setVisibility(View.VISIBLE);
		// Builds an android.resource URI from the package name and the raw id; when getRaw
		// returned 0, the URI ends in /0.
		Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + getRaw(url));
		mVideoView.setVideoURI(video);
		mVideoView.requestFocus();
		mVideoView.start();
		mVideoView.setMediaController(new MediaController(this));
		// When playback ends, the activity closes with the same animation as the back button.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finishActivity();
			}
		});
	}
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its previous video state; otherwise the id is cued, which loads
		// the video without starting playback.
		if (!wasRestored) {
			player.cueVideo(mYoutubeID);
		}
	}	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llActionBarBack:
				finishActivity();
				break;
			case R.id.llActionBarHome:
				onHomeCliked();
				break;
			default:
				break;
		}
	}	
	private void finishActivity(){
		this.finish();
		// Called after finish to replace the default exit animation with a slide to the right.
		this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	public void onHomeCliked(){
		mFirebaseAnalytics.logEvent("Share", null);
		// The positive button opens the browser and the negative button shares the link.
		showDialog("What do you want to do?", new AlertDialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				openURLBroswer();
			}
		} , new AlertDialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				shareTextUrl();	
			}
		}, "Browser", "Share");		
	}		

	private void showDialog(String msg, DialogInterface.OnClickListener positiveListner, DialogInterface.OnClickListener negativeListner, String positiveLabel, String negativeLabel) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(msg);

		// A null listener leaves that button out of the dialog.
		if (positiveListner != null)
			alertDialog.setPositiveButton(positiveLabel, positiveListner);

		if(negativeListner != null)
			alertDialog.setNegativeButton(negativeLabel, negativeListner);
		alertDialog.show();
	}	
}
