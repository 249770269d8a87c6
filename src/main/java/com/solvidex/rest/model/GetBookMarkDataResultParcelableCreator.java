/*
 * Creator for GetBookMarkDataResult$$Parcelable. It delegates reading to the wrapper's Parcel
 * constructor, which must read in the order the fields were written. newArray returns an empty
 * typed array.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CREATOR of GetBookMarkDataResult$$Parcelable.
 */
public class GetBookMarkDataResultParcelableCreator implements Parcelable.Creator<GetBookMarkDataResult$$Parcelable> {

    @Override
    public GetBookMarkDataResult$$Parcelable createFromParcel(Parcel parcel) {
        return new GetBookMarkDataResult$$Parcelable(parcel);
    }

    @Override
    public GetBookMarkDataResult$$Parcelable[] newArray(int size) {
        return new GetBookMarkDataResult$$Parcelable[size];
    }
}
