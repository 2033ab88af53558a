/*
 * Plain holder of one questionnaire page: its number, the question text and a list of
 * SettersOptions, with getters and setters that check nothing.
 */
package com.norlanex.mycancercoach.setters;

import java.util.List;

/**
 * One page of the treatment guide questionnaire: its number, question and answer options.
 */
public class SetterBCQuestions {

    private int qusNo;
    private String questions;
    private List<SettersOptions> options;

    public int getQusNo() {
        return qusNo;
    }

    public void setQusNo(int qusNo) {
        this.qusNo = qusNo;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<SettersOptions> getOptions() {
        return options;
    }

    public void setOptions(List<SettersOptions> options) {
        this.options = options;
    }
}
