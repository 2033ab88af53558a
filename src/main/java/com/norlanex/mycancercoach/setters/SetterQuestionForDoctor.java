/*
 * Holds one doctor question with its answer and voice memo link, and travels as a Parcelable. The
 * id and the three strings are written and read in the same order. That order must match in both
 * methods, because a Parcel stores no field names.
 */
package com.norlanex.mycancercoach.setters;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question for the doctor with its answer and the link to its voice memo.
 */
public class SetterQuestionForDoctor implements Parcelable {

    private int id;
    private String question;
    private String answer;
    /**
     * Stored as text, with no check that it points anywhere.
     */
    private String audioLink;

    public SetterQuestionForDoctor() {
    }

    protected SetterQuestionForDoctor(Parcel in) {
        id = in.readInt();
        question = in.readString();
        answer = in.readString();
        audioLink = in.readString();
    }

    public static final Creator<SetterQuestionForDoctor> CREATOR = new Creator<SetterQuestionForDoctor>() {
        @Override
        public SetterQuestionForDoctor createFromParcel(Parcel in) {
            return new SetterQuestionForDoctor(in);
        }

        @Override
        public SetterQuestionForDoctor[] newArray(int size) {
            return new SetterQuestionForDoctor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeString(audioLink);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        // The doctor print adapter calls trim on this value, so printing needs it to be non-null.
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }
}
