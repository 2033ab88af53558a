/*
 * Hides the soft keyboard, through Utils.hideKeyboard, when the view it is attached to loses
 * focus; gaining focus does nothing.
 */
package com.norlanex.mycancercoach.utils;

import android.view.View;

public class EditTextFocusChangeListner implements View.OnFocusChangeListener{
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            Utils.hideKeyboard(view);
        }
    }
}
