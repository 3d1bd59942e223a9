package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth, not served here): the
// account the sign-in screen answers with, carrying its email and the ID token for the server
// client id (getIdToken()). The host that answers the sign-in intent makes one.
public class GoogleSignInAccount implements Parcelable {

    private final String idToken;
    private final String email;

    public GoogleSignInAccount(String idToken, String email) {
        this.idToken = idToken;
        this.email = email;
    }

    public String getIdToken() {
        return idToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the token and email cross a parcel; the library's account also carries id, names,
        // photo and granted scopes.
        dest.writeString(idToken);
        dest.writeString(email);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel source) {
            return new GoogleSignInAccount(source.readString(), source.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
