/*
 * Rebuilds TabOnResult$$Parcelable from a Parcel through the wrapper's Parcel constructor.
 * newArray gives an all-null array of the requested size.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CREATOR of TabOnResult$$Parcelable.
 */
public class TabOnResultParcelableCreator implements Parcelable.Creator<TabOnResult$$Parcelable> {

    @Override
    public TabOnResult$$Parcelable createFromParcel(Parcel parcel) {
        return new TabOnResult$$Parcelable(parcel);
    }

    @Override
    public TabOnResult$$Parcelable[] newArray(int size) {
        return new TabOnResult$$Parcelable[size];
    }
}
