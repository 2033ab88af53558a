/*
 * Shows a coach-specific list of video and website resources, with the user's own entries listed
 * ahead of the static ones, and lets the user add, edit, open or delete them. setCancerCoach picks
 * the coach, builds the database helper and calls init, which binds the views and fills the
 * adapter. Each refresh reloads the coach's raw JSON file into the videos and websites fields and
 * then queries the database for user-added entries. The STATE field (current tab) and the
 * additionalVideos/additionalWebsites sizes are shared by the click handlers, the swipe menu and
 * the adapter, which all treat positions below that size as user-added rows.
 */
package com.norlanex.mycancercoach.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.breastcancer.BreastNewResourceActivity;
import com.norlanex.mycancercoach.coloncancer.ColonNewResourceActivity;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.prostatecancer.ProstateNewResourceActivity;
import com.norlanex.mycancercoach.setters.SetterNewResource;
import com.norlanex.mycancercoach.setters.SetterResources;
import com.norlanex.mycancercoach.swipelist.SwipeMenu;
import com.norlanex.mycancercoach.swipelist.SwipeMenuCreator;
import com.norlanex.mycancercoach.swipelist.SwipeMenuItem;
import com.norlanex.mycancercoach.swipelist.SwipeMenuListView;
import com.norlanex.mycancercoach.utils.JSONResourceReader;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MyResourcesBaseActivity extends BaseActivity implements BaseActivity.ActionBarCallbacks, AdapterView.OnItemClickListener
{
    private TextView mTxtVideos, mTxtWebsites;
    private RelativeLayout rlAddNew;
    private SwipeMenuListView mLstResources;
    private AdapterResources adapterResources;
    /**
     * Read by the adapter when drawing rows and by onItemClick. While true, user-added rows show
     * the delete icon, static rows turn grey, and tapping a user-added row opens the edit screen.
     */
    public Boolean editing = false;
    private LinearLayout mLLActionEdit;
    private TextView mTextviewEdit;
    private CancerCoachHelper helper;
    /**
     * Static entries parsed from the coach's JSON file. Each call to getResourcesData replaces
     * them.
     */
    ArrayList<SetterResources.Data> videos = new ArrayList<>();
    ArrayList<SetterResources.Data> websites = new ArrayList<>();
    /**
     * User-added entries loaded from the database, reassigned on every getVideos/getWebsites call.
     * Their sizes mark where user rows end in the adapter list, so they must be refreshed whenever
     * the list is rebuilt.
     */
    ArrayList<SetterNewResource> additionalVideos = new ArrayList<>();
    ArrayList<SetterNewResource> additionalWebsites = new ArrayList<>();

    /**
     * Starts at 0 until setCancerCoach runs. Any value outside the three coach constants makes
     * getResourcesFile return -1 and getTargetActivity return null.
     */
    private int mCancerCoach = 0;

    /**
     * Must be called after the content view is set, because init calls findViewById. It must also
     * run before onStart, since adapterResources is created only in init. The helper is built
     * before init, because init's call to getVideos queries it.
     */
    public void setCancerCoach(int mCancerCoach)
    {
        super.currentCoach(mCancerCoach);
        this.mCancerCoach = mCancerCoach;
        helper = new CancerCoachHelper(this);
        init();
    }

    /**
     * Current tab. It decides which list the adapter shows and how positions are split into
     * user-added and static rows.
     */
    private Selected STATE = Selected.VIDEOS;

    public enum Selected
    {
        VIDEOS,
        WEBSITES,
        IDLE
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate, so view lookups made during the base class's
        // onCreate find this layout's views.
        setContentView(R.layout.activity_breast_cancer_my_resources);
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        getResourcesData(); // load data from the coach's raw JSON resource file
        // Rebuilds the list for the current tab each time the activity becomes visible. This picks
        // up resources added or edited in the new-resource screen after returning from it.
        adapterResources.setData(STATE == Selected.VIDEOS ? getVideos() : getWebsites());
    }

    /**
     * Maps the coach constant to its raw JSON file id. -1 means no file, and getResourcesData then
     * leaves the existing lists unchanged.
     */
    private int getResourcesFile()
    {
        switch (mCancerCoach) {
            case CancerCoach.BREAST_CANCER:
                return R.raw.breast_cancer_resources;
            case CancerCoach.COLON_CANCER:
                return R.raw.colon_cancer_resources;
            case CancerCoach.PROSTATE_CANCER:
                return R.raw.prostate_cancer_resources;
            default:
                return -1;
        }
    }

    /**
     * Builds the videos tab list: database entries first, static JSON entries after them. For
     * example, 2 user videos and 5 static ones give positions 0–1 as user rows and 2–6 as static
     * rows. If the static list is empty, it returns an empty list before querying the database, so
     * user-added videos are not shown either.
     */
    private List<SetterNewResource> getVideos()
    {
        List<SetterNewResource> newResourceList = new ArrayList<>();

        showLog("VS " + videos.size());
        if (videos.size() == 0) {
            showToast("Data Not Available");
            return newResourceList;
        }

        // The cast relies on the helper returning an ArrayList. The field is updated here so the
        // other methods read the count that matches this list.
        additionalVideos = (ArrayList<SetterNewResource>) helper.getAllVideoResourceForCoachType("resource", "" + mCancerCoach);
        newResourceList.addAll(additionalVideos);

        // Static entries are copied into SetterNewResource objects so both kinds of entry share
        // one row type in the adapter.
        for (int i = 0; i < videos.size(); i++) {
            SetterNewResource setter = new SetterNewResource();
            setter.setTitle(videos.get(i).getTitle());
            setter.setDescription(videos.get(i).getDescription());
            setter.setUrl(videos.get(i).getUrl());
            newResourceList.add(setter);
        }

        return newResourceList;
    }

    /**
     * Same as getVideos, but for websites: user-added entries first, then static ones. It returns
     * an empty list, with a toast, when the JSON has no websites.
     */
    private List<SetterNewResource> getWebsites()
    {
        List<SetterNewResource> newResourceList = new ArrayList<>();
        showLog("WS " + websites.size());
        if (websites.size() == 0) {
            showToast("Data Not Available");
            return newResourceList;
        }

        additionalWebsites = (ArrayList<SetterNewResource>) helper.getAllWebsiteResourceForCoachType("resource", "" + mCancerCoach);
        newResourceList.addAll(additionalWebsites);

        for (int i = 0; i < websites.size(); i++) {
            SetterNewResource setter = new SetterNewResource();
            setter.setTitle(websites.get(i).getTitle());
            setter.setDescription(websites.get(i).getDescription());
            setter.setUrl(websites.get(i).getUrl());
            newResourceList.add(setter);
        }

        return newResourceList;
    }

    /**
     * Parses the coach's JSON file with Gson into a SetterResources object and replaces both
     * static lists. It does nothing for an unknown coach.
     */
    private void getResourcesData()
    {
        if (getResourcesFile() == -1) {
            return;
        }

        JSONResourceReader reader = new JSONResourceReader(getResources(), getResourcesFile());
        SetterResources setter = reader.constructUsingGson(SetterResources.class);
        videos = setter.getVideos();
        websites = setter.getWebsites();

    }

    /**
     * Runs once per setCancerCoach call. It binds the views, registers this activity as the
     * listener for taps and action-bar callbacks, loads the data and attaches the adapter with the
     * videos list, which matches the initial STATE.
     */
    private void init()
    {
        mTxtVideos = (TextView) findViewById(R.id.txtBCResourcesVideos);
        mTxtWebsites = (TextView) findViewById(R.id.txtBCResourcesWebsites);
        mLstResources = (SwipeMenuListView) findViewById(R.id.lstBCResources);
        rlAddNew = (RelativeLayout) findViewById(R.id.rlAddNew);
        mTextviewEdit = (TextView) findViewById(R.id.textViewEdit);

        // Every row gets the same single swipe item, so in the menu click handler index 0 always
        // means delete.
        SwipeMenuCreator creator = new SwipeMenuCreator()
        {

            @Override
            public void create(SwipeMenu menu)
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // Width is given in dp and converted to pixels, so the button is the same physical
                // size at every screen density.
                deleteItem.setWidth(Utils.dp2px(90, getApplicationContext()));
                deleteItem.setIcon(null);
                deleteItem.setTitle("Delete");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(20);
                menu.addMenuItem(deleteItem);
            }
        };

        mLstResources.setOnItemClickListener(this);
        mTxtVideos.setOnClickListener(this);
        mTxtWebsites.setOnClickListener(this);
        rlAddNew.setOnClickListener(this);
        // mLLActionEdit is assigned in initHomeActionBar, so that lookup must already have run
        // before this line.
        mLLActionEdit.setOnClickListener(this);
        setActionBarCallbacksListner(this);
        setBaseActionBarHomeEnabled(true);
        setBaseActionBarRibben(Utils.getRibbon(mCancerCoach));
        setBaseActionBarTitle("MY RESOURCES");
        // The data is loaded here, before the adapter is created, because getVideos shows a "Data
        // Not Available" toast and returns an empty list while videos is still empty.
        getResourcesData(); // load data from the coach's raw JSON resource file
        adapterResources = new AdapterResources(getVideos());
        mLstResources.setAdapter(adapterResources);
        mLstResources.setMenuCreator(creator);
        mLstResources.setResourceActivity(this);

        // swipe menu item click: only user-added resources can be deleted
        mLstResources.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index)
            {
                // Deletion is allowed only for rows below the user-added count for the current
                // tab. Static rows get a toast instead. The position is captured as final so the
                // dialog's Yes handler can delete the same row later.
                if (STATE == Selected.VIDEOS) {
                    if (position < additionalVideos.size()) {
                        switch (index) {
                            case 0:
                                // delete
                                showDialog("Are you sure you would like to delete this question?", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteResource((SetterNewResource) adapterResources.getItem(position), position);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "Yes", "No");
                                break;
                        }
                    } else {
                        showToast("Resource Cannot Be Deleted");
                    }
                } else if (STATE == Selected.WEBSITES) {
                    if (position < additionalWebsites.size()) {
                        switch (index) {
                            case 0:
                                // delete
                                showDialog("Are you sure you would like to delete this question?", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteResource((SetterNewResource) adapterResources.getItem(position), position);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "Yes", "No");
                                break;
                        }
                    } else {
                        showToast("Resource Cannot Be Deleted");
                    }
                }
                return false;
            }
        });

        mLstResources.setCloseInterpolator(new BounceInterpolator());

    }

    /**
     * The user-added check is repeated against the current counts at confirm time. After the
     * delete, the JSON is reloaded and the list for the current tab is rebuilt, which queries the
     * database again, so the deleted row and the user-row boundary both update.
     */
    private void deleteResource(SetterNewResource parcelableResource, int position)
    {
        if (STATE == Selected.VIDEOS) {
            if (position < additionalVideos.size()) {
                helper.deleteResource(parcelableResource, "resource");
                showToast("Resource Deleted");
            }
        } else if (STATE == Selected.WEBSITES) {
            if (position < additionalWebsites.size()) {
                helper.deleteResource(parcelableResource, "resource");
                showToast("Resource Deleted");
            }
        }
        adapterResources.notifyDataSetChanged();
        getResourcesData();
        adapterResources.setData(STATE == Selected.VIDEOS ? getVideos() : getWebsites());
        adapterResources.notifyDataSetChanged();
    }

    @Override
    public void onActionBarRibbenClicked()
    {
        //No Impl. For this Activity
    }

    /**
     * Overridden with an empty body, so the base class's version never runs for this screen,
     * including the call made in init.
     */
    @Override
    public void setBaseActionBarHomeEnabled(boolean isVisible)
    {
        //No Impl. For Resources
    }

    @Override
    public void initHomeActionBar()
    {
        // Looks up the action-bar Edit button. init registers a click listener on it.
        mLLActionEdit = (LinearLayout) findViewById(com.norlanex.mycancercoach.R.id.llActionBarEdit);
    }


    @Override
    public void onClick(View v)
    {
        // The base class handles the click first. The switch then handles only the ids that belong
        // to this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llActionBarEdit:

                // The button text itself serves as the mode flag: "Edit" switches editing on and
                // shows "Done", and "Done" switches it back. notifyDataSetChanged redraws the rows
                // so the icons and grey backgrounds follow the new mode.
                if (mTextviewEdit.getText().toString().equalsIgnoreCase("Edit")) {
                    mTextviewEdit.setText(R.string.txt_done);
                    editing = true;
                    adapterResources.notifyDataSetChanged();
                } else if ((mTextviewEdit.getText().toString().equalsIgnoreCase("Done"))) {
                    mTextviewEdit.setText(R.string.txt_edit);
                    editing = false;
                    adapterResources.notifyDataSetChanged();
                }
                break;
            case R.id.rlAddNew:
                if (STATE == Selected.VIDEOS) {
                    mFirebaseAnalytics.logEvent("New_Video", null);
                } else {
                    mFirebaseAnalytics.logEvent("New_Website", null);
                }

                // Opens the coach-specific new-resource screen. The current tab enum is passed as
                // "resource_type", which is an enum and therefore Serializable, so that screen
                // knows whether a video or a website is being added.
                Intent intent = new Intent(v.getContext(), getTargetActivity());
                intent.putExtra("resource_type", STATE);
                startActivity(intent);
                overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                break;
            case R.id.txtBCResourcesVideos:
            // Both tab labels call the same toggle. Tapping the label of the tab that is already
            // selected still switches to the other tab.
            case R.id.txtBCResourcesWebsites:
                toggleSelection();
                break;
        }
    }

    /**
     * Flips between VIDEOS and WEBSITES. IDLE is never chosen here. It logs the new tab, swaps the
     * background and text colours so the active label is highlighted, and reloads the adapter with
     * the matching list.
     */
    private void toggleSelection()
    {
        STATE = (STATE == Selected.VIDEOS ? Selected.WEBSITES : Selected.VIDEOS);

        if (STATE == Selected.VIDEOS) {
            mFirebaseAnalytics.logEvent("Videos", null);
        } else {
            mFirebaseAnalytics.logEvent("Websites", null);
        }

        mTxtVideos.setBackgroundColor(getResources().getColor(STATE == Selected.VIDEOS ? R.color.resourses_back : R.color.resources_toggle));
        mTxtWebsites.setBackgroundColor(getResources().getColor(STATE == Selected.WEBSITES ? R.color.resourses_back : R.color.resources_toggle));

        mTxtVideos.setTextColor(getResources().getColor(STATE == Selected.VIDEOS ? R.color.grey_dark_heading : R.color.resources_disabled_clor));
        mTxtWebsites.setTextColor(getResources().getColor(STATE == Selected.WEBSITES ? R.color.grey_dark_heading : R.color.resources_disabled_clor));

        adapterResources.setData(STATE == Selected.VIDEOS ? getVideos() : getWebsites());
    }

    private void openURL(String url)
    {
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = "http://" + url;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    // ListView Item Click Listener
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        // The item is read from the parent's adapter at the clicked position, which follows the
        // same user-first order used by getView.
        SetterNewResource selectedItem = (SetterNewResource) parent.getAdapter().getItem(position);
        Bundle params = new Bundle();
        params.putString("Title", selectedItem.getTitle());
        String url = selectedItem.getUrl();

        // Analytics events are logged only for taps that open a resource, not for taps made in
        // edit mode.
        if (!editing) {
            if (STATE == Selected.VIDEOS) {
                mFirebaseAnalytics.logEvent("Video_Resource", params);
            } else {
                mFirebaseAnalytics.logEvent("Web_Resource", params);
            }
        }

        // In both tabs, a user-added row in edit mode opens the edit screen with the item as a
        // parcel. Outside edit mode it opens the URL. Static rows open only when not editing, so
        // in edit mode tapping them does nothing.
        if (STATE == Selected.WEBSITES) {

            if (position < additionalWebsites.size()) {
                if (editing) {
                    Intent intent = new Intent(MyResourcesBaseActivity.this, getTargetActivity());
                    intent.putExtra("new_resource_parcel", selectedItem);
                    intent.putExtra("resource_type", STATE);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                } else {
                    Intent intent = new Intent(MyResourcesBaseActivity.this, MyResourcesWebsiteActivity.class);
                    intent.putExtra("coach_name", mCancerCoach);
                    intent.putExtra("my_resources_web", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                }
            } else {
                if (!editing) {
                    Intent intent = new Intent(MyResourcesBaseActivity.this, MyResourcesWebsiteActivity.class);
                    intent.putExtra("coach_name", mCancerCoach);
                    intent.putExtra("my_resources_web", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                }
            }

        } else {
            if (position < additionalVideos.size()) {
                if (editing) {
                    Intent intent = new Intent(MyResourcesBaseActivity.this, getTargetActivity());
                    intent.putExtra("new_resource_parcel", selectedItem);
                    intent.putExtra("resource_type", STATE);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                } else {
                    // User-added videos are opened in the website screen. Only static videos, in
                    // the branch below, go to the YouTube screen.
                    Intent intent = new Intent(MyResourcesBaseActivity.this, MyResourcesWebsiteActivity.class);
                    intent.putExtra("coach_name", mCancerCoach);
                    intent.putExtra("my_resources_web", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                }
            } else {
                if (!editing) {
                    Intent intent = new Intent(MyResourcesBaseActivity.this, MyResourcesYoutubeActivity.class);
                    intent.putExtra("coach_name", mCancerCoach);
                    intent.putExtra("my_resources_youtube", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slid_in_left, R.anim.slide_out_left);
                }
            }
        }
    }

    /**
     * Chooses the new-resource screen for the current coach. It returns null when the coach is not
     * one of the three known constants.
     */
    private Class<?> getTargetActivity()
    {
        switch (mCancerCoach) {
            case CancerCoach.BREAST_CANCER:
                return BreastNewResourceActivity.class;
            case CancerCoach.COLON_CANCER:
                return ColonNewResourceActivity.class;
            case CancerCoach.PROSTATE_CANCER:
                return ProstateNewResourceActivity.class;
        }
        return null;
    }

    // Adapter for holding list  items
    private class AdapterResources extends BaseAdapter
    {

        /**
         * Holds the list currently shown. Its positions line up with the user-added count fields,
         * which is how getView and the click handlers tell user rows from static ones.
         */
        private List<SetterNewResource> list;

        public AdapterResources(List<SetterNewResource> list)
        {
            this.list = list;
        }

        /**
         * Clears the previous list object before switching to the new one, then redraws. Callers
         * pass a new list on every refresh, so the old one is never used again.
         */
        public void setData(List<SetterNewResource> list)
        {
            this.list.clear();
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0. Rows are identified by their position, not by this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ResourceHolder holder;
            View rowView;
            // A recycled row reuses the views stored in its tag. Every branch below sets the
            // icons, their visibility and the background again, so settings left on a reused row
            // are overwritten.
            if (convertView == null) {
                holder = new ResourceHolder();
                rowView = View.inflate(parent.getContext(), R.layout.item_breast_cancer_resources, null);
                holder.txtText = (TextView) rowView.findViewById(R.id.txtItemResourcesText);
                holder.txtTitle = (TextView) rowView.findViewById(R.id.txtItemBCResourcesTitle);
                holder.rowLayout = (RelativeLayout) rowView.findViewById(R.id.llRowLayout);
                holder.arrowImageView = (ImageView) rowView.findViewById(R.id.arrowImageView);
                holder.deleteImageView = (ImageView) rowView.findViewById(R.id.deleteImageView);
                rowView.setTag(holder);

            } else {
                rowView = convertView;
                holder = (ResourceHolder) convertView.getTag();
            }
            holder.txtText.setText(list.get(position).getDescription());
            holder.txtTitle.setText(list.get(position).getTitle());

            // user-added resources come first in the list, static ones after them
            if (STATE == Selected.VIDEOS) {
                if (position < additionalVideos.size()) {
                    editingModeForUserGeneratedContent(holder);
                } else {
                    editingModeForStaticContent(holder);
                }
            } else if (STATE == Selected.WEBSITES) {
                if (position < additionalWebsites.size()) {
                    editingModeForUserGeneratedContent(holder);
                } else {
                    editingModeForStaticContent(holder);
                }
            }
            return rowView;
        }

        /**
         * User-added rows always have a white background. In edit mode the arrow is hidden and the
         * delete/info icon is shown instead. INVISIBLE, not GONE, is used, so the layout does not
         * shift when the mode changes.
         */
        public void editingModeForUserGeneratedContent(ResourceHolder holder)
        {
            holder.rowLayout.setBackgroundColor(Color.WHITE);
            holder.arrowImageView.setImageResource(R.drawable.little_arrow);
            holder.deleteImageView.setImageResource(R.drawable.button_information_25);
            if (editing) {
                holder.arrowImageView.setVisibility(View.INVISIBLE);
                holder.deleteImageView.setVisibility(View.VISIBLE);
            } else {
                holder.arrowImageView.setVisibility(View.VISIBLE);
                holder.deleteImageView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Static rows always show the arrow and never the delete icon. In edit mode they are
         * greyed out to show that they cannot be changed.
         */
        public void editingModeForStaticContent(ResourceHolder holder)
        {
            holder.arrowImageView.setImageResource(R.drawable.little_arrow);
            holder.deleteImageView.setImageResource(R.drawable.button_information_25);
            holder.arrowImageView.setVisibility(View.VISIBLE);
            holder.deleteImageView.setVisibility(View.INVISIBLE);

            if (editing) {
                holder.rowLayout.setBackgroundColor(Color.GRAY);
            } else {
                holder.rowLayout.setBackgroundColor(Color.WHITE);
            }
        }

        /**
         * Caches the row's views in the row's tag, so a recycled row skips the findViewById
         * lookups.
         */
        class ResourceHolder
        {
            TextView txtText, txtTitle;
            RelativeLayout rowLayout;
            ImageView arrowImageView, deleteImageView;
        }
    }

    private void updateRowColor()
    {
    }
}
