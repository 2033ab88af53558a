/*
 * Holds one voice memo record and travels between components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the five fields in the same order, two ints then three strings. A
 * Parcel has no field names, so reading works only while both orders match exactly; a new field
 * must go in the same position in both.
 */
package com.norlanex.mycancercoach.setters;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One voice memo: its file, name and duration, and the journal entry or question it belongs to.
 */
public class SetterMultipleAudios implements Parcelable {

    private int audioID;
    private int parentID;
    private String audioFile;
    /**
     * Kept as text rather than a number.
     */
    private String duration;
    private String audioName;

    public SetterMultipleAudios() {
    }

    protected SetterMultipleAudios(Parcel in) {
        audioID = in.readInt();
        parentID = in.readInt();
        audioFile = in.readString();
        duration = in.readString();
        audioName = in.readString();
    }

    /**
     * The Android framework finds this public static final field by name when rebuilding instances
     * from a Parcel.
     */
    public static final Creator<SetterMultipleAudios> CREATOR = new Creator<SetterMultipleAudios>() {
        @Override
        public SetterMultipleAudios createFromParcel(Parcel in) {
            return new SetterMultipleAudios(in);
        }

        @Override
        public SetterMultipleAudios[] newArray(int size) {
            return new SetterMultipleAudios[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(audioID);
        dest.writeInt(parentID);
        dest.writeString(audioFile);
        dest.writeString(duration);
        dest.writeString(audioName);
    }

    public int getAudioID() {
        return audioID;
    }

    public void setAudioID(int audioID) {
        this.audioID = audioID;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }
}
