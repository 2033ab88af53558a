/*
 * Holds one video or website row for a coach and travels as a Parcelable. The id is a boxed
 * Integer, so it can be null for a row that is not stored yet. For that reason it goes through
 * writeValue and readValue instead of writeInt and readInt, which cannot carry null. The five
 * strings follow in the same order in both methods.
 */
package com.norlanex.mycancercoach.setters;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One resource row (video or website) of a coach; the id is null until the row is stored.
 */
public class SetterNewResource implements Parcelable {

    private Integer id;
    private String title;
    private String description;
    private String url;
    private String type;
    private String coachType;

    public SetterNewResource() {
    }

    protected SetterNewResource(Parcel in) {
        // readValue reads back the type tag writeValue wrote and returns the boxed Integer, or
        // null if null was written. It must stay paired with writeValue at the same position.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        description = in.readString();
        url = in.readString();
        type = in.readString();
        coachType = in.readString();
    }

    public static final Creator<SetterNewResource> CREATOR = new Creator<SetterNewResource>() {
        @Override
        public SetterNewResource createFromParcel(Parcel in) {
            return new SetterNewResource(in);
        }

        @Override
        public SetterNewResource[] newArray(int size) {
            return new SetterNewResource[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the value, so a null id survives the trip; writeInt
        // would need a non-null value to unbox.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(coachType);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Names the coach the resource belongs to.
     */
    public String getCoachType() {
        return coachType;
    }

    public void setCoachType(String coachType) {
        this.coachType = coachType;
    }
}
