package com.norlanex.mycancercoach.printer;

import android.content.Context;

import com.norlanex.mycancercoach.base.QuestionForMyDoctorBaseActivity;
import com.norlanex.mycancercoach.setters.SetterQuestionForDoctor;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints the questions for my doctor, each in bold followed by its answer when it is not blank,
 * on as many pages as they need.
 */
public class CustomPrintAdapter extends TextPagesPrintAdapter {

    private QuestionForMyDoctorBaseActivity.QuestionForDoctorAdapter adapter;

    public CustomPrintAdapter(Context context, QuestionForMyDoctorBaseActivity.QuestionForDoctorAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    List<Block> getBlocks() {
        List<Block> blocks = new ArrayList<Block>();
        for (SetterQuestionForDoctor question : adapter.getList()) {
            blocks.add(new Block(question.getQuestion(), true));
            // Same rule as the list row: a blank answer is left out.
            if (question.getAnswer().trim().length() != 0) {
                blocks.add(new Block(question.getAnswer(), false));
            }
        }
        return blocks;
    }
}
