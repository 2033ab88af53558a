/*
 * Shows glossary entries as a flat scrolling list of section header rows mixed with item rows, and
 * narrows that list to rows matching typed text. The caller passes the finished mixed list to
 * setRows, which stores it as both the displayed list and the unfiltered source. getView picks one
 * of two layouts by row type. The nested filter searches the source list for each query and swaps
 * the displayed list when results come back, so filtering never alters the source.
 */
package com.norlanex.mycancercoach.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.breastcancer.DataBreastCancerGlossary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlphabetListAdapter extends BaseAdapter implements Filterable {

    /**
     * Empty marker base, so Section and Item rows can share one list and be told apart with
     * instanceof.
     */
    public static abstract class Row {}

    public static final class Section extends Row {
        private final String text;

        public Section(final String text) {
            this.text = text;
        }
    }

    public static final class Item extends Row {
        private final String details;
        private final String text;

        public Item(final DataBreastCancerGlossary.Glossary glossary) {
            this.details = glossary.getDetails();
            this.text = glossary.getName();
        }

        public String getDetails() {
            return this.details;
        }

        public String getTitle() {
            return this.text;
        }
    }

    /**
     * rows is what the list shows; original is the full list that every query searches, so
     * clearing a query can bring back every row.
     */
    private GlossaryFilter mFilter = new GlossaryFilter();
    private List<Row> rows;
    private List<Row> original;

    /**
     * Both fields point at the same list object until a filter result replaces rows. This must be
     * called before the list asks for a count, because getCount reads rows directly.
     */
    public void setRows(final List<Row> rows) {
        this.rows = rows;
        original =  rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Row getItem(final int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle each layout only for rows of the same kind; the values 0
        // and 1 must match the case labels in getView.
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        return getItem(position) instanceof Section ? 1 : 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final int type = getItemViewType(position);
        switch (type) {
            case 0:
                // A recycled view is reused as is because getItemViewType keeps item and section
                // layouts apart.
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = (LinearLayout) inflater.inflate(R.layout.row_item, parent, false);
                }
                // Type 0 means the row is not a Section, so it is read as an Item.
                final Item item = (Item) getItem(position);
                ((TextView) view.findViewById(R.id.textView1)).setText(item.text);
                break;
            case 1:
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = (LinearLayout) inflater.inflate(R.layout.row_section, parent, false);
                }
                final Section section = (Section) getItem(position);
                ((TextView) view.findViewById(R.id.textView1)).setText(section.text);
                break;
        }

        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class GlossaryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // A null or empty query yields the whole source list instead of an empty result.
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<Row> nameList = new ArrayList<Row>();
                for (int i = 0; i < original.size(); i++) {
                    Row row = original.get(i);
                    if(row instanceof Item){
                        // The match is a case-insensitive substring test in Locale.US, so "lymph"
                        // matches "Lymph Node". Items and sections are tested on their own text,
                        // so an item can appear without the section it sits under.
                        if (((Item)row).text.toLowerCase(Locale.US).contains(constraint.toString().toLowerCase(Locale.US)))
                            nameList.add(row);
                    } else if(row instanceof Section && ((Section)row).text.toLowerCase(Locale.US).contains(constraint.toString().toLowerCase(Locale.US))){
                        nameList.add(row);
                    }
                }
                // A new list is built for each query, which leaves original untouched for the next
                // one.
                results.values = nameList;
                results.count = nameList.size();

            }else{
                results.values = original;
                results.count = original.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filter framework calls this on the UI thread after performFiltering finishes, so
            // rows can be swapped here before the list is told to redraw.
            rows = (List<Row>) results.values;
            notifyDataSetChanged();
        }

    }

}
