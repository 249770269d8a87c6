/*
 * Parcels a LoginResult as two strings, loginResult then userData; the Parcel constructor reads
 * them back in that order into a new instance. LoginResult does not extend TabOnResult, so no
 * error fields are written.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LoginResult$$Parcelable implements Parcelable, ParcelWrapper<LoginResult> {

public static final LoginResultParcelableCreator CREATOR = new LoginResultParcelableCreator();

private LoginResult loginResult;

public LoginResult$$Parcelable(Parcel parcel) {
loginResult = new LoginResult();
loginResult.loginResult = parcel.readString();
loginResult.userData = parcel.readString();
}

public LoginResult$$Parcelable(LoginResult loginResult) {
this.loginResult = loginResult;
}

public void writeToParcel(Parcel parcel, int flags) {
parcel.writeString(loginResult.loginResult);
parcel.writeString(loginResult.userData);
}

public int describeContents() {
return 0;
}

public LoginResult getParcel() {
return loginResult;
}
}
