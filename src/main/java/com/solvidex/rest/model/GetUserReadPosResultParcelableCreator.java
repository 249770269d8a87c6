/*
 * Creator for GetUserReadPosResult$$Parcelable. It delegates reading to the wrapper's Parcel
 * constructor, which must read in the order the fields were written. newArray returns an empty
 * typed array.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CREATOR of GetUserReadPosResult$$Parcelable.
 */
public class GetUserReadPosResultParcelableCreator implements Parcelable.Creator<GetUserReadPosResult$$Parcelable> {

    @Override
    public GetUserReadPosResult$$Parcelable createFromParcel(Parcel parcel) {
        return new GetUserReadPosResult$$Parcelable(parcel);
    }

    @Override
    public GetUserReadPosResult$$Parcelable[] newArray(int size) {
        return new GetUserReadPosResult$$Parcelable[size];
    }
}
