/*
 * Parcels a plain TabOnResult as errorMessage then errorCode. The subclass wrappers write these
 * same two strings last, after their own fields, instead of calling this class.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class TabOnResult$$Parcelable implements Parcelable, ParcelWrapper<TabOnResult> {

public static final TabOnResultParcelableCreator CREATOR = new TabOnResultParcelableCreator();

private TabOnResult tabOnResult;

public TabOnResult$$Parcelable(Parcel parcel) {
tabOnResult = new TabOnResult();
tabOnResult.errorMessage = parcel.readString();
tabOnResult.errorCode = parcel.readString();
}

public TabOnResult$$Parcelable(TabOnResult tabOnResult) {
this.tabOnResult = tabOnResult;
}

public void writeToParcel(Parcel parcel, int flags) {
parcel.writeString(tabOnResult.errorMessage);
parcel.writeString(tabOnResult.errorCode);
}

public int describeContents() {
return 0;
}

public TabOnResult getParcel() {
return tabOnResult;
}
}
