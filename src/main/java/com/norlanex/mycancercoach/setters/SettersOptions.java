package com.norlanex.mycancercoach.setters;

/**
 * One answer option of a questionnaire page.
 */
public class SettersOptions {

    private String option;

    public SettersOptions(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }
}
