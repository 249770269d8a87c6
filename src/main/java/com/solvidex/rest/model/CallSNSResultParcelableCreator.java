/*
 * Parcelable.Creator for CallSNSResult$$Parcelable. createFromParcel passes the whole parcel to
 * the wrapper's Parcel constructor, and newArray returns an all-null array of the requested size.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CREATOR of CallSNSResult$$Parcelable.
 */
public class CallSNSResultParcelableCreator implements Parcelable.Creator<CallSNSResult$$Parcelable> {

    @Override
    public CallSNSResult$$Parcelable createFromParcel(Parcel parcel) {
        return new CallSNSResult$$Parcelable(parcel);
    }

    @Override
    public CallSNSResult$$Parcelable[] newArray(int size) {
        return new CallSNSResult$$Parcelable[size];
    }
}
