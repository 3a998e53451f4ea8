// Stand-in for Google Play services: the status of an API call.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Status implements Parcelable {
    public static final Status f = new Status(0, null);
    public static final Status h = new Status(8, "INTERNAL_ERROR");
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString());
        }

        @Override public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean A() {
        return code <= 0;
    }

    @Override public String toString() {
        return "Status{code=" + code + ", message=" + message + "}";
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Only the code and message go into the parcel here, while the library's status also carries a
     * resolution intent.
     */
    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(message);
    }
}
