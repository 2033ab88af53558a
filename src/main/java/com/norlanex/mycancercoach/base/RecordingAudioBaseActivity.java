/*
 * Runs the voice-memo recording screen: one button toggles between starting and stopping a WAV
 * recording on a background AudioRecordingThread, while a Timer ticks a mm:ss label and FFT data
 * from the thread feeds a bar-graph visualizer. Stopping builds a SetterMultipleAudios holding the
 * file path and an hh:mm:ss duration. When the thread reports a successful save,
 * AudioPlayingActivity is opened for the new file. On return, onResume sees the stored recording,
 * and onActionbarBack stops any recording, sets the result and closes the screen. The result
 * carries the recording unless the playback screen reported it deleted.
 */
package com.norlanex.mycancercoach.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.audiorecording.AudioRecordingHandler;
import com.norlanex.mycancercoach.audiorecording.AudioRecordingThread;
import com.norlanex.mycancercoach.audiorecording.BarGraphRenderer;
import com.norlanex.mycancercoach.audiorecording.VisualizerView;
import com.norlanex.mycancercoach.setters.SetterMultipleAudios;
import com.norlanex.mycancercoach.utils.NotificationUtils;
import com.norlanex.mycancercoach.utils.StorageUtils;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class RecordingAudioBaseActivity extends BaseActivity implements BaseActivity.OnActionbarBackClicked,
		AdapterView.OnItemClickListener {
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Request code for AudioPlayingActivity; onActivityResult only reads the deletion flag for
	 * this code.
	 */
	private static final int IF_AUDIO_GOT_DELETE = 111111;
	public static final String AUDIO_DATA = "audio_data";
	private Button recordBtn;
	private VisualizerView visualizerView;
	private AudioRecordingThread recordingThread;
	private TextView mTimeTextView;
	/**
	 * Elapsed-time counters for the on-screen label, advanced by timerTick on the Timer thread and
	 * reset by recordStart.
	 */
	private int timeSec = 0;
	private int timeMin = 0;
	private Timer timer;
	/**
	 * System.nanoTime() at recording start; recordStop subtracts it to get the stored duration,
	 * independent of the tick counters.
	 */
	long startTime = 0;
	private boolean fromQuestionOrJournal;
	private int mCoachType = 0;
	
	private String mAudioTableName;

	// File Name
	private static String fileName;

	// Recording parameter
	private boolean startRecording = true;
	/**
	 * True whenever the "from_questions" extra is present at all, whatever its value, whereas
	 * fromQuestionOrJournal holds the extra's value; this flag picks the recording's name and the
	 * other picks the analytics event.
	 */
	private boolean isQuestions = false;

	// Latest recording, handed back to the caller
	private SetterMultipleAudios mAudio = null;


	// To check if audio has been deleted from voice memo audio activity
	private boolean audioDeleted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recording_audio_base);
		super.onCreate(savedInstanceState);
		mCoachType = getIntent().getIntExtra("coach_name", 0);
		fromQuestionOrJournal = getIntent().getBooleanExtra("from_questions", false);
		// hasExtra is used rather than the value, so an extra passed as false still counts as a
		// question.
		isQuestions = getIntent().hasExtra("from_questions");

		currentCoach(mCoachType);
		mAudioTableName = getIntent().getStringExtra("audio_table_name");

		init();

		visualizerView = (VisualizerView) findViewById(R.id.visualizerView);
		setupVisualizer();

		timer = new Timer();

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// Without external storage the method returns before the record button gets its listener,
		// so no recording can be started from this screen.
		if (!StorageUtils.checkExternalStorageAvailable()) {
			NotificationUtils.showInfoDialog(RecordingAudioBaseActivity.this, getString(R.string.noExtStorageAvailable));
			return;
		}

		recordBtn = (Button) findViewById(R.id.btnMultipleAudioRecord);
		recordBtn.setKeepScreenOn(true);
		recordBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				record();
			}
		});

		mTimeTextView = (TextView) findViewById(R.id.timeTextView);

		setBaseActionBarRibben(Utils.getRibbon(mCoachType));
		ImageView home = (ImageView)findViewById(R.id.img_button_home);
		home.setVisibility(View.GONE);

	}
	
	/**
	 * Points the shared static fileName at a new file named by the current millisecond, so each
	 * recording gets its own path in the audio directory.
	 */
	private void getFreshAudioFile(){
		fileName = null;
		fileName = new File(getAudioCacheDir(), System.currentTimeMillis() + ".wav").getAbsolutePath();
		
	}

	private void init() {
		setBaseActionBarHomeEnabled(false);
		setBaseActionBarTitle("VOICE MEMOS");
		setBaseActionBarRibben(Utils.getRibbon(mCoachType));
		setActionbarBackClicked(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A recording has been made: hand it back and leave
		if (mAudio != null){
			onActionbarBack();
		}

		Bundle bundle = new Bundle();
		bundle.putString("Screen", "Voice Memos");
		mFirebaseAnalytics.logEvent("Current_Screen", bundle);

		// Log the screen view
		bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Voice Memos");
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	// Get Folder name for save recording
	private File getAudioCacheDir() {
		// This relative path is appended to the app's external files directory, so the audio
		// folder sits in a nested Android/data/<package>/audio directory below it.
		String path = "/Android/data/" + getPackageName() + "/audio/";
		File audioDir = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + path);

		// mkdirs creates any missing parent folders too; the directory is returned whether or not
		// creation succeeded.
		if (!audioDir.exists()) {
			audioDir.mkdirs();
		}
		return audioDir;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing ends an active recording; recordStop only cancels the timer when nothing is
		// recording.
		recordStop();
	}

	@Override
	protected void onDestroy() {
		recordStop();
		releaseVisualizer();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == IF_AUDIO_GOT_DELETE) {
				// To check if audio has been deleted from voice memo audio activity
				audioDeleted = data.getBooleanExtra("Data Is No Longer Available", false);
			}
		}
	}

	private void setupVisualizer() {
		// Create the Paint and set its color to make the visualizer visible!
		Paint paint1 = new Paint();
		paint1.setStrokeWidth(10f);
		paint1.setAntiAlias(true);
		paint1.setColor(Color.argb(200, 108, 180, 68));
		// A single bar renderer draws the FFT bytes that onFftDataCapture posts to the view.
		BarGraphRenderer visualizerRenderer1 = new BarGraphRenderer(2, paint1, false);
		visualizerView.addRenderer(visualizerRenderer1);
	}

	private void releaseVisualizer() {
		visualizerView.release();
		// Nulled so FFT callbacks that reach the UI thread after destruction skip the update.
		visualizerView = null;
	}

	// Record
	private void record() {

		// startRecording is true while idle, so the same button starts a recording or stops the
		// current one.
		if (startRecording) {

			if (fromQuestionOrJournal)
				mFirebaseAnalytics.logEvent("Record_Question", null);
			else
				mFirebaseAnalytics.logEvent("Record_Journal", null);

			recordStart();
		} else {
			recordStop();
		}
	}

	private void recordStart() {
		startRecording();
		startRecording = false;
		startTime = System.nanoTime();
		// Each recording's time starts at zero.
		timeSec = 0;
		timeMin = 0;
		mTimeTextView.setText(R.string.lbl_time_zero);
		recordBtn.setText("Stop");
		startTimer();
	}

	private void startTimer() {
		// A cancelled timer can't be scheduled again
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timerTick();
			}
		}, 1000, 1000);
	}

	/**
	 * Runs on the Timer's thread, so the label text is built here and posted to the UI thread.
	 * Seconds roll over at 60: after 61 ticks the label reads 01:01.
	 */
	private void timerTick() {
		timeSec++;

		if (timeSec == 60) {
			timeSec = 0;
			timeMin++;
		}

		final String timeNow = String.format("%02d:%02d", timeMin, timeSec);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mTimeTextView.setText(timeNow);
			}
		});
	}

	private void recordStop() {
		// The timer is cancelled even when idle; the flag check then makes repeated calls, such as
		// from onPause and then onDestroy, do nothing further.
		timer.cancel();
		if (startRecording) {
			return;
		}
		stopRecording();
		startRecording = true;
		long endTime = System.nanoTime();
		long totatTime = endTime - startTime;
		startTime = 0L;
		// Whole seconds, truncated: 4.9 s of nanoseconds gives 4.
		long secondsElapsed = TimeUnit.SECONDS.convert(totatTime, TimeUnit.NANOSECONDS);
		showLog("TotalTime " + totatTime + " Seconds " + TimeUnit.SECONDS.convert(totatTime, TimeUnit.NANOSECONDS) + hourFormatter(secondsElapsed));

		// Every stop replaces the previous recording with a new one named "Answer 1" or "Audio
		// Recording 1".
		mAudio = new SetterMultipleAudios();
		if(isQuestions){
			mAudio.setAudioName("Answer 1");
		}else {
			mAudio.setAudioName("Audio Recording 1");
		}
		mAudio.setAudioFile(fileName);
		mAudio.setDuration(hourFormatter(secondsElapsed));
		recordBtn.setText("Start");
	}


	/**
	 * Splits whole seconds into zero-padded hours, minutes and seconds; for example 3725 gives
	 * hours 1, minutes 125 / 60 = 2 and seconds 5, so "01:02:05". Hours are not limited, so 100
	 * hours or more prints three digits.
	 */
	private String hourFormatter(long secondsElapsed) {

		// 1 hour = 3,600 seconds
		// 1 minute = 60 seconds

		String Hours = "";
		String Mins = "";
		String Secs = "";
		final long HOUR = 3600L;
		final long MINUTE = 60L;

		long hours = secondsElapsed / HOUR;
		long minutes = (secondsElapsed % HOUR) / MINUTE;
		long seconds = secondsElapsed % MINUTE;

		Hours = String.valueOf(hours);
		Mins = String.valueOf(minutes);
		Secs = String.valueOf(seconds);

		if (hours < 10) {
			Hours = "0" + Hours;
		}
		if (minutes < 10) {
			Mins = "0" + Mins;
		}
		if (seconds < 10) {
			Secs = "0" + Secs;
		}
		return Hours + ":" + Mins + ":" + Secs;

	}

	private void setResultBack() {
		Intent resultBack = new Intent();

		// RESULT_OK is set only when a recording exists and was not deleted; otherwise the
		// activity's result stays unset.
		if (mAudio != null && !audioDeleted) {
			resultBack.putExtra("single_audio_array", mAudio);
			setResult(RESULT_OK, resultBack);
		}
	}

	// Start Record
	private void startRecording() {
		getFreshAudioFile();
		// The thread writes to the fileName chosen just before; its callbacks come from the
		// recording thread, which is why the UI work in them is posted with runOnUiThread.
		recordingThread = new AudioRecordingThread(fileName, new AudioRecordingHandler() {
			@Override
			public void onFftDataCapture(final byte[] bytes) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (visualizerView != null) {
							visualizerView.updateVisualizerFFT(bytes);
						}
					}
				});
			}

			// Called once the recording has been saved
			@Override
			public void onRecordSuccess() {
				Log.d("Record", "Save Successfully");
				Log.d("File Name", "" + mAudio.getAudioFile());
				Log.d("Record Date", "" + Utils.getDateFromFilePath(mAudio.getAudioFile()));
				Intent intent = new Intent(RecordingAudioBaseActivity.this, AudioPlayingActivity.class);
				intent.putExtra("arg_filename", mAudio.getAudioFile());
				intent.putExtra("directory", getAudioCacheDir());
				intent.putExtra("new_memo", true);
				intent.putExtra("coach_name", mCoachType);
				intent.putExtra("from_questions", fromQuestionOrJournal);
				startActivityForResult(intent, IF_AUDIO_GOT_DELETE);

				overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
			}

			@Override
			public void onRecordingError() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On failure the recording is stopped and mAudio cleared, so onResume will
						// not close the screen and no result is returned.
						recordStop();
						mAudio = null;
						NotificationUtils.showInfoDialog(RecordingAudioBaseActivity.this, getString(R.string.recordingError));
					}
				});
			}

			@Override
			public void onRecordSaveError() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recordStop();
						mAudio = null;
						NotificationUtils.showInfoDialog(RecordingAudioBaseActivity.this, getString(R.string.saveRecordError));
					}
				});
			}
		});
		recordingThread.start();

	}

	private void stopRecording() {

		if (null != recordingThread) {
			recordingThread.stopRecording();
			recordingThread = null;

		}
	}

	// This method be call when user click on back button
	// and from another onBackPressed() method
	@Override
	public void onActionbarBack() {
		// The order matters: recordStop creates mAudio for an active recording before
		// setResultBack reads it, and only then does the screen close.
		recordStop();
		setResultBack();
		super.onBackPressed();
	}

	// OnBackPressed Callback
	@Override
	public void onBackPressed() {
		// call onActionbarBack from onBackPressed() method
		onActionbarBack();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Reads the tapped item from the list's adapter and opens AudioPlaybackActivity with its
		// file path and the audio directory.
		SetterMultipleAudios playAudio = (SetterMultipleAudios) parent.getAdapter().getItem(position);
		Intent audio_intent = new Intent(view.getContext(), AudioPlaybackActivity.class);
		audio_intent.putExtra("arg_filename", playAudio.getAudioFile());
		audio_intent.putExtra("directory", getAudioCacheDir());
		startActivity(audio_intent);
	}
}
