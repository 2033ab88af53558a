package com.norlanex.mycancercoach.audiowife;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Single shared player: plays one audio file through a MediaPlayer and keeps the views bound to it
 * (play/pause, seek bar, elapsed, remaining and total time) in step with playback.
 * <p>
 * The screens set their own click listeners on the play and pause views and call play() and
 * pause() from them, so this class sets none there; it only swaps which of the two is visible.
 */
public class AudioWife {

    /** How far the skip views move the position, in milliseconds. */
    private static final int SKIP_MILLIS = 5000;

    /** How often the seek bar and time views follow the position while playing. */
    private static final int UPDATE_MILLIS = 500;

    private static AudioWife instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private View playView;
    private View pauseView;
    private SeekBar seekBar;
    private TextView runtimeView;
    private TextView timeLeftView;
    private TextView totalTimeView;

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            updateProgressViews();
            handler.postDelayed(this, UPDATE_MILLIS);
        }
    };

    public static AudioWife getInstance() {
        if (instance == null) {
            instance = new AudioWife();
        }
        return instance;
    }

    /**
     * Prepares a new player for the file, releasing the previous one. The views of the previous
     * file are dropped; the setters that follow bind this file's views.
     */
    public AudioWife init(Context context, Uri uri) {
        release();
        playView = null;
        pauseView = null;
        seekBar = null;
        runtimeView = null;
        timeLeftView = null;
        totalTimeView = null;
        mediaPlayer = MediaPlayer.create(context, uri);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Back to the start, ready to play again.
                handler.removeCallbacks(updateProgress);
                mp.seekTo(0);
                showPlayView(true);
                updateProgressViews(0);
            }
        });
        return this;
    }

    public AudioWife setPlayView(View view) {
        playView = view;
        showPlayView(!mediaPlayer.isPlaying());
        return this;
    }

    public AudioWife setPauseView(View view) {
        pauseView = view;
        showPlayView(!mediaPlayer.isPlaying());
        return this;
    }

    public AudioWife setSeekBar(SeekBar view) {
        seekBar = view;
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                    updateProgressViews(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        updateProgressViews();
        return this;
    }

    /** Elapsed time, mm:ss. */
    public AudioWife setRuntimeView(TextView view) {
        runtimeView = view;
        updateProgressViews();
        return this;
    }

    /** Remaining time, mm:ss. */
    public AudioWife setTimeLeftView(TextView view) {
        timeLeftView = view;
        updateProgressViews();
        return this;
    }

    /** Length of the file, mm:ss. */
    public AudioWife setTotalTimeView(TextView view) {
        totalTimeView = view;
        totalTimeView.setText(formatTime(mediaPlayer.getDuration()));
        return this;
    }

    public AudioWife setSkipBackward(ImageView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipTo(mediaPlayer.getCurrentPosition() - SKIP_MILLIS);
            }
        });
        return this;
    }

    public AudioWife setSkipForward(ImageView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipTo(mediaPlayer.getCurrentPosition() + SKIP_MILLIS);
            }
        });
        return this;
    }

    public void play() {
        mediaPlayer.start();
        showPlayView(false);
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }

    public void pause() {
        mediaPlayer.pause();
        handler.removeCallbacks(updateProgress);
        showPlayView(true);
        updateProgressViews();
    }

    /** Frees the player; a later init prepares a new one. */
    public void release() {
        handler.removeCallbacks(updateProgress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Moves the position, kept between the start and the end of the file. */
    private void skipTo(int position) {
        int target = Math.max(0, Math.min(position, mediaPlayer.getDuration()));
        mediaPlayer.seekTo(target);
        updateProgressViews(target);
    }

    /** Shows the play view while stopped and the pause view while playing. */
    private void showPlayView(boolean stopped) {
        if (playView != null) {
            playView.setVisibility(stopped ? View.VISIBLE : View.GONE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(stopped ? View.GONE : View.VISIBLE);
        }
    }

    private void updateProgressViews() {
        updateProgressViews(mediaPlayer.getCurrentPosition());
    }

    private void updateProgressViews(int position) {
        int duration = mediaPlayer.getDuration();
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
        if (runtimeView != null) {
            runtimeView.setText(formatTime(position));
        }
        if (timeLeftView != null) {
            timeLeftView.setText(formatTime(duration - position));
        }
    }

    /** Milliseconds as mm:ss, e.g. 75000 gives "01:15". */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
