package com.norlanex.mycancercoach.printer;

import android.content.Context;

import com.norlanex.mycancercoach.base.MyJournalBaseActivity;
import com.norlanex.mycancercoach.setters.SetterMyJournalEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints the journal: each date row in bold, then the title and notes of each entry of that
 * date, on as many pages as they need.
 */
public class CustomPrintAdapterForJournal extends TextPagesPrintAdapter {

    private MyJournalBaseActivity.JournalForMyDoctorAdapter adapter;

    public CustomPrintAdapterForJournal(Context context, MyJournalBaseActivity.JournalForMyDoctorAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    List<Block> getBlocks() {
        List<Block> blocks = new ArrayList<Block>();
        for (SetterMyJournalEntry entry : adapter.getList()) {
            // Type 0 is a date row, type 1 an entry; the same labels as the journal e-mail.
            if (entry.getType() == 0) {
                blocks.add(new Block("Date: " + entry.getTitle(), true));
            } else {
                blocks.add(new Block("Title: " + entry.getTitle(), false));
                blocks.add(new Block("Notes: " + entry.getNotes(), false));
            }
        }
        return blocks;
    }
}
