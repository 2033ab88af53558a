/*
 * Binds a list of open-source license entries to a RecyclerView. Each entry shows a title and an
 * optional subtitle. Rows use one layout, and the holder looks up both text views once so each
 * bind only sets their text and visibility.
 */
package com.norlanex.mycancercoach.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.setters.SetterOpenSourceLicenses;

import java.util.List;

public class OpenSourceLicensesAdapter extends RecyclerView.Adapter<OpenSourceLicensesAdapter.OpenSourceLicenseHolder> {

    private List<SetterOpenSourceLicenses> listOpenSourceLicenses;

    /**
     * The list is kept by reference, so the caller's later changes show only after a notify call.
     */
    public OpenSourceLicensesAdapter(List<SetterOpenSourceLicenses> listOpenSourceLicenses) {
        this.listOpenSourceLicenses = listOpenSourceLicenses;
    }

    @Override
    public OpenSourceLicenseHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // Passing false leaves attaching the row to the RecyclerView itself, while the parent
        // still supplies the layout parameters.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_open_source_licenses, viewGroup, false);
        return new OpenSourceLicensesAdapter.OpenSourceLicenseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OpenSourceLicenseHolder holder, final int position) {
        holder.title.setText(listOpenSourceLicenses.get(position).getTitle());
        // Both branches set visibility because holders are recycled; a holder that hid its
        // subtitle for one entry must show it again for the next.
        if (listOpenSourceLicenses.get(position).getSubTitle() != null) {
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(listOpenSourceLicenses.get(position).getSubTitle());
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listOpenSourceLicenses.size();
    }


    /**
     * Using ViewHolder tells Android what views are to be updated
     */
    public static class OpenSourceLicenseHolder extends RecyclerView.ViewHolder {
        /**
         * Views are found once when the holder is created, so binding a row never searches the
         * layout again.
         */
        public TextView title;
        public TextView subTitle;

        public OpenSourceLicenseHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.txtTitle);
            subTitle = (TextView) v.findViewById(R.id.txtSubTitle);
        }

    }
}
