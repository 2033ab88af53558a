/*
 * Shows the home menu as a two-column grid of six image tiles and reports the tapped tile's
 * position to the registered callback. Outside the layout editor, each constructor calls initView,
 * which sets the layout, column count, adapter and click listener; the position constants follow
 * the order of menu_img, so a callback can compare a position against them. Tile heights come from
 * a dimension resource and are applied when the adapter inflates a tile.
 */
package com.norlanex.mycancercoach.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.norlanex.mycancercoach.R;

public class CancerCoachView extends GridView implements AdapterView.OnItemClickListener {

    /**
     * Tile order here defines the positions sent to onMenuSelected; reordering or adding drawables
     * must keep the constants below in step.
     */
    private static int[] menu_img = {R.drawable.button_my_treatment_guide, R.drawable.button_my_journal, R.drawable.button_my_appointments,
            R.drawable.button_questions_for_my_doctor, R.drawable.buttons_glossary, R.drawable.button_my_resources};
    private CancerCoachViewCallbacks cancerCoachViewCallbacks;
    public static final int TREATMENT_GUIDE = 0, MY_JOURNAL = 1, MY_APPOINTMENTS = 2, QUESTIONS = 3, GLOSSARY = 4,
            MY_RESOURCES = 5;

    public interface CancerCoachViewCallbacks {
        public void onMenuSelected(int position);
    }

    public CancerCoachView(Context context) {
        super(context);
        // In the layout editor all setup is skipped.
        if(isInEditMode()) {
            return;
        }
        initView();
    }

    /**
     * Only this two-argument constructor, the one used when inflating from XML, reads the
     * coachBackground attribute.
     */
    public CancerCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(isInEditMode()) {
            return;
        }
        initView();

        Drawable backgroundDrawble;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CancerCoachView, 0, 0);
        try {
            backgroundDrawble = a.getDrawable(R.styleable.CancerCoachView_coachBackground);
        } finally {
            a.recycle();
        }
        if (backgroundDrawble != null) {
            // setBackground exists only from Jelly Bean on, so older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(backgroundDrawble);
            } else {
                setBackground(backgroundDrawble);
            }
        }
    }

    public CancerCoachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(isInEditMode()) {
            return;
        }
        initView();
    }

    public void setCancerCoachCallbackListner(CancerCoachViewCallbacks cancerCoachViewCallbacks) {
        this.cancerCoachViewCallbacks = cancerCoachViewCallbacks;
    }

    private void initView() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);

        setNumColumns(2);

        setAdapter(new MenuAdapter(getContext(), menu_img));
        this.setOnItemClickListener(this);
    }

    private float getHomeImageHeight() {
        return getResources().getDimension(R.dimen.cancer_home_pic_height);
    }

    private float getColumnHeight() {
        // Each tile is a third of the home picture height, e.g. a 300px dimension gives 100px
        // tiles.
        return getHomeImageHeight() / 3;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Without a listener set, taps are ignored.
        if (cancerCoachViewCallbacks != null) {
            cancerCoachViewCallbacks.onMenuSelected(position);
        }
    }

    private class MenuAdapter extends BaseAdapter {

        private int[] imageId;

        public MenuAdapter(Context context, int[] imageId) {
            this.imageId = imageId;
        }

        @Override
        public int getCount() {
            return imageId.length;
        }

        @Override
        public Object getItem(int position) {
            // Items carry no data of their own; the position serves as both item and id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            ImageView img;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A recycled view already has its Holder and tile height, so only a new view is
            // inflated and sized; the image is rebound on every call because a recycled view may
            // have shown another tile.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(getContext(), R.layout.menu_list, null);
                holder.img = (ImageView) convertView.findViewById(R.id.imageView_menu);
                ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
                lp.height = (int) getColumnHeight();
                holder.img.setLayoutParams(lp);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.img.setImageResource(imageId[position]);
            return convertView;
        }
    }
}
