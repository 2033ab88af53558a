/*
 * Checks under Robolectric that each of the three coaches' resource lists shows that coach's own
 * stored rows, newest first, ahead of its bundled rows on both the videos and the websites tab.
 * Rows are stored through Screens.store before any list opens. One loop then opens each coach's
 * list, reads the row titles, switches tabs by clicking them and checks the tab colors with
 * assertTab.
 */
package com.norlanex.mycancercoach.resources;

import static com.norlanex.mycancercoach.resources.Screens.click;
import static com.norlanex.mycancercoach.resources.Screens.store;
import static com.norlanex.mycancercoach.resources.Screens.titles;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyResourcesListTest {

    @Test
    public void eachCoachListsItsOwnRowsNewestFirstBeforeTheBundledOnesOnEachTab() {
        // The last argument is the coach number 1 to 3. "old video" is stored before "new video",
        // so the expected order "new video", "old video" puts the newer row first, and "colon
        // site" reaches only coach 2's websites tab.
        store("old video", "VIDEOS", 1);
        store("new video", "VIDEOS", 1);
        store("colon site", "WEBSITES", 2);
        store("prostate video", "VIDEOS", 3);
        List<List<String>> videos = Arrays.asList(
                Arrays.asList("new video", "old video", "Meet the breast cancer coach", "Reading your pathology report"),
                Arrays.asList("Meet the colon cancer coach", "A doctor talks about colon cancer care", "What is a colonoscopy?"),
                Arrays.asList("prostate video", "Meet the prostate cancer coach", "Understanding PSA"));
        List<List<String>> websites = Arrays.asList(
                Arrays.asList("Breastcancer.org", "National Cancer Institute: Breast Cancer"),
                Arrays.asList("colon site", "Fight Colorectal Cancer", "National Cancer Institute: Colorectal Cancer"),
                Arrays.asList("Men's Health Network", "National Cancer Institute: Prostate Cancer"));
        // Expected lists are indexed by coach - 1, and switching back to videos must give exactly
        // the same titles again.
        for (int coach = 1; coach <= 3; coach++) {
            Activity a = Screens.list(coach);
            assertEquals(videos.get(coach - 1), titles(a));
            click(a, R.id.txtBCResourcesWebsites);
            assertEquals(websites.get(coach - 1), titles(a));
            assertTab(a, R.id.txtBCResourcesWebsites, R.id.txtBCResourcesVideos);
            click(a, R.id.txtBCResourcesVideos);
            assertEquals(videos.get(coach - 1), titles(a));
            assertTab(a, R.id.txtBCResourcesVideos, R.id.txtBCResourcesWebsites);
        }
    }

    /**
     * The selected tab needs the resourses_back background and grey_dark_heading text, and the
     * other tab resources_toggle and resources_disabled_clor. A background that is not a
     * ColorDrawable fails the cast.
     */
    private static void assertTab(Activity a, int selected, int other) {
        TextView on = a.findViewById(selected), off = a.findViewById(other);
        assertEquals(a.getColor(R.color.resourses_back), ((ColorDrawable) on.getBackground()).getColor());
        assertEquals(a.getColor(R.color.resources_toggle), ((ColorDrawable) off.getBackground()).getColor());
        assertEquals(a.getColor(R.color.grey_dark_heading), on.getCurrentTextColor());
        assertEquals(a.getColor(R.color.resources_disabled_clor), off.getCurrentTextColor());
    }
}
