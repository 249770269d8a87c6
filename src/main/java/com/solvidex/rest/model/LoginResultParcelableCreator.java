/*
 * Rebuilds LoginResult$$Parcelable from a Parcel through the wrapper's Parcel constructor.
 * newArray gives an all-null array of the requested size.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CREATOR of LoginResult$$Parcelable.
 */
public class LoginResultParcelableCreator implements Parcelable.Creator<LoginResult$$Parcelable> {

    @Override
    public LoginResult$$Parcelable createFromParcel(Parcel parcel) {
        return new LoginResult$$Parcelable(parcel);
    }

    @Override
    public LoginResult$$Parcelable[] newArray(int size) {
        return new LoginResult$$Parcelable[size];
    }
}
