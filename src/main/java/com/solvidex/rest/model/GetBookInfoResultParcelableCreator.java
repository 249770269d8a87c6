/*
 * Rebuilds GetBookInfoResult$$Parcelable objects from a Parcel by handing it to the wrapper's
 * constructor. newArray gives an all-null typed array of the requested size.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CREATOR of GetBookInfoResult$$Parcelable.
 */
public class GetBookInfoResultParcelableCreator implements Parcelable.Creator<GetBookInfoResult$$Parcelable> {

    @Override
    public GetBookInfoResult$$Parcelable createFromParcel(Parcel parcel) {
        return new GetBookInfoResult$$Parcelable(parcel);
    }

    @Override
    public GetBookInfoResult$$Parcelable[] newArray(int size) {
        return new GetBookInfoResult$$Parcelable[size];
    }
}
