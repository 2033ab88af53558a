package com.norlanex.mycancercoach.setters;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a journal entry: its file path, the entry it belongs to and when it was added.
 */
public class SetterMyJournalPictures implements Parcelable {

    private int id;
    /**
     * Id of the journal entry this picture belongs to.
     */
    private int journalID;
    private String picture;
    private long timestamp;

    public SetterMyJournalPictures() {
    }

    protected SetterMyJournalPictures(Parcel in) {
        id = in.readInt();
        journalID = in.readInt();
        picture = in.readString();
        // readLong pairs with writeLong, so the full 64-bit timestamp survives the round trip.
        timestamp = in.readLong();
    }

    public static final Creator<SetterMyJournalPictures> CREATOR = new Creator<SetterMyJournalPictures>() {
        @Override
        public SetterMyJournalPictures createFromParcel(Parcel in) {
            return new SetterMyJournalPictures(in);
        }

        @Override
        public SetterMyJournalPictures[] newArray(int size) {
            return new SetterMyJournalPictures[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(journalID);
        dest.writeString(picture);
        dest.writeLong(timestamp);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJournalID() {
        return journalID;
    }

    public void setJournalID(int journalID) {
        this.journalID = journalID;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
