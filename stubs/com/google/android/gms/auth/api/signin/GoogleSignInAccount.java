// Stand-in for Google Play services sign-in: a signed-in Google account.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleSignInAccount implements Parcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.readLong());
        }

        @Override public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    public final String email;
    // Expiry time in seconds since the epoch.
    public long h;

    public GoogleSignInAccount(String email, long h) {
        this.email = email;
        this.h = h;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Only the email and expiry go into the parcel here, while the library's account also carries
     * its id, tokens and profile fields.
     */
    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(email);
        out.writeLong(h);
    }
}
