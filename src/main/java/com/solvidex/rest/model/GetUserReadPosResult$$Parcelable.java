/*
 * Parcels a GetUserReadPosResult as five strings in the order offsetData, offset, pageNum,
 * errorMessage, errorCode. writeToParcel and the Parcel constructor share this order, and
 * getParcel returns the wrapped object. The three position values stay strings throughout, so no
 * number parsing happens here.
 */
package com.solvidex.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class GetUserReadPosResult$$Parcelable implements Parcelable, ParcelWrapper<GetUserReadPosResult> {

public static final GetUserReadPosResultParcelableCreator CREATOR = new GetUserReadPosResultParcelableCreator();

private GetUserReadPosResult getUserReadPosResult;

/**
 * Builds a fresh instance and fills it in write order; parcel data in any other layout would put
 * values into the wrong fields.
 */
public GetUserReadPosResult$$Parcelable(Parcel parcel) {
getUserReadPosResult = new GetUserReadPosResult();
getUserReadPosResult.offsetData = parcel.readString();
getUserReadPosResult.offset = parcel.readString();
getUserReadPosResult.pageNum = parcel.readString();
getUserReadPosResult.errorMessage = parcel.readString();
getUserReadPosResult.errorCode = parcel.readString();
}

public GetUserReadPosResult$$Parcelable(GetUserReadPosResult getUserReadPosResult) {
this.getUserReadPosResult = getUserReadPosResult;
}

public void writeToParcel(Parcel parcel, int flags) {
parcel.writeString(getUserReadPosResult.offsetData);
parcel.writeString(getUserReadPosResult.offset);
parcel.writeString(getUserReadPosResult.pageNum);
parcel.writeString(getUserReadPosResult.errorMessage);
parcel.writeString(getUserReadPosResult.errorCode);
}

public int describeContents() {
return 0;
}

public GetUserReadPosResult getParcel() {
return getUserReadPosResult;
}
}
