/*
 * Parcels a GetBookInfoResult as five strings: author, publisher and title, then the inherited
 * errorMessage and errorCode. writeToParcel and the Parcel constructor use this one order, and
 * getParcel hands back the wrapped instance.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class GetBookInfoResult$$Parcelable implements Parcelable, ParcelWrapper<GetBookInfoResult> {

public static final GetBookInfoResultParcelableCreator CREATOR = new GetBookInfoResultParcelableCreator();

private GetBookInfoResult getBookInfoResult;

/**
 * Reads fields in the exact order writeToParcel wrote them; reordering either side shifts every
 * later value into the wrong field.
 */
public GetBookInfoResult$$Parcelable(Parcel parcel) {
getBookInfoResult = new GetBookInfoResult();
getBookInfoResult.author = parcel.readString();
getBookInfoResult.publisher = parcel.readString();
getBookInfoResult.title = parcel.readString();
getBookInfoResult.errorMessage = parcel.readString();
getBookInfoResult.errorCode = parcel.readString();
}

public GetBookInfoResult$$Parcelable(GetBookInfoResult getBookInfoResult) {
this.getBookInfoResult = getBookInfoResult;
}

public void writeToParcel(Parcel parcel, int flags) {
parcel.writeString(getBookInfoResult.author);
parcel.writeString(getBookInfoResult.publisher);
parcel.writeString(getBookInfoResult.title);
parcel.writeString(getBookInfoResult.errorMessage);
parcel.writeString(getBookInfoResult.errorCode);
}

public int describeContents() {
return 0;
}

public GetBookInfoResult getParcel() {
return getBookInfoResult;
}
}
