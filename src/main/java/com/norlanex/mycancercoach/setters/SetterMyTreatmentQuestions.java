package com.norlanex.mycancercoach.setters;

import java.util.List;

/**
 * One treatment guide question with its answers, as read from the coach's raw JSON.
 */
public class SetterMyTreatmentQuestions {

    private String question;
    private List<String> answers;

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }
}
