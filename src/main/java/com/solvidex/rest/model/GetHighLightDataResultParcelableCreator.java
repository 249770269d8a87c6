/*
 * Creator for GetHighLightDataResult$$Parcelable. It delegates reading to the wrapper's Parcel
 * constructor, which must read in the order the fields were written. newArray returns an empty
 * typed array.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CREATOR of GetHighLightDataResult$$Parcelable.
 */
public class GetHighLightDataResultParcelableCreator implements Parcelable.Creator<GetHighLightDataResult$$Parcelable> {

    @Override
    public GetHighLightDataResult$$Parcelable createFromParcel(Parcel parcel) {
        return new GetHighLightDataResult$$Parcelable(parcel);
    }

    @Override
    public GetHighLightDataResult$$Parcelable[] newArray(int size) {
        return new GetHighLightDataResult$$Parcelable[size];
    }
}
