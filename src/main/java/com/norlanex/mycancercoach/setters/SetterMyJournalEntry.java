/*
 * Holds one row of the journal list, either a date section or an entry, and travels as a
 * Parcelable. writeToParcel and the Parcel constructor handle all nine fields in one shared order:
 * an int, five strings, then three ints. Because the Parcel stores no names, any change to one
 * order must be made in the other at the same position, or every later field reads the wrong
 * value.
 */
package com.norlanex.mycancercoach.setters;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One journal entry, or a date section row of the journal list (type 0 section, 1 entry).
 */
public class SetterMyJournalEntry implements Parcelable {

    private int id;
    private String date;
    private String title;
    private String notes;
    private String photos;
    private String audio;
    /**
     * 0 marks a date section row and 1 an entry. The journal print adapter labels type 0 as a date
     * and treats any other value as an entry.
     */
    private int type;
    private int isPicAvailable;
    private int isAudioAvailable;

    public SetterMyJournalEntry() {
    }

    protected SetterMyJournalEntry(Parcel in) {
        // Must read in exactly the order writeToParcel writes.
        id = in.readInt();
        date = in.readString();
        title = in.readString();
        notes = in.readString();
        photos = in.readString();
        audio = in.readString();
        type = in.readInt();
        isPicAvailable = in.readInt();
        isAudioAvailable = in.readInt();
    }

    public static final Creator<SetterMyJournalEntry> CREATOR = new Creator<SetterMyJournalEntry>() {
        @Override
        public SetterMyJournalEntry createFromParcel(Parcel in) {
            return new SetterMyJournalEntry(in);
        }

        @Override
        public SetterMyJournalEntry[] newArray(int size) {
            return new SetterMyJournalEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(date);
        dest.writeString(title);
        dest.writeString(notes);
        dest.writeString(photos);
        dest.writeString(audio);
        // type is written after the five strings and read back at the same point. Moving it in
        // only one method shifts the three trailing ints.
        dest.writeInt(type);
        dest.writeInt(isPicAvailable);
        dest.writeInt(isAudioAvailable);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsPicAvailable() {
        return isPicAvailable;
    }

    public void setIsPicAvailable(int isPicAvailable) {
        this.isPicAvailable = isPicAvailable;
    }

    public int getIsAudioAvailable() {
        return isAudioAvailable;
    }

    public void setIsAudioAvailable(int isAudioAvailable) {
        this.isAudioAvailable = isAudioAvailable;
    }
}
