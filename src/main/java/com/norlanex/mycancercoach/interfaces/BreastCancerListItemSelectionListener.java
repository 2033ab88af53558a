package com.norlanex.mycancercoach.interfaces;

/**
 * Told after each change of a selectable list whether any row is selected.
 */
public interface BreastCancerListItemSelectionListener {
    void onListItemSelected(boolean anySelected);
}
