/*
 * Opens every bundled video row of each coach under Robolectric and checks how the video screen
 * plays it, then opens that screen with no link at all. Each row's URL is read from the adapter
 * item before the row is tapped, and that text picks the branch. A URL containing "watch?v=" must
 * be cued in the YouTube fragment with the clip view hidden, and any other URL is treated as the
 * name of a raw clip that starts playing.
 */
package com.norlanex.mycancercoach.resources;

import static com.norlanex.mycancercoach.resources.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.base.MyResourcesYoutubeActivity;
import com.norlanex.mycancercoach.setters.SetterNewResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MyResourcesVideoTest {

    /** Every bundled video row of every coach: a YouTube link cues its id, a bundled name plays its clip. */
    @Test
    public void eachBundledVideoCuesItsYoutubeIdOrPlaysItsRawClip() {
        // Nothing is stored here, so only bundled rows are listed, and over all coaches they must
        // come to 3 YouTube links and 4 clips.
        int youtube = 0, clips = 0;
        for (int coach = 1; coach <= 3; coach++) {
            Activity list = Screens.list(coach);
            ListView rows = Screens.listView(list);
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                String url = ((SetterNewResource) rows.getAdapter().getItem(i)).getUrl();
                Intent intent = Screens.tapRow(list, i);
                assertEquals(MyResourcesYoutubeActivity.class.getName(), intent.getComponent().getClassName());
                Activity video = Screens.open(intent);
                VideoView clip = video.findViewById(R.id.vdoResources);
                if (url.contains("watch?v=")) {
                    TextView player = (TextView) video.getFragmentManager().findFragmentById(R.id.youtube_fragment).getView();
                    // The fragment's view is read as a TextView holding the cued id. For
                    // ".../watch?v=abc" the id is the text after the first "v=", which is "abc".
                    assertEquals(url.substring(url.indexOf("v=") + 2), player.getText().toString());
                    assertFalse(shown(clip));
                    youtube++;
                } else {
                    // The clip name is the URL without ".mp4", so "intro.mp4" looks up raw
                    // resource "intro". getIdentifier returns 0 when no such resource exists,
                    // which the next check rejects.
                    int raw = video.getResources().getIdentifier(url.replace(".mp4", ""), "raw", video.getPackageName());
                    assertTrue(raw != 0);
                    assertEquals("android.resource://com.norlanex.mycancercoach/" + raw, shadowOf(clip).getVideoURIString());
                    assertTrue(shown(clip));
                    assertEquals(ShadowVideoView.START, shadowOf(clip).getCurrentVideoState());
                    assertFalse(shown(video.findViewById(R.id.llFragmentToutube)));
                    clips++;
                }
            }
        }
        assertEquals(3, youtube);
        assertEquals(4, clips);
    }

    @Test
    public void withoutAVideoLinkTheScreenOpensAndPlaysNoClip() {
        // Only the coach extra is sent, so the clip URI ends in resource id 0, and the screen must
        // still stay open rather than finish.
        Activity video = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyResourcesYoutubeActivity.class)
                .putExtra("coach_name", 1));
        VideoView clip = video.findViewById(R.id.vdoResources);
        assertEquals("android.resource://com.norlanex.mycancercoach/0", shadowOf(clip).getVideoURIString());
        assertFalse(video.isFinishing());
    }
}
